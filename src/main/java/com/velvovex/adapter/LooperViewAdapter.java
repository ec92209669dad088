/*
 * Builds each card of a looping card view from a recommended-user record. Every onBind call
 * inflates a fresh view, fills in the avatar, name, introduction and id number, and picks one of
 * three backgrounds by position. It also wires clicks that open the banner-user screen or the
 * user's personal homepage.
 */
package com.velvovex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.home.RecommendUserBean;
import com.velvovex.home.view.Actualize.HomeBannerUserActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.tools.looperView.CardHandler;

public class LooperViewAdapter implements CardHandler<RecommendUserBean> {

    @Override
    public View onBind(Context context, final RecommendUserBean data, int position, int mode) {
        View view = View.inflate(context, R.layout.new_home_recommend_recy_item, null);
        ImageView ImageView1 = view.findViewById(R.id.home_recommend_recy_item);
        TextView home_recommend_recy_userName = view.findViewById(R.id.home_recommend_recy_userName);
        TextView home_recommend_recy_introduce = view.findViewById(R.id.home_recommend_recy_introduce);
        TextView moreTv = view.findViewById(R.id.moreTv);
        TextView userId_Tv = view.findViewById(R.id.userId_Tv);
        LinearLayout itemCradLinar = view.findViewById(R.id.itemCradLinar);
        // Backgrounds cycle every three positions: 0 and 3 use the first, 1 and 4 the second, 2
        // and 5 the third.
        if (position%3==0){
            itemCradLinar.setBackgroundResource(R.mipmap.home_banner_user_background_1);
        }else if (position%3==1){
            itemCradLinar.setBackgroundResource(R.mipmap.home_banner_user_background_2);
        }else {
            itemCradLinar.setBackgroundResource(R.mipmap.home_banner_user_background_3);
        }
        // DiskCacheStrategy.ALL caches both the source and the transformed avatar on disk, and the
        // placeholder shows until loading finishes.
        Glide.with(context).load(data.getUimg()).apply(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.not_url_middle)
        )
        .into(ImageView1);
        home_recommend_recy_userName.setText(""+data.getUname());
        // A missing introduction falls back to a fixed placeholder text instead of printing null.
        if (data.getUtext() != null){
            home_recommend_recy_introduce.setText("" + data.getUtext());
        }else {
            home_recommend_recy_introduce.setText("暂无简介");
        }

        userId_Tv.setText("饭号:"+data.getIdnumber());

        // Opens the banner-user screen with no extras, so this card's data plays no part.
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, HomeBannerUserActivity.class);
                context.startActivity(intent);
            }
        });

        // The card body and the avatar both open the homepage with this card's uid and the uid
        // from BaseAppction.firshUserBean as puid. That field is read at click time and must be
        // set by then.
        itemCradLinar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PersonalHomepageActivity.class);
                intent.putExtra("uid", data.getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                context.startActivity(intent);
            }
        });

        ImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PersonalHomepageActivity.class);
                intent.putExtra("uid", data.getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                context.startActivity(intent);
            }
        });
        return view;
    }


}
