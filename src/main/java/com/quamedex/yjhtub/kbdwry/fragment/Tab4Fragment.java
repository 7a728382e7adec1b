package com.quamedex.yjhtub.kbdwry.fragment;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quamedex.yjhtub.kbdwry.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import jzfd.yjhtub.kbdwry.R;

public class Tab4Fragment extends AdFragment {

	@BindView
	RecyclerView list;
	@BindView
	QMUITopBarLayout topbar;
	private ActivityResultLauncher<PickerMediaParameter> launcher;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_tab4;
	}

	@Override
	protected void lazyLoad() {


	}

	@Override
	protected void initTopBar() {
		topbar.o("语录");
		topbar.m("选择", R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PickerMediaParameter parameter = new PickerMediaParameter();
				parameter.image();
				parameter.max(1);
				launcher.launch(parameter);
			}
		});

		launcher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {
			@Override
			public void onActivityResult(PickerMediaResult result) {
				result.getData();
			}
		});
	}


}
