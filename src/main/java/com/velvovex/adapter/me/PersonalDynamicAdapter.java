/*
 * Lists a user's posts in a RecyclerView: each row shows the text, the day and month cut from the
 * post time, and a thumbnail marked either as a picture set with its count or as a video with a
 * play icon. Clicks are not handled here but forwarded by row position through the onCallBack set
 * with setOnCallBack: a tap on the row or on a picture thumbnail calls GoDetails, a tap on a video
 * thumbnail calls StarVideo. The adapter works on the list passed to its constructor, which
 * setDynamicBeans appends to, DelgetDynamicBeans empties and RemovePos shrinks, each followed by a
 * full redraw.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.DynamicBean;

import java.util.List;

public class PersonalDynamicAdapter extends RecyclerView.Adapter<PersonalDynamicAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<DynamicBean> dynamicBeans;
    /**
     * Null until setOnCallBack is called; every click handler checks it, so taps before then do
     * nothing.
     */
    private onCallBack onCallBack;

    /**
     * Both methods receive the adapter position captured when the row was bound, not an id from
     * the bean.
     */
    public interface onCallBack {
        public void GoDetails(int pos);

        public void StarVideo(int pos);
    }

    public PersonalDynamicAdapter(Context context, List<DynamicBean> dynamicBeans) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dynamicBeans = dynamicBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.personal_dynamic_list_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        //内容
        final DynamicBean dynamicBean = dynamicBeans.get(position);
        holder.personaldynamicitemcontent.setText(dynamicBean.getDtext());
        String day = "";
        String month = "";
        if (dynamicBean.getDuptime() != null) {
            // The day is the text between the last "-" and the last space, so for a time shaped
            // like yyyy-MM-dd HH:mm it yields dd, and the month below yields MM from between the
            // first and last "-". A non-null time must therefore have a "-" before a space, or
            // substring throws.
            day = dynamicBean.getDuptime().substring(dynamicBean.getDuptime().lastIndexOf("-") + 1, dynamicBean.getDuptime().lastIndexOf(" "));
            //月份
            month = dynamicBean.getDuptime().substring(dynamicBean.getDuptime().indexOf("-") + 1, dynamicBean.getDuptime().lastIndexOf("-"));
        }

        // With a null time both strings stay empty, so the month view shows only the "月" suffix.
        holder.personaldynamicitemday.setText(day);
        holder.personaldynamicitemmonth.setText(month + "月");

        // Reset to visible first because a recycled holder may still carry GONE from an earlier
        // row that had no files.
        holder.personal_dynamic_item_image_RelativeLayout.setVisibility(View.VISIBLE);
        holder.personaldynamicitemimage.setVisibility(View.VISIBLE);
        //图片
        if (dynamicBean.getFiledCount() >= 1) {
            if (dynamicBean.getFiledytype().equals("图片")) {

                //图片张数
                //动态图片
                Glide.with(context).load(dynamicBean.getFiledynamicid()).apply(new RequestOptions().error(R.mipmap.not_url_middle)
                        .placeholder(R.mipmap.not_url_middle).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.personaldynamicitemimage);

                holder.personaldynamicitemcount.setVisibility(View.VISIBLE);
                // For example a count of 3 shows "共3张".
                holder.personaldynamicitemcount.setText("共" + dynamicBean.getFiledCount() + "张");
                // Hides the video overlay and play icon that a recycled video row may have left
                // visible.
                holder.personal_dynamic_item_image_view.setVisibility(View.GONE);
                holder.play.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(dynamicBean.getFiledynamicid()).apply(new RequestOptions().error(R.mipmap.not_url_middle)
                        .placeholder(R.mipmap.not_url_middle).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.personaldynamicitemimage);
                holder.personal_dynamic_item_image_view.setVisibility(View.VISIBLE);
                holder.play.setVisibility(View.VISIBLE);
                // Video rows show no picture count.
                holder.personaldynamicitemcount.setVisibility(View.GONE);
            }

        } else {
            // With no files the whole thumbnail block is hidden and the count text cleared, so the
            // thumbnail click handler below has no visible area to receive taps.
            holder.personaldynamicitemimage.setVisibility(View.GONE);
            holder.personaldynamicitemcount.setText("");
            holder.personal_dynamic_item_image_view.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.personaldynamicitemimage.setVisibility(View.GONE);
            holder.personal_dynamic_item_image_RelativeLayout.setVisibility(View.GONE);
        }

        //条目监听
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null) {
                    onCallBack.GoDetails(position);
                }
            }
        });
        //单个item图片监听
        holder.personal_dynamic_item_image_RelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same type test as the binding above, so a tap on a picture goes to
                // details and a tap on a video starts playback.
                if (dynamicBean.getFiledytype().equals("图片")) {//多图
                    if (onCallBack != null) {
                        onCallBack.GoDetails(position);
                    }
                } else {//视频播放
                    if (onCallBack != null) {
                        onCallBack.StarVideo(position);
                    }

                }
            }
        });

    }
    //监听类赋值

    public void setOnCallBack(PersonalDynamicAdapter.onCallBack mCallBack) {
        // May be set after the list is shown, since the handlers read the field at click time.
        onCallBack = mCallBack;
    }

    @Override
    public int getItemCount() {

        return dynamicBeans.size();
    }


    public void setDynamicBeans(List<DynamicBean> taskListBeans) {
        // Appends to the shared list rather than replacing it, then redraws every row.
        this.dynamicBeans.addAll(taskListBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list; changes made through it show only after the adapter is
     * notified.
     */
    public List<DynamicBean> getDynamicBeans() {
        return dynamicBeans;
    }

    /***
     * 清空数据
     */
    public void DelgetDynamicBeans() {
        // Notifies the adapter so the list stops showing the old rows.
        this.dynamicBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * item的的控件对应的类
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView personaldynamicitemcount;
        private TextView personaldynamicitemcontent;
        private ImageView personaldynamicitemimage;
        private TextView personaldynamicitemmonth;
        private TextView personaldynamicitemday;
        private View personal_dynamic_item_image_view;
        private RelativeLayout personal_dynamic_item_image_RelativeLayout;
        private LinearLayout itemLayout;
        private ImageView play;

        public MyViewHolder(View itemView) {
            super(itemView);
            personaldynamicitemcount = (TextView) itemView.findViewById(R.id.personal_dynamic_item_count);
            personaldynamicitemcontent = (TextView) itemView.findViewById(R.id.personal_dynamic_item_content);
            personaldynamicitemimage = (ImageView) itemView.findViewById(R.id.personal_dynamic_item_image);
            personaldynamicitemmonth = (TextView) itemView.findViewById(R.id.personal_dynamic_item_month);
            personaldynamicitemday = (TextView) itemView.findViewById(R.id.personal_dynamic_item_day);
            personal_dynamic_item_image_view = itemView.findViewById(R.id.personal_dynamic_item_image_view);
            play = (ImageView) itemView.findViewById(R.id.play);
            personal_dynamic_item_image_RelativeLayout = (RelativeLayout) itemView.findViewById(R.id.personal_dynamic_item_image_RelativeLayout);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.itemLayout);
        }
    }

    //删除后 更新数据
    public void RemovePos(int pos) {
        // pos must be a valid index or remove throws. The full redraw rebinds every row, so click
        // handlers pick up the positions shifted by the removal.
        dynamicBeans.remove(pos);
        notifyDataSetChanged();
    }
}
