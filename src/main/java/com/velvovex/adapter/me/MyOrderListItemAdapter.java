/*
 * Lists the products of a single order, one row each, showing image, name, quantity and a price
 * text built by ToolsUtil.setTextsPick. Every row reports a tap the same way, through
 * GoOrderDetails with no index. The parent order row handles that tap by opening the whole order.
 * Each instance is created by MyOrderListAdapter during a bind and is not reused across orders.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class MyOrderListItemAdapter extends RecyclerView.Adapter<MyOrderListItemAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<MyMallOrderListBean.ShopValueBean> shopValueBeans;
    private onCallBack onCallBack;

    /**
     * The product list is kept by reference and must not be null, since getItemCount calls size()
     * on it.
     */
    public MyOrderListItemAdapter(Context context, List<MyMallOrderListBean.ShopValueBean> shopValueBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.shopValueBeans = shopValueBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mall_myorder_list_item_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide shows default_icon while the image loads and also when loading fails, so a missing
        // image id still shows that icon.
        Glide.with(context)
                .load(shopValueBeans.get(position).getImageid())
                .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                .into(holder.order_user_commodity_image);

        // Concatenating with "" makes a null name show as the text "null" instead of failing in
        // setText.
        holder.order_user_commodity_title.setText(shopValueBeans.get(position).getSname() + "");

        // Every product row shows this same fixed type label, whatever the product is.
        holder.order_user_commodity_type.setText("产品：偶像周边");

        // For an ssum of 3, this shows "x3".
        holder.order_user_count.setText("x" + shopValueBeans.get(position).getSsum());

        // Both the money amount and the pick amount are handed to ToolsUtil, which builds the
        // single price text.
        holder.order_user_discount_pirce.setText(ToolsUtil.setTextsPick(shopValueBeans.get(position).getSmonery(), shopValueBeans.get(position).getsPick(), context));

        // The callback carries no position, because the parent listener already knows which order
        // it belongs to. It only fires after setOnCallBack has been called.
        holder.mall_Order_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null)
                    onCallBack.GoOrderDetails();
            }
        });

    }

    public void setOnCallBack(onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public int getItemCount() {
        return shopValueBeans.size();
    }

    /**
     * The interface has a lowercase name and is also the type of the field that holds it.
     */
    public interface onCallBack {
        void GoOrderDetails();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView order_user_commodity_image;
        private TextView order_user_commodity_title, order_user_commodity_type, order_user_discount_pirce, order_user_count;
        private LinearLayout mall_Order_Layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            order_user_commodity_image = (ImageView) itemView.findViewById(R.id.order_user_commodity_image);
            order_user_commodity_title = (TextView) itemView.findViewById(R.id.order_user_commodity_title);
            order_user_commodity_type = (TextView) itemView.findViewById(R.id.order_user_commodity_type);
            order_user_discount_pirce = (TextView) itemView.findViewById(R.id.order_user_discount_pirce);
            order_user_count = (TextView) itemView.findViewById(R.id.order_user_count);
            mall_Order_Layout = (LinearLayout) itemView.findViewById(R.id.mall_Order_Layout);
        }
    }
}
