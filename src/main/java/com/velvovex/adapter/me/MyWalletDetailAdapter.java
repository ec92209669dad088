/*
 * Shows wallet detail entries in a RecyclerView, one row per DetailedBean with its text, value and
 * time. The adapter keeps the caller's list itself rather than a copy, so setDetailedBeans grows
 * that same list and redraws every row; nothing here clears or replaces it.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.me.DetailedBean;

import java.util.List;

public class MyWalletDetailAdapter extends RecyclerView.Adapter<MyWalletDetailAdapter.MyViewHolder> {
    private List<DetailedBean> detailedBeans;
    private Context context;
    private LayoutInflater inflater;

    public MyWalletDetailAdapter(Context context, List<DetailedBean> detailedBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.detailedBeans = detailedBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_userwallet_detail_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Prefixing "" turns each getter result into text, so a null shows as "null", and a number
        // is not passed to the setText(int) overload, which would read it as a resource id.
        holder.my_datail_name.setText("" + detailedBeans.get(position).getMtext());
        holder.my_datail_count.setText("" + detailedBeans.get(position).getMvalue());
        holder.my_datail_time.setText("" + detailedBeans.get(position).getMxtime());
    }

    @Override
    public int getItemCount() {
        return detailedBeans.size();
    }

    /**
     * 添加集合
     *
     * @param list
     */
    public void setDetailedBeans(List<DetailedBean> list) {
        // Appends rather than replaces, so passing the same page twice shows its rows twice; the
        // whole list is then redrawn.
        this.detailedBeans.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * item的的控件对应的类
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView my_datail_name;
        private TextView my_datail_time;
        private TextView my_datail_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            my_datail_name = (TextView) itemView.findViewById(R.id.my_datail_name);
            my_datail_time = (TextView) itemView.findViewById(R.id.my_datail_time);
            my_datail_count = (TextView) itemView.findViewById(R.id.my_datail_count);
        }
    }
}
