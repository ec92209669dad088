/*
 * Lists CheboxBean names as radio buttons in task_screen_item rows and checks at most one of them,
 * the row whose position equals the index given to isSelected. Tapping a row only sends its
 * position to the onCallBack registered with onRedio. The check mark changes when rows are bound
 * again, so a caller stores the tapped position through isSelected and then refreshes the adapter.
 */
package com.velvovex.adapter.task;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.velvovex.R;
import com.velvovex.bean.CheboxBean;

import java.util.List;

/**
 * 注释：赏金的适配器
 */

public class TaskMoneyAdapter extends RecyclerView.Adapter<TaskMoneyAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private onCallBack callBack;
    private List<CheboxBean> cheboxBeans;
    /**
     * -1 never equals a row position, so nothing is checked until isSelected gives a real index.
     */
    private int selected = -1;
    public TaskMoneyAdapter(Context context, List<CheboxBean> cheboxBeans) {
        this.context = context;
        this.cheboxBeans=cheboxBeans;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public TaskMoneyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.task_screen_item,parent,false);
        ViewHolder viewHolder=new TaskMoneyAdapter.ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(TaskMoneyAdapter.ViewHolder holder, final int position) {
        holder.taskScreenRedio.setText(cheboxBeans.get(position).getName());
        holder.taskScreenRedio.setChecked(false);
        // Set again on each bind so a reused view reports the position it now shows.
        holder.taskScreenRedio.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps before onRedio is called are not reported.
                        if(callBack!=null){
                            callBack.setRedio(position);
                        }
                    }
                }
        );

        // Both branches are needed because a holder can be reused from a checked row; with
        // selected = 0 only the first row is checked.
        if (selected == position) {   //判断是否被选中，如果被选中的话改变颜色
            holder.taskScreenRedio.setChecked(true);
        } else {
            holder.taskScreenRedio.setChecked(false);
        }
    }
    public void onRedio(onCallBack callBack){
        this.callBack=callBack;
    }
    @Override
    public int getItemCount() {
        // The list is held by reference and must not be null.
        return cheboxBeans.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton taskScreenRedio;
        public ViewHolder(View itemView) {
            super(itemView);
            taskScreenRedio=(RadioButton) itemView.findViewById(R.id.task_Screen_Redio);
        }
    }
    /**
     * Stores the index without redrawing; the new check shows once rows are rebound.
     */
    public void isSelected(int selected) { //判断是否被选中
        this.selected = selected;
    }
    public  interface onCallBack{
        public  void setRedio(int pos);
    }
}
