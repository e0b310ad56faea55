/*
 * Supplies banner pages from DataModel items: onCreateHolder inflates banner_image_title,
 * ImageHolder looks up its img view once, and onBindView loads each item's image into that view.
 */
package com.elbeto.dvzc.jkchy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elbeto.dvzc.jkchy.entity.DataModel;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import nwh.cpcsyp.mjowyh.R;

/**
 * 图片标题轮播
 */
public class ImageTitleAdapter extends BannerAdapter<DataModel, ImageTitleAdapter.ImageHolder> {

    public ImageTitleAdapter(List<DataModel> datas) {
        super(datas);
    }

    @Override
    public void onBindView(ImageHolder holder, DataModel data, int position, int size) {
        // Skips Glide's memory cache and keeps only the source data on disk, so each bind decodes
        // the image again but reuses the disk copy instead of fetching it again.
        Glide.with(holder.itemView).load(data.getImg())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.image);
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_title, parent, false));
    }

    /**
     * Holds the inflated page and its image view, so binding needs no view lookup.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.img);
        }
    }
}
