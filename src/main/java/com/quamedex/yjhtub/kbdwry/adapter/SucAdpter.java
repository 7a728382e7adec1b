/*
 * Shows a list of text labels with one highlighted row, the first by default, changed through
 * setSelectedPosition.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class SucAdpter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int selectedPosition = 0; // 默认选中第一个

    public SucAdpter(List<String> data) {
        super(R.layout.item_sctv, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Both branches set background and text color because rows are recycled and would
        // otherwise keep an old highlight.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundResource(R.id.tv_name, R.color.itemselect);
            helper.setTextColorRes(R.id.tv_name,R.color.white);

        }else {
            helper.setBackgroundResource(R.id.tv_name, R.color.white);
            helper.setTextColorRes(R.id.tv_name,R.color.textc);
        }
        helper.setText(R.id.tv_name, item);


    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every row so only the new selection stays highlighted.
        notifyDataSetChanged();
    }
}
