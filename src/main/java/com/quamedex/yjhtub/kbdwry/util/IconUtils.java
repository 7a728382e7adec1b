/*
 * Gathers the resource ids, theme files and app lists used to build a custom icon theme. Fixed
 * picker palettes are either rebuilt on every call or filled once into shared static lists that
 * are handed out directly. A theme archive is read by loadThemeIcons, which sorts its PNG entries
 * into known system icons and third-party icons. Third-party icons are matched against launcher
 * activities through loadThirdPartyIcons, using the archive bitmap when one exists and the
 * installed app icon otherwise. copyThemeAssets seeds a theme folder from bundled assets,
 * writeDescriptionXml writes its metadata file, and getInstalledApps lists launchable apps split
 * into system and user groups.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.quamedex.yjhtub.kbdwry.App;
import com.quamedex.yjhtub.kbdwry.entity.IconModel;
import com.quamedex.yjhtub.kbdwry.entity.IconkjModel;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.quexin.pickmedialib.ImageUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import jzfd.yjhtub.kbdwry.R;

public class IconUtils {

    /**
     * These four lists are always filled together by loadMipmapIds, so a call to any one of their
     * getters on an empty list reloads all four.
     */
    private static final ArrayList<Integer> rmdIconIds = new ArrayList<>();
    private static final ArrayList<Integer> jddIconIds = new ArrayList<>();
    private static final ArrayList<Integer> ktdIconIds = new ArrayList<>();
    private static final ArrayList<Integer> gddIconIds = new ArrayList<>();
    /**
     * Maps a PNG file name, which is a package or activity name plus ".png", to a display title.
     * Filled once by initIconNames on the first getIconNames call and shared from then on.
     */
    private static final Map<String, String> iconNames = new HashMap<>();
    /**
     * Each of these five lists is filled lazily by its own getter on the first call and then
     * returned as the same mutable instance, so changes a caller makes to it show up for every
     * later caller.
     */
    private static final List<Integer> headIconIds = new ArrayList<>();
    private static final List<Integer> colorIds = new ArrayList<>();
    private static final List<Integer> gradientIds = new ArrayList<>();
    private static final List<Integer> angleIconIds = new ArrayList<>();
    private static final List<Integer> angleXIconIds = new ArrayList<>();


    /**
     * Builds a new list of 15 ids on every call, so callers may change it freely; category 5 in
     * getCategoryIconIds.
     */
    public static ArrayList<Integer> jhIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.jh_1);
        ids.add(R.mipmap.jh_2);
        ids.add(R.mipmap.jh_3);
        ids.add(R.mipmap.jh_4);
        ids.add(R.mipmap.jh_5);
        ids.add(R.mipmap.jh_6);
        ids.add(R.mipmap.jh_7);
        ids.add(R.mipmap.jh_8);
        ids.add(R.mipmap.jh_9);
        ids.add(R.mipmap.jh_10);
        ids.add(R.mipmap.jh_11);
        ids.add(R.mipmap.jh_12);
        ids.add(R.mipmap.jh_13);
        ids.add(R.mipmap.jh_14);
        ids.add(R.mipmap.jh_15);
        return ids;
    }

    /**
     * Position i in this list names the icon set that getCategoryIconIds(i) returns. The list has
     * 11 entries, and the last repeats the name at position 7.
     */
    public static ArrayList<String> categoryNames() {

        ArrayList<String> names = new ArrayList<>();
        names.add("基础");
        names.add("运动");
        names.add("餐饮");
        names.add("边框");
        names.add("字母");
        names.add("几何");
        names.add("自然");
        names.add("艺术");
        names.add("商业");
        names.add("旅行");


        // Position 10 carries the same label as position 7, and getCategoryIconIds sends both
        // indexes to ysIconIds.
        names.add("艺术");


        return names;
    }

    /**
     * Fresh 15-entry list on each call; category 9 in getCategoryIconIds.
     */
    public static ArrayList<Integer> nxIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.nx_1);
        ids.add(R.mipmap.nx_2);
        ids.add(R.mipmap.nx_3);
        ids.add(R.mipmap.nx_4);
        ids.add(R.mipmap.nx_5);
        ids.add(R.mipmap.nx_6);
        ids.add(R.mipmap.nx_7);
        ids.add(R.mipmap.nx_8);
        ids.add(R.mipmap.nx_9);
        ids.add(R.mipmap.nx_10);
        ids.add(R.mipmap.nx_11);
        ids.add(R.mipmap.nx_12);
        ids.add(R.mipmap.nx_13);
        ids.add(R.mipmap.nx_14);
        ids.add(R.mipmap.nx_15);
        return ids;
    }

    /**
     * Fresh 15-entry list on each call; category 8 in getCategoryIconIds.
     */
    public static ArrayList<Integer> syIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.sy_1);
        ids.add(R.mipmap.sy_2);
        ids.add(R.mipmap.sy_3);
        ids.add(R.mipmap.sy_4);
        ids.add(R.mipmap.sy_5);
        ids.add(R.mipmap.sy_6);
        ids.add(R.mipmap.sy_7);
        ids.add(R.mipmap.sy_8);
        ids.add(R.mipmap.sy_9);
        ids.add(R.mipmap.sy_10);
        ids.add(R.mipmap.sy_11);
        ids.add(R.mipmap.sy_12);
        ids.add(R.mipmap.sy_13);
        ids.add(R.mipmap.sy_14);
        ids.add(R.mipmap.sy_15);
        return ids;
    }

    /**
     * Maps a tab position from categoryNames to that tab's icon ids. For example, i = 3 returns
     * the 12 ids from getBkIconIds. Any index outside 0..10, including a negative one, matches no
     * case and returns the empty list created on the first line, so the result is never null.
     */
    public static ArrayList<Integer> getCategoryIconIds(int i) {
        ArrayList<Integer> ids = new ArrayList<>();
        switch (i) {
            case 0:
                ids = jcIconIds();
                break;
            case 1:
                ids = ydIconIds();
                break;
            case 2:
                ids = cyIconIds();
                break;
            case 3:
                ids = getBkIconIds();
                break;
            case 4:
                ids = zmIconIds();
                break;
            case 5:
                ids = jhIconIds();
                break;
            case 6:
                ids = zrIconIds();
                break;
            case 7:
            // Indexes 7 and 10 share one set, matching the repeated label in categoryNames.
            case 10:
                ids = ysIconIds();
                break;
            case 8:
                ids = syIconIds();
                break;
            case 9:
                ids = nxIconIds();
                break;
        }
        return ids;
    }

    /**
     * Fresh 15-entry list on each call; category 1.
     */
    public static ArrayList<Integer> ydIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.yd_1);
        ids.add(R.mipmap.yd_2);
        ids.add(R.mipmap.yd_3);
        ids.add(R.mipmap.yd_4);
        ids.add(R.mipmap.yd_5);
        ids.add(R.mipmap.yd_6);
        ids.add(R.mipmap.yd_7);
        ids.add(R.mipmap.yd_8);
        ids.add(R.mipmap.yd_9);
        ids.add(R.mipmap.yd_10);
        ids.add(R.mipmap.yd_11);
        ids.add(R.mipmap.yd_12);
        ids.add(R.mipmap.yd_13);
        ids.add(R.mipmap.yd_14);
        ids.add(R.mipmap.yd_15);
        return ids;
    }

    /**
     * Fresh 15-entry list on each call; used for categories 7 and 10.
     */
    public static ArrayList<Integer> ysIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.ys_1);
        ids.add(R.mipmap.ys_2);
        ids.add(R.mipmap.ys_3);
        ids.add(R.mipmap.ys_4);
        ids.add(R.mipmap.ys_5);
        ids.add(R.mipmap.ys_6);
        ids.add(R.mipmap.ys_7);
        ids.add(R.mipmap.ys_8);
        ids.add(R.mipmap.ys_9);
        ids.add(R.mipmap.ys_10);
        ids.add(R.mipmap.ys_11);
        ids.add(R.mipmap.ys_12);
        ids.add(R.mipmap.ys_13);
        ids.add(R.mipmap.ys_14);
        ids.add(R.mipmap.ys_15);
        return ids;
    }

    /**
     * Fresh 15-entry list on each call; category 4.
     */
    public static ArrayList<Integer> zmIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.zm_1);
        ids.add(R.mipmap.zm_2);
        ids.add(R.mipmap.zm_3);
        ids.add(R.mipmap.zm_4);
        ids.add(R.mipmap.zm_5);
        ids.add(R.mipmap.zm_6);
        ids.add(R.mipmap.zm_7);
        ids.add(R.mipmap.zm_8);
        ids.add(R.mipmap.zm_9);
        ids.add(R.mipmap.zm_10);
        ids.add(R.mipmap.zm_11);
        ids.add(R.mipmap.zm_12);
        ids.add(R.mipmap.zm_13);
        ids.add(R.mipmap.zm_14);
        ids.add(R.mipmap.zm_15);
        return ids;
    }

    /**
     * Fresh list of 18 ids, three more than most sets; category 6.
     */
    public static ArrayList<Integer> zrIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.zr_1);
        ids.add(R.mipmap.zr_2);
        ids.add(R.mipmap.zr_3);
        ids.add(R.mipmap.zr_4);
        ids.add(R.mipmap.zr_5);
        ids.add(R.mipmap.zr_6);
        ids.add(R.mipmap.zr_7);
        ids.add(R.mipmap.zr_8);
        ids.add(R.mipmap.zr_9);
        ids.add(R.mipmap.zr_10);
        ids.add(R.mipmap.zr_11);
        ids.add(R.mipmap.zr_12);
        ids.add(R.mipmap.zr_13);
        ids.add(R.mipmap.zr_14);
        ids.add(R.mipmap.zr_15);
        ids.add(R.mipmap.zr_16);
        ids.add(R.mipmap.zr_17);
        ids.add(R.mipmap.zr_18);
        return ids;
    }

    /**
     * True when the app is flagged as part of the system image or is an updated copy of such an
     * app; getInstalledApps uses this to choose the group.
     */
    private static boolean isSystemPackage(PackageInfo pi) {
        // FLAG_SYSTEM is the lowest bit, so comparing the masked value with 1 gives the same
        // result as a non-zero check.
        return ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                || ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
    }

    /**
     * Looks up ids by built name instead of through generated constants. getIdentifier returns 0
     * for a name with no resource, so a missing image adds a 0 at its position rather than
     * shortening the list. Needs App.getInstance() to be ready.
     */
    private static void loadMipmapIds() {
        // All four lists are cleared first, so a reload through any getter leaves exactly 16
        // entries in each instead of appending duplicates.
        rmdIconIds.clear();
        jddIconIds.clear();
        ktdIconIds.clear();
        gddIconIds.clear();
        for (int i = 1; i <= 16; i++) {
            // "%02d" pads with zeros, so i = 1 looks up "rmd01" and i = 16 looks up "rmd16".
            int identifier = App.getInstance().getResources().getIdentifier(String.format(Locale.CHINA, "rmd%02d", i), "mipmap", App.getInstance().getPackageName());
            rmdIconIds.add(identifier);
        }
        for (int i = 1; i <= 16; i++) {
            int identifier = App.getInstance().getResources().getIdentifier(String.format(Locale.CHINA, "ktd%02d", i), "mipmap", App.getInstance().getPackageName());
            ktdIconIds.add(identifier);
        }

        for (int i = 1; i <= 16; i++) {
            int identifier = App.getInstance().getResources().getIdentifier(String.format(Locale.CHINA, "jdd%02d", i), "mipmap", App.getInstance().getPackageName());
            jddIconIds.add(identifier);
        }

        for (int i = 1; i <= 16; i++) {
            int identifier = App.getInstance().getResources().getIdentifier(String.format(Locale.CHINA, "gdd%02d", i), "mipmap", App.getInstance().getPackageName());
            gddIconIds.add(identifier);
        }
    }


    /**
     * Returns the decoded bitmap of the entry whose full path inside the archive equals
     * bitmapFile. Returns null if no entry matches, if the data cannot be decoded, or if any
     * exception is thrown. If several entries share the name, the last one decoded wins, because
     * the loop does not stop at a match.
     */
    public static Bitmap readBitmapFromZip(String zipFile, String bitmapFile) {
        Bitmap bitmap = null;
        // The archive is opened twice. The ZipInputStream walks the entries in stored order, and
        // the ZipFile gives random access to the data of the entry that matches.
        try (ZipFile zip = new ZipFile(zipFile);
             BufferedInputStream bi = new BufferedInputStream(new FileInputStream(zipFile));
             ZipInputStream zis = new ZipInputStream(bi)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.getName().equals(bitmapFile)) {
                    // zip.getInputStream finds the entry by its name in the ZipFile's own
                    // directory. Passing an entry taken from the stream works because the names
                    // are the same.
                    bitmap = BitmapFactory.decodeStream(zip.getInputStream(entry));
                }
            }
            zis.closeEntry();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Writes the metadata built by buildDescriptionXml to description.xml inside the theme's
     * folder and replaces any file already there. Returns null for a null theme or when opening or
     * writing fails, and otherwise the written file. The folder must already exist, because
     * nothing here creates it.
     */
    public static File writeDescriptionXml(ThemeModel theme) {
        if (theme == null)
            return null;
        File file = new File(theme.getPath() + "/description.xml");
        FileOutputStream fos = null;
        try {
            // Text is encoded as UTF-8 to match the encoding named in the XML header.
            fos = new FileOutputStream(file);
            fos.write(buildDescriptionXml(theme).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally so the handle is released on both the success path
            // and the early return null. An error on close is only printed and does not change the
            // returned file.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Keys are the exact entry names looked up in a theme archive. A few keys share one title, for
     * example both "...gamebox.global.png" and "...gamebox.png" give the same label, so titles are
     * not unique.
     */
    private static void initIconNames() {
        iconNames.put("com.android.browser.png", "浏览器");
        iconNames.put("com.android.calculator2.png", "计算器");
        iconNames.put("com.android.calendar.png", "日历");
        iconNames.put("com.android.contacts.activities.DialtactsActivity.png", "拨号");
        iconNames.put("com.android.contacts.png", "联系人");
        iconNames.put("com.android.deskclock.png", "时钟");
        iconNames.put("com.android.documentsui.png", "下载");
        iconNames.put("com.android.email.png", "电子邮件");
        iconNames.put("com.android.gallery3d.png", "图库");
        iconNames.put("com.android.hwmirror.png", "镜子");
        iconNames.put("com.android.mediacenter.png", "音乐");
        iconNames.put("com.android.mms.png", "短信");
        iconNames.put("com.android.settings.png", "设置");
        iconNames.put("com.android.soundrecorder.png", "录音机");
        iconNames.put("com.android.stk.png", "SIM卡应用");
        iconNames.put("com.android.stk.StkLauncherActivity.png", "SIM卡应用1");
        iconNames.put("com.android.stk.StkLauncherActivity2.png", "SIM卡应用2");
        iconNames.put("com.android.systemui.flashlight.FlashlightActivity.png", "手电筒");
        iconNames.put("com.example.android.notepad.png", "备忘录");
        iconNames.put("com.hicloud.android.clone.png", "手机克隆");
        iconNames.put("com.huawei.accountagent.png", "云服务");
        iconNames.put("com.huawei.android.findmyphone.png", "查找我的手机");
        iconNames.put("com.huawei.android.FMRadio.png", "收音机");
        iconNames.put("com.huawei.android.hwouc.png", "系统更新");
        iconNames.put("com.huawei.android.remotecontroller.png", "智能遥控");
        iconNames.put("com.huawei.android.thememanager.png", "主题");
        iconNames.put("com.huawei.android.tips.png", "玩机技巧");
        iconNames.put("com.huawei.android.totemweather.png", "天气");
        iconNames.put("com.huawei.android.totemweatherapp.png", "天气");
        iconNames.put("com.huawei.appmarket.png", "应用市场");
        iconNames.put("com.huawei.bone.png", "华为穿戴");
        iconNames.put("com.huawei.browser.png", "浏览器");
        iconNames.put("com.huawei.calculator.png", "华为计算器");
        iconNames.put("com.huawei.calendar.png", "华为日历");
        iconNames.put("com.huawei.camera.png", "相机");
        iconNames.put("com.huawei.compass.png", "指南针");
        iconNames.put("com.huawei.contacts.png", "华为联系人");
        iconNames.put("com.huawei.deskclock.png", "华为时钟");
        iconNames.put("com.huawei.email.png", "华为电子邮件");
        iconNames.put("com.huawei.fans.png", "花粉俱乐部");
        iconNames.put("com.huawei.filemanager.png", "文件管理");
        iconNames.put("com.huawei.gameassistant.png", "游戏助手");
        iconNames.put("com.huawei.gamebox.global.png", "游戏盒子");
        iconNames.put("com.huawei.gamebox.png", "游戏盒子");
        iconNames.put("com.huawei.gamecenter.png", "游戏中心");
        iconNames.put("com.huawei.health.png", "运动健康");
        iconNames.put("com.huawei.hidisk.png", "文件管理");
        iconNames.put("com.huawei.himovie.overseas.png", "华为视频");
        iconNames.put("com.huawei.himovie.png", "视频");
        iconNames.put("com.huawei.hiskytone.png", "天际通");
        iconNames.put("com.huawei.hnreader.png", "荣耀阅读");
        iconNames.put("com.huawei.honorclub.android.png", "荣耀俱乐部");
        iconNames.put("com.huawei.hwireader.png", "华为阅读");
        iconNames.put("com.huawei.hwread.al.png", "阅读");
        iconNames.put("com.huawei.hwread.dz.png", "阅读");
        iconNames.put("com.huawei.KoBackup.png", "备份");
        iconNames.put("com.huawei.lives.png", "生活服务");
        iconNames.put("com.huawei.meetime.png", "畅连");
        iconNames.put("com.huawei.mirror.png", "镜子");
        iconNames.put("com.huawei.music.png", "华为音乐");
        iconNames.put("com.huawei.mycenter.png", "会员中心");
        iconNames.put("com.huawei.notepad.png", "华为备忘录");
        iconNames.put("com.huawei.phoneservice.png", "会员服务");
        iconNames.put("com.huawei.photos.png", "华为图库");
        iconNames.put("com.huawei.smarthome.png", "智能家居");
        iconNames.put("com.huawei.soundrecorder.png", "华为录音机");
        iconNames.put("com.huawei.stylus.mpenzone.png", "手写笔应用专区");
        iconNames.put("com.huawei.systemmanager.png", "手机管家");
        iconNames.put("com.huawei.thermometer.png", "温度计");
        iconNames.put("com.huawei.tipsove.png", "玩机技巧");
        iconNames.put("com.huawei.trustspace.png", "支付保护中心");
        iconNames.put("com.huawei.welinknow.png", "Link Now");
        iconNames.put("com.huawei.vassistant.png", "语音助手");
        iconNames.put("com.huawei.vdrive.png", "驾驶模式");
        iconNames.put("com.huawei.wallet.png", "钱包");
        iconNames.put("com.vmall.client.png", "华为商城");
        iconNames.put("huawei.com.android.manager.png", "安卓");
        // The entries from here to the end of the method are launcher parts such as the shortcut
        // backplate, mask and folder ring, not app icons. loadThemeIcons still puts them in the
        // named-icon list because they are keys here.
        iconNames.put("icon_shortcut.png", "快捷方式图标背板");
        iconNames.put("icon_shortcut_arrow.png", "快捷方式图标遮罩");
        iconNames.put("icon_shortcut_mask.png", "快捷方式图标蒙版");
        iconNames.put("portal_ring_inner_holo.png", "文件夹");
    }

    // Returns 1 if the target already exists, 2 if it was copied, 0 on failure
    private static int copyThemeAsset(Context context, String folderName, int type) {
        // Every theme folder sits directly under the app storage directory. A folderName holding
        // "/" creates nested folders through mkdirs.
        String storageDir = App.getInstance().getStorageDir().getAbsolutePath();
        File folder = new File(storageDir + "/" + folderName);
        // The result of mkdirs is ignored. If it fails, the FileOutputStream below throws, and the
        // method returns 0.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = folder.getAbsolutePath() + "/";
        String newFileName = "";
        String oldFileName = "";
        // type 1 copies the theme package, type 2 the icons archive, and any other value the
        // description file. Each bundled asset under "theme/" is copied to a fixed name in the
        // folder.
        if (type == 1) {
            newFileName = path + "theme.hwt";
            oldFileName = "theme/default.hwt";
        } else if (type == 2) {
            newFileName = path + "icons";
            oldFileName = "theme/icons";
        } else {
            newFileName = path + "description.xml";
            oldFileName = "theme/description.xml";
        }
        File newFile = new File(newFileName);
        // An existing target is never overwritten, so a folder that was already set up, or was
        // edited by the user, keeps its files.
        if (newFile.exists()) {
            return 1;
        }
        // Both streams are closed by try-with-resources whether the copy ends normally or fails. A
        // partial target left by a failed write stays on disk and will be reported as existing (1)
        // on the next call.
        try (InputStream is = context.getAssets().open(oldFileName);
             FileOutputStream fos = new FileOutputStream(newFile)) {
            // The asset is copied in 1 KB chunks. read returns -1 only at the end of the stream,
            // and each write copies only the bytecount actually read, so the last short chunk is
            // not padded.
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Copies the three assets in order and stops at the first failure. The returned code comes
     * from the last step that ran: if the theme file already exists (1) and the icons and
     * description are copied (2, 2), the result is 2. If the icons copy fails, the result is 0 and
     * the description is never tried.
     */
    public static int copyThemeAssets(Context context, String folderName) {
        int res = copyThemeAsset(context, folderName, 1);
        if (res != 0) {
            res = copyThemeAsset(context, folderName, 2);
            if (res != 0) {
                res = copyThemeAsset(context, folderName, 3);
            }
        }
        return res;
    }


    /**
     * Filled once with 17 ids. getAngleXIconIds uses the same numbering, so index i refers to the
     * same suffix in both lists.
     */
    public static List<Integer> getAngleIconIds() {
        if (angleIconIds.isEmpty()) {
            angleIconIds.add(R.mipmap.angle_01);
            angleIconIds.add(R.mipmap.angle_02);
            angleIconIds.add(R.mipmap.angle_03);
            angleIconIds.add(R.mipmap.angle_04);
            angleIconIds.add(R.mipmap.angle_05);
            angleIconIds.add(R.mipmap.angle_06);
            angleIconIds.add(R.mipmap.angle_07);
            angleIconIds.add(R.mipmap.angle_08);
            angleIconIds.add(R.mipmap.angle_09);
            angleIconIds.add(R.mipmap.angle_10);
            angleIconIds.add(R.mipmap.angle_11);
            angleIconIds.add(R.mipmap.angle_12);
            angleIconIds.add(R.mipmap.angle_13);
            angleIconIds.add(R.mipmap.angle_14);
            angleIconIds.add(R.mipmap.angle_15);
            angleIconIds.add(R.mipmap.angle_16);
            angleIconIds.add(R.mipmap.angle_17);
        }
        return angleIconIds;
    }

    /**
     * Companion to getAngleIconIds with 17 ids in the same suffix order.
     */
    public static List<Integer> getAngleXIconIds() {
        if (angleXIconIds.isEmpty()) {
            angleXIconIds.add(R.mipmap.angle_x_01);
            angleXIconIds.add(R.mipmap.angle_x_02);
            angleXIconIds.add(R.mipmap.angle_x_03);
            angleXIconIds.add(R.mipmap.angle_x_04);
            angleXIconIds.add(R.mipmap.angle_x_05);
            angleXIconIds.add(R.mipmap.angle_x_06);
            angleXIconIds.add(R.mipmap.angle_x_07);
            angleXIconIds.add(R.mipmap.angle_x_08);
            angleXIconIds.add(R.mipmap.angle_x_09);
            angleXIconIds.add(R.mipmap.angle_x_10);
            angleXIconIds.add(R.mipmap.angle_x_11);
            angleXIconIds.add(R.mipmap.angle_x_12);
            angleXIconIds.add(R.mipmap.angle_x_13);
            angleXIconIds.add(R.mipmap.angle_x_14);
            angleXIconIds.add(R.mipmap.angle_x_15);
            angleXIconIds.add(R.mipmap.angle_x_16);
            angleXIconIds.add(R.mipmap.angle_x_17);

        }
        return angleXIconIds;
    }


    /**
     * Returns 20 color resource ids, black and white first. These are ids, so callers must resolve
     * them through the resources before using them as colors.
     */
    public static List<Integer> getColorIds() {
        if (colorIds.isEmpty()) {
            colorIds.add(R.color.black);
            colorIds.add(R.color.white);
            colorIds.add(R.color.c_e02020);
            colorIds.add(R.color.c_fa6400);
            colorIds.add(R.color.c_f7b500);
            colorIds.add(R.color.c_6dd400);
            colorIds.add(R.color.c_44d7b6);
            colorIds.add(R.color.c_32c5ff);
            colorIds.add(R.color.c_0091ff);
            colorIds.add(R.color.c_6236ff);
            colorIds.add(R.color.c_b620e0);
            colorIds.add(R.color.c_ffc0cb);
            colorIds.add(R.color.c_800080);
            colorIds.add(R.color.c_4169e1);
            colorIds.add(R.color.c_00ffff);
            colorIds.add(R.color.c_ff8c00);
            colorIds.add(R.color.c_8b4513);
            colorIds.add(R.color.c_ffd700);
            colorIds.add(R.color.c_708090);
            colorIds.add(R.color.topBar);
        }

        return colorIds;
    }


    /**
     * Holds 10 drawable ids. gradient_10 is fifth, at index 4, so list positions do not follow the
     * numeric suffixes after index 3.
     */
    public static List<Integer> getGradientIds() {
        if (gradientIds.isEmpty()) {
            gradientIds.add(R.drawable.gradient_1);
            gradientIds.add(R.drawable.gradient_2);
            gradientIds.add(R.drawable.gradient_3);
            gradientIds.add(R.drawable.gradient_4);
            gradientIds.add(R.drawable.gradient_10);
            gradientIds.add(R.drawable.gradient_5);
            gradientIds.add(R.drawable.gradient_6);
            gradientIds.add(R.drawable.gradient_7);
            gradientIds.add(R.drawable.gradient_8);
            gradientIds.add(R.drawable.gradient_9);

        }

        return gradientIds;
    }


    /**
     * Returns a list of two lists: index 0 holds icons whose entry name is a key in getIconNames,
     * and index 1 holds third-party pieces. If opening or reading the archive throws, the outer
     * list comes back empty, because both inner lists are added only after the whole scan, so
     * callers must check its size before indexing.
     */
    public static ArrayList<ArrayList<IconModel>> loadThemeIcons(Context context, String localPath) {
        ArrayList<ArrayList<IconModel>> res = new ArrayList<>();
        ArrayList<IconModel> icons = new ArrayList<>();
        ArrayList<IconModel> thirdParties = new ArrayList<>();
        Map<String, Bitmap> iconsMap = new HashMap<>();
        // The archive is opened as a ZipFile for random reads and as a ZipInputStream for walking
        // the entries in order, the same pattern as readBitmapFromZip.
        try (ZipFile zip = new ZipFile(localPath);
             BufferedInputStream bi = new BufferedInputStream(new FileInputStream(localPath));
             ZipInputStream zis = new ZipInputStream(bi)) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Folder entries are skipped, so only file entries are decoded. Names are compared
                // as full paths, so a PNG stored inside a folder never matches any key below.
                if (entry.isDirectory())
                    continue;
                String name = entry.getName();
                IconModel icon = new IconModel();
                // These three root-level files are the shared backplate, border and mask. They
                // always go first in the third-party list, in the order they appear in the
                // archive.
                if (name.equals("icon_background_01.png")) {
                    icon.setName(name);
                    icon.setTitle("第三方应用-底板");
                    icon.setIcon(BitmapFactory.decodeStream(zip.getInputStream(entry)));
                    thirdParties.add(icon);
                } else if (name.equals("icon_border.png")) {
                    icon.setName(name);
                    icon.setTitle("第三方应用-遮罩");
                    icon.setIcon(BitmapFactory.decodeStream(zip.getInputStream(entry)));
                    thirdParties.add(icon);
                } else if (name.equals("icon_mask.png")) {
                    icon.setName(name);
                    icon.setTitle("第三方应用-蒙版");
                    icon.setIcon(BitmapFactory.decodeStream(zip.getInputStream(entry)));
                    thirdParties.add(icon);
                } else {
                    // Names found in the title map give the display title. Archive order is kept,
                    // and nothing here filters out duplicates.
                    if (IconUtils.getIconNames().containsKey(name)) {
                        icon.setName(name);
                        icon.setTitle(IconUtils.getIconNames().get(name));
                        icon.setIcon(BitmapFactory.decodeStream(zip.getInputStream(entry)));
                        icons.add(icon);
                    } else {
                        // Any other entry is decoded and kept only by name, for
                        // loadThirdPartyIcons to match against an installed package. An entry that
                        // cannot be decoded maps to null, and that null is later set as the icon.
                        iconsMap.put(name, BitmapFactory.decodeStream(zip.getInputStream(entry)));
                    }
                }
            }
            zis.closeEntry();
            // Third-party app icons are appended after the three shared pieces. A PackageManager
            // query therefore runs for every theme that loads without error.
            thirdParties.addAll(loadThirdPartyIcons(context, iconsMap));
            res.add(icons);
            res.add(thirdParties);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Fills the shared map on the first call and returns the same mutable map each time.
     */
    public static Map<String, String> getIconNames() {
        if (iconNames.isEmpty()) {
            initIconNames();
        }
        return iconNames;
    }

    /**
     * This getter and the three below each trigger loadMipmapIds when their own list is empty,
     * which refills all four lists at once.
     */
    public static ArrayList<Integer> getRmdIconIds() {
        if (rmdIconIds.isEmpty()) {
            loadMipmapIds();
        }
        return rmdIconIds;
    }

    public static ArrayList<Integer> getJddIconIds() {
        if (jddIconIds.isEmpty()) {
            loadMipmapIds();
        }
        return jddIconIds;
    }

    public static ArrayList<Integer> getKtdIconIds() {
        if (ktdIconIds.isEmpty()) {
            loadMipmapIds();
        }
        return ktdIconIds;
    }

    public static ArrayList<Integer> getGddIconIds() {
        if (gddIconIds.isEmpty()) {
            loadMipmapIds();
        }
        return gddIconIds;
    }


    /**
     * Returns [systemApps, userApps], holding only packages with a launcher activity. Each entry
     * carries the label, the icon as a bitmap, the package name and the first launcher activity
     * found. Any Throwable, including a failure part way through the loop, is caught and leaves
     * the result empty, so callers must check its size.
     */
    public static ArrayList<ArrayList<IconkjModel>> getInstalledApps() {
        ArrayList<ArrayList<IconkjModel>> res = new ArrayList<>();
        ArrayList<IconkjModel> system = new ArrayList<>();
        ArrayList<IconkjModel> user = new ArrayList<>();

        try {
            PackageManager pm = App.getInstance().getPackageManager();
            // The activity and service flags add component details to each PackageInfo. This
            // method itself reads only the application info and the package name from it.
            List<PackageInfo> packageList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            for (PackageInfo pi : packageList) {
                ApplicationInfo appInfo = pi.applicationInfo;
                String pkg = pi.packageName;
                Drawable icon = pm.getApplicationIcon(appInfo);
                //应用名称
                String name = pm.getApplicationLabel(appInfo).toString();

                String mainAct = null;
                // The launcher query sits inside the per-package loop, so it runs once for each
                // installed package and scans the full result each time.
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
                // Takes the first matching launcher activity in the order the query returns them.
                // A package with several launcher activities appears once, under that first one.
                for (int i = 0; i < resolveInfoList.size(); i++) {
                    ResolveInfo resolveInfo = resolveInfoList.get(i);
                    if (resolveInfo.activityInfo.packageName.equals(pkg)) {
                        //要启动的activity
                        mainAct = resolveInfo.activityInfo.name;
                        break;
                    }
                }

                IconkjModel tmp = new IconkjModel();
                tmp.setIcon(ImageUtils.drawableToBitmap(icon));
                tmp.setPackage(pkg);
                tmp.setTitle(name);
                tmp.setMainAct(mainAct);
                if (isSystemPackage(pi)) {
                    // Packages with no launcher activity leave mainAct null and are dropped from
                    // both groups.
                    if (!TextUtils.isEmpty(tmp.getMainAct())) {
                        system.add(tmp);
                    }
                } else {
                    if (!TextUtils.isEmpty(tmp.getMainAct())) {
                        user.add(tmp);
                    }
                }
            }
            res.add(system);
            res.add(user);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return res;
    }

    /**
     * Reads the file as UTF-8, one line at a time, and adds "\n" after every line, including the
     * last. A file with CRLF endings comes back with LF only, and a file with no final newline
     * gains one. A missing or unreadable file gives whatever was read before the error, or "".
     */
    public static String readTextFile(String path) {
        StringBuilder sb = new StringBuilder();
        File file = new File(path);
        try (FileInputStream fis = new FileInputStream(file);
             InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8);
             BufferedReader br = new BufferedReader(isr)) {
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Filled once with 12 ids in suffix order.
     */
    public static List<Integer> getHeadIconIds() {
        if (headIconIds.isEmpty()) {
            headIconIds.add(R.mipmap.head_icon01);
            headIconIds.add(R.mipmap.head_icon02);
            headIconIds.add(R.mipmap.head_icon03);
            headIconIds.add(R.mipmap.head_icon04);
            headIconIds.add(R.mipmap.head_icon05);
            headIconIds.add(R.mipmap.head_icon06);
            headIconIds.add(R.mipmap.head_icon07);
            headIconIds.add(R.mipmap.head_icon08);
            headIconIds.add(R.mipmap.head_icon09);
            headIconIds.add(R.mipmap.head_icon10);
            headIconIds.add(R.mipmap.head_icon11);
            headIconIds.add(R.mipmap.head_icon12);
        }
        return headIconIds;
    }

    /**
     * Builds one entry for each launcher activity whose package has no title in getIconNames. It
     * uses the archive bitmap named "<package>.png" when iconsMap has one and the installed app
     * icon otherwise. For example, an archive entry "org.example.app.png" replaces the icon of
     * org.example.app, while "com.android.settings.png" is skipped here because loadThemeIcons has
     * already listed it.
     */
    private static ArrayList<IconModel> loadThirdPartyIcons(Context context, Map<String, Bitmap> iconsMap) {
        ArrayList<IconModel> res = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Flags 0 returns every launcher activity. Nothing removes duplicates, so a package with
        // two launcher activities gives two entries with the same name.
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        for (int i = 0; i < resolveInfoList.size(); i++) {
            ResolveInfo resolveInfo = resolveInfoList.get(i);
            // The key is built from the package name only, so an activity-specific key in the
            // title map, such as a DialtactsActivity entry, never matches here.
            String iconFileName = resolveInfo.activityInfo.applicationInfo.packageName + ".png";
            if (getIconNames().containsKey(iconFileName)) {
                continue;
            }
            // Skipped separately because this package is not in the title map.
            if (iconFileName.equals("com.android.systemui.png")) {
                continue;
            }
            Log.d("ThisUtils", "getThirdParty: " + iconFileName);
            IconModel tmp = new IconModel();
            tmp.setName(iconFileName);
            tmp.setTitle(pm.getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString());
            // containsKey is checked rather than the result of get, so an archive entry that
            // failed to decode still takes the place of the installed icon, with a null bitmap.
            if (iconsMap.containsKey(iconFileName))
                tmp.setIcon(iconsMap.get(iconFileName));
            else {
                Drawable iconSrc = pm.getApplicationIcon(resolveInfo.activityInfo.applicationInfo);
                tmp.setIcon(ImageUtils.drawableToBitmap(iconSrc));
            }
            res.add(tmp);
        }
        return res;
    }

    // Escapes markup characters so user-entered values cannot break the XML
    private static String escapeXml(Object value) {
        // String.valueOf turns a null field into the text "null", so a theme with an unset value
        // writes that word into the element.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Element order and spacing are fixed: each child is indented four spaces on its own
     * CRLF-ended line. screen, font and font-cn are written as constants, and only title,
     * title-cn, author, designer, version and briefinfo come from the theme.
     */
    private static String buildDescriptionXml(ThemeModel theme) {
        StringBuffer sb = new StringBuffer();
        // The header declares UTF-8, which writeDescriptionXml must keep by encoding the string
        // with that charset.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        sb.append("<HwTheme>");

        sb.append("\r\n    ");

        sb.append("<title>");
        sb.append(escapeXml(theme.getNameEn()));
        sb.append("</title>");

        sb.append("\r\n    ");

        sb.append("<title-cn>");
        sb.append(escapeXml(theme.getNameCn()));
        sb.append("</title-cn>");

        sb.append("\r\n    ");

        sb.append("<author>");
        sb.append(escapeXml(theme.getAuthor()));
        sb.append("</author>");

        sb.append("\r\n    ");

        sb.append("<designer>");
        sb.append(escapeXml(theme.getDesigner()));
        sb.append("</designer>");

        sb.append("\r\n");

        sb.append("    <screen>FHD</screen>");
        sb.append("\r\n    ");

        sb.append("<version>");
        sb.append(escapeXml(theme.getVersion()));
        sb.append("</version>");

        sb.append("\r\n");

        sb.append("    <font>Default</font>");
        sb.append("\r\n    ");
        sb.append("<font-cn>默认</font-cn>");
        sb.append("\r\n    ");

        sb.append("<briefinfo>");
        sb.append(escapeXml(theme.getDes()));
        sb.append("</briefinfo>");

        sb.append("\r\n");

        sb.append("</HwTheme>");
        return sb.toString();
    }

    /**
     * Fresh list of 14 ids with bg_14 first, then bg_1 to bg_13. getBgxIconIds uses the same
     * order, so the two lists line up index by index.
     */
    public static ArrayList<Integer> getBgIconIds() {

        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.bg_14);
        ids.add(R.mipmap.bg_1);
        ids.add(R.mipmap.bg_2);
        ids.add(R.mipmap.bg_3);
        ids.add(R.mipmap.bg_4);
        ids.add(R.mipmap.bg_5);
        ids.add(R.mipmap.bg_6);
        ids.add(R.mipmap.bg_7);
        ids.add(R.mipmap.bg_8);
        ids.add(R.mipmap.bg_9);
        ids.add(R.mipmap.bg_10);
        ids.add(R.mipmap.bg_11);
        ids.add(R.mipmap.bg_12);
        ids.add(R.mipmap.bg_13);

        return ids;
    }

    /**
     * Uses the same order as getBgIconIds: bgx_14 at index 0, then bgx_1 to bgx_13.
     */
    public static ArrayList<Integer> getBgxIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.bgx_14);
        ids.add(R.mipmap.bgx_1);
        ids.add(R.mipmap.bgx_2);
        ids.add(R.mipmap.bgx_3);
        ids.add(R.mipmap.bgx_4);
        ids.add(R.mipmap.bgx_5);
        ids.add(R.mipmap.bgx_6);
        ids.add(R.mipmap.bgx_7);
        ids.add(R.mipmap.bgx_8);
        ids.add(R.mipmap.bgx_9);
        ids.add(R.mipmap.bgx_10);
        ids.add(R.mipmap.bgx_11);
        ids.add(R.mipmap.bgx_12);
        ids.add(R.mipmap.bgx_13);

        return ids;
    }

    /**
     * Fresh 12-entry list on each call; category 3 in getCategoryIconIds.
     */
    public static ArrayList<Integer> getBkIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.bk_1);
        ids.add(R.mipmap.bk_2);
        ids.add(R.mipmap.bk_3);
        ids.add(R.mipmap.bk_4);
        ids.add(R.mipmap.bk_5);
        ids.add(R.mipmap.bk_6);
        ids.add(R.mipmap.bk_7);
        ids.add(R.mipmap.bk_8);
        ids.add(R.mipmap.bk_9);
        ids.add(R.mipmap.bk_10);
        ids.add(R.mipmap.bk_11);
        ids.add(R.mipmap.bk_12);

        return ids;
    }


    /**
     * Returns 8 color ids. Indexes 6 and 7 hold the same resource, so both positions give the same
     * color.
     */
    public static ArrayList<Integer> getThemeColorIds() {
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(R.color.colora4);
        colors.add(R.color.topBarTitle);
        colors.add(R.color.colorfa64);
        colors.add(R.color.colorf7b5);
        colors.add(R.color.color6dd4);
        colors.add(R.color.color32c5);
        colors.add(R.color.color0091);
        colors.add(R.color.color0091);
        return colors;
    }

    /**
     * Four ids in which only index 0 uses the "s" variant. getSelectIconIds is the opposite, using
     * the plain form at index 0 and the "s" variant at indexes 1 to 3.
     */
    public static ArrayList<Integer> getSelectedIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.select_1s);
        ids.add(R.mipmap.select_2);
        ids.add(R.mipmap.select_3);
        ids.add(R.mipmap.select_4);
        return ids;
    }

    /**
     * Plain form at index 0 and the "s" variant at indexes 1 to 3, the reverse of
     * getSelectedIconIds.
     */
    public static ArrayList<Integer> getSelectIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.select_1);
        ids.add(R.mipmap.select_2s);
        ids.add(R.mipmap.select_3s);
        ids.add(R.mipmap.select_4s);
        return ids;
    }

    /**
     * Fresh 15-entry list on each call; category 2 in getCategoryIconIds.
     */
    public static ArrayList<Integer> cyIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.cy_1);
        ids.add(R.mipmap.cy_2);
        ids.add(R.mipmap.cy_3);
        ids.add(R.mipmap.cy_4);
        ids.add(R.mipmap.cy_5);
        ids.add(R.mipmap.cy_6);
        ids.add(R.mipmap.cy_7);
        ids.add(R.mipmap.cy_8);
        ids.add(R.mipmap.cy_9);
        ids.add(R.mipmap.cy_10);
        ids.add(R.mipmap.cy_11);
        ids.add(R.mipmap.cy_12);
        ids.add(R.mipmap.cy_13);
        ids.add(R.mipmap.cy_14);
        ids.add(R.mipmap.cy_15);
        return ids;
    }

    /**
     * Fresh list of 21 ids, the largest set; category 0 in getCategoryIconIds.
     */
    public static ArrayList<Integer> jcIconIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.mipmap.jc_1);
        ids.add(R.mipmap.jc_2);
        ids.add(R.mipmap.jc_3);
        ids.add(R.mipmap.jc_4);
        ids.add(R.mipmap.jc_5);
        ids.add(R.mipmap.jc_6);
        ids.add(R.mipmap.jc_7);
        ids.add(R.mipmap.jc_8);
        ids.add(R.mipmap.jc_9);
        ids.add(R.mipmap.jc_10);
        ids.add(R.mipmap.jc_11);
        ids.add(R.mipmap.jc_12);
        ids.add(R.mipmap.jc_13);
        ids.add(R.mipmap.jc_14);
        ids.add(R.mipmap.jc_15);
        ids.add(R.mipmap.jc_16);
        ids.add(R.mipmap.jc_17);
        ids.add(R.mipmap.jc_18);
        ids.add(R.mipmap.jc_19);
        ids.add(R.mipmap.jc_20);
        ids.add(R.mipmap.jc_21);
        return ids;
    }

}
