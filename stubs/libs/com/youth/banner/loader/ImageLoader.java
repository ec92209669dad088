/*
 * Stand-in for Banner 1.4 com.youth.banner.loader.ImageLoader (library not served by Maven Central for this
 * build). Own code, written from the app's caller (GlideImageLoader overrides displayImage).
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** 轮播图片加载器：Banner 为每张图建一个 ImageView，交给 displayImage 显示 */
public abstract class ImageLoader {

    /** 把 path（地址、资源等）显示到 imageView 上 */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** Banner 用来为每张图建立视图 */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
