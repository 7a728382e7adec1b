/*
 * Base for list adapters that mark one row as checked, which subclasses read in convert while
 * binding.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public int checkedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false, changing nothing, when position is already checked or past the last item;
     * otherwise it rebinds just the old and new rows.
     */
    public boolean selectPosition(int position) {
        if (checkedPosition == position) return false;
        if (position > getItemCount() - 1) return false;
        int p = checkedPosition;
        checkedPosition = position;
        notifyItemChanged(p);
        notifyItemChanged(checkedPosition);
        return true;
    }
}
