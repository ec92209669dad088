/*
 * Shows a ranking grid of top users followed by one extra "see more" cell. The list given to the
 * constructor or to setTopUserBeans is kept as the same object. getItemCount reports its size plus
 * one, and onBindViewHolder treats position == size as the extra cell: it draws the more icon
 * there and hides the identity logo. Regular cells get an avatar, a name and a logo that
 * ToolsUtil.setUstateBig chooses from the user's state.
 */
package com.velvovex.adapter.home;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.home.TopUserBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class HomeRankingListAdapter extends RecyclerView.Adapter<HomeRankingListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Must be non-null whenever the RecyclerView asks for the count, because getItemCount calls
     * size() on it directly.
     */
    private List<TopUserBean> topUserBeans;

    public HomeRankingListAdapter(Context context, List<TopUserBean> topUserBeans) {
        this.context=context;
        this.topUserBeans=topUserBeans;
        inflater=LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public HomeRankingListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= inflater.inflate(R.layout.home_ranking_grid_item,parent,false);
        HomeRankingListAdapter.ViewHolder viewHolder=new HomeRankingListAdapter.ViewHolder(view);

        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull HomeRankingListAdapter.ViewHolder holder, int position) {

        // With an empty list the count is still 1, so the extra cell is created but nothing is
        // bound into it.
        if(topUserBeans!=null&&topUserBeans.size()>0){
            // The extra last item is the "more" entry
            if(position==topUserBeans.size()){
                // For example, with 8 users positions 0 to 7 are users and position 8 is the extra
                // cell.
                Glide.with(context).load(R.mipmap.more).apply(new RequestOptions().error(R.mipmap.more).placeholder(R.mipmap.more).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.home_ranking_userportrait);
                holder.home_ranking_userportrait.setBorderColor(R.color.white);
                // The logo is hidden because the extra cell stands for no user.
                holder.identity_logo.setVisibility(View.GONE);
                holder.home_ranking_username.setText("查看更多");
            }else{
                Glide.with(context).load(topUserBeans.get(position).getUimg()).apply(new RequestOptions().error(R.mipmap.not_url_middle).placeholder(R.mipmap.not_url_middle).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.home_ranking_userportrait);
                holder.home_ranking_username.setText(""+topUserBeans.get(position).getUname());
                // The state is turned into a String first, so the helper receives text whatever
                // type getUstate returns.
                ToolsUtil.setUstateBig(context,holder.identity_logo,""+topUserBeans.get(position).getUstate());
            }

        }


    }

    public void setTopUserBeans(List<TopUserBean> topUserBeans) {
        // Keeps the caller's list as is, so later edits to it show up after the next notify call.
        this.topUserBeans = topUserBeans;
        notifyDataSetChanged();
    }

    public List<TopUserBean> getTopUserBeans() {
        return topUserBeans;
    }

    @Override
    public int getItemCount() {
        return topUserBeans.size()+1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView home_ranking_username;
        private CircleImageView home_ranking_userportrait;
        private ImageView identity_logo;
        public ViewHolder(View itemView) {
            super(itemView);

            home_ranking_userportrait=(CircleImageView) itemView.findViewById(R.id.home_ranking_userportrait);
            home_ranking_username=itemView.findViewById(R.id.home_ranking_username);
            identity_logo=itemView.findViewById(R.id.identity_logo);
        }
    }

}
