/*
 * Lists daily tasks: each row loads the task icon with Glide, shows the title, a detail line with
 * the award highlighted, and progress as a count over the required count. The list starts empty
 * and is replaced as a whole by setDailyTaskBean, which then refreshes every row.
 * getDailyTaskBeans returns the same list the adapter displays.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvovex.R;
import com.velvovex.bean.me.DailyTaskBean;
import com.velvovex.tools.ToolsUtil;

import java.util.ArrayList;
import java.util.List;

public class DailyTaskItemAdapter extends RecyclerView.Adapter<DailyTaskItemAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so that getItemCount returns 0 until data is set.
     */
    private List<DailyTaskBean> dailyTaskBeans = new ArrayList<>();

    public DailyTaskItemAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.daily_task_item, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(dailyTaskBeans.get(position).getJobsPic()).apply(ToolsUtil.setRequestOptions()).into(holder.dailytaskIconIv);
        holder.dailytaskNameTv.setText(dailyTaskBeans.get(position).getJobsTitle());
        // The text is detail, then "+", then award, then the string resource. Both spans run from
        // the first "+" up to, but not including, the last two characters. For example, "Share+5"
        // followed by a two-character suffix colours and shrinks "+5". A "+" inside the detail
        // text would move the start of the spans earlier.
        SpannableStringBuilder daysStyle = new SpannableStringBuilder(dailyTaskBeans.get(position).getJobsDetail()+"+"+dailyTaskBeans.get(position).getJobsAward()+context.getString(R.string.pick));
        daysStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_0808)),daysStyle.toString().indexOf("+"), daysStyle.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is converted from 10dp to pixels, so the highlighted part has the same physical
        // size on every screen density.
        daysStyle.setSpan(new AbsoluteSizeSpan(ToolsUtil.dip2px(context,10f)), daysStyle.toString().indexOf("+"), daysStyle.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.dailytaskPickCountTv.setText(daysStyle);
        // Progress reads as done over required, for example "1/3".
        holder.dailytaskCountTv.setText(dailyTaskBeans.get(position).getUjCount()+"/"+dailyTaskBeans.get(position).getJobsCount());
    }

    @Override
    public int getItemCount() {
        return dailyTaskBeans.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to it
     * show up on the next refresh.
     */
    public void setDailyTaskBean(List<DailyTaskBean> dailyTaskBeans) {
        this.dailyTaskBeans = dailyTaskBeans;
        notifyDataSetChanged();
    }

    public List<DailyTaskBean> getDailyTaskBeans() {
        return dailyTaskBeans;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView dailytaskNextIv;
        private ImageView dailytaskIconIv;
        private TextView dailytaskCountTv;
        private TextView dailytaskNameTv;
        private TextView dailytaskPickCountTv;
        public ViewHolder(View itemView) {
            super(itemView);
            dailytaskNextIv = itemView.findViewById(R.id.daily_taskNextIv);
            dailytaskIconIv = itemView.findViewById(R.id.daily_taskIconIv);
            dailytaskCountTv = itemView.findViewById(R.id.daily_taskCountTv);
            dailytaskNameTv = itemView.findViewById(R.id.daily_taskNameTv);
            dailytaskPickCountTv = itemView.findViewById(R.id.daily_taskPickCountTv);
        }
    }
}
