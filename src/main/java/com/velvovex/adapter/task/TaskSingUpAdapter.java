/*
 * Lists sign-up entries in rows of task_singup_layout_item. Each row has an avatar loaded by Glide
 * with ToolsUtil.setRequestOptions, a user name, an ID line and a status text. The status reads
 * 已报名 when getSign() is 0 and 已签到 for any other value. Tapping the avatar sends the row position
 * to the onCallBack set through setOnCallBack. The adapter keeps the caller's list;
 * setTaskSignBeans appends to it and refreshes, and getTaskSignBeans returns it.
 */
package com.velvovex.adapter.task;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvovex.R;
import com.velvovex.bean.task.TaskSignBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class TaskSingUpAdapter extends RecyclerView.Adapter<TaskSingUpAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference: setTaskSignBeans adds to it and getTaskSignBeans returns it, so it must
     * be non-null and modifiable.
     */
    private List<TaskSignBean> taskSignBeans;
    public TaskSingUpAdapter(Context context, List<TaskSignBean> taskSignBeans) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.taskSignBeans=taskSignBeans;
    }
    @Override
    public TaskSingUpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.task_singup_layout_item, parent, false);
        TaskSingUpAdapter.ViewHolder viewHolder=new TaskSingUpAdapter.ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each field is read with get(position), so position must lie within the list.
        Glide.with(context).load(taskSignBeans.get(position).getUimg()).apply(ToolsUtil.setRequestOptions()).into(holder.singUpImageView);
        holder.singUpUserName.setText(taskSignBeans.get(position).getUname());
        // For example, an idnumber of 1024 shows as ID:1024.
        holder.singUpUserID.setText("ID:"+taskSignBeans.get(position).getIdnumber());
        // Only 0 selects the first text; values such as 1 or 2 both show the second.
        if(taskSignBeans.get(position).getSign()==0){
            holder.singUpUserState.setText("已报名");
        }else{
            holder.singUpUserState.setText("已签到");
        }
        holder.singUpImageView.setOnClickListener(
                new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Avatar taps are ignored until setOnCallBack is called.
                        if(onCallBack!=null){
                            onCallBack.goHomePage(position);
                        }
                    }
                }
        );
    }
    /**
     * Null until setOnCallBack runs.
     */
    private onCallBack onCallBack;
    public void setOnCallBack(onCallBack onCallBack){
        this.onCallBack=onCallBack;
    }
    public interface onCallBack{
        /*去主页的方法*/
        public  void  goHomePage(int position);
    }
    public List<TaskSignBean> getTaskSignBeans() {
        return taskSignBeans;
    }

    /**
     * Appends instead of replacing; with 5 rows and 3 new entries the list holds 8, and then every
     * row is redrawn.
     */
    public void setTaskSignBeans(List<TaskSignBean> taskSignBeans) {
        this.taskSignBeans.addAll(taskSignBeans);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Reads the shared list directly, so it fails if the constructor was given null.
        return taskSignBeans.size();
    }
    /*实例化*/
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView singUpImageView;//头像
        private TextView singUpUserState,singUpUserID,singUpUserName;//状态，ID，用户名
        public ViewHolder(View itemView) {
            super(itemView);
            singUpUserState=(TextView)itemView.findViewById(R.id.singUpUserState);
            singUpUserID=(TextView)itemView.findViewById(R.id.singUpUserID);
            singUpUserName=(TextView)itemView.findViewById(R.id.singUpUserName);
            singUpImageView=(CircleImageView)itemView.findViewById(R.id.singUpImageView);
        }
    }
}
