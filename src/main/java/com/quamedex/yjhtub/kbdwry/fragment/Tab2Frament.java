package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.yjhtub.kbdwry.activity.HbActivity;
import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.yjhtub.kbdwry.R;

public class Tab2Frament extends AdFragment {

	@BindView
	QMUIAlphaImageButton qib2;
	@BindView
	QMUIAlphaImageButton qib3;
	@BindView
	QMUIAlphaImageButton qib4;
	@BindView
	QMUIAlphaImageButton qib5;
	@BindView
	QMUIAlphaImageButton qib6;
	@BindView
	QMUIAlphaImageButton qib7;
	@BindView
	QMUIAlphaImageButton qib8;
	@BindView
	QMUITopBarLayout topBar;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab2;
	}

	@Override
	protected void initTopBar() {
		topBar.o("logo制作");
	}

	@OnClick
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.qib2:
				HbActivity.companion.start2(activity, 2);
				break;
			case R.id.qib3:
				HbActivity.companion.start2(activity, 1);
				break;
			case R.id.qib4:
				HbActivity.companion.start2(activity, 5);
				break;
			case R.id.qib5:
				HbActivity.companion.start2(activity, 6);
				break;
			case R.id.qib6:
				HbActivity.companion.start2(activity, 3);
				break;
			case R.id.qib7:
				HbActivity.companion.start2(activity, 4);
				break;
			case R.id.qib8:
				HbActivity.companion.start2(activity, 7);
				break;
		}
	}

	@Override
	protected void lazyLoad() {

	}
}
