/*
 * Shows a list of image tiles in the item_home layout, binding each drawable resource id to its
 * image view.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class MobAdpter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MobAdpter(List<Integer> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
