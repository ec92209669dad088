/*
 * Shows one image full screen: newInstance puts the URL into the fragment's arguments, and
 * onCreateView reads it back, loads it with Glide into the single ImageView and makes a tap on the
 * image finish the hosting Activity. The URL travels in the arguments Bundle rather than in a
 * field set by the factory, so it is still there when the system recreates the fragment.
 */
package com.velvovex.otherActivity.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;

/**
 * 图片查看页（PictureViewActivity）里的一页：全屏显示一张图片，点击图片关闭查看页。
 */
public class PictureViewFragment extends Fragment {
    private String imageUrl;
    private ImageView picture_view_image;

    /**
     * @param imageUrl 图片地址
     * @param activity 所在的图片查看页
     */
    public static PictureViewFragment newInstance(String imageUrl, Activity activity) {
        PictureViewFragment pictureViewFragment = new PictureViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        pictureViewFragment.setArguments(bundle);
        return pictureViewFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.picture_view_item_layout, container, false);
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
        }
        picture_view_image = (ImageView) view.findViewById(R.id.picture_view_image);
        // not_url_big is both the placeholder and the error image, so a URL that is missing (no
        // arguments) or fails to load still shows that image; fitCenter keeps the whole picture
        // visible.
        Glide.with(this).load(imageUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big).fitCenter())
                .into(picture_view_image);
        //点击图片关闭查看页
        picture_view_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host Activity closes the whole viewer, not only this page.
                getActivity().finish();
            }
        });
        return view;
    }
}
