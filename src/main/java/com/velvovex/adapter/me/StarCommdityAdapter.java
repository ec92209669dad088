/*
 * Shows a list of StarCommodityBean items as rows from star_list_commdity_item, each with a cached
 * image, a name and a price line whose first character is drawn smaller. The adapter keeps the
 * caller's list and changes it in place: setStarCommodityBeans appends a page and Del empties it,
 * each followed by a full redraw. Tapping a row's layout passes its position to an optional
 * onCallBack registered through setOnCallBack.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.StarCommodityBean;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class StarCommdityAdapter extends RecyclerView.Adapter<StarCommdityAdapter.MyViewHolder> {
        private Context context;
        private List<StarCommodityBean> starCommodityBeans;
        private LayoutInflater inflater;
        private  onCallBack onCallBack;
        public  StarCommdityAdapter(Context context,List<StarCommodityBean> starCommodityBeans){
            this.context=context;
            inflater=LayoutInflater.from(context);
            this.starCommodityBeans=starCommodityBeans;
        }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.star_list_commdity_item,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }
    public List<StarCommodityBean> getStarCommodityBeans(){
        return  starCommodityBeans;
    }

    /**
     * Adds to the existing list instead of replacing it, so the list passed to the constructor
     * must allow addAll.
     */
    public void setStarCommodityBeans(List<StarCommodityBean> starCommodityBeans) {
        this.starCommodityBeans.addAll(starCommodityBeans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
       Glide.with(context).load(starCommodityBeans.get(position).getImageid()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_middle).error(R.mipmap.not_url_middle)).into(holder.starcommdityimage);
       holder.starcommdityname.setText(starCommodityBeans.get(position).getSname());
       // The price text comes from ToolsUtil.setTextsPick, which combines getSmoery and getsPick.
       // The span below needs this text to be at least one character long, or setSpan throws
       // IndexOutOfBoundsException.
       SpannableString spannableString=new SpannableString(ToolsUtil.setTextsPick(starCommodityBeans.get(position).getSmoery(),starCommodityBeans.get(position).getsPick(),context));
        // Characters 0 to 1 get a fixed size of 8, and true means the size is in dip, so only the
        // first character shrinks. EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is
        // inserted at its edges.
        spannableString.setSpan(new AbsoluteSizeSpan(8,true),0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
       holder.starcommdityprice.setText(spannableString);
       holder.star_commdity_Layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The listener is checked at click time, so a callback registered after binding
               // still receives taps.
               if (StarCommdityAdapter.this.onCallBack!=null){
                   onCallBack.GoCommdity(position);
               }
           }
       });
    }

    /**
     * Clears the shared list, which also empties the caller's list, then rebinds so no stale rows
     * remain.
     */
    public void Del(){
            starCommodityBeans.clear();
            notifyDataSetChanged();
    }


    public void setOnCallBack(StarCommdityAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public int getItemCount() {
        return starCommodityBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView starcommdityprice;
        private TextView starcommdityname;
        private ImageView starcommdityimage;
        private LinearLayout star_commdity_Layout;
        public MyViewHolder(View itemView) {
            super(itemView);
            starcommdityprice=itemView.findViewById(R.id.star_commdity_price);
            starcommdityname=itemView.findViewById(R.id.star_commdity_name);
            starcommdityimage=itemView.findViewById(R.id.star_commdity_image);
            star_commdity_Layout=itemView.findViewById(R.id.star_commdity_Layout);
        }
    }
    public interface onCallBack{
            void  GoCommdity(int pos);
    }
}
