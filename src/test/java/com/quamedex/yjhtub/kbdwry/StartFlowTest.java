/*
 * Robolectric tests for the start-up path. StartActivity asks for consent and then opens
 * LauncherActivity, which fetches a remote config into static AdConfig and AdActivity fields
 * before moving on to MainActivity. PrivacyActivity loads its policy page from the server or from
 * a bundled asset. The server address reaches the app through the system property api.baseUrl and
 * is served either by VendorServer or by a MockWebServer with scripted answers. Network answers
 * arrive on another thread, so waiting goes through await, which advances the main looper until a
 * condition holds.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.appvendor.server.VendorServer;
import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.activity.LauncherActivity;
import com.quamedex.yjhtub.kbdwry.activity.PrivacyActivity;
import com.quamedex.yjhtub.kbdwry.activity.StartActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdConfig;
import com.quamedex.yjhtub.kbdwry.fragment.ImageFragment;
import com.quamedex.yjhtub.kbdwry.fragment.SetFragment;

import java.time.Duration;
import java.util.function.Supplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import jzfd.yjhtub.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * At most one of these two servers is started per test; stopServers shuts down whichever
     * exists.
     */
    private VendorServer vendor;
    private MockWebServer mock;

    @Before
    public void resetConfig() {
        // The launcher writes these static fields and the tests assert on them, so each test
        // starts from known defaults.
        AdConfig.adClosed = false;
        AdConfig.adMode = 0;
        AdConfig.showSplash = false;
        AdActivity.adDelay = 0;
    }

    @After
    public void stopServers() throws Exception {
        if (vendor != null) vendor.stop();
        if (mock != null) mock.shutdown();
        // The property is cleared so a later test does not reach a server that has already been
        // shut down.
        System.clearProperty("api.baseUrl");
    }

    private void startVendor() throws Exception {
        // Port 0 lets the server take any free port, and its baseUrl is then handed to the app.
        vendor = VendorServer.start(0);
        System.setProperty("api.baseUrl", vendor.baseUrl());
    }

    private void startMock(MockResponse... responses) throws Exception {
        mock = new MockWebServer();
        // Queued responses are served in order, one per request, which is how the retry and
        // two-launch tests script successive answers.
        for (MockResponse response : responses) mock.enqueue(response);
        mock.start();
        // The base URL includes the path /m/, so the app's requests go under that path.
        System.setProperty("api.baseUrl", mock.url("/m/").toString());
    }

    /** Runs the main looper (and its clock) until the condition holds: the app's answers arrive from okhttp's thread. */
    static <T> T await(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Resolves the app's own launch intent from its manifest, which test one expects to name
     * StartActivity.
     */
    private static Intent launchIntent() {
        App app = (App) RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Waits until the activity has started another one, then gives that activity's class name.
     */
    private static String startedClass(Activity activity) throws InterruptedException {
        return await(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next == null ? null : next.getComponent().getClassName();
        });
    }

    @Test
    public void firstLaunchAsksConsentAndAgreeOpensLauncher() {
        Intent launch = launchIntent();
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        assertTrue(message.getText().toString().startsWith("我们将通过《用户协议》及《隐私政策》"));
        assertNull(shadowOf(start).getNextStartedActivity());
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span covers 用户协议. The loop expects it to open PrivacyActivity with
        // type 1 (i = 0 gives 1 - 0), and the second span to open type 0.
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        for (int i = 0; i < 2; i++) {
            links[i].onClick(message);
            Intent policy = shadowOf(start).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
            assertEquals(1 - i, policy.getIntExtra("type", -1));
        }

        dialog.findViewById(R.id.agree).performClick();
        assertEquals(LauncherActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertFalse(dialog.isShowing());

        StartActivity again = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launchIntent()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void launcherTakesServerConfigAndReachesMainScreen() throws Exception {
        startVendor();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startedClass(launcher));
        assertFalse(AdConfig.adClosed);
        assertEquals(1, AdConfig.adMode);
        assertEquals(60 * 1000, AdActivity.adDelay);
        assertTrue(AdConfig.showSplash);
        assertTrue(launcher.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(8, tabs.getTabCount());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof ImageFragment);
        tabs.getTabAt(7).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SetFragment && f.isResumed()));
    }

    /**
     * Config body template: the placeholders are code, closeAd and the obj JSON (or null), with
     * vacation fixed at 2.
     */
    private static final String CONFIG = "{\"code\":%d,\"closeAd\":%d,\"vacation\":2,\"obj\":%s}";

    @Test
    public void configAnswersDecideAdMode() throws Exception {
        // adMode from obj wins over vacation; zol with adMode 3 on an unrestricted channel still shows the splash
        startMock(new MockResponse().setBody(String.format(CONFIG, 200, 0, "{\"adMode\":\"3\",\"adDelay\":\"x\",\"zol\":\"1\"}")));
        startedClass(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        assertEquals(3, AdConfig.adMode);
        assertEquals(0, AdActivity.adDelay);
        assertTrue(AdConfig.showSplash);
        assertFalse(AdConfig.adClosed);
    }

    @Test
    public void closeAdAndOtherCodesCloseAds() throws Exception {
        // First answer: code 200 with closeAd 1 and no adMode in obj, which gives adClosed true
        // and adMode 2, the vacation value. Second answer: code 500 with a null obj, which again
        // closes ads on a second launch after adClosed is reset.
        startMock(new MockResponse().setBody(String.format(CONFIG, 200, 1, "{\"status\":\"1\"}")),
                new MockResponse().setBody(String.format(CONFIG, 500, 1, "null")));
        startedClass(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        assertTrue(AdConfig.adClosed);
        assertEquals(2, AdConfig.adMode);

        AdConfig.adClosed = false;
        startedClass(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        assertTrue(AdConfig.adClosed);
    }

    @Test
    public void serverDownRetriesTwiceThenGoesOn() throws Exception {
        // Four failing answers are queued but only three are requested: the first try plus two
        // retries, after which the launcher still goes to MainActivity.
        startMock(new MockResponse().setResponseCode(500), new MockResponse().setResponseCode(500),
                new MockResponse().setResponseCode(500), new MockResponse().setResponseCode(500));
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), startedClass(launcher));
        assertEquals(3, mock.getRequestCount());
    }

    /**
     * Opens PrivacyActivity with the given type and waits until its WebView has loaded some URL.
     */
    private static String loadedUrl(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        return await(() -> shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void policyPagesComeFromTheServer() throws Exception {
        startVendor();
        // Type 0 loads the privacy page and type 1 the agreement, both at addresses supplied by
        // VendorServer.
        assertEquals("https://policy.example/m/privacy.html", loadedUrl(0));
        assertEquals("https://policy.example/m/agreement.html", loadedUrl(1));
    }

    @Test
    public void policyPageFallsBackToTheBundledPage() throws Exception {
        // An answer with code 0 and a failed connection once the server is shut down both fall
        // back to the bundled privacy asset.
        startMock(new MockResponse().setBody("{\"code\":0,\"msg\":\"not found\"}"));
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(0));
        mock.shutdown();
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(0));
    }
}
