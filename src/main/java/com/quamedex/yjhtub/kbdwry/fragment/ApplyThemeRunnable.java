package com.quamedex.yjhtub.kbdwry.fragment;

import android.text.TextUtils;

import com.quamedex.yjhtub.kbdwry.activity.ThemeApplyActivity;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ApplyThemeRunnable implements Runnable {
	public ApplyThemeRunnable(CopyThemeRunnable copyRunnable) {
		this.copyRunnable = copyRunnable;
	}

	@Override
	public final void run() {
		if (!this.copyRunnable.fragment.isAdded()) {
			return;
		}
		if (TextUtils.isEmpty(this.copyRunnable.model.getNameEn())) {
			this.copyRunnable.fragment.hideLoading();
			AnkoInternals.internalStartActivity(this.copyRunnable.fragment.requireActivity(), ThemeApplyActivity.class,
				new Pair[]{new Pair<>("data", this.copyRunnable.model)});
		} else {
			this.copyRunnable.fragment.installTheme(this.copyRunnable.model);
		}

	}

	final CopyThemeRunnable copyRunnable;
}
