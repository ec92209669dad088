/*
 * Draws the logistics timeline on an order-details screen, and always reports the constant count
 * of 10 rows. The first row is styled as the highlighted entry: red dots, dark text and a 50-pixel
 * top margin. Every other row gets a grey dot, #666666 text and the layout params saved when its
 * holder was created. No list is held, so each row shows whatever text its layout already
 * contains.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;

/**
 * 类说明：我的订单详情adapter
 */
public class MyOrderDetailsListAdapter extends RecyclerView.Adapter<MyOrderDetailsListAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    public MyOrderDetailsListAdapter(Context context){
        this.context=context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.mall_myorder_details_item,viewGroup, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches set every styled property, because a holder that once showed row 0 may
        // later be reused for another row.
        if (position==0){
            holder.myorderdetailsonedot.setBackgroundResource(R.drawable.dot_red_m);
            holder.myorderdetailstwodot.setBackgroundResource(R.drawable.dot_red_x);
            holder.myorderdetailstwodot.setVisibility(View.VISIBLE);
            holder.logisticscontext.setTextColor(context.getResources().getColor(R.color.color_0808));
            holder.logisticstime.setTextColor(context.getResources().getColor(R.color.color_0808));
            // The existing params are copied into FrameLayout.LayoutParams so that a top margin
            // can be set. That margin is in pixels, not dp.
            ViewGroup.LayoutParams linearParams1 =holder.my_order_layout.getLayoutParams();
            FrameLayout.LayoutParams linearParams=new FrameLayout.LayoutParams(linearParams1);
            linearParams.topMargin=50;
            holder.my_order_layout.setLayoutParams(linearParams);
        }else{
            holder.myorderdetailsonedot.setBackgroundResource(R.drawable.dot_gray);
            holder.myorderdetailstwodot.setVisibility(View.GONE);
            holder.logisticscontext.setTextColor(Color.parseColor("#666666"));
            holder.logisticstime.setTextColor(Color.parseColor("#666666"));
            // Restores the params captured in the holder's constructor, which undoes the top
            // margin if this holder was bound at row 0 before.
            holder.my_order_layout.setLayoutParams(holder.my_order_layout_params);
        }

    }

    @Override
    public int getItemCount() {
        return 10;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView logisticstime;
        private TextView logisticscontext;
        private View myorderdetailsonedot;
        private View myorderdetailstwodot;
        private LinearLayout my_order_layout;
        private ViewGroup.LayoutParams my_order_layout_params;

        public MyViewHolder(View itemView) {
            super(itemView);
            logisticstime=(TextView)itemView.findViewById(R.id.logistics_time);
            logisticscontext=(TextView)itemView.findViewById(R.id.logistics_context);
            myorderdetailstwodot = (View) itemView.findViewById(R.id.my_order_details_twodot);
            myorderdetailsonedot=(View) itemView.findViewById(R.id.my_order_details_onedot);
            my_order_layout=(LinearLayout) itemView.findViewById(R.id.my_order_layout);
            // The inflated params are kept here so that non-first rows can go back to the original
            // margins after reuse.
            my_order_layout_params=my_order_layout.getLayoutParams();
        }
    }
}
