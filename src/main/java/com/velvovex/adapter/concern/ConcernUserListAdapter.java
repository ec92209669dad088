/*
 * Shows users from ConcernTopUserBean records in a RecyclerView, followed by one extra trailing
 * "view more" cell. getItemCount reports one more than the list size, and onBindViewHolder treats
 * the position equal to the list size as that cell, binding a fixed icon and label instead of user
 * data. setConcernTopUserBeans replaces the list reference and DelConcernTopUserBeans clears it in
 * place; both refresh the whole view.
 */
package com.velvovex.adapter.concern;

import android.content.Context;
import android.os.Build;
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
import com.velvovex.bean.concern.ConcernTopUserBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class ConcernUserListAdapter extends RecyclerView.Adapter<ConcernUserListAdapter.ViewHolder> {
    private Context context;
    private List<ConcernTopUserBean> concernTopUserBeans;
    private LayoutInflater inflater;


    public ConcernUserListAdapter(Context context, List<ConcernTopUserBean> concernTopUserBeans) {
        this.context = context;
        this.concernTopUserBeans = concernTopUserBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.concern_userlist_item, parent, false);
        ConcernUserListAdapter.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With an empty list getItemCount is still 1, but that single cell is not bound here.
        if (concernTopUserBeans != null && concernTopUserBeans.size() > 0) {
            // The trailing extra cell: with 4 users, positions 0 to 3 are users and position 4 is
            // this cell.
            if (position == concernTopUserBeans.size()) {
                Glide.with(context)
                        .load(R.mipmap.more)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.more)
                                .error(R.mipmap.more))
                        .into(holder.concern_user_userportrait);
                holder.concern_user_userportrait.setBorderColor(R.color.white);
                holder.concern_user_name.setText("查看更多");
                // The badge is hidden for the extra cell because it has no user state.
                holder.identity_logo.setVisibility(View.GONE);
            } else {
                ConcernTopUserBean concernTopUserBean = concernTopUserBeans.get(position);
                Glide.with(context)
                        .load(concernTopUserBean.getUimg())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.not_url_middle)
                                .error(R.mipmap.not_url_middle))
                        .into(holder.concern_user_userportrait);
                holder.concern_user_name.setText(""+concernTopUserBean.getUname());
                // The user state is passed as a string for the badge in its large form.
                ToolsUtil.setUstateBig(context,holder.identity_logo,""+concernTopUserBean.getUstate());
            }

        }
    }

    public void setConcernTopUserBeans(List<ConcernTopUserBean> concernTopUserBeans) {
        this.concernTopUserBeans = concernTopUserBeans;
        notifyDataSetChanged();
    }

    /**
     * Clears whichever list the adapter holds, which may be the caller's own, then refreshes; the
     * extra cell remains.
     */
    public void DelConcernTopUserBeans() {
        concernTopUserBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The added one is the trailing extra cell, so the count is at least 1 even for an empty
        // list.
        return concernTopUserBeans.size() + 1;
    }

    /**
     * Holds one cell's avatar, name and badge views, looked up once when the cell is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView concern_user_userportrait;//头像
        private TextView concern_user_name;//姓名
        private ImageView identity_logo;

        public ViewHolder(View itemView) {
            super(itemView);
            concern_user_userportrait = itemView.findViewById(R.id.concern_user_userportrait);
            concern_user_name = itemView.findViewById(R.id.concern_user_name);
            identity_logo = itemView.findViewById(R.id.identity_logo);
        }
    }
}
