/*
 * Shows icon choices for picking, binding each drawable resource id from the given list to the
 * row's image view.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class IconsPickerAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconsPickerAdapter(List<Integer> items) {
        super(R.layout.item_icons_picker, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
