/*
 * Launches the app's launcher activity under Robolectric and taps agree on the dialog it shows. It
 * then follows each intent the current screen starts, building that screen in turn, until a
 * MainActivity appears. Along the way it prints each screen's class name, then the AdConfig values
 * and the titles of the main screen's tabs. A VendorServer runs for the whole walk and is stopped
 * in the finally block whether or not the walk succeeds.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appvendor.server.VendorServer;
import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.ad.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jzfd.yjhtub.kbdwry.R;

/** The README's start command: launches the app under Robolectric as Android would and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        VendorServer vendor = VendorServer.start(0);
        // The property is set before any activity is built, so code that reads api.baseUrl during
        // start-up sees this server's address.
        System.setProperty("api.baseUrl", vendor.baseUrl());
        System.out.println("vendor server stand-in at " + vendor.baseUrl());
        try {
            // The launcher intent, resolved from the app's manifest by the package manager.
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName() + ", privacy dialog shown");
            // The agree button is looked up in the most recent dialog, which has to be the one the
            // launch screen showed.
            ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
            System.out.println("consent given");
            while (true) {
                // current is a fresh, effectively final copy, because the lambda cannot capture
                // screen, which is reassigned on each pass.
                Activity current = screen;
                Intent next = StartFlowTest.await(() -> shadowOf(current).getNextStartedActivity());
                screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
                System.out.println("screen: " + screen.getClass().getSimpleName());
                if (screen instanceof MainActivity) break;
            }
            System.out.println("  config from the server: adClosed=" + AdConfig.adClosed + " adMode=" + AdConfig.adMode
                    + " showSplash=" + AdConfig.showSplash);
            TabLayout tabs = screen.findViewById(R.id.tabLayout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                System.out.println("  tab: " + tabs.getTabAt(i).getText());
            }
        } finally {
            vendor.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The intent needs an explicit component. Its class name is loaded by reflection and cast
        // unchecked to an Activity class.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
