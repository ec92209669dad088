/*
 * Binds CommentBean entries into comment rows showing a circular avatar, author name, text, time
 * and identity badges, plus a card previewing replies when any exist. Each row's action label
 * depends on whether the user held in BaseAppction.firshUserBean wrote the comment. Taps on the
 * action label, the reply card, the avatar and the reply preview are forwarded with the row
 * position to an optional onCallBack set through setCallBack. The list passed to the constructor
 * is kept and changed in place by setCommentBeans and DelCommentBeans.
 */
package com.velvovex.adapter.concern;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.concern.CommentBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class DynamicDetailsCommentAdapter extends RecyclerView.Adapter<DynamicDetailsCommentAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<CommentBean> commentBeans;

    /**
     * Null until setCallBack runs; each listener checks it when tapped, so no click is delivered
     * before a callback is set.
     */
    private DynamicDetailsCommentAdapter.onCallBack callBack;

    public void setCallBack(DynamicDetailsCommentAdapter.onCallBack callBack) {
        this.callBack = callBack;
    }

    public DynamicDetailsCommentAdapter(Context context, List<CommentBean> commentBeans) {
        this.context = context;
        // Keeps the caller's list itself, so getCommentBeans returns the same live object.
        this.commentBeans = commentBeans;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DynamicDetailsCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.dynamic_details_commentlist_item, parent, false);
        DynamicDetailsCommentAdapter.ViewHolder viewHolder = new DynamicDetailsCommentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Reads the bean once and reuses it for every field in this row.
        CommentBean commentBean = commentBeans.get(position);
        RequestBuilder<Drawable> rb = Glide.with(context).load(commentBean.getUimg());
        RequestOptions options = new RequestOptions();
        // GlideCircleTransform crops the avatar to a circle, and DiskCacheStrategy.ALL caches both
        // the source and the transformed image on disk.
        rb.apply(options.bitmapTransform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.dyndetailscommentheadImage);

        // Each "" + value turns a null field into the text "null" instead of throwing.
        holder.dyndetailscommentuserName.setText("" + commentBean.getUname());
        holder.dyndetailscommentContext.setText("" + commentBean.getRtext());
        holder.dyndetailscommenttime.setText("" + commentBean.getRuptime());
        // When the current user's uid equals the comment author's rUid, the label reads "delete";
        // otherwise it reads "reply".
        if(BaseAppction.firshUserBean.getUid()==commentBean.getrUid()){
            holder.dyndetailscommentreply.setText("删除");
        }else{
            holder.dyndetailscommentreply.setText("回复");
        }
        //子评论
        if (commentBean.getReplyCount() > 0) {
            // With replyCount 3, the text reads "共3条评论>" (3 comments in total), and the preview is
            // runame, then ':', then drtext.
            holder.dyndetailscommentreplycount.setText("共" + commentBean.getReplyCount() + "条评论>");
            //评论内容
            holder.dyndetailscommentreplycontext.setText(commentBean.getRuname() + ":" + commentBean.getDrtext() + "");
            // Visibility is set in both branches because holders are recycled; a row without
            // replies must hide a card that a previous row showed.
            holder.dyn_details_comment_reply_Card.setVisibility(View.VISIBLE);
        } else {
            holder.dyn_details_comment_reply_Card.setVisibility(View.GONE);
        }

        // The same Gocomment callback is wired for both labels, and the tapped view is passed
        // along with the position captured at bind time.
        holder.dyndetailscommentreply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.Gocomment(position,view);
                }
            }
        });
        // A tap anywhere on the reply card calls sendCommentList with this row's position.
        holder.dyn_details_comment_reply_Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.sendCommentList(position);
                }
            }
        });
        // A tap on the avatar calls goHomePage with this row's position.
        holder.dyndetailscommentheadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.goHomePage(position);
                }
            }
        });
        //删除评论
        holder.dyndetailscommentreplycontext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.delComment(position,view);
                }
            }
        });

        // The identity state is converted to its string form before ToolsUtil sets the two badge
        // views.
        ToolsUtil.setUstateSmall(context,holder.identity_logo,holder.identity_logoimage,""+commentBean.getUstate());

    }

    public void setCommentBeans(List<CommentBean> commentBeans) {
        // Appends rather than replaces, so 20 loaded comments plus a page of 20 gives 40 rows.
        this.commentBeans.addAll(commentBeans);
        notifyDataSetChanged();
    }


    public List<CommentBean> getCommentBeans() {
        return commentBeans;
    }
    /**
     * Empties the shared list in place but, unlike setCommentBeans, posts no change notification
     * itself; the rows refresh on the next notify call.
     */
    public void DelCommentBeans() {
         commentBeans.clear();

    }
    @Override
    public int getItemCount() {
        return commentBeans.size();
    }

    /**
     * Looks up each child view once per inflated row, so binding only sets text, images and
     * visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView dyndetailscommentreplycount;
        private TextView dyndetailscommentreplycontext;
        private TextView dyndetailscommentreply,dyndetailscommenttime,dyndetailscommentContext,dyndetailscommentuserName;
        private CircleImageView dyndetailscommentheadImage;
        private CardView dyn_details_comment_reply_Card;
        private LinearLayout dyn_datails_Linear;
        private ImageView identity_logo,identity_logoimage;
        public ViewHolder(View itemView) {
            super(itemView);
            dyndetailscommentreplycount = (TextView) itemView.findViewById(R.id.dyn_details_comment_reply_count);
            dyndetailscommentreplycontext = (TextView) itemView.findViewById(R.id.dyn_details_comment_reply_context);
            dyndetailscommentreply = (TextView) itemView.findViewById(R.id.dyn_details_comment_reply);
            dyndetailscommenttime = (TextView) itemView.findViewById(R.id.dyn_details_comment_time);
            dyndetailscommentContext = (TextView) itemView.findViewById(R.id.dyn_details_comment_Context);
            dyndetailscommentuserName = (TextView) itemView.findViewById(R.id.dyn_details_comment_userName);
            dyndetailscommentheadImage = (CircleImageView) itemView.findViewById(R.id.dyn_details_comment_headImage);
            dyn_details_comment_reply_Card = (CardView) itemView.findViewById(R.id.dyn_details_comment_reply_Card);
            dyn_datails_Linear = (LinearLayout) itemView.findViewById(R.id.dyn_datails_Linear);
            identity_logo = (ImageView) itemView.findViewById(R.id.identity_logo);
            identity_logoimage = (ImageView) itemView.findViewById(R.id.identity_logoimage);
        }
    }

    /**
     * 给组件设置监听
     */
    public interface onCallBack {
        /**
         * 头像点击跳转主页
         *
         * @param position
         */
        void goHomePage(int position);
        /**
         * 点击子评论事件
         *
         * @param position
         */
        void sendCommentList(int position);
        /**
         * 回复主评论
         *
         * @param position
         */
        void Gocomment(int position, View view);
        /**
         * 删除评论
         *
         * @param position
         */
        void delComment(int position, View view);

    }
}
