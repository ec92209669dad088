/*
 * Shows a ranking of users in a RecyclerView, one row per TopUserMoreBean, with rank, circular
 * avatar, name, a count labelled with the pick string, and follow and pick buttons. The first
 * three positions show medal images instead of a number, and only the first row shows the top
 * line. Rows are appended through setTopUserMoreBeans and redrawn in full, and the same list is
 * exposed by getTopUserMoreBeans. Taps on follow, pick or the avatar are forwarded with the row
 * position to an optional Callback.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.home.TopUserMoreBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RankingListAdapter extends RecyclerView.Adapter<RankingListAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts empty and only grows through setTopUserMoreBeans, and getTopUserMoreBeans hands out
     * this same list.
     */
    private List<TopUserMoreBean> topUserMoreBeans = new ArrayList<>();
    private LayoutInflater inflater;

    public RankingListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_rankinglist_item, parent, false);
        RankingListAdapter.MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every branch sets all three rank views, since recycled holders keep earlier state, and
        // only positions 0 to 2 set a medal image. The rank text is written for every row but is
        // visible only from position 3, so position 4 shows 5.
        if (position == 0) {
            holder.homerankingimagetop.setVisibility(View.VISIBLE);
            holder.homerankingimagetop.setImageResource(R.mipmap.rking_1);
            holder.homerankingtexttop.setVisibility(View.GONE);
            holder.homerankinglinetop.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.homerankingimagetop.setVisibility(View.VISIBLE);
            holder.homerankingimagetop.setImageResource(R.mipmap.rking_2);
            holder.homerankingtexttop.setVisibility(View.GONE);
            holder.homerankinglinetop.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.homerankingimagetop.setVisibility(View.VISIBLE);
            holder.homerankingimagetop.setImageResource(R.mipmap.rking_3);
            holder.homerankingtexttop.setVisibility(View.GONE);
            holder.homerankinglinetop.setVisibility(View.GONE);
        } else {
            holder.homerankingimagetop.setVisibility(View.GONE);
            holder.homerankingtexttop.setVisibility(View.VISIBLE);
            holder.homerankinglinetop.setVisibility(View.GONE);
        }
        //加载头像
        Glide.with(context).load(topUserMoreBeans.get(position).getUimg()).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon)).into(holder.homerankingimage);
        holder.homerankingtexttop.setText((position + 1) + "");
        holder.homerankingusername.setText(topUserMoreBeans.get(position).getUname() + "");
        // Joins the pick string and the ufollow value with a colon, giving for example "label:12".
        holder.homerankingFan.setText(context.getString(R.string.pick) + ":" + topUserMoreBeans.get(position).getUfollow());
        // The row for the logged-in user hides both buttons, so no follow or pick tap can come
        // from that row. This needs BaseAppction.firshUserBean to be set.
        if (BaseAppction.firshUserBean.getUid() == topUserMoreBeans.get(position).getUid()) {
            holder.pickrankingconern.setVisibility(View.GONE);
            holder.pickrankingpickMe.setVisibility(View.GONE);
        } else {
            holder.pickrankingconern.setVisibility(View.VISIBLE);
            holder.pickrankingpickMe.setVisibility(View.VISIBLE);
        }
        // Each listener keeps the position this row was bound at, and callback is read when
        // tapped, so a callback set later still receives taps.
        holder.pickrankingconern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goFollow(position);
                }
            }
        });
        holder.pickrankingpickMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goPickMe(position);
                }
            }
        });
        holder.homerankingimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.goUser(position);
                }
            }
        });
        // A follow value of 0 shows the red follow button, and any other value, not only 1, shows
        // the followed style with grey text.
        if (topUserMoreBeans.get(position).getFollow() == 0) {
            holder.pickrankingconern.setText("+关注");
            holder.pickrankingconern.setBackgroundResource(R.drawable.red_btn);
            holder.pickrankingconern.setTextColor(context.getResources().getColor(R.color.color_0808));
        } else {
            holder.pickrankingconern.setText("已关注");
            holder.pickrankingconern.setBackgroundResource(R.drawable.guanzhu_un_background);
            holder.pickrankingconern.setTextColor(context.getResources().getColor(R.color.color_9898));
        }
        // ustate is turned into a String before being passed to ToolsUtil.setUstateBig together
        // with the identity_logo view.
        ToolsUtil.setUstateBig(context, holder.identity_logo, topUserMoreBeans.get(position).getUstate() + "");
    }

    /**
     * Appends rather than replaces, so repeated calls grow the list: two pages of 10 give 20 rows.
     * Rows can only be dropped through the list returned by getTopUserMoreBeans.
     */
    public void setTopUserMoreBeans(List<TopUserMoreBean> topUserMoreBeans) {
        this.topUserMoreBeans.addAll(topUserMoreBeans);
        notifyDataSetChanged();
    }

    public List<TopUserMoreBean> getTopUserMoreBeans() {
        return topUserMoreBeans;
    }


    @Override
    public int getItemCount() {
        return topUserMoreBeans.size();
    }

    /**
     * Looks up the row views once per inflated row, so binding only sets values and does no view
     * searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView pickrankingpickMe;
        private TextView pickrankingconern;
        private TextView homerankingFan;
        private TextView homerankingusername;
        private CircleImageView homerankingimage;
        private View homerankinglinetop;
        private TextView homerankingtexttop;//排名
        private ImageView homerankingimagetop;
        private ImageView identity_logo;//身份标识

        public MyViewHolder(View itemView) {
            super(itemView);
            pickrankingpickMe = (TextView) itemView.findViewById(R.id.pick_ranking_pickMe);
            pickrankingconern = (TextView) itemView.findViewById(R.id.pick_ranking_conern);
            homerankingFan = (TextView) itemView.findViewById(R.id.home_ranking_Fan);
            homerankingusername = (TextView) itemView.findViewById(R.id.home_ranking_username);
            homerankingimage = (CircleImageView) itemView.findViewById(R.id.home_ranking_image);
            homerankingtexttop = (TextView) itemView.findViewById(R.id.home_ranking_text_top);
            homerankingimagetop = (ImageView) itemView.findViewById(R.id.home_ranking_image_top);
            homerankinglinetop = (View) itemView.findViewById(R.id.home_ranking_line_top);
            identity_logo = itemView.findViewById(R.id.identity_logo);
        }
    }

    /**
     * Null until setOnCallback is called, and each click checks it, so taps do nothing without
     * one.
     */
    private Callback callback;

    public void setOnCallback(Callback onCallback) {
        this.callback = onCallback;
    }

    /**
     * Each method receives the adapter position of the tapped row, which is an index into
     * getTopUserMoreBeans.
     */
    public interface Callback {
        void goFollow(int position);//关注

        void goUser(int position);//去X的主页

        void goPickMe(int position);
    }
}
