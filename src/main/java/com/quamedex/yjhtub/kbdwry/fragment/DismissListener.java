/*
 * A shared, stateless dialog action that closes the QMUI dialog it belongs to, whatever button
 * index was pressed.
 */
package com.quamedex.yjhtub.kbdwry.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissListener implements QMUIDialogAction.ActionListener {
	public static final DismissListener INSTANCE = new DismissListener();

	@Override
	public final void onClick(QMUIDialog dialog, int index) {
		dialog.dismiss();
	}
}
