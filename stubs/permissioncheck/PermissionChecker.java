// Replacement for AndroidX Core's permission check: the framework's own Context.checkSelfPermission.
package permissioncheck;

import android.content.Context;

public final class PermissionChecker {

    private PermissionChecker() {
    }

    // PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
