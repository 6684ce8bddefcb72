// Stand-in for androidx.core.app.ActivityCompat (androidx can't be had here): hands on to android.app.Activity.
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

// checkSelfPermission(Context, String) is inherited from ContextCompat.
public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
