/*
 * A stateless dialog action that only dismisses the dialog it is attached to; every caller shares
 * the single INSTANCE.
 */
package com.quamedex.yjhtub.kbdwry.activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class DismissClickListener implements QMUIDialogAction.ActionListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
