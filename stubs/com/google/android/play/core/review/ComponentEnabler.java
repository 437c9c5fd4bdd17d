// Stand-in for the review service's component helper: enables the review wrapper activity.
package com.google.android.play.core.review;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class ComponentEnabler {
    private ComponentEnabler() {}

    // Sets the component's enabled state, one of PackageManager's COMPONENT_ENABLED_STATE_ values.
    public static void setEnabledSetting(PackageManager pm, ComponentName component, int state) {
        pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
