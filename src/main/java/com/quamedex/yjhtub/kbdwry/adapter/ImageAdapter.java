/*
 * Shows DataModel images in a list, loading each with Glide.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;

import jzfd.yjhtub.kbdwry.R;

public class ImageAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    /**
     * Starts empty; data is set on the adapter later.
     */
    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // Glide shows the ic_empty placeholder until getImg() loads into the row's img view.
        Glide.with(getContext()).load(item.getImg()).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));

    }
}
