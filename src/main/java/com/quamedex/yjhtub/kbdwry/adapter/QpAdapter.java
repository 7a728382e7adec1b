/*
 * Shows theme previews whose data comes from Qpmodel.getlist() at construction, binding each
 * model's icon resource to the row's image.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.Qpmodel;

import jzfd.yjhtub.kbdwry.R;

public class QpAdapter extends BaseQuickAdapter<Qpmodel, BaseViewHolder> {


    public QpAdapter() {
        super(R.layout.item_them, Qpmodel.getlist());
    }

    @Override
    protected void convert(BaseViewHolder helper, Qpmodel item) {
        helper.setImageResource(R.id.iv, item.icon);
    }
}
