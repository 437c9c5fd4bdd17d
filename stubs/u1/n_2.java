// Stand-in for the review service's component helper: enables the review wrapper activity.
package u1;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class n_2 {
    private n_2() {}

    // Sets the component state.
    public static void c(PackageManager pm, ComponentName component, int state) {
        pm.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
