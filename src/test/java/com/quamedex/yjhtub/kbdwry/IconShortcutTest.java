/*
 * Robolectric tests for the icon shortcut flow. An icon is picked from the main screen's icon tab
 * or from IconsPickerActivity, which opens ThActivity with the icon's resource id in the int extra
 * "path". ThActivity links an app through IconActivity's result, takes a name, and on create pins
 * a shortcut aimed at TransparentActivity while saving an IconkjModel row through LitePal. The
 * helpers chain in one order: installApp registers a launchable fake package, thActivityLinkedTo
 * walks the link-app picker for it, and pin presses create and finds the pinned shortcut by its
 * label. Clicks post work to the paused main looper, so each step idles it before asserting.
 */
package com.quamedex.yjhtub.kbdwry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quamedex.yjhtub.kbdwry.activity.IconActivity;
import com.quamedex.yjhtub.kbdwry.activity.IconsPickerActivity;
import com.quamedex.yjhtub.kbdwry.activity.ThActivity;
import com.quamedex.yjhtub.kbdwry.activity.TransparentActivity;
import com.quamedex.yjhtub.kbdwry.adapter.IconkjAdapter;
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;
import com.quamedex.yjhtub.kbdwry.fragment.IconFragment;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import jzfd.yjhtub.kbdwry.R;

@RunWith(RobolectricTestRunner.class)
public class IconShortcutTest {
    /**
     * Package of the fake app. installChatApp registers it under the label 聊天, the picker list is
     * searched for it, and the package of the launched component is compared against it.
     */
    private static final String PKG = "com.example.chat";

    /**
     * Runs every task queued on the main looper, so work posted by a click has finished before the
     * next assertion reads its effects.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickItem(RecyclerView rv, int position) {
        // The list is measured 1080 wide and 20000 tall and then laid out, so that enough rows are
        // bound for findViewHolderForAdapterPosition to return a holder. A position outside the
        // bound rows, or -1, yields null and the click throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static void installChatApp() {
        installApp(PKG, "聊天");
    }

    /**
     * Registers a package together with an activity pkg + ".Main" carrying a MAIN/LAUNCHER filter,
     * so that launcher queries and launch-intent lookups resolve to it.
     */
    private static void installApp(String pkg, String label) {
        App app = (App) RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    // ThActivity as IconFragment opens it; 关联应用 picks the chat app in IconActivity, then the name is typed.
    private static ThActivity thActivityLinkedTo(String name) {
        return thActivityLinkedTo(name, PKG, "聊天");
    }

    private static ThActivity thActivityLinkedTo(String name, String pkg, String label) {
        // Starts ThActivity the way the icon grids do, with the third recommended icon id as the
        // int "path" extra.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThActivity.class)
                .putExtra("path", IconUtils.getRmdIconIds().get(2));
        ThActivity th = Robolectric.buildActivity(ThActivity.class, start).setup().get();
        th.findViewById(R.id.linkApp).performClick();
        // The link button must start IconActivity for a result. That same intent is reused in
        // receiveResult so the request code matches.
        Intent pick = shadowOf(th).getNextStartedActivityForResult().intent;
        assertEquals(IconActivity.class.getName(), pick.getComponent().getClassName());
        IconActivity icons = Robolectric.buildActivity(IconActivity.class, pick).setup().get();
        RecyclerView rv = icons.findViewById(R.id.rv_apps);
        List<IconkjModel> apps = ((IconkjAdapter) rv.getAdapter()).getData();
        // The position is the last row whose package equals pkg. It stays -1 if the app is
        // missing, and the click in clickItem then fails.
        int position = -1;
        for (int i = 0; i < apps.size(); i++) {
            if (pkg.equals(apps.get(i).getPackage())) position = i;
        }
        clickItem(rv, position);
        // Choosing a row must set a result and finish IconActivity. That result intent is then
        // handed back to ThActivity as if the system had delivered it.
        assertTrue(icons.isFinishing());
        shadowOf(th).receiveResult(pick, Activity.RESULT_OK, shadowOf(icons).getResultIntent());
        idle();
        // The link button now shows the chosen app's label, which proves onActivityResult took the
        // picked package.
        assertEquals(label, ((TextView) th.findViewById(R.id.linkApp)).getText().toString());
        ((EditText) th.findViewById(R.id.name)).setText(name);
        return th;
    }

    private static ShortcutInfo createShortcut(String name) {
        return pin(thActivityLinkedTo(name), name);
    }

    /**
     * Presses create, idles, then scans the pinned shortcuts for one whose short label equals
     * name. If several match, the last one wins; if none matches, assertNotNull fails the test.
     */
    private static ShortcutInfo pin(ThActivity th, String name) {
        th.findViewById(R.id.createBtn).performClick();
        idle();
        ShortcutManager sm = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        ShortcutInfo found = null;
        for (ShortcutInfo s : sm.getPinnedShortcuts()) {
            // contentEquals is used because getShortLabel returns a CharSequence, not a String.
            if (name.contentEquals(s.getShortLabel())) found = s;
        }
        assertNotNull(found);
        return found;
    }

    @Test
    public void iconTabTileOpensThActivityWithThatIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        assertEquals("图标", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // requireView succeeding shows that getItem returns the attached fragment rather than a
        // new one.
        Fragment fragment = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(fragment instanceof IconFragment);
        View root = fragment.requireView();
        RecyclerView grid = root.findViewById(R.id.recycler_sc);
        clickItem(root.findViewById(R.id.recycler_mb), 1);
        assertEquals(IconUtils.getJddIconIds().size(), grid.getAdapter().getItemCount());
        clickItem(grid, 3);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThActivity.class.getName(), next.getComponent().getClassName());
        int icon = IconUtils.getJddIconIds().get(3);
        assertEquals(icon, next.getIntExtra("path", 0));
        ThActivity th = Robolectric.buildActivity(ThActivity.class, next).setup().get();
        assertEquals(icon, shadowOf(((ImageView) th.findViewById(R.id.iconView)).getDrawable())
                .getCreatedFromResId());
    }

