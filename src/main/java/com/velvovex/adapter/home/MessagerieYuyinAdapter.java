/*
 * Shows voice-message notifications in the same row layout as the comment list. Each row has a
 * round avatar, the user name followed by a coloured seven-character action text, a fixed prompt
 * line and the raw time. The constructor's list is kept by reference, setYuyinBeans appends to it,
 * and getYuyinBeans returns that same list. Rows have no click handling.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.NotSysActiveBean;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class MessagerieYuyinAdapter extends RecyclerView.Adapter<MessagerieYuyinAdapter.MyViewHolder> {

    private List<NotSysActiveBean> yuyinBeans;
    private Context context;
    private LayoutInflater inflater;

    public MessagerieYuyinAdapter(Context context, List<NotSysActiveBean> yuyinBeans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.yuyinBeans = yuyinBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.messagerie_comment_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The divider shows only above the first row; the explicit GONE keeps recycled rows from
        // inheriting it.
        if (position == 0) {
            holder.top_line.setVisibility(View.VISIBLE);
        } else {
            holder.top_line.setVisibility(View.GONE);
        }
        // The avatar is cropped to a circle, with no placeholder or error image set here, unlike
        // the comment list.
        Glide.with(context).load(yuyinBeans.get(position).getUimg())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)))
                .into(holder.messageriecommentimage);

        String MsgType = "";
        // ActivType "1" picks the first text and any other value the second. Both are seven
        // characters long, which the span below relies on.
        if (yuyinBeans.get(position).getActivType().equals("1")) {
            MsgType = "录制了您的密语";
        } else {
            MsgType = "拒接了您的密语";
        }
        // For a name of n characters the builder holds n + 7 characters, and the highlight runs
        // from n to n + 7, covering just the action text. A null name becomes the four characters
        // "null".
        SpannableStringBuilder daysStyle = new SpannableStringBuilder(yuyinBeans.get(position).getUname() + MsgType);

        // Highlight the trailing action text after the user name
        daysStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blue_velvovex)), daysStyle.length() - 7, daysStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.messageriecommentuser.setText(daysStyle);
        // The body is the same fixed prompt for every row, not a bean field.
        holder.messageriecommentcomment.setText("请您前往订单列表查看语音详情");
        holder.messageriecommenttime.setText(yuyinBeans.get(position).getActivTime());
    }

    @Override
    public int getItemCount() {
        return yuyinBeans.size();
    }

    /**
     * Appends to the stored list and redraws all rows.
     */
    public void setYuyinBeans(List<NotSysActiveBean> yuyinBeans) {
        this.yuyinBeans.addAll(yuyinBeans);
        notifyDataSetChanged();
    }

    public List<NotSysActiveBean> getYuyinBeans() {
        return yuyinBeans;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView messageriecommenttime, messageriecommentcomment, messageriecommentuser;
        private LinearLayout item_Layout;
        private CircleImageView messageriecommentimage;
        private View top_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            messageriecommenttime = itemView.findViewById(R.id.messagerie_comment_time);
            messageriecommentcomment = itemView.findViewById(R.id.messagerie_comment_comment);
            messageriecommentuser = itemView.findViewById(R.id.messagerie_comment_user);
            messageriecommentimage = itemView.findViewById(R.id.messagerie_comment_image);
            top_line = itemView.findViewById(R.id.top_line);
            item_Layout = itemView.findViewById(R.id.item_Layout);
        }
    }
}
