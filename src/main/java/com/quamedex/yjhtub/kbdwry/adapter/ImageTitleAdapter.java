/*
 * Supplies banner pages built from DataModel entries: onCreateHolder inflates each page,
 * TitleViewHolder keeps its image view, and onBindView loads the entry's image into it.
 */
package com.quamedex.yjhtub.kbdwry.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quamedex.yjhtub.kbdwry.entity.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import jzfd.yjhtub.kbdwry.R;

public class ImageTitleAdapter extends BannerAdapter<DataModel, ImageTitleAdapter.TitleViewHolder> {

    public ImageTitleAdapter(List<DataModel> mDatas) {
        super(mDatas);
    }

    @Override
    public ImageTitleAdapter.TitleViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, since the banner's RecyclerView attaches the
        // view itself.
        return new ImageTitleAdapter.TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    /**
     * Skips both Glide's memory and disk caches, so every bind fetches the image again; position
     * and size are not used.
     */
    @Override
    public void onBindView(ImageTitleAdapter.TitleViewHolder holder, DataModel data, int position, int size) {
        //根据自己的数据进行绑定
        Glide.with(holder.itemView).load(data.getImg()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
    }

    /**
     * Caches the img view once per holder so binds avoid repeated lookups.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TitleViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
        }
    }
}
