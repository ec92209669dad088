/*
 * Supplies one full-size ImageView per URL to a ViewPager and loads each picture with Glide. The
 * page count is the size of the caller's list, held by reference, so the caller must call
 * notifyDataSetChanged after changing that list. instantiateItem adds the view to the container
 * and returns that same view as the page key, which is why isViewFromObject is an identity check
 * and destroyItem removes the key itself.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;

import java.util.ArrayList;

/**
 * Describe  商品详情顶部图片ViewPager 适配器，每页一张图片(地址)
 */
public class ImageViewAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls;
    private Context context;

    /**
     * 保留调用方的列表，不复制
     */
    public ImageViewAdapter(ArrayList<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A missing or failing URL shows the not_url_big picture, and DiskCacheStrategy.ALL keeps
        // both the downloaded and the resized image on disk.
        Glide.with(context).load(imageUrls.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop())
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