    @Test
    public void createStoresModelAndPinsShortcutToTransparentActivity() {
        installChatApp();
        ShortcutInfo shortcut = createShortcut("聊天快捷");
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        Intent intent = shortcut.getIntent();
        assertEquals(TransparentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("聊天快捷", intent.getStringExtra("name"));
        assertEquals(shortcut.getId(), intent.getStringExtra("id"));
        assertTrue(intent.getBooleanExtra("isShortcut", false));
        IconkjModel saved = LitePal.where("name = ?", "聊天快捷").findFirst(IconkjModel.class);
        assertEquals(PKG, saved.getPackage());
        assertEquals(shortcut.getId(), String.valueOf(saved.getUid()));
    }

    @Test
    public void shortcutLaunchOpensLinkedApp() {
        installChatApp();
        Intent intent = createShortcut("聊天快捷").getIntent();
        TransparentActivity launcher = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        Intent launched = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PKG, launched.getComponent().getPackageName());
        assertTrue(launcher.isFinishing());
    }

    // 听歌 made for the chat app, removed from the home screen, then made again for the music app
    @Test
    public void shortcutMadeAgainUnderSameNameOpensTheNewApp() {
        // After the pinned shortcut is cleared, the same name is made again for the music app. The
        // id is reused, and the launch must reach com.example.music, so the stored package was
        // replaced rather than kept.
        installChatApp();
        installApp("com.example.music", "音乐");
        String id = createShortcut("听歌").getId();
        ShadowShortcutManager.reset(); // the user removes it from the home screen
        Intent intent = pin(thActivityLinkedTo("听歌", "com.example.music", "音乐"), "听歌").getIntent();
        assertEquals(id, intent.getStringExtra("id"));
        TransparentActivity launcher = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        assertEquals("com.example.music", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pickerTabsOpenThActivityAndGalleryReturnsIconPath() {
        ActivityController<IconsPickerActivity> controller = Robolectric.buildActivity(IconsPickerActivity.class).setup();
        IconsPickerActivity picker = controller.get();
        TabLayout tabs = picker.findViewById(R.id.tab_icons_picker);
        assertEquals(5, tabs.getTabCount());
        tabs.getTabAt(1).select();
        idle();
        ViewPager pager = picker.findViewById(R.id.vp_icons_picker);
        assertEquals("游戏", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        RecyclerView grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).requireView()
                .findViewById(R.id.recycler_icons_picker);
        clickItem(grid, 0);
        Intent th = shadowOf(picker).getNextStartedActivity();
        assertEquals(ThActivity.class.getName(), th.getComponent().getClassName());
        assertEquals(R.mipmap.ic_icons2_01, th.getIntExtra("path", 0));
        // recreated by the system, the tab keeps its icons
        picker = controller.recreate().get();
        idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:" + pager id + ":" + position,
        // so this finds the fragment restored for tab 1 after recreation.
        clickItem(picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_icons_picker + ":1")
                .requireView().findViewById(R.id.recycler_icons_picker), 1);
        assertEquals(R.mipmap.ic_icons2_02, shadowOf(picker).getNextStartedActivity().getIntExtra("path", 0));

        IconsPickerActivity gallery = Robolectric.buildActivity(IconsPickerActivity.class).setup().get();
        gallery.findViewById(R.id.top_bar_right_image).performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The test never writes this file; only its path is compared with the returned extra.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "icon.png");
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
        assertTrue(gallery.isFinishing());
        assertEquals(png.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("iconPath"));
    }

    @Test
    public void maskPickerShowsMaskGrid() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), IconsPickerActivity.class).putExtra("isMask", true);
        IconsPickerActivity picker = Robolectric.buildActivity(IconsPickerActivity.class, start).setup().get();
        assertEquals(View.GONE, picker.findViewById(R.id.ll_icons_picker).getVisibility());
        clickItem(picker.findViewById(R.id.recycler_icons_picker), 1);
        assertEquals(R.mipmap.ic_mask02, shadowOf(picker).getNextStartedActivity().getIntExtra("path", 0));
    }

    @Test
    public void createNeedsNameThenAppAndPermissionOpensSettings() {
        // ThActivity starts here without a "path" extra.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ThActivity.class);
        ThActivity th = Robolectric.buildActivity(ThActivity.class, start).setup().get();
        // The name is checked before the linked app: an empty name gives 请输入图标名称, a name without
        // an app gives 请选择关联应用, and in both cases nothing is pinned.
        th.findViewById(R.id.createBtn).performClick();
        assertEquals("请输入图标名称", ShadowToast.getTextOfLatestToast());
        ((EditText) th.findViewById(R.id.name)).setText("聊天");
        th.findViewById(R.id.createBtn).performClick();
        assertEquals("请选择关联应用", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().isEmpty());
        // The permission button opens this app's details page in system settings.
        th.findViewById(R.id.permission).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(th).getNextStartedActivity().getAction());
    }

    @Test
    public void uidReusedForSameNameElseMaxPlusOne() {
        installChatApp();
        assertEquals("1", createShortcut("微信").getId());
        assertEquals("1", createShortcut("微信").getId());
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", createShortcut("短信").getId());
        assertEquals(2, RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class)
                .getPinnedShortcuts().size());
    }
}
