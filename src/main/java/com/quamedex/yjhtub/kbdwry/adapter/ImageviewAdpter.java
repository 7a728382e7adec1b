/*
 * Shows background images with a check mark on the selected one.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class ImageviewAdpter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * Starts on the fourth item (index 3); with fewer than four items no row shows the check.
     */
    private int selectedPosition = 3;

    public ImageviewAdpter(List<Integer> data) {
        super(R.layout.item_backgroud, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
        // Repeated resource ids resolve to their first index through getItemPosition.
        helper.setGone(R.id.iv_check,getItemPosition(item) != selectedPosition);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
