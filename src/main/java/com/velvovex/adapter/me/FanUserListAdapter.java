/*
 * Lists a user's fans: each row loads the avatar with Glide and shows the name, signature and a
 * follow label, and taps on the avatar area or the label go to a callback with the row position.
 * The list is kept by reference: setFanListBeans appends pages to it and Del empties it, each
 * followed by a full refresh.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvovex.R;
import com.velvovex.bean.me.FanListBean;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class FanUserListAdapter extends RecyclerView.Adapter<FanUserListAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<FanListBean> fanListBeans;
    private onCallBack onCallBack;
    /**
     * setFanListBeans and Del change this list in place, so it must be a mutable list.
     */
    public FanUserListAdapter(Context context, List<FanListBean> fanListBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.fanListBeans = fanListBeans;
    }
   /**
    * Goattention gets taps on the follow label, and GoUser gets taps on the avatar area.
    */
   public interface onCallBack{
        void  Goattention(int position);
        void GoUser(int posion);
   }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_attentionlist_item, parent,false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    public List<FanListBean> getFanListBeans() {
        return fanListBeans;
    }

    public void setFanListBeans(List<FanListBean> fanListBeans) {
        // Adds to the current rows rather than replacing them; call Del first to start over.
        this.fanListBeans.addAll(fanListBeans);
        notifyDataSetChanged();
    }
    public void Del (){
        this.fanListBeans.clear();
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
          // A null entry skips every update, so that row keeps whatever a recycled holder last
          // showed.
          if (fanListBeans.get(position) != null){
              Glide.with(context).load(fanListBeans.get(position).getUimg()).apply(ToolsUtil.setRequestOptions()).into(holder.my_attention_image);
              // The top divider is set to visible or gone on every bind because holders are
              // reused; only the first row shows it.
              if (position == 0){
                  holder.top_line.setVisibility(View.VISIBLE);
              }else {
                  holder.top_line.setVisibility(View.GONE);
              }
              holder.my_attention_username.setText(fanListBeans.get(position).getUname());
              holder.my_attention_usersignature.setText(fanListBeans.get(position).getUtext());

              // A follow value of 1 shows the followed label, and any other value shows the
              // add-follow label.
              if (fanListBeans.get(position).getFollow() == 1){
                  holder.my_attention_userattention.setText("已关注");
              }else {
                  holder.my_attention_userattention.setText("+关注");
              }
              // The listeners capture the position at bind time and pass it on; they do nothing
              // until a callback is registered.
              holder.my_attention_imageLayout.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (onCallBack != null){
                          onCallBack.GoUser(position);
                      }
                  }
              });
              holder.my_attention_userattention.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (onCallBack != null){
                          onCallBack.Goattention(position);
                      }
                  }
              });
          }
    }
   public void setOnCallBack(onCallBack onCallBack){
        this.onCallBack = onCallBack;
   }
    @Override
    public int getItemCount() {
        return fanListBeans.size();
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
            my_attention_image = itemView.findViewById(R.id.my_attention_image);
            my_attention_username = itemView.findViewById(R.id.my_attention_username);
            my_attention_usersignature = itemView.findViewById(R.id.my_attention_usersignature);
            my_attention_userattention = itemView.findViewById(R.id.my_attention_userattention);
            top_line = itemView.findViewById(R.id.top_line);
            my_attention_imageLayout = itemView.findViewById(R.id.my_attention_imageLayout);
        }
    }
}
