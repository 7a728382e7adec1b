/*
 * Shows crop option icons, swapping the selected row's icon for its highlighted version.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.util.IconUtils;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class CropAdpter extends BaseQuickAdapter<Integer, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    private int selectedPosition = 0; // 默认选中第一个

    public CropAdpter(List<Integer> data) {
        super(R.layout.item_crop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The selected row uses the same index in IconUtils.getSelectIconIds(), a list that must
        // line up with the data; with selectedPosition 2, row 2 shows that list's entry 2.
        helper.setImageResource(R.id.iv_item,getItemPosition(item) == selectedPosition ? IconUtils.getSelectIconIds().get(selectedPosition): item);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
