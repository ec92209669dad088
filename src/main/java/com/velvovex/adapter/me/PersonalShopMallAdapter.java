/*
 * Shows goods as a grid of image tiles, each with a picture loaded by Glide and a price text built
 * by ToolsUtil.setTextsPick from two values of the bean. A tap on a tile is passed by position to
 * the onCallBack registered with setShop; until one is set taps do nothing. The list given to the
 * constructor is kept and setCommodityBeans appends to it, redrawing all tiles.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.CommodityBean;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class PersonalShopMallAdapter extends RecyclerView.Adapter<PersonalShopMallAdapter.ViewHolder> {
    private Context context;

    private List<CommodityBean> commodityBeans;
    private LayoutInflater inflater;
    private onCallBack onCallBack;

    public interface onCallBack {
        public void onShop(int position);
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setShop(onCallBack listener) {
        this.onCallBack = listener;

    }

    public PersonalShopMallAdapter(Context context, List<CommodityBean> commodityBeans) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.commodityBeans = commodityBeans;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.recylerview_grid_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Set on every bind with the position captured at that time, since holders are recycled
        // across positions.
        holder.Relative_Layout.setOnClickListener(new View.OnClickListener() {//条目点击
            @Override
            public void onClick(View v) {

                if (onCallBack != null) {
                    onCallBack.onShop(position);
                }
            }
        });

        // The placeholder and error image are the same, so a tile whose image fails looks the same
        // as one still loading.
        Glide.with(context).load(commodityBeans.get(position).getImgid()).apply(new RequestOptions()
                .placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)).into(holder.shopMall_Image);


        // The price text comes from ToolsUtil, given the bean's two price values and the context.
        holder.shopMall_Price.setText(ToolsUtil.setTextsPick(commodityBeans.get(position).getSmoery(), commodityBeans.get(position).getsPick(), context));

    }

    public void setCommodityBeans(List<CommodityBean> commodityBeans) {
        // Appends rather than replaces, then redraws every tile; this adapter has no method that
        // empties the list.
        this.commodityBeans.addAll(commodityBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<CommodityBean> getCommodityBeans() {
        return commodityBeans;
    }



    @Override
    public int getItemCount() {

        return commodityBeans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        //条目
        private RelativeLayout Relative_Layout;
        private TextView shopMall_Price;
        private ImageView shopMall_Image;

        public ViewHolder(View itemView) {
            super(itemView);

            Relative_Layout = (RelativeLayout) itemView.findViewById(R.id.Relative_Layout);
            shopMall_Price = (TextView) itemView.findViewById(R.id.shopMall_Price);
            shopMall_Image = (ImageView) itemView.findViewById(R.id.shopMall_Image);

        }
    }


}
