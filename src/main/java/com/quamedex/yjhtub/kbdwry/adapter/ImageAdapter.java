package com.quamedex.yjhtub.kbdwry.adapter;

import android.widget.ImageView;

import com.bumptech.glide.b;
import com.bumptech.glide.h_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;

import jzfd.yjhtub.kbdwry.R;

public class ImageAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        ((h_2) b.u(getContext()).r(item.getImg()).S(R.mipmap.ic_empty)).r0((ImageView) helper.findView(R.id.img));

    }
}
