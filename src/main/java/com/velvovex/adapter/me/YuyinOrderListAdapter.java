/*
 * Shows MyMallOrderListBean orders in rows from yuyin_order_list_item, each with the buyer's
 * avatar and name, a status label, and the price and title of the order's first shop entry. The
 * status text is chosen from getOrderStatusNo. Only the look button is made visible and wired, and
 * its tap passes the row position to an optional onCallBack. The order list belongs to the caller,
 * and the public methods append to it, clear it or shrink it in place.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class YuyinOrderListAdapter extends RecyclerView.Adapter<YuyinOrderListAdapter.MyViewHolder> {
    private Context context;
    private List<MyMallOrderListBean> myMallOrderListBeans;
    private LayoutInflater inflater;
    private  onCallBack onCallBack;
    public  YuyinOrderListAdapter(Context context,List<MyMallOrderListBean> myMallOrderListBeans){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.myMallOrderListBeans=myMallOrderListBeans;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.yuyin_order_list_item,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Glide uses its default disk cache setting here. The default icon shows while loading and
        // on failure.
        Glide.with(context).load(myMallOrderListBeans.get(position).getUimg()).apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)).into(holder.orderyuyinportrait);
        holder.orderyuyinname.setText(""+myMallOrderListBeans.get(position).getUname());
        String   state="";
        // The buttons are reset on every bind because holders are recycled. Without this, a row
        // could keep the visibility set for a different order.
        holder.orderyuyindelorder.setVisibility(View.GONE);
        holder.orderyuyinlookorder.setVisibility(View.VISIBLE);
        holder.orderyuyinpayorder.setVisibility(View.GONE);

        // Status 2 and status 4 get their own labels. Any other value, including unknown codes,
        // falls to the cancelled label. Each branch sets the same label on the look button.
        if (myMallOrderListBeans.get(position).getOrderStatusNo()==2){//未录制
            state="未录制";
            // Only the label changes here. The button stays hidden from the reset above.
            holder.orderyuyindelorder.setText("拒绝");
            holder.orderyuyinlookorder.setText("查看");
        }else if (myMallOrderListBeans.get(position).getOrderStatusNo()==4){
            state="已发送";
            holder.orderyuyindelorder.setVisibility(View.GONE);
            holder.orderyuyinlookorder.setText("查看");
        }else {
            state = "已取消";
            holder.orderyuyindelorder.setVisibility(View.GONE);
            holder.orderyuyinlookorder.setText("查看");
        }
        holder.orderyuyinstate.setText(state);
        // Reads entry 0 of getShopValue, so each order needs at least one shop entry or get(0)
        // throws. The currency sign is prefixed to the amount.
        holder.orderyuyindiscountpirce.setText("￥"+myMallOrderListBeans.get(position).getShopValue().get(0).getSmonery());
        holder.orderyuyincommoditytitle.setText(""+myMallOrderListBeans.get(position).getShopValue().get(0).getSname());
        // Only the look button gets a listener, so tapping other parts of the row does nothing
        // here.
        holder.orderyuyinlookorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                     if (onCallBack!=null){
                         onCallBack.LookYuyinDetails(position);
                     }
            }
        });
    }

    /**
     * Appends a page to the shared list and redraws every row.
     */
    public void setMyMallOrderListBeans(List<MyMallOrderListBean> myMallOrderListBeans) {
        this.myMallOrderListBeans.addAll(myMallOrderListBeans);
        notifyDataSetChanged();
    }

    public List<MyMallOrderListBean> getMyMallOrderListBeans() {
        return myMallOrderListBeans;
    }
    public void  DelMyMallOrderListBeans(){
        this.myMallOrderListBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes one entry without notifying the RecyclerView, so the shown rows and their captured
     * click positions stay as bound until a later notify call. pos must be between 0 and size
     * minus 1.
     */
    public void  DelMyMallOrderListBean(int pos){
        this.myMallOrderListBeans.remove(pos);
    }
    public  void setOnCallBack(YuyinOrderListAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public int getItemCount() {
        return myMallOrderListBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView orderyuyindelorder;
        private TextView orderyuyinlookorder;
        private TextView orderyuyindiscountpirce;
        private TextView orderyuyincommoditytitle;
        private ImageView orderyuyincommodityimage;
        private TextView orderyuyinstate;
        private TextView orderyuyinname;
        private TextView orderyuyinpayorder;
        private CircleImageView orderyuyinportrait;
        public MyViewHolder(View itemView) {
            super(itemView);
            orderyuyindelorder=itemView.findViewById(R.id.order_yuyin_del_order);
            orderyuyinlookorder=itemView.findViewById(R.id.order_yuyin_look_order);
            orderyuyindiscountpirce=itemView.findViewById(R.id.order_yuyin_discount_pirce);
            orderyuyincommoditytitle=itemView.findViewById(R.id.order_yuyin_commodity_title);
            orderyuyincommodityimage=itemView.findViewById(R.id.order_yuyin_commodity_image);
            orderyuyinstate=itemView.findViewById(R.id.order_yuyin_state);
            orderyuyinname=itemView.findViewById(R.id.order_yuyin_name);
            orderyuyinpayorder=itemView.findViewById(R.id.order_yuyin_pay_order);
            orderyuyinportrait=itemView.findViewById(R.id.order_yuyin_portrait);
        }
    }
    public interface onCallBack{
        void DelYuyinOrderItem(int pos);
        void LookYuyinDetails(int pos);
    }
}
