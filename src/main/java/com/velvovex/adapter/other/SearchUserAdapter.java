/*
 * Shows user search results in a RecyclerView, one my_attentionlist_item row each. Each row has an
 * avatar, a name, a signature line and a follow label. Taps on the avatar area and on the follow
 * label go to an optional onCallBack with the row position. The list is the caller's own instance:
 * setSearchUserBeans and setConcernTopUserBeans both append to it, Del empties it, and each is
 * followed by a full redraw.
 */
package com.velvovex.adapter.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.SearchUserBean;

import java.util.List;

/**
 * Describe 搜索用户列表适配器
 */
public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getFanListBeans returns this same live instance.
     */
    private List<SearchUserBean> searchUserBeans;
    private SearchUserAdapter.onCallBack onCallBack;
    public SearchUserAdapter(Context context, List<SearchUserBean> searchUserBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.searchUserBeans = searchUserBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_attentionlist_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    public List<SearchUserBean> getFanListBeans() {
        return searchUserBeans;
    }

    /**
     * Appends: adding 5 beans to a list of 15 gives 20 rows, and Del must be called first to
     * replace the results.
     */
    public void setSearchUserBeans(List<SearchUserBean> searchUserBeans) {
        this.searchUserBeans.addAll(searchUserBeans);
        notifyDataSetChanged();
    }

    public void Del() {
        searchUserBeans.clear();
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The avatar shows default_icon while loading and on error, and both the original and the
        // decoded image are cached on disk.
        Glide.with(context).load(searchUserBeans.get(position).getUimg())
                .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.my_attention_image);

        // Only the first row shows the top divider; the else branch is needed because a recycled
        // holder may have shown it earlier for row 0.
        if (position == 0) {
            holder.top_line.setVisibility(View.VISIBLE);
        } else {
            holder.top_line.setVisibility(View.GONE);
        }
        holder.my_attention_username.setText(searchUserBeans.get(position).getUname());
        // A null or empty getUtext falls back to the placeholder text 暂无简介.
        if (searchUserBeans.get(position).getUtext() != null && !searchUserBeans.get(position).getUtext().equals("")) {
            holder.my_attention_usersignature.setText(searchUserBeans.get(position).getUtext());
        } else {
            holder.my_attention_usersignature.setText("暂无简介");
        }
        // Reset to visible first, because the uid check below may have hidden this holder's label
        // while it showed another row.
        holder.my_attention_userattention.setVisibility(View.VISIBLE);
        // A getFollow value of 1 shows 已关注; any other value, 0 included, shows +关注.
        if (searchUserBeans.get(position).getFollow() == 1) {
            holder.my_attention_userattention.setText("已关注");
        } else {
            holder.my_attention_userattention.setText("+关注");
        }
        // Hides the follow label when the row's uid equals that of BaseAppction.firshUserBean;
        // that static field is read on every bind, so it must be set before rows are bound.
        if (searchUserBeans.get(position).getUid() == BaseAppction.firshUserBean.getUid()) {
            holder.my_attention_userattention.setVisibility(View.GONE);
        }
        holder.my_attention_imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallBack != null) {
                    onCallBack.GoUser(position);
                }
            }
        });
        // Click listeners are replaced on each bind, so a recycled holder reports the position it
        // was last bound to.
        holder.my_attention_userattention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCallBack != null) {
                    onCallBack.Goattention(position);
                }
            }
        });
    }
    public void setOnCallBack(SearchUserAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }
    /**
     * 监听接口
     */
    public interface onCallBack {
        void GoUser(int position);

        void Goattention(int position);
    }
    /**
     * Behaves the same as setSearchUserBeans and appends to the shared list.
     */
    public void setConcernTopUserBeans(List<SearchUserBean> concernTopUserBeans) {
        this.searchUserBeans.addAll(concernTopUserBeans);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return searchUserBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView my_attention_image;
        private TextView my_attention_username;
        private TextView my_attention_usersignature;
        private TextView my_attention_userattention;
        private View top_line;
        private LinearLayout my_attention_imageLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            my_attention_image = (ImageView) itemView.findViewById(R.id.my_attention_image);
            my_attention_username = (TextView) itemView.findViewById(R.id.my_attention_username);
            my_attention_usersignature = (TextView) itemView.findViewById(R.id.my_attention_usersignature);
            my_attention_userattention = (TextView) itemView.findViewById(R.id.my_attention_userattention);
            top_line = (View) itemView.findViewById(R.id.top_line);
            my_attention_imageLayout = (LinearLayout) itemView.findViewById(R.id.my_attention_imageLayout);

        }
    }
}
