/*
 * Runs on a worker thread to copy an asset into a model's folder and pack it into that folder's
 * theme.hwt archive under the entry "com.tencent.mm". It then deletes the loose copy and posts
 * ApplyThemeRunnable to the UI thread, which reads the three fields below.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import androidx.fragment.app.FragmentActivity;

import com.quamedex.yjhtub.kbdwry.util.AssetUtils;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.quexin.pickmedialib.FileUtils;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipUtil;

import java.io.File;

final class CopyThemeRunnable implements Runnable {

	CopyThemeRunnable(Tab3Frament fragment, ThemeModel model, String path) {
		this.fragment = fragment;
		this.model = model;
		this.path = path;
	}

	@Override
	public final void run() {
		String wechatPath = this.model.getPath() + "/com.tencent.mm";
		AssetUtils.copyAssetToFile(this.fragment.getContext(), this.path, wechatPath);
		// For a model path "/d/t1" the temporary file is "/d/t1/com.tencent.mm" and the archive is
		// "/d/t1/theme.hwt"; the copy must finish before the archive is updated, and deletion
		// comes last.
		String themeFilePath = this.model.getPath() + "/theme.hwt";
		ZipUtil.addOrReplaceEntries(new File(themeFilePath), new FileSource[]{new FileSource("com.tencent.mm", new File(wechatPath))});
		FileUtils.deleteFile(wechatPath);
		FragmentActivity host = this.fragment.getActivity();
		if (host != null) {// 页面已关闭则不再继续
			host.runOnUiThread(new ApplyThemeRunnable(this));
		}
	}

	final Tab3Frament fragment;
	final ThemeModel model;
	final String path;
}
