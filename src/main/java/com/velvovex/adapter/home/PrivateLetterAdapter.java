/*
 * Shows private-message conversations, one row per PrivateLetterBean, with the receiver's avatar
 * and name, the message text and a time formatted by FormatCurrentData.getTimeRange. Unlike its
 * sibling adapters, it owns its list, which starts empty, so nothing shows until
 * setPrivateLetterBeans adds rows, and each call appends. getPrivateLetterBeans exposes that same
 * list, so callers can read or change it directly.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.home.PrivateLetterBean;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PrivateLetterAdapter extends RecyclerView.Adapter<PrivateLetterAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created here rather than passed in, so it is never null and no caller holds it until
     * getPrivateLetterBeans is called.
     */
    private List<PrivateLetterBean> privateLetterBeans =new ArrayList<>();

    public PrivateLetterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.private_letter_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The default icon is shown while loading and when the load fails; no Glide transform is
        // applied here.
        Glide.with(context).load(privateLetterBeans.get(position).getReceiverImage())
                .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                .into(holder.latterUserImage);
        // Appending an empty string turns a null name or message into the text "null".
        holder.latterUserName.setText(privateLetterBeans.get(position).getReceiverName()+"");
        holder.latterUserMsg.setText(privateLetterBeans.get(position).getMessageContent()+"");
        // The creation time goes to FormatCurrentData.getTimeRange without the null-or-empty check
        // that the system adapter makes.
        holder.latterUserTime.setText(FormatCurrentData.getTimeRange( privateLetterBeans.get(position).getCreaTime()));

    }
    public List<PrivateLetterBean> getPrivateLetterBeans() {
        return privateLetterBeans;
    }
    /**
     * Adds to the existing rows and redraws everything. To start over, a caller has to clear the
     * list returned by getPrivateLetterBeans first.
     */
    public void setPrivateLetterBeans(List<PrivateLetterBean> privateLetterBeans) {
        this.privateLetterBeans.addAll(privateLetterBeans);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return privateLetterBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView latterUserTime, latterUserMsg, latterUserName;
        private CircleImageView latterUserImage;


        public MyViewHolder(View itemView) {
            super(itemView);
            latterUserTime = itemView.findViewById(R.id.latter_UserTime);
            latterUserMsg = itemView.findViewById(R.id.latter_UserMsg);
            latterUserName = itemView.findViewById(R.id.latter_UserName);
            latterUserImage = itemView.findViewById(R.id.latter_UserImage);
        }
    }
}
