/*
 * Lists saved themes by icon and name and reports clicks and deletions to an ItemActionListener.
 * Tapping a row opens the item, long-pressing asks through a one-entry menu before deleting, and
 * the row's delete button deletes at once.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.ThemeModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

/**
 * The list adapter of themes.
 */
public class Main1Adapter extends BaseQuickAdapter<ThemeModel, BaseViewHolder> {


    /**
     * Null until setListener is called; convert checks it before wiring handlers.
     */
    private ItemActionListener listener;

    public Main1Adapter(List<ThemeModel> items) {
        super(R.layout.item_main1, items);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, ThemeModel item) {
        helper.setImageBitmap(R.id.iv_item, item.getIcon());
        helper.setText(R.id.tv_item, item.getName());

        // Without a listener no handlers are attached, so rows bound before setListener stay inert
        // until they are rebound.
        if (listener != null) {
            LinearLayout llItem = helper.getView(R.id.ll_item);
            llItem.setOnClickListener(v -> this.onItemClick(item, v));
            llItem.setOnLongClickListener(v -> this.onItemLongClick(item, v));
            helper.getView(R.id.ib_item).setOnClickListener(v -> this.onDeleteClick(item, v));
        }
    }

    private void onItemClick(ThemeModel item, View view) {
        listener.onItemClick(item);
    }

    /**
     * Returns true to consume the long press so no ordinary click follows it.
     */
    private boolean onItemLongClick(ThemeModel item, View view) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getContext());
        // Choosing the single menu entry closes the dialog and then reports the delete.
        builder.addItems(new String[]{"删除"}, (dialog, which) -> onDeleteConfirmed(item, dialog, which));
        builder.show();
        return true;
    }

    /**
     * Deletes without the confirmation menu.
     */
    private void onDeleteClick(ThemeModel item, View view) {
        listener.onItemDelete(item);
    }

    private void onDeleteConfirmed(ThemeModel item, DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.onItemDelete(item);
    }

    /**
     * Sets the listener
     */
    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for clicking and deleting an item in the list.
     */
    public interface ItemActionListener {
        void onItemClick(ThemeModel item);

        void onItemDelete(ThemeModel item);
    }
}
