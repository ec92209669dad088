/*
 * Shows a list of comment and reply notifications, one row per NotSysActiveBean. Each row gets a
 * round avatar, the user name followed by a coloured action text, the comment body and its time.
 * The list handed to the constructor is kept by reference, and setMsgActiveBeans appends to it, so
 * later calls add rows rather than replace them. Row taps reach an optional onCallBack as the
 * adapter position, which the receiver can map back to a bean through getMsgActiveBeans.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.NotSysActiveBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class MessagerieCommentAdapter extends RecyclerView.Adapter<MessagerieCommentAdapter.holder> {
    private Context context;
    private LayoutInflater inflater;
    private List<NotSysActiveBean> msgActiveBeans;
    /**
     * Optional listener that stays null until setOnCallBack is called; taps are ignored while it
     * is null.
     */
    private onCallBack onCallBack;

    public MessagerieCommentAdapter(Context context, List<NotSysActiveBean> msgActiveBeans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.msgActiveBeans = msgActiveBeans;
    }

    @Override
    public holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.messagerie_comment_item, parent, false);
        holder viewHolder = new holder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final holder holder, final int position) {
// Only the first row shows the divider above it. The else branch is needed because recycled
// holders keep the visibility set for their previous row.
if (position == 0){
    holder.top_line.setVisibility(View.VISIBLE);
}else {
    holder.top_line.setVisibility(View.GONE);
}
        // The avatar is cropped to a circle, and the default icon is shown while loading and when
        // the load fails.
        Glide.with(context).load(msgActiveBeans.get(position).getUimg())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context))
                        .placeholder(R.mipmap.default_icon)
                        .error(R.mipmap.default_icon))
                .into(holder.messageriecommentimage);

        String MsgType = "";
        // ActivType "1" picks the first four-character action text and any other value picks the
        // second, so the span below always covers exactly the last four characters.
        if (msgActiveBeans.get(position).getActivType().equals("1")) {
            MsgType = "评论了你";
        } else {
            MsgType = "回复了你";
        }
        // The name comes first and the action text last. With a three-character name the builder
        // holds 7 characters and the highlight runs from index 3 to 7. A null name becomes the
        // four characters "null".
        SpannableStringBuilder daysStyle = new SpannableStringBuilder(msgActiveBeans.get(position).getUname() + MsgType);

        // Highlight the trailing action text after the user name
        daysStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_velvovex)), daysStyle.length() - 4, daysStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.messageriecommentuser.setText(daysStyle);
        holder.messageriecommentcomment.setText(msgActiveBeans.get(position).getActiveValue());
        holder.messageriecommenttime.setText(msgActiveBeans.get(position).getActivTime());
        // The listener reports the position captured at bind time, and the receiver gets that
        // index rather than the bean itself.
        holder.item_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCallBack !=null){
                    onCallBack.DynDetails(position);
                }
            }
        });

        // Ustate is turned into a string before ToolsUtil.setUstateBig is given the identity_logo
        // view.
        ToolsUtil.setUstateBig(context,holder.identity_logo,msgActiveBeans.get(position).getUstate()+"");

    }

    /**
     * Appends rather than replaces, then redraws every row; passing an empty list leaves the rows
     * unchanged.
     */
    public void setMsgActiveBeans(List<NotSysActiveBean> msgActiveBeans) {
        this.msgActiveBeans.addAll(msgActiveBeans);
        notifyDataSetChanged();
    }

    public List<NotSysActiveBean> getMsgActiveBeans() {
        return msgActiveBeans;
    }

    @Override
    public int getItemCount() {
        return msgActiveBeans.size();
    }

    /**
     * Looks up each row view once, when the row is created, so binding does not search the layout
     * again.
     */
    public class holder extends RecyclerView.ViewHolder {
        private TextView messageriecommenttime, messageriecommentcomment, messageriecommentuser;
        private LinearLayout item_Layout;
        private CircleImageView messageriecommentimage;
        private View top_line;
        private ImageView identity_logo;

        public holder(View itemView) {
            super(itemView);
    messageriecommenttime = itemView.findViewById(R.id.messagerie_comment_time);
    messageriecommentcomment = itemView.findViewById(R.id.messagerie_comment_comment);
    messageriecommentuser = itemView.findViewById(R.id.messagerie_comment_user);
    messageriecommentimage = itemView.findViewById(R.id.messagerie_comment_image);
    top_line= itemView.findViewById(R.id.top_line);
    item_Layout = itemView.findViewById(R.id.item_Layout);
    identity_logo= itemView.findViewById(R.id.identity_logo);
        }
    }
    public void setOnCallBack(MessagerieCommentAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }
    /**
     * Receives the adapter position of the row whose item_Layout was tapped.
     */
    public interface onCallBack {
        public void DynDetails(int i);
    }
}
