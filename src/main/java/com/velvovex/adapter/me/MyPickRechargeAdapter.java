/*
 * Lists the recharge choices in a wallet screen. Each row shows a money price and the amount of
 * pick it buys. A tap on the price reports that row's position through onCallBack.RechargePick,
 * and the handler looks up the matching RechargePickBean by that index. setRechargePickBeans
 * replaces the whole list and redraws it.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.me.RechargePickBean;

import java.util.List;

public class MyPickRechargeAdapter extends RecyclerView.Adapter<MyPickRechargeAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<RechargePickBean> rechargePickBeans;
    private MyPickRechargeAdapter.onCallBack onCallBack;

    /**
     * The list is kept by reference and must not be null when the RecyclerView asks getItemCount
     * for the size.
     */
    public MyPickRechargeAdapter(Context context, List<RechargePickBean> rechargePickBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rechargePickBeans = rechargePickBeans;
    }

    @Override
    public MyPickRechargeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_userwallet_pick_recharge_item, parent, false);
        MyPickRechargeAdapter.MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyPickRechargeAdapter.MyViewHolder holder, int position) {
        // For a pmoney of 6, this shows "￥6".
        holder.pick_recharge_count.setText("￥" + rechargePickBeans.get(position).getPmoney());
        // The pick amount is followed by a space and the pick string resource.
        holder.pick_recharge_name.setText(rechargePickBeans.get(position).getPick() + " " + context.getResources().getString(R.string.pick));
        // Only the price view takes taps, so tapping the name text does nothing.
        holder.pick_recharge_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null)
                    onCallBack.RechargePick(position);
            }
        });
    }

    /**
     * The list reference is swapped for the new one and the whole list is redrawn. This differs
     * from MyOrderListAdapter, which appends.
     */
    public void setRechargePickBeans(List<RechargePickBean> rechargePickBeans) {
        this.rechargePickBeans = rechargePickBeans;
        notifyDataSetChanged();
    }

    public void setOnCallBack(MyPickRechargeAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public int getItemCount() {
        return rechargePickBeans.size();
    }

    public interface onCallBack {
        void RechargePick(int pos);
    }

    /**
     * Only the name and price views are looked up, since they are the only ones bound in
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView pick_recharge_name, pick_recharge_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            pick_recharge_name = (TextView) itemView.findViewById(R.id.pick_recharge_name);
            pick_recharge_count = (TextView) itemView.findViewById(R.id.pick_recharge_count);
        }
    }
}
