/*
 * Robolectric tests for user themes. Themes are folders under app.getThemeDir(), each holding
 * description.xml and an icons zip. MyztActivity lists, creates and deletes these folders once
 * storage permission is granted. IconsActivity replaces icons inside the zip, and
 * ThemeApplyActivity writes description.xml, packs both files into theme.hwt and copies it into
 * getHuaweiThemeFile() as <English title>.hwt. The bubble tab in MainActivity adds the asset
 * theme/v4 to a chosen theme's hwt as entry com.tencent.mm on a worker thread. Helpers locate
 * dialog items by their text and wait on that worker.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertArrayEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.quamedex.yjhtub.kbdwry.activity.IconsActivity;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.activity.MyztActivity;
import com.quamedex.yjhtub.kbdwry.activity.ThemeApplyActivity;
import com.quamedex.yjhtub.kbdwry.activity.ThemeGuidanceActivity;
import com.quamedex.yjhtub.kbdwry.adapter.IconsAdapter;
import com.quamedex.yjhtub.kbdwry.entity.IconModel;
import com.quamedex.yjhtub.kbdwry.fragment.Tab3Frament;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;
import com.quamedex.yjhtub.kbdwry.util.PrefsHelper;
import com.quamedex.yjhtub.kbdwry.view.GuidanceDialog;
import com.quamedex.yjhtub.kbdwry.view.InputDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import jzfd.yjhtub.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    /**
     * Granted on the shadow application before or alongside the permission result so that the
     * activity can read the theme folders.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Apply form fields in order: English name, Chinese name, developer, designer and brief. Both
     * fill and the message table in eachEmptyApplyFieldShowsItsMessage use this order.
     */
    private static final int[] FIELDS = {R.id.et_theme_apply1, R.id.et_theme_apply2, R.id.et_theme_apply3,
            R.id.et_theme_apply4, R.id.et_theme_apply5};
    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
    }

    @Test
    public void myThemesCreateOpensIconsAndDeleteRemovesFolderAndRow() {
        IconUtils.copyThemeAssets(app, "Old");
        MyztActivity a = Robolectric.buildActivity(MyztActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_main1);
        assertNull(rv.getAdapter());
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        shadowOf(app).grantPermissions(STORAGE);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(1, rv.getAdapter().getItemCount());
        a.findViewById(R.id.top_bar_right_image).performClick();
        assertStarted(ThemeGuidanceActivity.class, shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.qib_create_theme).performClick();
        Dialog guidance = ShadowDialog.getLatestDialog();
        assertTrue(guidance instanceof GuidanceDialog);
        guidance.findViewById(R.id.rb_know).performClick();
        assertEquals(1, new PrefsHelper(app, "theme_guidance").getInt("showCount", 0));
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputDialog);
        name(input, "New");
        assertFalse(input.isShowing());
        assertEquals(2, rv.getAdapter().getItemCount());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertStarted(IconsActivity.class, next);
        assertEquals("New", ((ThemeModel) next.getParcelableExtra("data")).getName());

        // Idle lets the pending layout bind the rows before row() looks them up; otherwise the
        // holder would be null.
        idle();
        // The row button asks for confirmation, and 确定 deletes both the folder and the row.
        row(rv, 1, R.id.ib_item).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertFalse(new File(app.getThemeDir(), "New").exists());
        assertEquals(1, rv.getAdapter().getItemCount());

        idle();
        // A long press opens a menu; 删除 and then 确定 removes the last theme and shows the empty
        // image.
        row(rv, 0, R.id.ll_item).performLongClick();
        clickText(ShadowDialog.getLatestDialog(), "删除");
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertFalse(new File(app.getThemeDir(), "Old").exists());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_main1_empty).getVisibility());
    }

    @Test
    public void themeWithoutDescriptionIsStillListed() {
        IconUtils.copyThemeAssets(app, "Old");
        IconUtils.copyThemeAssets(app, "Bare");
        assertTrue(new File(app.getThemeDir(), "Bare/description.xml").delete());
        shadowOf(app).grantPermissions(STORAGE);
        MyztActivity a = Robolectric.buildActivity(MyztActivity.class).setup().get();
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_main1)).getAdapter().getItemCount());
    }

    @Test
    public void themeNameEmptyOrExistingIsRefused() {
        IconUtils.copyThemeAssets(app, "Old");
        // With showCount already at 4, create opens the name dialog directly; the latest dialog is
        // used as the input one.
        new PrefsHelper(app, "theme_guidance").putInt("showCount", 4);
        shadowOf(app).grantPermissions(STORAGE);
        MyztActivity a = Robolectric.buildActivity(MyztActivity.class).setup().get();
        a.findViewById(R.id.qib_create_theme).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // An empty name and an existing folder name are each refused with a toast, the dialog
        // stays open and nothing is started.
        name(input, "");
        assertEquals("请输入作品名称！", ShadowToast.getTextOfLatestToast());
        name(input, "Old");
        assertEquals("作品已存在！", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void iconsShowThemeIconsAndPickedIconReplacesOne() throws Exception {
        ThemeModel model = theme("T");
        IconsActivity a = Robolectric.buildActivity(IconsActivity.class,
                new Intent(app, IconsActivity.class).putExtra("data", model)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_icons);
        IconsAdapter adapter = (IconsAdapter) rv.getAdapter();
        List<String> shown = adapter.getData().stream().map(IconModel::getName).collect(Collectors.toList());
        File icons = new File(model.getPath(), "icons");
        ZipUtil.iterate(icons, (in, entry) -> assertTrue(entry.getName(), shown.contains(entry.getName())));

        idle();
        row(rv, 0, 0).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertStarted(IconsPickerActivity.class, pick);
        File picked = new File(app.getCacheDir(), "p.png");
        byte[] bytes = "new icon".getBytes();
        Files.write(picked.toPath(), bytes);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("iconPath", picked.getAbsolutePath()));
        assertArrayEquals(bytes, ZipUtil.unpackEntry(icons, adapter.getItem(0).getName()));

        a.findViewById(R.id.btn_apply).performClick();
        Intent apply = shadowOf(a).getNextStartedActivity();
        assertStarted(ThemeApplyActivity.class, apply);
        assertEquals("T", ((ThemeModel) apply.getParcelableExtra("data")).getName());
    }

    @Test
    public void applyWritesDescriptionPacksHwtAndInstallsIt() throws Exception {
        ThemeModel model = theme("T");
        ThemeApplyActivity a = applyActivity(model);
        assertEquals("MyTheme", field(a, R.id.et_theme_apply1).getText().toString());
        fill(a, "Neon", "霓虹 & <光>", "me", "you", "brief");
        a.findViewById(R.id.rb_theme_apply2).performClick();
        a.findViewById(R.id.applyBtn).performClick();

        File desc = new File(model.getPath(), "description.xml");
        String xml = new String(Files.readAllBytes(desc.toPath()), "UTF-8");
        assertTrue(xml.contains("<title>Neon</title>"));
        assertTrue(xml.contains("<title-cn>霓虹 &amp; &lt;光&gt;</title-cn>"));
        assertTrue(xml.contains("<version>10.0.100</version>"));
        File hwt = new File(model.getPath(), "theme.hwt");
        assertArrayEquals(Files.readAllBytes(desc.toPath()), ZipUtil.unpackEntry(hwt, "description.xml"));
        assertArrayEquals(Files.readAllBytes(new File(model.getPath(), "icons").toPath()), ZipUtil.unpackEntry(hwt, "icons"));
        assertArrayEquals(Files.readAllBytes(hwt.toPath()),
                Files.readAllBytes(new File(app.getHuaweiThemeFile(), "Neon.hwt").toPath()));
        assertEquals("应用成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        // The guidance screen is opened with isApply, and building it records applied = 1 in
        // theme_guidance.
        Intent guidance = shadowOf(a).getNextStartedActivity();
        assertStarted(ThemeGuidanceActivity.class, guidance);
        assertTrue(guidance.getBooleanExtra("isApply", false));
        Robolectric.buildActivity(ThemeGuidanceActivity.class, guidance).setup();
        assertEquals(1, new PrefsHelper(app, "theme_guidance").getInt("applied", 0));
    }

    @Test
    public void eachEmptyApplyFieldShowsItsMessage() {
        ThemeApplyActivity a = applyActivity(theme("T"));
        String[] messages = {"请输入主题名称-EN", "请输入主题名称-CN", "请输入开发者", "请输入设计师", "请输入主题简介"};
        // Each pass fills all five fields and blanks only one, so the toast must match that
        // field's message. Across all passes no hwt is installed and nothing is started.
        for (int i = 0; i < FIELDS.length; i++) {
            fill(a, "Neon", "cn", "me", "you", "brief");
            field(a, FIELDS[i]).setText("");
            a.findViewById(R.id.applyBtn).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(new File(app.getHuaweiThemeFile(), "Neon.hwt").exists());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bubbleAddedToChosenThemeAndInstalled() throws Exception {
        ThemeModel model = theme("T");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = bubbleList(m);
        assertEquals(6, list.getAdapter().getItemCount());
        row(list, 0, R.id.qibadd).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog(), "T");
        waitFor(() -> "使用成功！".equals(ShadowToast.getTextOfLatestToast()));

        File hwt = new File(model.getPath(), "theme.hwt");
        assertArrayEquals(app.getAssets().open("theme/v4").readAllBytes(), ZipUtil.unpackEntry(hwt, "com.tencent.mm"));
        assertArrayEquals(Files.readAllBytes(hwt.toPath()),
                Files.readAllBytes(new File(app.getHuaweiThemeFile(), "MyTheme.hwt").toPath()));
        Intent guidance = shadowOf(m).getNextStartedActivity();
        assertStarted(ThemeGuidanceActivity.class, guidance);
        assertTrue(guidance.getBooleanExtra("isApply", false));
    }

    // the bubble copy ends after the user has left the screen: its worker must not crash the app
    @Test
    public void bubbleCopyEndingAfterTheScreenClosed() throws Exception {
        ThemeModel model = theme("T");
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(bubbleList(m), 0, R.id.qibadd).performClick();
        idle();
        // Uncaught exceptions from any thread are collected instead of failing elsewhere; the
        // previous handler is restored in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            clickable(ShadowDialog.getLatestDialog(), "T").performClick();
            // wait for the copy without running the main looper, so that its answer is handled after the close
            byte[] bubble = app.getAssets().open("theme/v4").readAllBytes();
            // Loops until the hwt entry equals the asset and the loose com.tencent.mm file is
            // gone, polling every 20 ms for at most 500 rounds. The looper is not idled, so the
            // worker's completion stays queued until after the destroy.
            for (int i = 0; !Arrays.equals(bubble, ZipUtil.unpackEntry(new File(model.getPath(), "theme.hwt"), "com.tencent.mm"))
                    || new File(model.getPath(), "com.tencent.mm").exists(); i++) {
                assertTrue("timed out", i < 500);
                Thread.sleep(20);
            }
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(m);
            idle();
            // The destroy and idle deliver the queued completion, and the sleep gives any worker
            // time to throw before crashes is checked.
            Thread.sleep(300);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
    }

    @Test
    public void bubbleBranches() throws Exception {
        // With no themes yet, adding a bubble shows the empty-themes message. qibThemes opens
        // MyztActivity and qibCreate makes theme NoEn, opening IconsActivity. Once its English
        // title is emptied, adding a bubble still packs the entry but opens ThemeApplyActivity
        // instead of installing, so no ".hwt" file appears.
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = bubbleList(m);
        row(list, 1, R.id.qibadd).performClick();
        idle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还没有作品可以使用微信主题气泡哦~\n您可以先到首页创建~"));

        View root = (View) list.getParent();
        root.findViewById(R.id.qibThemes).performClick();
        idle();
        assertStarted(MyztActivity.class, shadowOf(m).getNextStartedActivity());

        root.findViewById(R.id.qibCreate).performClick();
        idle();
        name(ShadowDialog.getLatestDialog(), "NoEn");
        assertStarted(IconsActivity.class, shadowOf(m).getNextStartedActivity());

        ThemeModel model = ThemeModel.getModel(app.getThemeDir().getAbsolutePath(), "NoEn");
        File desc = new File(model.getPath(), "description.xml");
        // Only the <title> element ends in "MyTheme</title>", so this empties the English title
        // and leaves title-cn alone.
        Files.write(desc.toPath(), IconUtils.readTextFile(desc.getPath()).replace("MyTheme</title>", "</title>").getBytes("UTF-8"));
        row(list, 2, R.id.qibadd).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog(), "NoEn");
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        Intent apply = shadowOf(m).getNextStartedActivity();
        assertStarted(ThemeApplyActivity.class, apply);
        assertTrue(ZipUtil.containsEntry(new File(model.getPath(), "theme.hwt"), "com.tencent.mm"));
        assertFalse(new File(app.getHuaweiThemeFile(), ".hwt").exists());
    }

    private static void assertStarted(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /**
     * Copies the bundled theme into a folder named name under the theme dir and builds its model.
     * The test fails unless copyThemeAssets returns 2.
     */
    private ThemeModel theme(String name) {
        assertEquals(2, IconUtils.copyThemeAssets(app, name));
        return ThemeModel.getModel(app.getThemeDir().getAbsolutePath(), name);
    }

    private ThemeApplyActivity applyActivity(ThemeModel model) {
        return Robolectric.buildActivity(ThemeApplyActivity.class,
                new Intent(app, ThemeApplyActivity.class).putExtra("data", model)).setup().get();
    }

    private static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    private static void fill(Activity a, String... values) {
        for (int i = 0; i < FIELDS.length; i++) {
            field(a, FIELDS[i]).setText(values[i]);
        }
    }

    private static RecyclerView bubbleList(MainActivity m) {
        ((ViewPager) m.findViewById(R.id.viewPager)).setCurrentItem(3);
        idle();
        return m.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Tab3Frament)
                .findFirst().get().requireView().findViewById(R.id.list);
    }

    /**
     * An id of 0 returns the whole row view. The row must already be laid out, or the holder is
     * null and this throws.
     */
    private static View row(RecyclerView rv, int position, int id) {
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    private static void name(Dialog input, String text) {
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        input.findViewById(R.id.btn_confirm).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sleeps 20 ms and idles the main looper between checks, failing after 500 rounds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Depth-first search that returns the first TextView, in child order, whose whole text equals
     * text, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from the view showing text to the nearest QMUI menu item or view with a click
     * listener. The text must be present and such an ancestor must exist, or the walk throws.
     */
    private static View clickable(Dialog dialog, String text) {
        View v = findText(dialog.getWindow().getDecorView(), text);
        while (!(v instanceof QMUIDialogMenuItemView) && !v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static void clickText(Dialog dialog, String text) {
        clickable(dialog, text).performClick();
        idle();
    }
}
