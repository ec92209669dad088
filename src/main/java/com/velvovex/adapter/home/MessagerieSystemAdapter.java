/*
 * Shows system notifications as rows of title, body and formatted time, one per SysActiveBean. The
 * constructor keeps the given list by reference, and setSysActiveBeans appends to it before
 * redrawing all rows. Rows have no click handling.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.SysActiveBean;
import com.velvovex.tools.FormatCurrentData;

import java.util.List;

public class MessagerieSystemAdapter extends RecyclerView.Adapter<MessagerieSystemAdapter.MyViewHolder> {
    private List<SysActiveBean> sysActiveBeans;
    private Context context;
    private LayoutInflater inflater;

    public MessagerieSystemAdapter(Context context, List<SysActiveBean> sysActiveBeans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sysActiveBeans=sysActiveBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.system_msg, parent, false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
// The divider above a row shows only for position 0. Recycled holders need it hidden explicitly,
// or they keep it from an earlier bind.
if(position==0){
    holder.topline.setVisibility(View.VISIBLE);
}else {
    holder.topline.setVisibility(View.GONE);
}
        // Concatenating with an empty string turns a null title or body into the text "null"
        // instead of passing null to setText.
        holder.systemmsgtype.setText(sysActiveBeans.get(position).getActiveTitle()+"");
        holder.systemmsgcontext.setText(sysActiveBeans.get(position).getActiveValue()+"");
// Stays empty when the bean has no time, so a recycled row never keeps an earlier row's time;
// otherwise FormatCurrentData.getTimeRange formats the raw value.
String sysTime="";
        if(sysActiveBeans.get(position).getActivTime()!=null && !sysActiveBeans.get(position).getActivTime().equals("")){
            sysTime = FormatCurrentData.getTimeRange(sysActiveBeans.get(position).getActivTime());
        }
        holder.systemmsgtime.setText(sysTime);
    }

    /**
     * Appends to the stored list rather than replacing it, then refreshes every row.
     */
    public void setSysActiveBeans(List<SysActiveBean> sysActiveBeans) {
        this.sysActiveBeans.addAll(sysActiveBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sysActiveBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView systemmsgtime,systemmsgcontext,systemmsgtype;
        private ImageView systemmsgimage;
private View topline;
        public MyViewHolder(View itemView) {
            super(itemView);
            systemmsgtime = itemView.findViewById(R.id.system_msg_time);
            systemmsgcontext = itemView.findViewById(R.id.system_msg_context);
            systemmsgtype= itemView.findViewById(R.id.system_msg_type);
            systemmsgimage = itemView.findViewById(R.id.system_msg_image);
            topline=itemView.findViewById(R.id.top_line);

        }
    }
}
