/*
 * Lists strings and marks the checked one by setting its title view selected, starting with the
 * first row.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

/**
 * @描述 勾选字符串列表项的适配器
 */
public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public CheckAdapter(List<String> items) {
        super(R.layout.item_check, items);
        checkedPosition = 0;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.viewholder.BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        // getItemPosition finds the item's index in the data, so duplicate strings all resolve to
        // the first copy's index.
        helper.getView(R.id.title).setSelected(checkedPosition == getItemPosition(item));
    }
}
