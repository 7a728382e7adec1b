/*
 * Provides bitmap helpers: timestamped JPEG file names, a RenderScript blur applied to a shrunk
 * copy, and saving a bitmap into a directory followed by a media scan. saveBitmapToDefaultDir and
 * saveBitmapToDir both lead to saveBitmap with JPEG at quality 100 and a new name from
 * createImageFileName.
 */
package com.quamedex.yjhtub.kbdwry.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.quamedex.yjhtub.kbdwry.App;
import com.quexin.pickmedialib.MediaUtils;
import com.quexin.pickmedialib.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {
    public static String createImageFileName() {
        return "IMG_" + TimeUtils.getTimestamp() + ".jpg";
    }

    /**
     * The result has the scaled size, not the input size. For example, a 101x200 bitmap with
     * scaled 0.5 rounds to 51x100 and is returned at 51x100. radius goes to ScriptIntrinsicBlur,
     * which accepts values above 0 up to 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius, float scaled) {
        // 获取到缩小后的bitmap
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                Math.round((float) bitmap.getWidth() * scaled),
                Math.round((float) bitmap.getHeight() * scaled), false);

        // 创建RenderScript内核对象
        RenderScript renderScript = RenderScript.create(context);

        // 创建一个模糊效果的RenderScript的工具对象
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        // U8_4 means four 8-bit channels per pixel, as in ARGB_8888 bitmaps. tmpOut takes the same
        // type, so the blur writes an image of the same size.
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, scaledBitmap);
        Allocation tmpOut = Allocation.createTyped(renderScript, tmpIn.getType());

        // 设置渲染的模糊程度
        scriptIntrinsicBlur.setRadius(radius);
        // 设置intrinsicBlur的输入的数据
        scriptIntrinsicBlur.setInput(tmpIn);
        // 把最终的数据存储到tmpOut中
        scriptIntrinsicBlur.forEach(tmpOut);
        // 将最终的数据拷贝到scaledBitmap中
        tmpOut.copyTo(scaledBitmap);
        //销毁RenderScript创建的资源
        renderScript.destroy();
        // The pixels are copied into scaledBitmap before the RenderScript context is destroyed. If
        // scaled leaves the size unchanged, createScaledBitmap may return the source bitmap
        // itself, and the blur then writes into the caller's bitmap.
        return scaledBitmap;
    }

    /**
     * 保存图片
     *
     * @param context 上下文
     * @param bitmap  位图
     * @param format  格式
     * @param path    目录
     * @param fileName  文件名
     * @param quality 质量
     * @return 文件的绝对路径，保存失败时为 null
     */
    public static String saveBitmap(Context context,
                                    Bitmap bitmap,
                                    Bitmap.CompressFormat format,
                                    String path,
                                    String fileName,
                                    int quality) {
        // A file with the same name in path is overwritten. Try-with-resources closes the stream
        // whether the write succeeds or fails.
        File file = new File(path, fileName);
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            bitmap.compress(format, quality, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception exception) {
            exception.printStackTrace();
            // On any failure the media scan is skipped and null is returned.
            return null;
        }
        String savedPath = file.getAbsolutePath();
        MediaUtils.scanFile(context, savedPath);
        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + savedPath);
        return savedPath;
    }

    public static String saveBitmapToDefaultDir(Context context, Bitmap bmp) {
        return saveBitmapToDir(context, bmp, App.getInstance().getImagePath());
    }

    public static String saveBitmapToDir(Context context, Bitmap bmp, String dir) {
        // Fixes the format as JPEG and the quality as 100. The name comes from
        // createImageFileName, for example IMG_<timestamp>.jpg.
        return saveBitmap(context, bmp, Bitmap.CompressFormat.JPEG, dir, createImageFileName(), 100);
    }
}
