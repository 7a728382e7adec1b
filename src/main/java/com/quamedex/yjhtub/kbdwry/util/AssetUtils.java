/*
 * Copies one bundled asset to a file path in 1024-byte chunks, replacing any file already at that
 * path.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetUtils {
    public static void copyAssetToFile(Context context, String assetName, String dstFilePath) {
        try {
            InputStream is = context.getAssets().open(assetName);
            FileOutputStream fos = new FileOutputStream(new File(dstFilePath));
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
