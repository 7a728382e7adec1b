/*
 * Application subclass that keeps itself in a static field for app-wide access, starts the network
 * helper and the LitePal database at launch, and hands out storage folders that it creates when
 * first asked for. Every folder getter goes through mkdirs. copyText puts plain text on the system
 * clipboard and shows a short confirmation toast.
 */
package com.quamedex.yjhtub.kbdwry;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.quamedex.yjhtub.kbdwry.util.HttpConfig;

import org.litepal.LitePal;

import java.io.File;

public class App extends Application {
    /**
     * Set in onCreate, so both static getters return null until the process's Application object
     * has been created.
     */
    private static App instance;

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        HttpConfig.initNetwork(this);
        LitePal.initialize(this);
    }

    /**
     * Also creates missing parent folders. The mkdirs result is ignored, so the returned File may
     * not exist if creation failed.
     */
    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public File getThemeDir() {
        return mkdirs(new File(getExternalFilesDir(null), "themes"));
    }

    /**
     * Same folder as getThemeDir and getStorageDir: all three resolve to the themes folder under
     * the app's external files directory.
     */
    public File getCacheThemeFile() {
        return getThemeDir();
    }

    public File getStorageDir() {
        return getThemeDir();
    }

    public File getHuaweiThemeFile() {
        return mkdirs(new File(Environment.getExternalStorageDirectory(), "Huawei/Themes"));
    }

    public String getImagePath() {
        return mkdirs(getExternalFilesDir(Environment.DIRECTORY_PICTURES)).getAbsolutePath();
    }

    public void copyText(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
    }
}
