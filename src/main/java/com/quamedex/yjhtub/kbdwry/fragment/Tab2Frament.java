/*
 * Shows seven image buttons under a titled top bar; each tap opens HbActivity through its Launcher
 * with a fixed integer chosen by the button's id.
 */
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

	@BindView(R.id.qib2)
	QMUIAlphaImageButton qib2;
	@BindView(R.id.qib3)
	QMUIAlphaImageButton qib3;
	@BindView(R.id.qib4)
	QMUIAlphaImageButton qib4;
	@BindView(R.id.qib5)
	QMUIAlphaImageButton qib5;
	@BindView(R.id.qib6)
	QMUIAlphaImageButton qib6;
	@BindView(R.id.qib7)
	QMUIAlphaImageButton qib7;
	@BindView(R.id.qib8)
	QMUIAlphaImageButton qib8;
	@BindView(R.id.topBar)
	QMUITopBarLayout topBar;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab2;
	}

	@Override
	protected void initTopBar() {
		topBar.setTitle("logo制作");
	}

	/**
	 * Clicks arrive here from the listeners set in Tab2Frament_ViewBinding. Ids map to numbers out
	 * of visual order: qib2 gives 2, qib3 gives 1, qib4 gives 5, and qib8 gives 7. Any other id
	 * matches no case and does nothing.
	 */
	@OnClick
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.qib2:
				HbActivity.Launcher.start(activity, 2);
				break;
			case R.id.qib3:
				HbActivity.Launcher.start(activity, 1);
				break;
			case R.id.qib4:
				HbActivity.Launcher.start(activity, 5);
				break;
			case R.id.qib5:
				HbActivity.Launcher.start(activity, 6);
				break;
			case R.id.qib6:
				HbActivity.Launcher.start(activity, 3);
				break;
			case R.id.qib7:
				HbActivity.Launcher.start(activity, 4);
				break;
			case R.id.qib8:
				HbActivity.Launcher.start(activity, 7);
				break;
		}
	}

	@Override
	protected void lazyLoad() {

	}
}
