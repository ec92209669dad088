/*
 * Lists tasks with the home task row layout: the poster's avatar clipped to a circle, name, post
 * time, title, cover image, participant count, review state and a small identity badge set by
 * ToolsUtil.setUstateSmall. Two click targets report the row position through onCallBack: the
 * avatar area calls goHomePage and the row layout calls goDetails. The adapter shares the caller's
 * list; setTaskListBeans appends, DelTaskListBeans empties, and getTaskListBeans hands out that
 * same list.
 */
package com.velvovex.adapter.me;

import android.content.Context;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;

import java.util.List;

public class PersonalTaskListAdapter extends RecyclerView.Adapter<PersonalTaskListAdapter.ViewHolder> {
    private Context context;
    private List<TaskListBean> taskListBeans;
    /**
     * Null until setOnCallBack is called; both click handlers check it, so taps before then do
     * nothing.
     */
    private onCallBack onCallBack;
    private LayoutInflater inflater;



    /**
     * The list must not be null: getItemCount calls size on it directly.
     */
    public PersonalTaskListAdapter(Context context, List<TaskListBean> taskListBeans) {
        this.context = context;

        this.taskListBeans = taskListBeans;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_task_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Returns early on a null or empty list, leaving the holder untouched.
        if (taskListBeans == null || taskListBeans.size() == 0) {
            return;
        }
        TaskListBean taskListBean = taskListBeans.get(position);
        // The avatar is cut to a circle by GlideCircleTransform, with the default icon shown while
        // loading or on failure.
        Glide.with(context).load(taskListBean.getUimg()).apply(RequestOptions
                .bitmapTransform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)).into(holder.hometaskitemportrait);
        holder.hometaskitemuserName.setText("" + taskListBean.getUname());
        holder.hometaskitemReleaseTime.setText("" + taskListBean.getTuptime());
        holder.hometaskitemtitle.setText("" + taskListBean.getTtitle());
        Glide.with(context).load(taskListBean.getTimagesid()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)).into(holder.hometaskitemImage);

        // For example a count of 12 shows "已参与12人".
        holder.hometaskitemparticipatecount.setText("已参与" + taskListBean.getCycount() + "人");
        holder.hometaskitemstate.setText("" + taskListBean.getExamine());
        // Listeners are set on every bind with this bind's position, because holders are reused
        // for other rows.
        holder.home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (PersonalTaskListAdapter.this.onCallBack != null) {
                    PersonalTaskListAdapter.this.onCallBack.goHomePage(position);
                }
            }
        });
        holder.home_task_item_Layour.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (PersonalTaskListAdapter.this.onCallBack != null) {
                    PersonalTaskListAdapter.this.onCallBack.goDetails(position);
                }
            }
        });
        // The identity badge is set last from the user state; which of the two image views it uses
        // is decided inside ToolsUtil.
        ToolsUtil.setUstateSmall(context, holder.identity_logo, holder.identity_logoimage, taskListBean.getUstate());
    }

    public void setTaskListBeans(List<TaskListBean> taskListBeans) {
        // Appends to the shared list rather than replacing it, then redraws every row.
        this.taskListBeans.addAll(taskListBeans);
        notifyDataSetChanged();
    }

    /***
     * 清空数据
     **/
    public void DelTaskListBeans() {
        // Empties the list shared with the caller, so the caller's reference is emptied too.
        this.taskListBeans.clear();
        notifyDataSetChanged();
    }

    public void setOnCallBack(onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<TaskListBean> getTaskListBeans() {
        return taskListBeans;
    }

    @Override
    public int getItemCount() {
        return taskListBeans.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        //条目
        private TextView hometaskitemstate;
        private TextView hometaskitemparticipatecount;
        private ImageView hometaskitemImage;
        private TextView hometaskitemtitle;
        private TextView hometaskitemReleaseTime;
        private TextView hometaskitemuserName;
        private ImageView hometaskitemportrait;
        private LinearLayout home_task_item_portraitLayout;
        private LinearLayout home_task_item_Layour;
        private ImageView identity_logo;
        private ImageView identity_logoimage;

        public ViewHolder(View itemView) {
            super(itemView);

            hometaskitemstate = (TextView) itemView.findViewById(R.id.home_task_item_state);//状态
            hometaskitemparticipatecount = (TextView) itemView.findViewById(R.id.home_task_item_participate_count);//参与数
            hometaskitemImage = (ImageView) itemView.findViewById(R.id.home_task_item_Image);//图片
            hometaskitemtitle = (TextView) itemView.findViewById(R.id.home_task_item_title);//内容
            hometaskitemReleaseTime = (TextView) itemView.findViewById(R.id.home_task_item_ReleaseTime);//发布时间
            hometaskitemuserName = (TextView) itemView.findViewById(R.id.home_task_item_userName);//用户名称
            hometaskitemportrait = (ImageView) itemView.findViewById(R.id.home_task_item_portrait);//头像
            home_task_item_portraitLayout = (LinearLayout) itemView.findViewById(R.id.home_task_item_portraitLayout);//头像条目
            home_task_item_Layour = (LinearLayout) itemView.findViewById(R.id.home_task_item_Layour);//条目
            identity_logo = (ImageView) itemView.findViewById(R.id.identity_logo);
            identity_logoimage = (ImageView) itemView.findViewById(R.id.identity_logoimage);//图片
        }
    }

    /**
     * Both methods receive the row position captured at bind time; goDetails is also passed that
     * position, not an id.
     */
    public interface onCallBack {
        public void goHomePage(int position);

        //跳转详情页
        public void goDetails(int id);
    }

}
