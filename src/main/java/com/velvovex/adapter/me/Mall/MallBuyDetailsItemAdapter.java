/*
 * Binds one commodity per row inside a shop row of MallBuyDetailsAdapter: the quantity as "x"
 * followed by the count, an image loaded by Glide with the default icon as placeholder and error
 * image, the name, and a price text that ToolsUtil.setTextsPick builds from the price and pick
 * strings. The commodity list is held by reference and read on every bind and count, with no other
 * state.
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
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class MallBuyDetailsItemAdapter extends RecyclerView.Adapter<MallBuyDetailsItemAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; getItemCount reads its current size, so it must be non-null.
     */
    private List<BuyCarCommodityBean> buyCarCommodityBeans;
    public MallBuyDetailsItemAdapter(Context context, List<BuyCarCommodityBean> buyCarCommodityBeans){
        this.context=context;
        inflater= LayoutInflater.from(context);
        this.buyCarCommodityBeans=buyCarCommodityBeans;
    }
    @NonNull
    @Override
    public MallBuyDetailsItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.mall_order_details_item_item_layout, parent, false);
        MallBuyDetailsItemAdapter.ViewHolder viewHolder = new MallBuyDetailsItemAdapter.ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //绑定数据
        holder.orderdetailscount.setText("x"+buyCarCommodityBeans.get(position).getSsum());
        // The default icon shows while loading and also replaces a failed or missing image.
        Glide.with(context).load(buyCarCommodityBeans.get(position).getImageid())
                .apply(new RequestOptions()
                        .error(R.mipmap.default_icon)
                        .placeholder(R.mipmap.default_icon))
                .into(holder.orderdetailsimage);//通过url加载图片
        //绑定内容名称
        holder.orderdetailsname.setText(buyCarCommodityBeans.get(position).getSname()+"");
        // Price and pick stay strings here; combining them into one text is left entirely to
        // ToolsUtil.setTextsPick.
        holder.orderdetailsprice.setText(ToolsUtil.setTextsPick(buyCarCommodityBeans.get(position).getSmonery(),buyCarCommodityBeans.get(position).getsPick(),context));
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows, so the shop row just shows its header and totals.
        return buyCarCommodityBeans.size();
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
