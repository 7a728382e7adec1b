// Stand-in for an obfuscated permission helper (not served by any registry): opens the app's settings page.
package d.c.a;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class j0 {
    public static void n(Activity activity, String permission) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
