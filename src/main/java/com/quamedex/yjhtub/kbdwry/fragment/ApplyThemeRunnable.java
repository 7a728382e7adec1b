/*
 * Finishes the theme flow on the UI thread after CopyThemeRunnable has rebuilt the archive,
 * reading the fragment and model through the shared copyRunnable; it either opens
 * ThemeApplyActivity with the model or hands it to Tab3Frament.installTheme.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.quamedex.yjhtub.kbdwry.activity.ThemeApplyActivity;

public final class ApplyThemeRunnable implements Runnable {
	public ApplyThemeRunnable(CopyThemeRunnable copyRunnable) {
		this.copyRunnable = copyRunnable;
	}

	@Override
	public final void run() {
		// All work is skipped once the fragment is detached, because requireActivity would then
		// throw.
		if (!this.copyRunnable.fragment.isAdded()) {
			return;
		}
		if (TextUtils.isEmpty(this.copyRunnable.model.getNameEn())) {
			this.copyRunnable.fragment.hideLoading();
			FragmentActivity activity = this.copyRunnable.fragment.requireActivity();
			activity.startActivity(new Intent(activity, ThemeApplyActivity.class).putExtra("data", this.copyRunnable.model));
		} else {
			this.copyRunnable.fragment.installTheme(this.copyRunnable.model);
		}

	}

	final CopyThemeRunnable copyRunnable;
}
