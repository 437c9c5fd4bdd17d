// Replacement for AndroidX Core's permission request: the framework's own Activity.requestPermissions.
package permissionrequest;

import android.app.Activity;

public final class PermissionRequester {

    private PermissionRequester() {
    }

    // The answer comes back in the activity's onRequestPermissionsResult with requestCode.
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
