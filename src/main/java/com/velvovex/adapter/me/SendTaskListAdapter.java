/*
 * Binds a list of TaskListBean records into rows inflated from my_task_item, one row per list
 * entry. The adapter holds the caller's list by reference, so setTaskListBeans appends to it and
 * DelTaskListBeans empties it before redrawing every row. Taps on the portrait area, the whole row
 * and the Er_Create button pass the row position to an optional onCallBack listener registered
 * with setOnCallBack. With no listener registered, taps do nothing.
 */
package com.velvovex.adapter.me;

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
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;

import java.util.List;

public class SendTaskListAdapter extends RecyclerView.Adapter<SendTaskListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared with the constructor's caller. It must be a mutable list because the append and clear
     * methods change it in place.
     */
    private List<TaskListBean> taskListBeans;
    /**
     * Null until setOnCallBack is called, so every click handler checks it before use.
     */
    private onCallBack onCallBack;
    public  SendTaskListAdapter(Context context,List<TaskListBean> taskListBeans){
        this.context=context;
        this.taskListBeans=taskListBeans;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView add the row itself, while the row is still
        // sized from the parent's layout params.
        View view=inflater.inflate(R.layout.my_task_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Returns with the holder untouched when there is no data, so a recycled holder keeps
        // whatever it showed before.
        if (taskListBeans==null){
            return;
        }
        if (taskListBeans.size()==0){
            return;
        }
        TaskListBean taskListBean=taskListBeans.get(position);
        // The avatar is cropped round by GlideCircleTransform and cached on disk in both source
        // and transformed form (DiskCacheStrategy.ALL). The default icon shows while loading and
        // on failure.
        RequestBuilder<Drawable> builder=Glide.with(context).load(taskListBean.getUimg());
        builder.apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)).into(holder.hometaskitemportrait);
        // The empty-string prefix turns each value into text, so a null field shows as the word
        // null instead of throwing.
        holder.hometaskitemuserName.setText(""+taskListBean.getUname());
        holder.hometaskitemReleaseTime.setText(""+taskListBean.getTuptime());
        holder.hometaskitemtitle.setText(""+taskListBean.getTtitle());
        Glide.with(context).load(taskListBean.getTimagesid()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)).into(holder.hometaskitemImage);
        // The participant count sits between a fixed prefix and suffix. With getCycount 5, the
        // label reads the prefix, then 5, then the suffix.
        holder.hometaskitemparticipatecount.setText("已参与"+taskListBean.getCycount()+"人");
        holder.hometaskitemstate.setText(""+taskListBean.getExamine());
        // Each listener captures the position at bind time. It stays correct because every list
        // change made here goes through notifyDataSetChanged, which rebinds all rows.
        holder.home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack!=null){
                    onCallBack.goHomePage(position);
                }
            }
        });
        holder.home_task_item_Layour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack!=null){
                    onCallBack.goDetails(position);
                }
            }
        });
        // ToolsUtil.setUstateSmall receives both badge views and the user state as text, and
        // decides there how they are shown.
        ToolsUtil.setUstateSmall(context,holder.identity_logo,holder.identity_logoimage,""+taskListBean.getUstate());
        holder.Er_Create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack!=null){
                    onCallBack.ErCode(position);
                }
            }
        });
    }
    /**
     * Appends rather than replaces, so a paging caller can add the next page. A full refresh needs
     * DelTaskListBeans first.
     */
    public  void setTaskListBeans(List<TaskListBean> taskListBeans){
        this.taskListBeans.addAll(taskListBeans);
        notifyDataSetChanged();
    }
     public  void  DelTaskListBeans(){
        this.taskListBeans.clear();
        notifyDataSetChanged();
     }

    public void setOnCallBack(SendTaskListAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Returns the live list. Changes made through it are not shown until the next set or delete
     * call notifies the RecyclerView.
     */
    public List<TaskListBean> getTaskListBeans() {
        return taskListBeans;
    }

    @Override
    public int getItemCount() {
        return taskListBeans.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public class ViewHolder extends  RecyclerView.ViewHolder{
        private TextView hometaskitemstate;
        private TextView hometaskitemparticipatecount;
        private ImageView hometaskitemImage;
        private TextView hometaskitemtitle;
        private TextView hometaskitemReleaseTime;
        private TextView hometaskitemuserName;
        private ImageView hometaskitemportrait;
        private LinearLayout home_task_item_portraitLayout;
        private LinearLayout home_task_item_Layour;
        private ImageView  identity_logo;
        private ImageView  identity_logoimage;
        private RadioButton Er_Create;
        public ViewHolder(View itemView) {
            super(itemView);
            hometaskitemstate=itemView.findViewById(R.id.home_task_item_state);
            hometaskitemparticipatecount=itemView.findViewById(R.id.home_task_item_participate_count);
            hometaskitemImage=itemView.findViewById(R.id.home_task_item_Image);
            hometaskitemtitle=itemView.findViewById(R.id.home_task_item_title);
            hometaskitemReleaseTime=itemView.findViewById(R.id.home_task_item_ReleaseTime);
            hometaskitemuserName=itemView.findViewById(R.id.home_task_item_userName);
            hometaskitemportrait=itemView.findViewById(R.id.home_task_item_portrait);
            home_task_item_portraitLayout=itemView.findViewById(R.id.home_task_item_portraitLayout);
            home_task_item_Layour=itemView.findViewById(R.id.home_task_item_Layour);
            identity_logo=itemView.findViewById(R.id.identity_logo);
            identity_logoimage=itemView.findViewById(R.id.identity_logoimage);
            Er_Create=itemView.findViewById(R.id.Er_Create);
        }
    }
    /**
     * Receives the adapter position of the tapped row: goHomePage from the portrait area,
     * goDetails from the row layout, and ErCode from the Er_Create button.
     */
    public interface onCallBack{
        void  goHomePage(int pos);
        void  goDetails(int pos);
        void  ErCode(int pos);
    }
}
