/*
 * Shows sample icon styles and marks the checked one with a check image, starting with the first.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

/**
 * @描述 图标样例列表的适配器
 */
public class IconTypeAdapter extends BaseCheckPositionAdapter<Integer, BaseViewHolder> {

    public IconTypeAdapter(List<Integer> items) {
        super(R.layout.item_icon_type, items);
        checkedPosition=0;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.img, item);
        final ImageView check = helper.getView(R.id.check);
        // INVISIBLE rather than GONE keeps the check's space, so rows keep the same size whether
        // checked or not.
        check.setVisibility(checkedPosition == getItemPosition(item) ? View.VISIBLE : View.INVISIBLE);
    }
}
