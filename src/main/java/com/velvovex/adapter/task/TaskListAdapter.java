/*
 * Binds task entries to rows of task_list_item: a circular portrait and a task picture loaded
 * through Glide, then the poster's name, release time, state, participant count, title and an
 * identity badge set by ToolsUtil. The adapter keeps the list it was given, and setData and
 * delData grow or empty that same list in place, each followed by a full refresh. getData hands
 * out the same list. Taps on the portrait area and on the detail area are passed by position to
 * the onCallBack registered with setOnCallBack.
 */
package com.velvovex.adapter.task;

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
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

/**
 * 注释：任务模块的首页适配器
 */

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shared with callers: getData returns this list and setData and delData change it in place,
     * so it must be non-null and modifiable.
     */
    private List<TaskListBean> taskBeans;

    public TaskListAdapter(Context context, List<TaskListBean> taskBeans) {
        this.context = context;
        this.taskBeans = taskBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.task_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    public List<TaskListBean> getData(){
        return taskBeans;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Leaves the row untouched when there is no data, instead of failing on get(position).
        if (taskBeans == null || taskBeans.size() == 0) {
            return;
        }
        TaskListBean task=taskBeans.get(position);
        // The portrait is cut to a circle by GlideCircleTransform, shows default_icon while
        // loading or on failure, and caches both the source and the transformed image on disk
        // (DiskCacheStrategy.ALL).
        RequestBuilder<Drawable> builder = Glide.with(context).load(task.getUimg());
        RequestOptions options = new RequestOptions();
        builder.apply(options.bitmapTransform(new GlideCircleTransform(context))
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(holder.hometaskitemportrait);
        // The task picture is not transformed and uses not_url_big both as placeholder and on
        // error.
        Glide.with(context)
                .load(task.getTimagesid())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.not_url_big)
                        .error(R.mipmap.not_url_big))
                .into(holder.hometaskitemImage);
        // Adding "" turns a null value into the text "null" instead of failing, and lets
        // non-String values be shown.
        holder.hometaskitemuserName.setText(task.getUname()+"");
        holder.hometaskitemReleaseTime.setText("发布时间:"+task.getTuptime());
        holder.hometaskitemstate.setText(""+task.getExamine());
        holder.hometaskitemparticipatecount.setText("已参与"+task.getCycount()+"人");
        holder.hometaskitemtitle.setText(""+task.getTtitle());

        //去主页
        holder.home_task_item_portraitLayout.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Ignored until setOnCallBack is called; the position is the one captured
                        // in this bind.
                        if(onCallBack!=null){
                            onCallBack.goHomePage(position);
                        }
                    }
                }
        );

        //去详细资料的页面
        holder.home_task_item_Layout.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Same rule as the portrait tap, but routed to goDetails.
                        if(onCallBack!=null){
                            onCallBack.goDetails(position);
                        }
                    }
                }
        );
        //用户身份标识
        ToolsUtil.setUstateSmall(context,holder.identity_logo,holder.identity_logoimage,""+task.getUstate());
    }

    @Override
    public int getItemCount() {
        // Follows taskBeans directly; setData and delData refresh the view after changing it so
        // the count and the rows stay in step.
        return taskBeans.size();
    }

    /*实例化*/
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView hometaskitemstate, hometaskitemtitle, hometaskitemReleaseTime, hometaskitemuserName, hometaskitemparticipatecount;
        private CircleImageView hometaskitemportrait;
        private ImageView hometaskitemImage,identity_logo
                ,identity_logoimage;
        private LinearLayout home_task_item_portraitLayout, home_task_item_Layout;//头像部分布局

        /**
         * Each view is looked up once per holder, so binding does not search the layout again.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            hometaskitemstate = (TextView) itemView.findViewById(R.id.home_task_item_state);
            hometaskitemparticipatecount = (TextView) itemView.findViewById(R.id.home_task_item_participate_count);
            hometaskitemImage = (ImageView) itemView.findViewById(R.id.home_task_item_Image);
            hometaskitemtitle = (TextView) itemView.findViewById(R.id.home_task_item_title);
            hometaskitemReleaseTime = (TextView) itemView.findViewById(R.id.home_task_item_ReleaseTime);
            hometaskitemuserName = (TextView) itemView.findViewById(R.id.home_task_item_userName);
            hometaskitemportrait = (CircleImageView) itemView.findViewById(R.id.home_task_item_portrait);
            home_task_item_portraitLayout=(LinearLayout)itemView.findViewById(R.id.home_task_item_portraitLayout);//头像部分布局
            home_task_item_Layout=(LinearLayout)itemView.findViewById(R.id.home_task_item_Layout);//详细部分布局
            //用户身份标识
            identity_logo= (ImageView) itemView.findViewById(R.id.identity_logo);
            identity_logoimage=(ImageView)itemView.findViewById(R.id.identity_logoimage);
        }
    }
    /**
     * Null until setOnCallBack is called; both click handlers check for this.
     */
    private onCallBack onCallBack;
    public void setOnCallBack(TaskListAdapter.onCallBack onCallBack){
        this.onCallBack=onCallBack;
    }
    public interface onCallBack{
        /*去主页的方法*/
        public  void  goHomePage(int position);
        /*去详细的方法*/
        public  void  goDetails(int position);
    }
    /**
     * Appends instead of replacing; with 10 rows and a new page of 10, the list holds 20. Call
     * delData first to start over.
     */
    public void setData(List<TaskListBean> data){
        this.taskBeans.addAll(data);//添加更多任务数据
        notifyDataSetChanged();
    }
    /**
     * Empties the shared list in place, so a list obtained earlier from getData is empty too.
     */
    public void delData(){
        this.taskBeans.clear();
        notifyDataSetChanged();
    }
}
