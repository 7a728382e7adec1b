// Stand-in for pickmedialib (not served by any registry): picks images with the platform's content picker.
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PickerMediaContract extends ActivityResultContract<MediaPickerParameter, MediaPickerResult> {
    private Context context;
    private MediaPickerParameter parameter = new MediaPickerParameter();

    @Override
    public Intent createIntent(Context context, MediaPickerParameter input) {
        this.context = context.getApplicationContext();
        this.parameter = input;
        return new Intent(Intent.ACTION_GET_CONTENT)
                .setType(input.type == MediaPickerParameter.TYPE_PICTURE ? "image/*" : "*/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, input.max > 1);
    }

    @Override
    public MediaPickerResult parseResult(int resultCode, Intent intent) {
        List<MediaModel> list = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                for (int i = 0; i < intent.getClipData().getItemCount() && list.size() < parameter.max; i++) {
                    list.add(new MediaModel(path(intent.getClipData().getItemAt(i).getUri())));
                }
            } else if (intent.getData() != null) {
                list.add(new MediaModel(path(intent.getData())));
            }
        }
        return new MediaPickerResult(parameter.type, parameter.requestCode, list);
    }

    private String path(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && context != null) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                int i = c == null ? -1 : c.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0 && c.moveToFirst() && !c.isNull(i)) {
                    return c.getString(i);
                }
            } catch (RuntimeException ignored) {
                // no data column for this provider: copy the picture below
            }
            // the platform's picker gives no file: copy its stream into the cache folder
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                File file = File.createTempFile("picked", null, context.getCacheDir());
                if (in != null && FileUtils.copy(in, file.getPath())) {
                    return file.getPath();
                }
            } catch (IOException ignored) {
                // unreadable: fall back to the uri
            }
        }
        return uri.toString();
    }
}
