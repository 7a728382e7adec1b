package com.quamedex.yjhtub.kbdwry.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.b;

final class DismissListener implements b.b_2 {
	public static final DismissListener INSTANCE = new DismissListener();

	@Override
	public final void a(QMUIDialog dialog, int index) {
		dialog.dismiss();
	}
}
