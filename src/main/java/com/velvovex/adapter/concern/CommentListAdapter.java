/*
 * Shows a comment list in a RecyclerView, binding each row's avatar, name, text, relative time and
 * identity badges. The adapter keeps the caller's list instance, so setCommentBeans appends into
 * it and DelCommentBeans clears it in place; to replace the contents, clear first, then append.
 * Taps on a row's avatar or text go, with the row position, to an optional onCallBack set by the
 * owner.
 */
package com.velvovex.adapter.concern;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.concern.CommentListBean;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {
    private Context context;
    private List<CommentListBean> commentBeans;
    private LayoutInflater inflater;
    private onCallBack onCallBack;
    private List<CommentListBean> delcommentBeans;

    public CommentListAdapter(Context context, List<CommentListBean> commentBeans) {
        this.context = context;
        this.commentBeans = commentBeans;
        this.delcommentBeans = new ArrayList<>();
        inflater = LayoutInflater.from(context);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.comment_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (commentBeans != null && commentBeans.size() > 0) {
            Glide.with(context).load(commentBeans.get(position).getUimg())
                    .apply(new RequestOptions()
                            .error(R.mipmap.ic_launcher)
                            .placeholder(R.mipmap.ic_launcher))
                    .into(holder.dyndetailscommentheadImage);

            holder.dyndetailscommentuserName.setText(""+commentBeans.get(position).getUname());
            holder.dyndetailscommentContext.setText(commentBeans.get(position).getDrtext());

            // FormatCurrentData turns the update time into relative-range text before display.
            String Time = FormatCurrentData.getTimeRange(commentBeans.get(position).getDruptime());
            holder.dyndetailscommentTime.setText(Time);

            // Listeners capture the position at bind time, so the callback gets the index the row
            // had when it was last bound. Taps are ignored until setOnCallBack supplies a
            // callback.
            holder.dyndetailscommentheadImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCallBack != null) {
                        onCallBack.goHomePage(position);
                    }
                }
            });

            // Tapping the comment text asks the owner to delete it, passing the tapped view along
            // with the position.
            holder.dyndetailscommentContext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCallBack != null) {
                        onCallBack.delComment(position,v);
                    }
                }
            });
            // The user state is passed as a string to fill both identity image views in their
            // small form.
            ToolsUtil.setUstateSmall(context,holder.identity_logo,holder.identity_logoimage,""+commentBeans.get(position).getUstate());

        }
    }


    public void setOnCallBack(onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public void DelCommentBeans() {
        commentBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: a list of 10 plus a page of 10 gives 20 rows. Call
     * DelCommentBeans first to start over.
     */
    public void setCommentBeans(List<CommentListBean> commentBeans) {
        this.commentBeans.addAll(commentBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so callers can look up the bean for a callback position in the
     * same list the rows were bound from.
     */
    public List<CommentListBean> getCommentBeans() {
        return commentBeans;
    }

    @Override
    public int getItemCount() {
        return commentBeans.size();
    }

    /**
     * Looks up the six row views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView dyndetailscommentheadImage;
        private TextView dyndetailscommentuserName;
        private TextView dyndetailscommentContext;
        private TextView dyndetailscommentTime;
        private ImageView identity_logo;
        private ImageView identity_logoimage;

        public ViewHolder(View itemView) {
            super(itemView);
            dyndetailscommentTime = itemView.findViewById(R.id.dyn_details_comment_Time);
            dyndetailscommentContext = itemView.findViewById(R.id.dyn_details_comment_Context);
            dyndetailscommentuserName = itemView.findViewById(R.id.dyn_details_comment_userName);
            dyndetailscommentheadImage = itemView.findViewById(R.id.dyn_details_comment_headImage);
            identity_logo = itemView.findViewById(R.id.identity_logo);
            identity_logoimage = itemView.findViewById(R.id.identity_logoimage);
        }
    }

    /**
     * Implemented by the owner to handle comment taps; the positions index into getCommentBeans().
     */
    public interface onCallBack {
        void delComment(int position,View v);

        void goHomePage(int position);
    }

}
