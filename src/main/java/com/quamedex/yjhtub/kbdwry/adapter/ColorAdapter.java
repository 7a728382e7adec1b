/*
 * Shows color swatches from drawable resource ids with a check mark on one selected swatch, the
 * first by default.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class ColorAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int selectedPosition = 0; // 默认选中第一个

    public ColorAdapter(List<Integer> data) {
        super(R.layout.item_color, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setBackgroundResource(R.id.iv_item, item);
        // Hides the check on every row but the selected one.
        helper.setGone(R.id.iv_check, helper.getAdapterPosition() != selectedPosition);
    }

    /**
     * Rebinds all rows so the old mark is cleared.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
