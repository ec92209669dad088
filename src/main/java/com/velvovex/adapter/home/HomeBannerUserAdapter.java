/*
 * Shows recommended users as RecyclerView cards, each with a rotating background, avatar, name,
 * introduction, fan count and id number. The adapter owns its list, which the constructor creates
 * empty. setRecommendUserBeans appends a batch and triggers a full redraw, and onBindViewHolder
 * reads the entry at the bound position to fill the views that ItemViewHolder looked up.
 * getItemCount follows that list, so no row is bound until the first batch is added.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.home.RecommendUserBean;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户
 */

public class HomeBannerUserAdapter extends RecyclerView.Adapter<HomeBannerUserAdapter.ItemViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Created once in the constructor and never reassigned, so the reference returned by
     * getRecommendUserBeans stays the one being shown for the adapter's whole life.
     */
    private List<RecommendUserBean> recommendUserBeans;

    public HomeBannerUserAdapter(Context context) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.recommendUserBeans=new ArrayList<>();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= inflater.inflate(R.layout.home_banner_user_item,parent,false);
        HomeBannerUserAdapter.ItemViewHolder viewHolder=new HomeBannerUserAdapter.ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        // Backgrounds cycle through three images
        if(position%3==0){
            // For example, position 4 gives 4 % 3 = 1 and takes the second image, while positions
            // 0, 3 and 6 take the first.
            holder.itemLayoutbsckground.setBackgroundResource(R.mipmap.background_user_1);
        }else if(position%3==1){
            holder.itemLayoutbsckground.setBackgroundResource(R.mipmap.background_user_2);
        }else{
            holder.itemLayoutbsckground.setBackgroundResource(R.mipmap.background_user_3);
        }

        // The placeholder shows until the avatar loads, and DiskCacheStrategy.ALL keeps both the
        // source and the resized image on disk.
        Glide.with(context).load(recommendUserBeans.get(position).getUimg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_middle)).into(holder.userHeadIv);
        // Concatenating with an empty string yields text for any value, and a null name would
        // appear as the word null.
        holder.userNameTv.setText(""+recommendUserBeans.get(position).getUname());
        // Only a null introduction falls back to the fixed placeholder text; an empty string is
        // shown as empty.
        if(recommendUserBeans.get(position).getUtext()!=null){
            holder.userintroduceTv.setText(""+recommendUserBeans.get(position).getUtext());
        }else{
            holder.userintroduceTv.setText("暂无简介");
        }
        holder.fensiCountTv.setText("粉丝数:"+recommendUserBeans.get(position).getFansnumber());
        holder.userIdTv.setText("饭号:"+recommendUserBeans.get(position).getIdnumber());


    }

    public void setRecommendUserBeans(List<RecommendUserBean> recommendUserBeans) {
        // Appends rather than replaces, so passing the same page twice shows its users twice; to
        // start over, clear the list returned by getRecommendUserBeans before adding.
        this.recommendUserBeans.addAll(recommendUserBeans);
        notifyDataSetChanged();
    }

    public List<RecommendUserBean> getRecommendUserBeans() {
        return recommendUserBeans;
    }

    @Override
    public int getItemCount() {
        return recommendUserBeans.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView userHeadIv;
        private TextView userNameTv,userintroduceTv,fensiCountTv,userIdTv;
        private LinearLayout itemLayoutbsckground;
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayoutbsckground=itemView.findViewById(R.id.item_Layoutbsckground);
            userIdTv=itemView.findViewById(R.id.userIdTv);
            userintroduceTv=itemView.findViewById(R.id.userintroduceTv);
            userNameTv=itemView.findViewById(R.id.userNameTv);
            userHeadIv=itemView.findViewById(R.id.userHeadIv);
            fensiCountTv=itemView.findViewById(R.id.fensiCount_Tv);
        }
    }
}
