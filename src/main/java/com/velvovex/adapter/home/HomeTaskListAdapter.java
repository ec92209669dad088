/*
 * Shows recommended tasks, each with the poster's round avatar, name, release time, title, cover
 * image, participant count and examine status. The task list comes from the constructor or
 * setRecommendTaskBeans and is kept as the same object. onBindViewHolder reads the entry at its
 * position to fill the views that ViewHolder looked up. Each row has two click areas, the avatar
 * block and the whole item. They report the bound position to the registered onCallBack through
 * goHomePage and goDetails respectively.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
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
import com.velvovex.bean.home.RecommendTaskBean;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.glideUtil.GlideCircleTransform;

import java.util.List;

public class HomeTaskListAdapter extends RecyclerView.Adapter<HomeTaskListAdapter.ViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<RecommendTaskBean> recommendTaskBeans;
    /**
     * Optional; taps do nothing until setOnCallBack supplies a listener.
     */
    private HomeTaskListAdapter.onCallBack onCallBack;
    public HomeTaskListAdapter(Context context, List<RecommendTaskBean> recommendTaskBeans){
        this.context = context;
        this.recommendTaskBeans=recommendTaskBeans;
        inflater=LayoutInflater.from(this.context);
    }
    @NonNull
    @Override
    public HomeTaskListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.home_task_item,parent,false);
        HomeTaskListAdapter.ViewHolder viewHolder=new HomeTaskListAdapter.ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Guards only the data binding; the click listeners below are attached even when the list
        // is empty.
        if(recommendTaskBeans!=null&&recommendTaskBeans.size()>0){

                RequestBuilder<Drawable> builder = Glide.with(context).load(recommendTaskBeans.get(position).getUimg());
                RequestOptions options=new RequestOptions();
                options=options.placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon).diskCacheStrategy(DiskCacheStrategy.ALL);
                // The second apply merges a circle transformation into the options, so the avatar
                // is cropped round while the placeholder and error icon stay set.
                builder.apply(options).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context))).into(holder.hometaskitemportrait);
                holder.hometaskitemuserName.setText(""+ recommendTaskBeans.get(position).getUname());
                // Starts empty, so a blank upload time leaves the release-time view empty instead
                // of calling the formatter.
                String Tuptime="";
                // getTuptime must not return null here, because equals is called on its result.
                if(!recommendTaskBeans.get(position).getTuptime().equals("")){
                    // FormatCurrentData.getTimeRange turns the stored time into the text shown as
                    // the release time.
                    Tuptime=FormatCurrentData.getTimeRange(recommendTaskBeans.get(position).getTuptime());
                }
                holder.hometaskitemReleaseTime.setText(""+Tuptime);
                holder.hometaskitemtitle.setText(""+ recommendTaskBeans.get(position).getTtitle());
                // The cover uses the big not-found icon both while loading and if loading fails.
                Glide.with(context).load(recommendTaskBeans.get(position).getTimagesid()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)).into(holder.hometaskitemImage);
                // Wraps the participant count in a fixed prefix and suffix.
                holder.hometaskitemparticipatecount.setText("已参与"+recommendTaskBeans.get(position).getCycount()+"人");
                holder.hometaskitemstate.setText(""+recommendTaskBeans.get(position).getExamine());

        }

        // Captures the bind-time position; each rebind replaces the listener, so a recycled row
        // reports its new position.
        holder.home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCallBack!=null){
                    onCallBack.goHomePage(position);
                }
            }
        });

        // Opens details for the same bind-time position.
        holder.home_task_item_Layour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCallBack!=null){
                    onCallBack.goDetails(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reads the field directly, so it must be non-null before the RecyclerView asks for the
        // count.
        return recommendTaskBeans.size();
    }

    public void setOnCallBack(HomeTaskListAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface onCallBack{
        void goHomePage(int position);
        void goDetails(int position);
    }

    public void setRecommendTaskBeans(List<RecommendTaskBean> recommendTaskBeans) {
        // Swaps in the caller's list and redraws every row.
        this.recommendTaskBeans = recommendTaskBeans;
        notifyDataSetChanged();
    }

    public List<RecommendTaskBean> getRecommendTaskBeans() {
        // Returns the list being shown, so edits made through it change what the next bind reads.
        return recommendTaskBeans;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView hometaskitemstate,hometaskitemparticipatecount,hometaskitemtitle,hometaskitemReleaseTime,hometaskitemuserName;
        private ImageView hometaskitemImage,hometaskitemportrait;
        private LinearLayout home_task_item_portraitLayout,home_task_item_Layour;
        public ViewHolder(View itemView) {
            super(itemView);

            hometaskitemstate=itemView.findViewById(R.id.home_task_item_state);
            hometaskitemparticipatecount=itemView.findViewById(R.id.home_task_item_participate_count);
            hometaskitemImage=itemView.findViewById(R.id.home_task_item_Image);
            hometaskitemtitle=itemView.findViewById(R.id.home_task_item_title);
            hometaskitemReleaseTime=itemView.findViewById(R.id.home_task_item_ReleaseTime);
            hometaskitemuserName=itemView.findViewById(R.id.home_task_item_userName);
            hometaskitemportrait=itemView.findViewById(R.id.home_task_item_portrait);
            home_task_item_Layour=itemView.findViewById(R.id.home_task_item_Layour);
            home_task_item_portraitLayout=itemView.findViewById(R.id.home_task_item_portraitLayout);
        }
    }
}
