/*
 * Banner adapter whose items are drawable resource IDs: each page is a new ImageView,
 * center-cropped to fill, showing that resource.
 */
package com.brivivan.nicetripod.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhpan.bannerview.BaseBannerAdapter;

/**
 * 首页轮播图：每页一张图片资源
 */
public final class HomeBannerAdapter extends BaseBannerAdapter<Integer> {

    @Override
    public View createView(ViewGroup parent, Integer data, int position) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null item would throw when unboxed here.
        imageView.setImageResource(data);
        return imageView;
    }
}
