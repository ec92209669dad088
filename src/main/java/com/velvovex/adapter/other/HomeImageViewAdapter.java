/*
 * Feeds a ViewPager with one page per RecommendUserBean. Each page is inflated on demand and shows
 * the bean's image, loaded through Glide, and its name. The page is added to the pager container
 * here and removed from it in destroyItem. The inflated view itself is returned as the page key,
 * which is why isViewFromObject compares by identity.
 */
package com.velvovex.adapter.other;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.home.RecommendUserBean;

import java.util.List;

/**
 * Describe  首页推荐ViewPager  适配器
 */
public class HomeImageViewAdapter extends PagerAdapter{
    private List<RecommendUserBean> recommendUserBeans;
    private Context context;

    private LayoutInflater inflater;

    public HomeImageViewAdapter(List<RecommendUserBean> recommendUserBeans, Context context) {
        this.recommendUserBeans = recommendUserBeans;
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The page count follows the list passed to the constructor, which is kept by reference,
        // so changes to that list show only after the pager is notified.
        return recommendUserBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view can be added to the container explicitly
        // below; no view is reused between pages.
        View view =inflater.inflate(R.layout.home_recommend_recy_item,container,false);
        ImageView im=(ImageView)view.findViewById(R.id.home_recommend_recy_item);

        // The same fallback image shows while loading and on failure, and ALL caches both the
        // original and the center-cropped result on disk.
        Glide.with(context).load(recommendUserBeans.get(position).getUimg())
                .apply(new RequestOptions().placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                )
                .into(im);
        TextView textView=(TextView)view.findViewById(R.id.home_recommend_recy_userName);
         textView.setText(""+recommendUserBeans.get(position).getUname());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
