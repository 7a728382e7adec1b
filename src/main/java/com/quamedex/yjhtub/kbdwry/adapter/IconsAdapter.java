/*
 * Lists IconModel entries, showing each one's bitmap and a text label.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.yjhtub.kbdwry.entity.IconModel;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

/**
 * @描述 图标列表的适配器
 */
public class IconsAdapter extends BaseQuickAdapter<IconModel, BaseViewHolder> {

    public IconsAdapter(List<IconModel> items) {
        super(R.layout.item_icons, items);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconModel item) {

        // An entry with no bitmap shows the ic_qs mipmap instead.
        if (item.getIcon()!= null) {
            helper.setImageBitmap(R.id.iv_item, item.getIcon());
        } else {
            helper.setImageResource(R.id.iv_item,R.mipmap.ic_qs);
        }
        // Writes the name to the log at info level each time a row is bound.
        Log.i("8899", "convert: "+item.getName());
        // A non-empty title wins; a null or empty title makes the row show the name.
        helper.setText(R.id.tv_item,TextUtils.isEmpty(item.getTitle()) ?item.getName() : item.getTitle());
    }
}
