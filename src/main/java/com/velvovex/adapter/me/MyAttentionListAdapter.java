/*
 * Lists the users the current user follows, one RecyclerView row each: avatar, name, signature, a
 * follow-state button and an identity badge. Taps on the avatar or the follow button are reported
 * to the host through onCallBack with the row position, and the host decides what to do. The
 * adapter keeps the list given to its constructor, and setConcernTopUserBeans appends to that same
 * list before redrawing every row.
 */
package com.velvovex.adapter.me;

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
import com.velvovex.bean.concern.ConcernTopUserBean;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

/**
 * 类说明：我的关注列表
 */
public class MyAttentionListAdapter extends RecyclerView.Adapter<MyAttentionListAdapter.MyViewHolder>{
    /**
     * Source of every row. getItemCount reads its size, so it must be non-null.
     */
    private List<ConcernTopUserBean> concernTopUserBeans;
    private Context context;
    private LayoutInflater inflater;
    private onCallBack onCallBack;


    public MyAttentionListAdapter(Context context,List<ConcernTopUserBean> concernTopUserBeans){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.concernTopUserBeans=concernTopUserBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.my_attentionlist_item,viewGroup,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Glide loads the avatar asynchronously into the reused ImageView. default_icon is shown
        // while the image loads and also if the load fails.
        Glide.with(context).load(concernTopUserBeans.get(position).getUimg()).apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon)).into(holder.my_attention_image);
        // Only the first row shows the top divider. The GONE branch is needed because a recycled
        // holder may still show it from an earlier first-row bind.
        if (position==0){
            holder.top_line.setVisibility(View.VISIBLE);
        }else{
            holder.top_line.setVisibility(View.GONE);
        }
        holder.my_attention_username.setText(concernTopUserBeans.get(position).getUname());
        holder.my_attention_usersignature.setText(concernTopUserBeans.get(position).getUtext());
        // An ufollw of 1 means already followed and gives a grey button reading "已关注"; any other
        // value gives a red "+关注" button. Each branch sets text, background and colour, so nothing
        // carries over from a recycled holder.
        if (concernTopUserBeans.get(position).getUfollw()==1){
            holder.my_attention_userattention.setText("已关注");
            holder.my_attention_userattention.setBackgroundResource(R.drawable.guanzhu_un_background);
            holder.my_attention_userattention.setTextColor(context.getResources().getColor(R.color.color_9898));
        }else{
            holder.my_attention_userattention.setText("+关注");
            holder.my_attention_userattention.setBackgroundResource(R.drawable.red_btn);
            holder.my_attention_userattention.setTextColor(context.getResources().getColor(R.color.color_0808));
        }

        // Both listeners report the position passed to this bind call.
        holder.my_attention_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack!=null){
                    onCallBack.GoUser(position);
                }
            }
        });
        holder.my_attention_userattention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack!=null){
                    onCallBack.Goattention(position);
                }
            }
        });

        //身份标识
        ToolsUtil.setUstateBigDouble(context,holder.identity_logo,holder.identity_logoimage,concernTopUserBeans.get(position).getUstate()+"");


    }

    public void setOnCallBack(MyAttentionListAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Adds the new users after the existing ones, for loading further pages, then redraws the
     * whole list.
     */
    public void setConcernTopUserBeans(List<ConcernTopUserBean> concernTopUserBeans) {
        this.concernTopUserBeans.addAll(concernTopUserBeans);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so the caller sees and can change the rows the adapter
     * shows.
     */
    public List<ConcernTopUserBean> getConcernTopUserBeans() {
        return concernTopUserBeans;
    }

    @Override
    public int getItemCount() {
        return concernTopUserBeans.size();
    }


    /**
     * Finds each child view once when the row is inflated, and keeps it for every later bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView my_attention_image;
        private TextView my_attention_username;
        private TextView my_attention_usersignature;
        private TextView my_attention_userattention;
        private View top_line;
        private ImageView identity_logo;
        private ImageView identity_logoimage;

        public MyViewHolder(View itemView) {
            super(itemView);
            my_attention_image=(ImageView)itemView.findViewById(R.id.my_attention_image);
            my_attention_username=(TextView) itemView.findViewById(R.id.my_attention_username);
            my_attention_usersignature=(TextView)itemView.findViewById(R.id.my_attention_usersignature);
            my_attention_userattention=(TextView)itemView.findViewById(R.id.my_attention_userattention);
            top_line=(View) itemView.findViewById(R.id.top_line);
            identity_logo=(ImageView)itemView.findViewById(R.id.identity_logo);
            identity_logoimage=(ImageView)itemView.findViewById(R.id.identity_logoimage);
        }
    }

    /**
     * The host receives the row position for an avatar tap (GoUser) or a follow-button tap
     * (Goattention).
     */
    public interface onCallBack{
        void GoUser(int position);
        void Goattention(int position);
    }


}
