/*
 * Renders a post's details page as a single RecyclerView row. setDynamicDetails and setCommentBean
 * store the post bean and the comment list and call notifyDataSetChanged. onBindViewHolder then
 * fills the header, media block, address and comment section from whatever both fields hold at
 * that moment. Media takes one of three layouts depending on how many files the post has: a
 * three-column grid through DynamicDetailsImageAdapter, a single image with an optional play
 * overlay, or nothing. Taps on media start PictureViewActivity with the file URLs, or
 * VideoViewActivity with the first file's path and name.
 */
package com.velvovex.adapter.issue;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.adapter.concern.DynamicDetailsCommentAdapter;
import com.velvovex.adapter.concern.DynamicDetailsImageAdapter;
import com.velvovex.bean.concern.CommentBean;
import com.velvovex.bean.me.DynamicDatailsBean;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailsItemAdapter extends RecyclerView.Adapter<DynamicDetailsItemAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private DynamicDatailsBean dynamicDatailsBean;
    private List<CommentBean> commentBeans;
    private DynamicDetailsCommentAdapter dynamicDetailsCommentAdapter;

    private DynamicDetailsImageAdapter dynamicDetailsImageAdapter;
    /**
     * Filled by the grid tap handler in TopItem with every file URL of the post just before
     * PictureViewActivity starts; it is separate from the local list of the same name in
     * onBindViewHolder.
     */
    ArrayList<String> filedynamicidsBeans = null;//多张图片传递的参数
    public DynamicDetailsItemAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);

    }
    @Override
    public DynamicDetailsItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dynamic_details_item_layout,parent,false);
        // A null comment list becomes an empty one here, so once a holder exists the comment
        // section shows not_data through the empty branch until setCommentBean passes null again.
        if(commentBeans == null){
            commentBeans = new ArrayList<>();
        }
        DynamicDetailsItemAdapter.ViewHolder viewHolder = new DynamicDetailsItemAdapter.ViewHolder(view);
        return viewHolder;
    }
    //传递动态详情参数
    public void setDynamicDetails(DynamicDatailsBean dynamicDatailsBean){
        this.dynamicDatailsBean = dynamicDatailsBean;
        // Rebinds the single row so the header and media reflect the new bean; any comments
        // already set are bound again as well.
        notifyDataSetChanged();
    }
    //传递评论内容数据
    public void setCommentBean(List<CommentBean> commentBeans){
        this.commentBeans = commentBeans;
        notifyDataSetChanged();
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(DynamicDetailsItemAdapter.ViewHolder holder, int position) {
        // Until setDynamicDetails has been called, the header and media views keep their layout
        // defaults and only the comment section below is bound.
        if(dynamicDatailsBean != null){
            Glide.with(context).load(dynamicDatailsBean.getUimg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleTransform(context)).placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                    .into(holder.hometaskitemportrait);
            holder.hometaskitemuserName.setText(dynamicDatailsBean.getUname());
            String Duptime="";
            // An empty upload time leaves the label blank; otherwise
            // FormatCurrentData.getTimeRange turns the stored time into the displayed text.
            if(!dynamicDatailsBean.getDuptime().equals("")){
                Duptime = FormatCurrentData.getTimeRange(dynamicDatailsBean.getDuptime());
            }
            holder.hometaskitemReleaseTime.setText(Duptime + "");
            //判断返回的content是否有，没有不显示
            if(!dynamicDatailsBean.getDtext().equals("")){
                holder.hometaskitemtitle.setText(dynamicDatailsBean.getDtext());
                holder.hometaskitemtitle.setVisibility(View.VISIBLE);
            }else {
                holder.hometaskitemtitle.setVisibility(View.GONE);
            }
            //前台显示评论数量问题。
            holder.details_CommentRadio.setText("评论" + dynamicDatailsBean.getCommeCount());
            List<DynamicDatailsBean.FiledynamicidsBean> filedynamicidsBeans = dynamicDatailsBean.getFiledynamicids();
            //判断返回的图片是否是多张
            if(filedynamicidsBeans.size() >1){
                holder.dynamicdatailsImage.setVisibility(View.GONE);
                dynamicDetailsImageAdapter = new DynamicDetailsImageAdapter(context,filedynamicidsBeans);
                holder.concernuserRecyclerView.setLayoutManager(new GridLayoutManager(context,3));
                holder.concernuserRecyclerView.setAdapter(dynamicDetailsImageAdapter);
                holder.dyndetailsvideoalp.setVisibility(View.GONE);
                holder.play.setVisibility(View.GONE);
                holder.dynamic_datails_Relative.setVisibility(View.GONE);
            }else if(filedynamicidsBeans.size() == 1){
                holder.dynamicdatailsImage.setVisibility(View.VISIBLE);
                holder.dynamic_datails_Relative.setVisibility(View.VISIBLE);

                // getItemCount returns 1, so position is always 0 here and this loads the post's
                // only file.
                Glide.with(context).load(filedynamicidsBeans.get(position).getFiled())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big))
                        .into(holder.dynamicdatailsImage);

                // Any type other than "图片" is treated as video and gets the play icon and mask
                // over the preview.
                if(dynamicDatailsBean.getFiledytype().equals("图片")){
                    holder.play.setVisibility(View.GONE);
                    holder.dyndetailsvideoalp.setVisibility(View.GONE);
                }else {
                    holder.play.setVisibility(View.VISIBLE);
                    holder.dyndetailsvideoalp.setVisibility(View.VISIBLE);

                }
            }else {
                // With no files the single-image block and its tap area are hidden; the grid is
                // not touched in this branch.
                holder.dynamicdatailsImage.setVisibility(View.GONE);
                holder.dynamic_datails_Relative.setVisibility(View.GONE);
            }
            //地址是否存在
            if(!dynamicDatailsBean.getDaddress().equals("")){
                holder.address_line.setVisibility(View.VISIBLE);
                holder.address_text.setText(dynamicDatailsBean.getDaddress());
            }else{
                holder.address_line.setVisibility(View.GONE);
            }
            //多张图片查看
            TopItem(holder,dynamicDatailsBean);

            //查看图片还是视频
            holder.dynamic_datails_Relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Pictures open the viewer with the URLs of all files and start index
                    // position, which is 0 for this single row.
                    if(dynamicDatailsBean.getFiledytype().equals("图片")){
                        ArrayList<String> filedynamicidsBeanArrayList = new ArrayList<>();
                        for (DynamicDatailsBean.FiledynamicidsBean filedynamicidsBean: dynamicDatailsBean.getFiledynamicids()) {
                            filedynamicidsBeanArrayList.add(filedynamicidsBean.getFiled());
                        }
                        intent.setClass(context,PictureViewActivity.class);
                        intent.putStringArrayListExtra("pic",filedynamicidsBeanArrayList);
                        intent.putExtra("pic_postion",position);
                        context.startActivity(intent);
                    }else{
                        // Video opens the player with the first file's URL; the name passed along
                        // is the part after the last "/", e.g. ".../v/clip.mp4" gives "clip.mp4".
                        intent.setClass(context, VideoViewActivity.class);
                        intent.putExtra("video_path",dynamicDatailsBean.getFiledynamicids().get(0).getFiled());
                        String video_name = dynamicDatailsBean.getFiledynamicids().get(0).getFiled();
                        video_name = video_name.substring(video_name.lastIndexOf("/")+1);
                        intent.putExtra("video_name",video_name);
                        context.startActivity(intent);
                    }
                }
            });
        }

        //评论数据在此展示，暂用
        if(this.commentBeans !=null){
            // A non-null but empty list shows not_data and clears the comment list.
            if(this.commentBeans.size()>0){

                holder.not_data.setVisibility(View.GONE);
                CommentBean commentBean = this.commentBeans.get(position);

                // A new comment adapter and vertical LinearLayoutManager are attached on every
                // bind, so a list passed to setCommentBean shows in full after
                // notifyDataSetChanged.
                dynamicDetailsCommentAdapter = new DynamicDetailsCommentAdapter(context,this.commentBeans);
                holder.dynamicdatailsRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
                holder.dynamicdatailsRecyclerView.setAdapter(dynamicDetailsCommentAdapter);
                // The touch listener is added at most once per holder; adding it on every bind
                // would stack duplicate listeners on the same RecyclerView. Its callbacks have
                // empty bodies.
                if(holder.commentTouchListener == null){
                    holder.commentTouchListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                        }

                        @Override
                        public void onLongClick(View view, int posotion) {

                        }
                    });
                    holder.dynamicdatailsRecyclerView.addOnItemTouchListener(holder.commentTouchListener);
                }
            }else {
                holder.not_data.setVisibility(View.VISIBLE);
                // Clearing the adapter removes rows left over from an earlier non-empty list.
                holder.dynamicdatailsRecyclerView.setAdapter(null);
            }
        }else {
            // A null list only shows not_data; the comment RecyclerView keeps whatever adapter it
            // already had.
            holder.not_data.setVisibility(View.VISIBLE);
        }

    }

    //点击多张图片放大。

    private void TopItem(ViewHolder holder, DynamicDatailsBean dynamicDatailsBean) {
        // Removing the previous listener first keeps one grid tap handler per holder, so a single
        // tap starts one activity.
        if (holder.imageTouchListener != null) {
            holder.concernuserRecyclerView.removeOnItemTouchListener(holder.imageTouchListener);
        }
        holder.imageTouchListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The URL list is rebuilt at tap time from the bean captured for this bind, and
                // position is the index of the tapped grid cell, passed as pic_postion.
                filedynamicidsBeans = new ArrayList<>();
                for (DynamicDatailsBean.FiledynamicidsBean filedynamicidsBean : dynamicDatailsBean.getFiledynamicids()) {
                    filedynamicidsBeans.add(filedynamicidsBean.getFiled());
                }
                intent.setClass(context,PictureViewActivity.class);
                intent.putStringArrayListExtra("pic",filedynamicidsBeans);
                intent.putExtra("pic_postion",position);
                context.startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        });
        holder.concernuserRecyclerView.addOnItemTouchListener(holder.imageTouchListener);
    }

    @Override
    public int getItemCount() {
        // The whole details page is one row, so every bind uses position 0.
        return 1;
    }


    /**
     * Caches the views of dynamic_details_item_layout plus the two touch listeners, which stay
     * with the holder so later binds can avoid adding duplicates.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView dynamicdatailsRecyclerView; //评论显示
        private ImageView play; //视频播放
        private ImageView dyndetailsvideoalp; //视频蒙版
        private RecyclerView concernuserRecyclerView; //多张图片显示
        private TextView hometaskitemtitle;
        private TextView hometaskitemReleaseTime;
        private TextView hometaskitemuserName;
        private CircleImageView hometaskitemportrait;
        private ImageView dynamicdatailsImage;

        private LinearLayout address_line; //地址
        private TextView address_text; //地址
        private RelativeLayout dynamic_datails_Relative; //最底层现实用的
        private RadioButton details_CommentRadio; //评论按钮，显示
        private TextView not_data; //如果为空展示
        private RecyclerItemClickListener commentTouchListener;
        private RecyclerItemClickListener imageTouchListener;
        public ViewHolder(View itemView) {
            super(itemView);
            dynamicdatailsRecyclerView = (RecyclerView) itemView.findViewById(R.id.dynamic_datails_RecyclerView);
            dyndetailsvideoalp = (ImageView) itemView.findViewById(R.id.dyn_details_video_alp);
            play = (ImageView) itemView.findViewById(R.id.play);
            dynamicdatailsImage = (ImageView) itemView.findViewById(R.id.dynamic_datails_Image);
            concernuserRecyclerView = (RecyclerView) itemView.findViewById(R.id.concern_user_RecyclerView);
            hometaskitemtitle = (TextView) itemView.findViewById(R.id.home_task_item_title);
            hometaskitemReleaseTime = (TextView) itemView.findViewById(R.id.home_task_item_ReleaseTime);
            hometaskitemuserName = (TextView) itemView.findViewById(R.id.home_task_item_userName);
            hometaskitemportrait = (CircleImageView) itemView.findViewById(R.id.home_task_item_portrait);

            address_line = (LinearLayout) itemView.findViewById(R.id.address_Line);
            address_text = (TextView) itemView.findViewById(R.id.address_text);
            dynamic_datails_Relative = (RelativeLayout) itemView.findViewById(R.id.dynamic_datails_Relative);

            details_CommentRadio = (RadioButton) itemView.findViewById(R.id.details_CommentRadio);

            not_data = (TextView) itemView.findViewById(R.id.not_data);
        }
    }
}
