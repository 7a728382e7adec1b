// Stand-in for pickmedialib (not served by any registry): runs the callback when the permissions are held,
// otherwise shows the reason, asks the system for them and runs the callback once all are granted.
package com.quexin.pickmedialib.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

public class PermissionHelper {
    public interface Callback {
        void onGranted();
    }

    public static void request(Activity activity, String reason, Callback callback, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, reason, Toast.LENGTH_LONG).show();
                ((ComponentActivity) activity).getActivityResultRegistry().register("permissions",
                        new ActivityResultContracts.RequestMultiplePermissions(), granted -> {
                            if (!granted.isEmpty() && !granted.containsValue(false)) {
                                callback.onGranted();
                            }
                        }).launch(permissions);
                return;
            }
        }
        callback.onGranted();
    }
}
