/*
 * Binds a list of DetailsZanBean users into RecyclerView rows, each showing an avatar, a name, a
 * short profile text and identity badges. The adapter keeps the caller's list object itself, so
 * setDetailsZanBeans and Del change that same list before calling notifyDataSetChanged, and
 * getDetailsZanBeans returns it live. Avatar taps go with the row position to an optional
 * onCallBack registered through setOnCallBack. If no callback is set, taps do nothing.
 */
package com.velvovex.adapter.concern;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.concern.DetailsZanBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class DetailsZanListAdapter extends RecyclerView.Adapter<DetailsZanListAdapter.ItemViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<DetailsZanBean> detailsZanBeans;
    /**
     * Null until setOnCallBack is called; the click listener reads it at tap time, so a callback
     * set after binding still receives later taps.
     */
    private DetailsZanListAdapter.onCallBack onCallBack;

    public DetailsZanListAdapter(Context context, List<DetailsZanBean> detailsZanBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Stores the reference, not a copy, so appends or clears made through this adapter also
        // change the caller's list.
        this.detailsZanBeans = detailsZanBeans;
    }

    //onCreateViewHolder是用来创建Holder的，当执行notifyDataSetChanged()，getItemViewType(position),会回调OnCreateViewHolder去创建新的Holder
    @NonNull
    @Override
    public DetailsZanListAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // RecyclerView while leaving the attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.details_zan_item, parent, false);
        DetailsZanListAdapter.ItemViewHolder viewHolder = new DetailsZanListAdapter.ItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, final int position) {
        // The default icon shows while loading and also replaces the avatar if loading fails;
        // calling into() on a recycled holder's view replaces that view's earlier request.
        Glide.with(context).load(detailsZanBeans.get(position).getUimg()).
                apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)).into(holder.dyndetailscommentheadImage);
        // Null or empty profile text falls back to a fixed "no introduction yet" message, so a
        // recycled row never keeps the previous user's text.
        if(detailsZanBeans.get(position).getUtext()!=null&&!"".equals(detailsZanBeans.get(position).getUtext())){
            holder.dyndetailscommentContext.setText(detailsZanBeans.get(position).getUtext());
        }else{
            holder.dyndetailscommentContext.setText("暂无简介");
        }
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        holder.dyndetailscommentuserName.setText("" + detailsZanBeans.get(position).getUname());
        //头像点击事件
        holder.dyndetailscommentheadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the position captured when this row was bound.
                if (onCallBack != null) {
                    onCallBack.goHomePage(position);
                }
            }
        });

        // The identity state is converted to its string form before ToolsUtil sets the two badge
        // views.
        ToolsUtil.setUstateSmall(context,holder.identity_logo,holder.identity_logoimage,""+detailsZanBeans.get(position).getUstate());

    }

    public void setOnCallBack(onCallBack onCallBack) {
        this.onCallBack = onCallBack;

    }

    public void setDetailsZanBeans(List<DetailsZanBean> detailsZanBeans) {
        // Appends rather than replaces, so a list of 10 plus a page of 10 gives 20 rows; call Del
        // first to replace the contents.
        this.detailsZanBeans.addAll(detailsZanBeans);
        notifyDataSetChanged();
    }

    public List<DetailsZanBean> getDetailsZanBeans() {
        return detailsZanBeans;
    }

    /**
     * Empties the shared list and refreshes, so getItemCount then returns 0.
     */
    public void Del() {
        detailsZanBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return detailsZanBeans.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets values.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView dyndetailscommentContext;
        private TextView dyndetailscommentuserName;
        private CircleImageView dyndetailscommentheadImage;
        private ImageView identity_logo,identity_logoimage;

        public ItemViewHolder(View itemView) {
            super(itemView);
            dyndetailscommentContext = (TextView) itemView.findViewById(R.id.dyn_details_comment_Context);
            dyndetailscommentuserName = (TextView) itemView.findViewById(R.id.dyn_details_comment_userName);
            dyndetailscommentheadImage = (CircleImageView) itemView.findViewById(R.id.dyn_details_comment_headImage);
            identity_logo = (ImageView) itemView.findViewById(R.id.identity_logo);
            identity_logoimage = (ImageView) itemView.findViewById(R.id.identity_logoimage);
        }
    }

    /**
     * 给组件设置监听
     */
    public interface onCallBack {
        /**
         * 跳转主页
         */
        void goHomePage(int position);

    }
}
