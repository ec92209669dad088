/*
 * Shows the message categories as rows of icon, name and unread-count badge, one per MsgTypeBean.
 * Unlike the other message adapters here, setMsgTypeBeans swaps in the new list instead of
 * appending to the old one, so each call shows exactly the list it was given.
 */
package com.velvovex.adapter.home;

import android.content.Context;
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
import com.velvovex.bean.home.MsgTypeBean;

import java.util.List;

public class MessagerieTypeAdapter extends RecyclerView.Adapter<MessagerieTypeAdapter.MyViewHolder> {
    private List<MsgTypeBean> msgTypeBeans;
    private Context context;
    private LayoutInflater inflater;

    public MessagerieTypeAdapter(Context context, List<MsgTypeBean> msgTypeBeans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.msgTypeBeans = msgTypeBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.home_msgsager_item, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Disk caching is turned off, so each bind loads the icon from its URL again rather than
        // from Glide's disk cache.
        Glide.with(context).load(msgTypeBeans.get(position).getImgeUrl()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(holder.msg_type_image);
        holder.msg_type_name.setText(msgTypeBeans.get(position).getMsgTypeName());
        // A count of 0 hides the badge, and any other value is shown as its number; for example, 5
        // shows "5". Both branches set visibility because holders are recycled.
        if (msgTypeBeans.get(position).getMsgCounts() == 0) {
            holder.msg_sysText.setVisibility(View.GONE);
        } else {
            holder.msg_sysText.setVisibility(View.VISIBLE);
            holder.msg_sysText.setText(msgTypeBeans.get(position).getMsgCounts() + "");
        }
    }

    /**
     * Stores the caller's list itself, so changes the caller later makes to that list appear after
     * the next refresh.
     */
    public void setMsgTypeBeans(List<MsgTypeBean> msgTypeBeans) {
        this.msgTypeBeans = msgTypeBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return msgTypeBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView msg_type_image;
        private TextView msg_type_name,msg_sysText;

        public MyViewHolder(View itemView) {
            super(itemView);
            msg_type_image = itemView.findViewById(R.id.msg_type_image);
            msg_type_name = itemView.findViewById(R.id.msg_type_name);
            msg_sysText = itemView.findViewById(R.id.msg_sysText);
        }
    }
}
