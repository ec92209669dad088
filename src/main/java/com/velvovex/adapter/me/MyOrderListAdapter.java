/*
 * Shows a user's orders as a RecyclerView list with two row layouts, chosen per row by the order's
 * type. Mall rows hold a nested MyOrderListItemAdapter for the order's products, and a tap on any
 * product opens MyOrderDetailsActivity. The other rows show only the first product's name and
 * price. Button taps are passed to an OnCallBack with the row position, and the listener does
 * nothing until setOnCallBack is called. The list given to the constructor is the same list that
 * setMyMallOrderListBeans appends to and that DelMyMallOrderListBeans and DelData change.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.me.view.Actualize.MyOrderDetailsActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

/**
 * One adapter serves both row kinds, so its holders are typed as RecyclerView.ViewHolder and are
 * cast back in onBindViewHolder.
 */
public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<MyMallOrderListBean> myMallOrderListBeans;
    private OnCallBack onCallBack;
    /**
     * Starts as the constructor's value and is replaced when setMyMallOrderListBeans is called. It
     * is passed to the details screen for every row.
     */
    private int Orderstate=-1;

    /**
     * The list is kept by reference, not copied, so later changes through this adapter also change
     * the caller's list.
     */
    public MyOrderListAdapter(Context context, List<MyMallOrderListBean> myMallOrderListBeans, int Orderstate) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.Orderstate = Orderstate;
        this.myMallOrderListBeans = myMallOrderListBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        // Only view type 0 gives the mall layout, and every other value gives the yuyin layout,
        // which matches the 0 and 1 returned by getItemViewType.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.mall_myorder_list_item, parent, false);
            viewHolder = new MyViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.yuyin_order_list_item, parent, false);
            viewHolder = new YuyinViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is worked out again from the same position, so each cast below matches the
        // holder that onCreateViewHolder made for that type.
        switch (getItemViewType(position)) {
            case 0:
                MyViewHolder myViewHolder = (MyViewHolder) holder;
                Glide.with(context)
                        .load(myMallOrderListBeans.get(position).getUimg())
                        .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                        .into(myViewHolder.orderuserportrait);

                myViewHolder.orderusername.setText(myMallOrderListBeans.get(position).getUname());

                // Holders are recycled, so all three button containers are made visible again
                // first. Without this, a row last bound to state 2 would keep its delete and
                // affirm buttons hidden.
                myViewHolder.orderuserdelorderLayout.setVisibility(View.VISIBLE);
                myViewHolder.orderuserlookorderLayout.setVisibility(View.VISIBLE);
                myViewHolder.orderuseraffirmorderLayout.setVisibility(View.VISIBLE);
                String stateStr;
                // In state 1 all three buttons stay visible, and each gets its own label.
                if (myMallOrderListBeans.get(position).getOrderStatusNo() == 1) {
                    stateStr = "待付款";
                    myViewHolder.orderuserdelorder.setText("取消订单");
                    myViewHolder.orderuserlookorder.setText("查看订单");
                    myViewHolder.orderuseraffirmorder.setText("立即付款");
                } else if (myMallOrderListBeans.get(position).getOrderStatusNo() == 2) {
                    stateStr = "待发货";
                    myViewHolder.orderuserdelorderLayout.setVisibility(View.GONE);
                    myViewHolder.orderuserlookorder.setText("查看订单");
                    myViewHolder.orderuseraffirmorderLayout.setVisibility(View.GONE);
                } else if (myMallOrderListBeans.get(position).getOrderStatusNo() == 3) {
                    stateStr = "待收货";
                    myViewHolder.orderuserdelorderLayout.setVisibility(View.GONE);
                    myViewHolder.orderuserlookorder.setText("查看订单");
                    myViewHolder.orderuseraffirmorder.setText("确认收货");
                } else {
                    stateStr =myMallOrderListBeans.get(position).getOrderStatusNo()==6?"交易关闭":"已完成";
                    myViewHolder.orderuserdelorderLayout.setVisibility(View.GONE);
                    myViewHolder.orderuserlookorder.setText("查看订单");
                    myViewHolder.orderuseraffirmorder.setText("删除订单");
                }

                // When the pick total is null, empty or the string "0", only the product count and
                // money total are shown. For count 2, total 30 and pick total "5", the second
                // branch appends "+5" and then the pick string resource after the 30.
                if (TextUtils.isEmpty(myMallOrderListBeans.get(position).getsPickTotal()) || "0".equals(myMallOrderListBeans.get(position).getsPickTotal())) {
                    myViewHolder.orderuserbasecontext.setText("共计" + myMallOrderListBeans.get(position).getProductCount() + "个商品，合计：￥" + myMallOrderListBeans.get(position).getProductAmountTotal());
                } else {
                    myViewHolder.orderuserbasecontext.setText("共计" + myMallOrderListBeans.get(position).getProductCount()
                            + "个商品，合计：￥" + myMallOrderListBeans.get(position).getProductAmountTotal() + "+" + myMallOrderListBeans.get(position).getsPickTotal() + context.getString(R.string.pick));
                }

                myViewHolder.orderuserstate.setText(stateStr);

                // Each button reports the position it was bound with, and the callback must look
                // up the order at that index itself.
                myViewHolder.orderuserdelorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBack != null)
                            onCallBack.DelBaseOrder(position);
                    }
                });

                // GoosTrue is the one callback for the affirm button in states 1, 3 and the rest,
                // even though its label differs in each. The callback has to check the order's
                // state to know what to do.
                myViewHolder.orderuseraffirmorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBack != null)
                            onCallBack.GoosTrue(position);
                    }
                });

                myViewHolder.orderuserlookorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBack != null)
                            onCallBack.SeeBaseOrder(position);
                    }
                });

                // A new nested adapter is made on each bind, over this order's product list. The
                // holder constructor has already given the inner RecyclerView its layout manager.
                MyOrderListItemAdapter myOrderListItemAdapter = new MyOrderListItemAdapter(context, myMallOrderListBeans.get(position).getShopValue());
                myViewHolder.RecyclerView_item.setAdapter(myOrderListItemAdapter);

                // A tap on any product row opens the details screen for the whole order. The cast
                // to Parcelable needs MyMallOrderListBean to implement it, or a ClassCastException
                // is thrown at tap time.
                myOrderListItemAdapter.setOnCallBack(new MyOrderListItemAdapter.onCallBack() {
                    @Override
                    public void GoOrderDetails() {
                        Intent intent = new Intent();
                        intent.setClass(context, MyOrderDetailsActivity.class);
                        intent.putExtra("Orderstate",Orderstate);
                        intent.putExtra("MyMallOrderListBean",(Parcelable) myMallOrderListBeans.get(position));
                        context.startActivity(intent);
                    }
                });
                // The ustate value is turned into a string by concatenation before it is handed to
                // ToolsUtil.
                ToolsUtil.setUstateSmall(context, myViewHolder.identity_logo, myViewHolder.identity_logoimage,
                        myMallOrderListBeans.get(position).getUstate() + "");
                break;
            case 1:
                YuyinViewHolder yuyinViewHolder = (YuyinViewHolder) holder;
                Glide.with(context)
                        .load(myMallOrderListBeans.get(position).getUimg())
                        .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                        .into(yuyinViewHolder.orderyuyinportrait);

                yuyinViewHolder.orderyuyinname.setText(myMallOrderListBeans.get(position).getUname() + "");


                // This undoes the GONE set in an earlier bind, as for the mall rows.
                yuyinViewHolder.orderyuyindelorder.setVisibility(View.VISIBLE);
                yuyinViewHolder.orderyuyinlookorder.setVisibility(View.VISIBLE);
                yuyinViewHolder.orderyuyinpayorder.setVisibility(View.VISIBLE);
                String yuyinState;
                // Only state 1 keeps the cancel and pay buttons. States 2, 3 and every other
                // number leave only the look button.
                if (myMallOrderListBeans.get(position).getOrderStatusNo() == 1) {
                    yuyinState = "待付款";
                    yuyinViewHolder.orderyuyindelorder.setText("取消");
                    yuyinViewHolder.orderyuyinlookorder.setText("查看");
                    yuyinViewHolder.orderyuyinpayorder.setText("付款");
                } else if (myMallOrderListBeans.get(position).getOrderStatusNo() == 2) {
                    yuyinState = "待发货";
                    yuyinViewHolder.orderyuyindelorder.setVisibility(View.GONE);
                    yuyinViewHolder.orderyuyinlookorder.setText("查看");
                    yuyinViewHolder.orderyuyinpayorder.setVisibility(View.GONE);
                } else if (myMallOrderListBeans.get(position).getOrderStatusNo() == 3) {
                    yuyinState = "待收货";
                    yuyinViewHolder.orderyuyindelorder.setVisibility(View.GONE);
                    yuyinViewHolder.orderyuyinlookorder.setText("查看");
                    yuyinViewHolder.orderyuyinpayorder.setVisibility(View.GONE);
                } else {
                    yuyinState =myMallOrderListBeans.get(position).getOrderStatusNo()==6?"交易关闭":"已完成";
                    yuyinViewHolder.orderyuyindelorder.setVisibility(View.GONE);
                    yuyinViewHolder.orderyuyinlookorder.setText("查看");
                    yuyinViewHolder.orderyuyinpayorder.setVisibility(View.GONE);
                }

                yuyinViewHolder.orderyuyinstate.setText(yuyinState);

                // Only the first product is shown, so getShopValue() must hold at least one
                // element, or get(0) throws IndexOutOfBoundsException.
                yuyinViewHolder.orderyuyindiscountpirce.setText("￥" + myMallOrderListBeans.get(position).getShopValue().get(0).getSmonery());

                yuyinViewHolder.orderyuyincommoditytitle.setText(myMallOrderListBeans.get(position).getShopValue().get(0).getSname() + "");

                // A tap on the whole row and a tap on the look button both go to YuyinSeeOrder.
                yuyinViewHolder.order_yuyin_Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBack != null)
                            onCallBack.YuyinSeeOrder(position);
                    }
                });

                yuyinViewHolder.orderyuyindelorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBack != null)
                            onCallBack.YuyinDelOrder(position);
                    }
                });

                yuyinViewHolder.orderyuyinlookorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBack != null)
                            onCallBack.YuyinSeeOrder(position);
                    }
                });

                yuyinViewHolder.orderyuyinpayorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBack != null)
                            onCallBack.YuyinPay(position);
                    }
                });
                break;
        }
    }

    /**
     * The new orders are appended, not swapped in, so paging callers keep adding to the same list.
     * The Orderstate given here then applies to every row, including older ones, before the whole
     * list is redrawn.
     */
    public void setMyMallOrderListBeans(List<MyMallOrderListBean> myMallOrderListBeans, int Orderstate) {
        this.myMallOrderListBeans.addAll(myMallOrderListBeans);
        this.Orderstate=Orderstate;
        notifyDataSetChanged();
    }

    /**
     * The live backing list is returned, so changes made by the caller show up in the adapter.
     */
    public List<MyMallOrderListBean> getMyMallOrderListBeans() {
        return myMallOrderListBeans;
    }
    /**
     * This removes by index through List.remove(int), not by object. No notify call is made, so
     * the caller must notify the adapter before the RecyclerView shows the removal.
     */
    public void DelMyMallOrderListBeans(int pos) {
        myMallOrderListBeans.remove(pos);
    }

    /**
     * The list is emptied without a notify call, so the caller has to refresh the adapter, for
     * example through setMyMallOrderListBeans, which calls notifyDataSetChanged.
     */
    public void DelData() {
        myMallOrderListBeans.clear();
    }

    // Order type 1 is a mall order, anything else uses the yuyin layout
    @Override
    public int getItemViewType(int position) {
        // A type other than 1 returns 1, so onBindViewHolder only ever sees 0 or 1.
        return myMallOrderListBeans.get(position).getOrderType() == 1 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return myMallOrderListBeans.size();
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Mall rows call DelBaseOrder, SeeBaseOrder and GoosTrue. Yuyin rows call YuyinDelOrder,
     * YuyinSeeOrder and YuyinPay. Each gets the bound row position.
     */
    public interface OnCallBack {
        void YuyinPay(int pos);

        void GoosTrue(int pos);

        void YuyinSeeOrder(int pos);

        void YuyinDelOrder(int pos);

        void DelBaseOrder(int pos);

        void SeeBaseOrder(int pos);
    }

    /**
     * The class is inner, not static, so its constructor can use the adapter's context to build
     * the product list's layout manager.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView orderusername, orderuserdiscountpirce, orderusercount, orderuserstate, orderuserbasecontext;
        private CircleImageView orderuserportrait;
        private TextView orderuseraffirmorder, orderuserdelorder, orderuserlookorder;

        private RecyclerView RecyclerView_item;
        private LinearLayout orderuserdelorderLayout, orderuserlookorderLayout,RecyclerView_item_Layout,
                orderuseraffirmorderLayout;
        private ImageView identity_logo,identity_logoimage;

        public MyViewHolder(View itemView) {
            super(itemView);
            orderuseraffirmorder = (TextView) itemView.findViewById(R.id.order_user_affirm_order);
            orderuserlookorder = (TextView) itemView.findViewById(R.id.order_user_look_order);
            orderuserdelorder = (TextView) itemView.findViewById(R.id.order_user_del_order);
            orderusercount = (TextView) itemView.findViewById(R.id.order_user_count);
            orderuserstate = (TextView) itemView.findViewById(R.id.order_user_state);
            orderusername = (TextView) itemView.findViewById(R.id.order_user_name);
            orderuserbasecontext = (TextView) itemView.findViewById(R.id.order_user_base_context);
            orderuserportrait = (CircleImageView) itemView.findViewById(R.id.order_user_portrait);
            RecyclerView_item = (RecyclerView) itemView.findViewById(R.id.RecyclerView_item);
            // The layout manager is set once per holder, and onBindViewHolder only swaps the
            // adapter on each bind.
            RecyclerView_item.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL, false));

            orderuserdelorderLayout = (LinearLayout) itemView.findViewById(R.id.order_user_del_order_Layout);
            orderuserlookorderLayout = (LinearLayout) itemView.findViewById(R.id.order_user_look_order_Layout);
            orderuseraffirmorderLayout = (LinearLayout) itemView.findViewById(R.id.order_user_affirm_order_Layout);
            RecyclerView_item_Layout=(LinearLayout)itemView.findViewById(R.id.RecyclerView_item_Layout);
            identity_logo=(ImageView)itemView.findViewById(R.id.identity_logo);
            identity_logoimage=(ImageView)itemView.findViewById(R.id.identity_logoimage);
        }
    }

    public class YuyinViewHolder extends RecyclerView.ViewHolder {
        private TextView orderyuyinstate, orderyuyinname, orderyuyindiscountpirce, orderyuyincommoditytitle;
        private TextView orderyuyinpayorder, orderyuyindelorder, orderyuyinlookorder;
        private CircleImageView orderyuyinportrait;
        private ImageView orderyuyincommodityimage;
        private LinearLayout order_yuyin_Layout;

        public YuyinViewHolder(View itemView) {
            super(itemView);
            orderyuyindelorder = (TextView) itemView.findViewById(R.id.order_yuyin_del_order);
            orderyuyinpayorder = (TextView) itemView.findViewById(R.id.order_yuyin_pay_order);
            orderyuyinlookorder = (TextView) itemView.findViewById(R.id.order_yuyin_look_order);
            orderyuyindiscountpirce = (TextView) itemView.findViewById(R.id.order_yuyin_discount_pirce);
            orderyuyincommoditytitle = (TextView) itemView.findViewById(R.id.order_yuyin_commodity_title);
            orderyuyincommodityimage = (ImageView) itemView.findViewById(R.id.order_yuyin_commodity_image);
            orderyuyinstate = (TextView) itemView.findViewById(R.id.order_yuyin_state);
            orderyuyinname = (TextView) itemView.findViewById(R.id.order_yuyin_name);
            orderyuyinportrait = (CircleImageView) itemView.findViewById(R.id.order_yuyin_portrait);
            order_yuyin_Layout = (LinearLayout) itemView.findViewById(R.id.order_yuyin_Layout);
        }
    }

}
