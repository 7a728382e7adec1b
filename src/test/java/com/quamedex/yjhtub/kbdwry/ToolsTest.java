/*
 * Robolectric tests that drive the app's tool screens through their views: the password generator
 * tab, the quotes tab's image picker, the settings rows, feedback, about, the ICP web page, the
 * personalized-ad switch and the article detail page. Most tests build MainActivity and select a
 * tab with openTab, or build one activity directly. They then click views and check the resulting
 * text, toast, clipboard contents, or the intent the shadow activity recorded as started. Work
 * posted to the main looper runs only when idle() drains it, so clicks go through click(), which
 * drains it afterwards. Results that arrive later, such as a decoded picked image or an article
 * fetched from a MockWebServer, are polled with await.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quamedex.yjhtub.kbdwry.activity.AboutActivity;
import com.quamedex.yjhtub.kbdwry.activity.ArticleDetailActivity;
import com.quamedex.yjhtub.kbdwry.activity.FeedbackActivity;
import com.quamedex.yjhtub.kbdwry.activity.IcpActivity;
import com.quamedex.yjhtub.kbdwry.activity.PrivacyActivity;
import com.quamedex.yjhtub.kbdwry.activity.SetPersonalizedActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdConfig;
import com.quamedex.yjhtub.kbdwry.ad.AdSdkManager;
import com.quamedex.yjhtub.kbdwry.entity.ArticleModel;
import com.quamedex.yjhtub.kbdwry.fragment.PasswordMakeFragment;
import com.quamedex.yjhtub.kbdwry.fragment.SetFragment;
import com.quamedex.yjhtub.kbdwry.fragment.Tab4Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import jzfd.yjhtub.kbdwry.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    /**
     * Set by openTab and read afterwards by tests that need the activity itself, for its clipboard
     * service or the intents it started; null until openTab runs.
     */
    private MainActivity main;

    /**
     * Robolectric's paused main looper holds posted messages until told to run them; this runs
     * everything queued now, so work posted by click handlers and fragment transactions takes
     * effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        // Asserting the return value fails the test when the view has no click listener, instead
        // of silently doing nothing.
        assertTrue(view.performClick());
        idle();
    }

    /**
     * Polls up to 100 times, sleeping 50 ms and draining the main looper each round, so it waits
     * about 5 seconds at most; draining lets callbacks posted back to the main thread run, and the
     * final assertTrue fails the test if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens MainActivity and taps the tab with the given title; returns that tab's fragment view. */
    private View openTab(String title, Class<? extends Fragment> type) {
        // A fresh activity on each call, so every test starts from the tabs as first created.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares against the tab's CharSequence text directly; if no title
            // matches, nothing is selected and the method succeeds only when a fragment of the
            // requested type is already resumed.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        // The tab switch is carried out through the main looper, so it must be drained before the
        // fragment manager is searched.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // isResumed skips fragments that are attached but not on screen, so only the selected
            // tab's view is returned.
            if (type.isInstance(f) && f.isResumed()) {
                return f.getView();
            }
        }
        throw new AssertionError(title + " not shown");
    }

    /**
     * Ticks the given character-type checkbox, types the length, taps start and returns what tv5
     * shows; for example generate(tab, R.id.cb_num, "8") is expected to give eight digits.
     */
    private static String generate(View tab, int box, String length) {
        click(tab.findViewById(box));
        ((EditText) tab.findViewById(R.id.num)).setText(length);
        click(tab.findViewById(R.id.qib_start));
        return ((TextView) tab.findViewById(R.id.tv5)).getText().toString();
    }

    @Test
    public void passwordOfEachTypeAndCopy() {
        View tab = openTab("密码", PasswordMakeFragment.class);
        // Before any click the tab already has the digits-letters-symbols box ticked and a
        // 12-character password shown.
        assertTrue(((CheckBox) tab.findViewById(R.id.cb_num_letter_icon)).isChecked());
        assertEquals(12, ((TextView) tab.findViewById(R.id.tv5)).getText().length());
        assertTrue(generate(tab, R.id.cb_num, "8").matches("[0-9]{8}"));
        assertTrue(generate(tab, R.id.cb_letter, "9").matches("[a-zA-Z]{9}"));
        assertTrue(generate(tab, R.id.cb_num_letter, "10").matches("[a-zA-Z0-9]{10}"));
        String password = generate(tab, R.id.cb_num_letter_icon, "11");
        // The hyphen is escaped inside the character class so it counts as a literal symbol rather
        // than a range.
        assertTrue(password.matches("[~@#%^&*()_+\\-a-zA-Z0-9]{11}"));
        // Copy puts the last generated password on the clipboard as the first item of the primary
        // clip.
        click(tab.findViewById(R.id.qib_copy));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(password, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // With the ad SDK up and ads on, 生成 waits for the SDK's interstitial answer (no fill), then generates.
    @Test
    public void passwordAfterTheAdSdksNoFill() {
        View tab = openTab("密码", PasswordMakeFragment.class);
        // Clearing adClosed turns ads on, so the start button takes the ad path instead of
        // generating at once.
        AdConfig.adClosed = false;
        // Both callbacks are empty: the test checks only isInitialized once the looper has run,
        // not which callback fired.
        AdSdkManager.init(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String message) {
            }

            @Override
            public void success() {
            }
        });
        idle();
        assertTrue(AdSdkManager.isInitialized());
        TextView password = tab.findViewById(R.id.tv5);
        String before = password.getText().toString();
        click(tab.findViewById(R.id.cb_num));
        ((EditText) tab.findViewById(R.id.num)).setText("8");
        // performClick without draining: comparing with the earlier text shows that nothing was
        // generated during the click itself.
        assertTrue(tab.findViewById(R.id.qib_start).performClick());
        assertEquals(before, password.getText().toString());
        // Draining the looper delivers the SDK's answer, after which the eight-digit password
        // appears.
        idle();
        assertTrue(password.getText().toString().matches("[0-9]{8}"));
    }

    @Test
    public void passwordLengthIsClamped() {
        View tab = openTab("密码", PasswordMakeFragment.class);
        EditText num = tab.findViewById(R.id.num);
        // An empty length box generates 12 characters and writes 12 back into the box.
        assertEquals(12, generate(tab, R.id.cb_num, "").length());
        assertEquals("12", num.getText().toString());
        // 45 is above the maximum, so 30 characters come out and a toast reports the limit.
        assertEquals(30, generate(tab, R.id.cb_num, "45").length());
        assertEquals("密码最长长度为30", ShadowToast.getTextOfLatestToast());
        // Resetting the toast record makes the next check see only toasts shown from here on.
        ShadowToast.reset();
        // + at 30 keeps the box at 30 and repeats the limit toast.
        click(tab.findViewById(R.id.qib_next));
        assertEquals("30", num.getText().toString());
        assertEquals("密码最长长度为30", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 2 is below the minimum, so it is raised to 6 with the minimum toast.
        assertEquals(6, generate(tab, R.id.cb_num, "2").length());
        assertEquals("密码最短长度为6", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // − at 6 stays at 6; the following + then moves it to 7.
        click(tab.findViewById(R.id.qib_pre));
        assertEquals("6", num.getText().toString());
        assertEquals("密码最短长度为6", ShadowToast.getTextOfLatestToast());
        click(tab.findViewById(R.id.qib_next));
        assertEquals("7", num.getText().toString());
        // −/+ go from the length typed in the box; an empty box counts as 12
        num.setText("20");
        click(tab.findViewById(R.id.qib_next));
        assertEquals("21", num.getText().toString());
        num.setText("");
        // Empty box: − gives 11, that is 12 minus one.
        click(tab.findViewById(R.id.qib_pre));
        assertEquals("11", num.getText().toString());
    }

    @Test
    public void quotesChooseOpensPicker() {
        View tab = openTab("语录", Tab4Fragment.class);
        QMUITopBarLayout topbar = tab.findViewById(R.id.topbar);
        assertEquals("语录", topbar.getTopBar().getTitle().toString());
        // The top bar's right button starts a picker for a result; Robolectric only records the
        // request, so the intent can be read without any picker running.
        click(tab.findViewById(R.id.topbar_right_btn));
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        View tab = openTab("设置", SetFragment.class);
        // rows[i] is expected to open screens[i], so the two arrays must stay in the same order.
        int[] rows = {R.id.qib_feedback, R.id.qib_about, R.id.qib_ad_set, R.id.qib_private};
        Class<?>[] screens = {FeedbackActivity.class, AboutActivity.class, SetPersonalizedActivity.class, PrivacyActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            // Each getNextStartedActivity call removes one recorded intent, so every iteration
            // checks only the screen its own click started.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (rows[i] == R.id.qib_private) {
                // The privacy row passes type 0; the -1 default makes a missing extra fail the
                // check.
                assertEquals(0, next.getIntExtra("type", -1));
            }
        }
        // Share wraps a send intent in a chooser; the inner intent is read from EXTRA_INTENT, and
        // its text and the chooser's title are both checked against the app name.
        click(tab.findViewById(R.id.qib_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String appName = main.getString(R.string.app_name);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(appName));
        assertEquals(appName, chooser.getStringExtra(Intent.EXTRA_TITLE));
    }

    @Test
    public void feedbackShowsPickedImageAndClosesWithThanks() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ImageView tile = feedback.findViewById(R.id.qiv_choice);
        // Tapping the image tile starts a picker for a result.
        click(tile);
        Intent picker = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // Writes a 40x40 PNG to the cache folder and hands its file Uri back as the picker's
        // result.
        File picked = new File(feedback.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The width check requires the decoded 40-pixel bitmap rather than any BitmapDrawable the
        // tile may already hold.
        await(() -> tile.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) tile.getDrawable()).getBitmap().getWidth() > 4);
        ((EditText) feedback.findViewById(R.id.edit_des)).setText("图标能再多些");
        // With text and an image present, submit shows a toast starting with the success text and
        // finishes the activity.
        click(feedback.findViewById(R.id.btnSubmit));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("反馈成功"));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackWithBothFieldsEmptyStays() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_des)).setText("  ");
        click(feedback.findViewById(R.id.btnSubmit));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutLinksOpenTheirScreens() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version line must match exactly, full-width colon and space included.
        assertEquals("当前版本： 1.0.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        click(about.findViewById(R.id.qib_user));
        // The user and privacy links are told apart only by the type extra, 1 and 0; the target
        // class isn't checked for these two.
        assertEquals(1, shadowOf(about).getNextStartedActivity().getIntExtra("type", -1));
        click(about.findViewById(R.id.qib_private));
        assertEquals(0, shadowOf(about).getNextStartedActivity().getIntExtra("type", -1));
        click(about.findViewById(R.id.tv_icp));
        assertEquals(IcpActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void icpLoadsIcpUrlAndBackWalksHistory() {
        IcpActivity icp = Robolectric.buildActivity(IcpActivity.class).setup().get();
        WebView web = icp.findViewById(R.id.webView);
        // On creation the page loads the icp_url string resource.
        assertEquals(icp.getString(R.string.icp_url), shadowOf(web).getLastLoadedUrl());
        // Two history entries let the first back tap go back a page instead of closing.
        shadowOf(web).pushEntryToHistory(icp.getString(R.string.icp_url));
        shadowOf(web).pushEntryToHistory("https://beian.miit.gov.cn/#/query");
        View back = icp.findViewById(R.id.top_bar_right_image);
        // The first tap calls goBack once and keeps the activity open.
        click(back);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(icp.isFinishing());
        // The second tap, with no earlier page left to go back to, finishes the activity.
        click(back);
        assertTrue(icp.isFinishing());
    }

    @Test
    public void personalizedAdSwitchSurvivesNewActivity() {
        Activity first = Robolectric.buildActivity(SetPersonalizedActivity.class).setup().get();
        ImageView toggle = first.findViewById(R.id.qib_personalized_ad);
        // getCreatedFromResId tells which mipmap the drawable came from, so the on/off state is
        // read from the icon shown.
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        click(toggle);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // A separate, new activity instance shows the closed icon, so the choice is kept outside
        // the first instance's fields.
        Activity again = Robolectric.buildActivity(SetPersonalizedActivity.class).setup().get();
        ImageView shown = again.findViewById(R.id.qib_personalized_ad);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(shown.getDrawable()).getCreatedFromResId());
    }

    /**
     * Passes the URL inside an ArticleModel extra named model; the title and empty second field
     * are fixed, and only the url varies.
     */
    private static ArticleDetailActivity openArticle(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("model", new ArticleModel("标题", "", url));
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void articleShowsSingleContent() throws Exception {
        // Serves one canned HTML page on a free local port (start(0)); try-with-resources shuts
        // the server down.
        try (MockWebServer server = new MockWebServer()) {
            // The page holds parts the detail view must drop (the nav block, the reply-read block,
            // style and href attributes) and parts it must keep (the single-content paragraph and
            // the link text).
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                    "<html><body><div class='nav'>菜单</div><div class='single-content'><p>正文</p>"
                            + "<img src='a.png' style='width:9px'><a href='http://x/'>链接</a>"
                            + "<div class='reply-read'>回复可见</div></div></body></html>"));
            server.start(0);
            ArticleDetailActivity article = openArticle(server.url("/post/1").toString());
            WebView web = article.findViewById(R.id.webView);
            // The cleaned HTML is expected through loadDataWithBaseURL; waiting for it covers a
            // fetch that completes later.
            await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
            String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
            assertTrue(html.contains("正文") && html.contains("链接"));
            assertFalse(html.contains("菜单") || html.contains("回复可见") || html.contains("style") || html.contains("href"));
            // The image is expected to carry width="100%" in place of its inline style.
            assertTrue(html.contains("width=\"100%\""));
        }
    }

    @Test
    public void articleLoadFailureShowsRetryTip() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // A 500 response makes the load fail; toasts are reset first so only a toast from this
            // activity can satisfy the wait.
            server.enqueue(new MockResponse().setResponseCode(500));
            server.start(0);
            ShadowToast.reset();
            openArticle(server.url("/post/2").toString());
            await(() -> "加载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        }
    }
}
