/*
 * Lists recommended users as cards with avatar, rank, name and introduction, followed by one
 * trailing "more" cell. getItemCount adds one to the list size, and getItemViewType marks the
 * position equal to the size as type 0. onCreateViewHolder builds that position with the more
 * layout and MoreViewHolder, and every other position as type 1 with ItemViewHolder. Clicks on a
 * user card go to the registered onCallBack with the bound position. The list is held as the same
 * object: setRecommendUserBeans swaps it, DelRecommendUserBeans empties it in place, and each is
 * followed by a full redraw.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.home.RecommendUserBean;

import java.util.List;

public class HomeRecommendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context context;
    private LayoutInflater inflater;
    private List<RecommendUserBean> recommendUserBeans;
    /**
     * Optional listener; while it is null, card clicks are ignored.
     */
    private HomeRecommendListAdapter.onCallBack onCallBack;
    public HomeRecommendListAdapter(Context context, List<RecommendUserBean> recommendUserBeans) {
        this.context = context;
        this.recommendUserBeans = recommendUserBeans;
        this.inflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        RecyclerView.ViewHolder viewHolder=null;
        // Type 0 is the trailing more cell: with 5 users, getItemViewType returns 0 only for
        // position 5.
        if(viewType==0){
            view= inflater.inflate(R.layout.home_recommend_recy_more_item,parent,false);
            viewHolder=new HomeRecommendListAdapter.MoreViewHolder(view);
        }else{
            view= inflater.inflate(R.layout.home_recommend_recy_item,parent,false);
            viewHolder=new HomeRecommendListAdapter.ItemViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            // The more cell needs no data, so nothing is bound here.
            case 0:
                HomeRecommendListAdapter.MoreViewHolder moreholder = (HomeRecommendListAdapter.MoreViewHolder) holder;
                      break;
            case 1:
                HomeRecommendListAdapter.ItemViewHolder itemholder = (HomeRecommendListAdapter.ItemViewHolder) holder;
                // Only positions below the list size reach this case, so get(position) stays in
                // range.
                if(recommendUserBeans!=null&&recommendUserBeans.size()>0){
                    Glide.with(context).load(recommendUserBeans.get(position).getUimg()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_middle)).into(itemholder.ImageView);
                    // Rank and name go through empty-string concatenation, so numbers are shown as
                    // text and a null becomes the word null.
                    itemholder.home_recommend_raking.setText(""+recommendUserBeans.get(position).getNumbertop());
                    itemholder.home_recommend_recy_userName.setText(""+recommendUserBeans.get(position).getUname());
                    if(recommendUserBeans.get(position).getUtext()!=null){
                        itemholder.home_recommend_recy_introduce.setText(""+recommendUserBeans.get(position).getUtext());
                    }else{
                        itemholder.home_recommend_recy_introduce.setText("暂无简介");
                    }
                    // The listener captures the position given at bind time and reports it
                    // together with the clicked card view.
                    itemholder.home_Card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onCallBack!=null){
                                onCallBack.CardLayot(v,position);
                            }
                        }
                    });
                }
                      break;
        }
    }

    // The extra last item is the "more" entry (type 0)
    @Override
    public int getItemViewType(int position) {
        // Compares against the current size on every call, so after DelRecommendUserBeans position
        // 0 becomes the more cell.
        if (recommendUserBeans.size()==position) {
            return 0;

        } else{
            return 1;

        }
    }

    public void setOnCallBack(HomeRecommendListAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface onCallBack{
         void CardLayot(View v,int position);

         void CradsetOnFocusChangeListener(int position);
    }

    public void setRecommendUserBeans(List<RecommendUserBean> recommendUserBeans) {
        // Keeps the given list object itself, so a later DelRecommendUserBeans also clears that
        // same list for the caller.
        this.recommendUserBeans = recommendUserBeans;
        notifyDataSetChanged();
    }

    public void DelRecommendUserBeans() {
        // Clears in place; afterwards the count is 1 and only the more cell remains.
        recommendUserBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return recommendUserBeans.size()+1;
    }

    @Override
    public long getItemId(int position) {
        // Defers to the default, which gives no stable id.
        return super.getItemId(position);
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {

        private ImageView ImageView;
        public MoreViewHolder(View itemView) {
            super(itemView);
            ImageView=itemView.findViewById(R.id.home_recommend_recy_item);
            }
        }

   public class ItemViewHolder extends RecyclerView.ViewHolder {

       private ImageView ImageView;
       private TextView home_recommend_recy_userName,home_recommend_raking,home_recommend_recy_introduce;
       private CardView home_Card;
       public ItemViewHolder(View itemView) {
           super(itemView);
           ImageView=itemView.findViewById(R.id.home_recommend_recy_item);
           home_recommend_raking=itemView.findViewById(R.id.home_recommend_raking);
           home_recommend_recy_userName=itemView.findViewById(R.id.home_recommend_recy_userName);
           home_recommend_recy_introduce=itemView.findViewById(R.id.home_recommend_recy_introduce);
           home_Card=itemView.findViewById(R.id.home_Card);
       }

   }
}
