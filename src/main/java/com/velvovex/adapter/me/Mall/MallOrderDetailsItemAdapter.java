/*
 * Binds the commodities of an order for the order details screen, one row per entry of
 * MyMallOrderListBean.ShopValueBean. It reuses the same item layout as the purchase list: quantity
 * as "x" plus count, a Glide image with the default icon as placeholder and error image, the name,
 * and a price text built by ToolsUtil.setTextsPick from price and pick strings. The entries are
 * held by reference and read on every bind and count.
 */
package com.velvovex.adapter.me.Mall;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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
import com.velvovex.me.view.Actualize.MyOrderDetailsActivity;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class MallOrderDetailsItemAdapter extends RecyclerView.Adapter<MallOrderDetailsItemAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and read directly on every bind, so it must be non-null.
     */
    private List<MyMallOrderListBean.ShopValueBean> shopValueBeans;


    /**
     * The parameter is typed as MyOrderDetailsActivity, so this adapter can only be created from
     * that activity, which also serves as the context.
     */
    public MallOrderDetailsItemAdapter(MyOrderDetailsActivity context, List<MyMallOrderListBean.ShopValueBean> shopValueBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.shopValueBeans = shopValueBeans;
    }

    @NonNull
    @Override
    public MallOrderDetailsItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Same row layout and view ids as MallBuyDetailsItemAdapter, so both render commodities
        // identically.
        View view = inflater.inflate(R.layout.mall_order_details_item_item_layout, parent, false);
        MallOrderDetailsItemAdapter.ViewHolder viewHolder = new MallOrderDetailsItemAdapter.ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //绑定数据
        holder.orderdetailscount.setText("x"+shopValueBeans.get(position).getSsum());
        // The default icon shows while loading and also replaces a failed or missing image.
        Glide.with(context).load(shopValueBeans.get(position).getImageid())
                .apply(new RequestOptions()
                        .error(R.mipmap.default_icon)
                        .placeholder(R.mipmap.default_icon))
                .into(holder.orderdetailsimage);//通过url加载图片
        //绑定内容名称
        holder.orderdetailsname.setText(shopValueBeans.get(position).getSname()+"");
        // Price and pick stay strings here; combining them is left entirely to
        // ToolsUtil.setTextsPick.
        holder.orderdetailsprice.setText(ToolsUtil.setTextsPick(shopValueBeans.get(position).getSmonery(),shopValueBeans.get(position).getsPick(),context));
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return shopValueBeans.size();
    }

    /**
     * Views are looked up once when the holder is created, so binding only sets their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView orderdetailscount;
        private TextView orderdetailsprice;
        private TextView orderdetailsname;
        private ImageView orderdetailsimage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderdetailscount = itemView.findViewById(R.id.order_details_count);
            orderdetailsprice = itemView.findViewById(R.id.order_details_price);
            orderdetailsname = itemView.findViewById(R.id.order_details_name);
            orderdetailsimage = itemView.findViewById(R.id.order_details_image);
        }
    }
}
