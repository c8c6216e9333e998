// Stands in for the PermissionsDispatcher library's PermissionUtils (not served here): the calls PermissionHelper
// makes, done through the support library's own permission checks.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {}

    public static boolean verifyPermissions(int... grantResults) {
        if (grantResults.length == 0) return false;
        for (int r : grantResults) if (r != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static boolean hasSelfPermissions(Context context, String... permissions) {
        // Every permission is checked here; the library skips ones unknown at the device's API
        // level, counting them granted.
        for (String p : permissions) if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
        for (String p : permissions) if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) return true;
        return false;
    }
}
