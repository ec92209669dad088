/*
 * Shows task notifications, one row per NotSysActiveBean. Each row has a status icon chosen from
 * the bean's ActivType, the bean's ActiveValue as its title and its time as given. The list passed
 * in is kept by reference, and setTaskActiveBeans appends to it. Tapping a row's details area
 * reports the row position to an optional onCallBack, and getTaskActiveBeans lets the receiver
 * look up the bean at that position.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvovex.R;
import com.velvovex.bean.NotSysActiveBean;

import java.util.List;

public class MessagerieTaskListAdapter extends RecyclerView.Adapter<MessagerieTaskListAdapter.MyViewHolder> {
    private List<NotSysActiveBean> taskActiveBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until setOnCallBack is called; taps are dropped while it is null.
     */
    private onCallBack onCallBack;

    public MessagerieTaskListAdapter(Context context, List<NotSysActiveBean> taskActiveBeans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.taskActiveBeans = taskActiveBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.messagerie_tasklist_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The raw time string is shown unformatted, unlike in the system list.
        holder.tasktime.setText(taskActiveBeans.get(position).getActivTime());
        // Only the icon depends on ActivType: "1" gives task_succeed, "3" gives task_in, and every
        // other value, such as "2", gives task_onerr. The title is set the same way in all three
        // branches.
        if(taskActiveBeans.get(position).getActivType().equals("1")){
            Glide.with(context).load(R.mipmap.task_succeed).into(holder.taskImage);
            holder.tasktitle.setText(taskActiveBeans.get(position).getActiveValue());
        }else if(taskActiveBeans.get(position).getActivType().equals("3")){
            Glide.with(context).load(R.mipmap.task_in).into(holder.taskImage);
            holder.tasktitle.setText(taskActiveBeans.get(position).getActiveValue());
        }else {
            Glide.with(context).load(R.mipmap.task_onerr).into(holder.taskImage);
            holder.tasktitle.setText(taskActiveBeans.get(position).getActiveValue());
        }
        // A new listener is set on every bind, so a recycled holder reports its current position,
        // not the one it was first bound to.
        holder.task_see_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCallBack !=null){
                    onCallBack.TaskDetails(position);
                }
            }
        });
    }

    /**
     * Appends to the stored list and redraws every row; an empty argument changes nothing visible.
     */
    public void setTaskActiveBeans(List<NotSysActiveBean> taskActiveBeans) {
        this.taskActiveBeans.addAll(taskActiveBeans);
        notifyDataSetChanged();
    }

    public List<NotSysActiveBean> getTaskActiveBeans() {
        return taskActiveBeans;
    }

    @Override
    public int getItemCount() {
        return taskActiveBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout task_see_Details;
        private ImageView taskImage;
        private TextView tasktime,tasktitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            taskImage=itemView.findViewById(R.id.task_Image);
            tasktitle=itemView.findViewById(R.id.task_title);
            tasktime=itemView.findViewById(R.id.task_time);
            task_see_Details=itemView.findViewById(R.id.task_see_Details);

        }
    }
    public void setOnCallBack(MessagerieTaskListAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }
    /**
     * Receives the adapter position of the row whose details area was tapped.
     */
    public interface onCallBack {
        public void TaskDetails(int i);
    }
}
