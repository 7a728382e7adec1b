/*
 * Shows a titled top bar whose right-hand button opens a media picker for one picture, using an
 * ActivityResultLauncher registered with PickerMediaContract.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.MediaPickerParameter;
import com.quexin.pickmedialib.MediaPickerResult;

import jzfd.yjhtub.kbdwry.R;

public class Tab4Fragment extends AdFragment {

	@BindView(R.id.list)
	RecyclerView list;
	@BindView(R.id.topbar)
	QMUITopBarLayout topbar;
	/**
	 * Assigned in initTopBar and used only by the top-bar button, so it is null until initTopBar
	 * runs.
	 */
	private ActivityResultLauncher<MediaPickerParameter> launcher;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab4;
	}

	@Override
	protected void lazyLoad() {


	}

	@Override
	protected void initTopBar() {
		topbar.setTitle("语录");
		// The listener reads launcher only when tapped, so assigning launcher below, after the
		// listener is set, still works.
		topbar.addRightTextButton("选择", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MediaPickerParameter parameter = new MediaPickerParameter();
				parameter.picture();
				parameter.max(1);
				// The parameter is configured with picture() and max(1) before launch, so each tap
				// sends a fresh request.
				launcher.launch(parameter);
			}
		});

		launcher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<MediaPickerResult>() {
			@Override
			public void onActivityResult(MediaPickerResult result) {
			}
		});
	}


}
