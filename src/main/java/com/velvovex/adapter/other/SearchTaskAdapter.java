/*
 * Binds SearchTaskBean rows into a RecyclerView, one task_list_item layout per row. Each row shows
 * the author portrait, a task image, the author name, release time, examine state, participant
 * count and title. Taps on the portrait area and on the row body go to an optional onCallBack
 * listener with the row position, as goHomePage and goDetails respectively. The backing list is
 * the caller's own instance: setData appends to it, delData empties it, and both redraw every row.
 */
package com.velvovex.adapter.other;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.SearchTaskBean;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

/**
 * Describe  搜索任务适配器
 */
public class SearchTaskAdapter  extends RecyclerView.Adapter<SearchTaskAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied, so setData and delData change the caller's list, and getData
     * hands that same instance back out.
     */
    private List<SearchTaskBean> searchTaskBeans;
    private LayoutInflater inflater;
    /**
     * Null until setOnCallBack is called; the click handlers check it at tap time, so taps made
     * before a listener is set do nothing.
     */
    private onCallBack onCallBack;
    public SearchTaskAdapter(Context context, List<SearchTaskBean> searchTaskBeans) {
        this.context = context;
        this.searchTaskBeans = searchTaskBeans;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.task_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
            SearchTaskBean homeTaskBean=    searchTaskBeans.get(position);
        // The portrait request goes through GlideCircleTransform and shows default_icon both while
        // loading and on error.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(homeTaskBean.getUimg());
        requestBuilder.apply(new RequestOptions().bitmapTransform(new GlideCircleTransform(context)).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.hometaskitemportrait);
        // The task image gets no transform and uses the larger not_url_big image as both
        // placeholder and error fallback.
        Glide.with(context).load(homeTaskBean.getTimagesid())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)
                ).into(holder.hometaskitemImage);
        // Concatenating with an empty string turns a null field into the literal text null rather
        // than throwing.
        holder.hometaskitemuserName.setText(""+homeTaskBean.getUname());
        holder.hometaskitemReleaseTime.setText("发布时间:"+homeTaskBean.getTuptime());
        holder.hometaskitemstate.setText(""+homeTaskBean.getExamine());
        // Builds text such as 已参与5人 when getCycount returns 5.
        holder.hometaskitemparticipatecount.setText("已参与" + homeTaskBean.getCycount() + "人");
        holder.hometaskitemtitle.setText("" + homeTaskBean.getTtitle());
        // A new listener is set on every bind, replacing the one from the row this holder showed
        // before, so a recycled holder reports the position it was last bound to.
        holder.home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallBack != null) {
                    onCallBack.goHomePage(position);
                }
            }
        });
        holder.home_task_item_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null) {
                    onCallBack.goDetails(position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return searchTaskBeans.size();
    }
    /**
     * Finds every child view once per holder, so binding a recycled holder does no further
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView hometaskitemportrait;
        private TextView hometaskitemstate;
        private TextView hometaskitemparticipatecount;
        private ImageView hometaskitemImage;
        private TextView hometaskitemtitle;
        private TextView hometaskitemReleaseTime;

        private TextView hometaskitemuserName;
        private LinearLayout home_task_item_portraitLayout;
        private LinearLayout home_task_item_Layout;

        public ViewHolder(View itemView) {
            super(itemView);
            hometaskitemstate = (TextView) itemView.findViewById(R.id.home_task_item_state);
            hometaskitemparticipatecount = (TextView) itemView.findViewById(R.id.home_task_item_participate_count);
            hometaskitemImage = (ImageView) itemView.findViewById(R.id.home_task_item_Image);
            hometaskitemtitle = (TextView) itemView.findViewById(R.id.home_task_item_title);
            hometaskitemReleaseTime = (TextView) itemView.findViewById(R.id.home_task_item_ReleaseTime);
            hometaskitemuserName = (TextView) itemView.findViewById(R.id.home_task_item_userName);
            hometaskitemportrait = (CircleImageView) itemView.findViewById(R.id.home_task_item_portrait);
            home_task_item_portraitLayout = (LinearLayout) itemView.findViewById(R.id.home_task_item_portraitLayout);
            home_task_item_Layout = (LinearLayout) itemView.findViewById(R.id.home_task_item_Layout);
        }
    }
    public List<SearchTaskBean> getData() {
        return searchTaskBeans;
    }

    public void setOnCallBack(onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * 监听
     */
    public interface onCallBack {
        void goDetails(int position);

        void goHomePage(int position);
    }
    /**
     * Appends rather than replaces: passing 10 beans when the list holds 20 leaves 30 rows, so
     * call delData first to show only the new results.
     */
    public void setData(List<SearchTaskBean> searchTaskBeans) {
        this.searchTaskBeans.addAll(searchTaskBeans);
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list in place, so the caller's list is cleared as well.
     */
    public void delData(){
        searchTaskBeans.clear();
        notifyDataSetChanged();

    }
}
