/*
 * Shows the files picked for a new post as a grid: one cell per path in mBeans, followed by one
 * extra add cell, so getItemCount is the list size plus one. Paths ending in ".mp4" get a
 * generated video thumbnail and a play icon, while other paths are loaded through Glide; each file
 * cell has a delete icon. Adding and deleting are handed to the OCallBack set through setCallBack,
 * which receives the cell position. Taps on a file open DefaultVideoPlayActivity or
 * PictureViewActivity directly. ClearItem removes a path and rebinds the grid.
 */
package com.velvovex.adapter.issue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.otherActivity.DefaultVideoPlayActivity;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.tools.ToolsUtil;

import java.util.ArrayList;

/**
 * 发布页面上传打日志图片视频展示
 * */
public class DynamicImagesRecyAdapter extends RecyclerView.Adapter<DynamicImagesRecyAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<String> mBeans;
    private OCallBack onCallBack;
    /**
     * Set to 1 while binding an .mp4 cell, set to 0 for an image cell, and reset by ClearItem; it
     * keeps the last value across binds and hides the add cell while it is 1.
     */
    private int falg=0;

    public DynamicImagesRecyAdapter(Context context, ArrayList<String> mBeans){
        this.context=context;
        this.mBeans=mBeans;
        inflater=LayoutInflater.from(context);

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.issue_dynamic_gridview_item,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String Type="";
        // Example: with three paths there are four cells, and position 3 equals mBeans.size(), so
        // it becomes the add cell.
        if(mBeans.size() == position) { //最后一项出现的事上传标

            Glide.with(context).load(R.mipmap.icon_photoadd).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.issue_dynamic_image);
            holder.issue_dynamic_image_colse.setVisibility(View.GONE);
            holder.issue_dynamic_image_play.setVisibility(View.GONE);
            holder.Image_Relative.setVisibility(View.GONE); //展示内容图层隐藏
            holder.add_Relative.setVisibility(View.VISIBLE); //添加图层显示
        } else { //不是最后一项的时候执行
            holder.Image_Relative.setVisibility(View.VISIBLE); //展示内容图层显示
            holder.add_Relative.setVisibility(View.GONE); //添加图层隐藏
             Type = mBeans.get(position);
            // Type becomes the extension including its dot, e.g. "/sd/a.mp4" gives ".mp4"; each
            // path must contain a '.' because substring starts at lastIndexOf.
            Type = Type.substring(Type.lastIndexOf("."),Type.length());
            if(".mp4".equals(Type)){
                falg = 1;
                holder.issue_dynamic_image_play.setVisibility(View.VISIBLE);
                holder.issue_dynamic_image_colse.setVisibility(View.VISIBLE);
                // The video frame is decoded by ThumbnailUtils at MINI_KIND size and then cropped
                // to an 86dp square before Glide shows the bitmap.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mBeans.get(position),MediaStore.Images.Thumbnails.MINI_KIND);
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, ToolsUtil.dip2px(context,86), ToolsUtil.dip2px(context,86));
                Glide.with(context).asBitmap().load(bitmap).apply(new RequestOptions()).into(holder.issue_dynamic_image);
            }else{
                falg = 0;
                Glide.with(context).load(mBeans.get(position)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.issue_dynamic_image);
                holder.issue_dynamic_image_play.setVisibility(View.GONE);
                holder.issue_dynamic_image_colse.setVisibility(View.VISIBLE);
            }
        }
           //添加照片
           holder.add_Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onCallBack !=null){
                        // Listeners capture the position from this bind; the callback gets that
                        // value, not a position looked up at click time.
                        onCallBack.ReleaseFile(position);
                    }
                }
            });

        //删除图片
            holder.issue_dynamic_image_colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onCallBack !=null){
                        onCallBack.ClearItem(position);
                    }
                }
            });

        //点击放大查看图片
        final String finalType = Type;
        holder.issue_dynamic_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(finalType.equals(".mp4")){
                    Intent intent = new Intent(context,DefaultVideoPlayActivity.class);
                    intent.putExtra("video_path",mBeans.get(position));
                    String video_name = mBeans.get(position);
                    video_name = video_name.substring(video_name.lastIndexOf("/")+1);
                    intent.putExtra("video_name",video_name);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context,PictureViewActivity.class);
                    // The viewer receives the whole path list, including any video paths, with the
                    // tapped cell's index as the start.
                    intent.putStringArrayListExtra("pic",mBeans);
                    intent.putExtra("pic_postion",position);
                    context.startActivity(intent);
                }
            }
        });
        //超过9个图片隐藏添加按键
        if(mBeans.size()>=9 || falg == 1){
            holder.add_Relative.setVisibility(View.GONE);
        }

    }


    public void setCallBack(OCallBack onCallBack){
        this.onCallBack = onCallBack;
    }

    /**
     * Implemented by the hosting screen: ReleaseFile is triggered from the add image and ClearItem
     * from a file's delete icon, each with the cell position.
     */
    public interface OCallBack{
        void  ReleaseFile(int position); //调用控制发布类添加文件
        void  ClearItem(int position); //清理单给。
    }

    /**
     * Removes the path at position from the list passed to the constructor and resets falg so the
     * add cell can reappear; notifyDataSetChanged rebinds every cell so the positions captured by
     * listeners are refreshed.
     */
    public void ClearItem(int position){
        mBeans.remove(position);
        falg = 0;
        this.notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mBeans.size() + 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView issue_dynamic_image;
        private ImageView issue_dynamic_image_colse;//关闭操作
        private ImageView issue_dynamic_image_play;//是视频的时候判断，点击播放
        private RelativeLayout Image_Relative; //展示上传的文件
        private RelativeLayout add_Relative; //该按钮是填加图标的
        private ImageView add_Image;//添加的图片
        public MyViewHolder(View itemView) {
            super(itemView);
            issue_dynamic_image = (ImageView) itemView.findViewById(R.id.issue_dynamic_image);
            issue_dynamic_image_colse = (ImageView) itemView.findViewById(R.id.issue_dynamic_image_colse);
            issue_dynamic_image_play = (ImageView) itemView.findViewById(R.id.issue_dynamic_image_play);
            Image_Relative = (RelativeLayout) itemView.findViewById(R.id.Image_Relative);
            add_Relative = (RelativeLayout) itemView.findViewById(R.id.add_Relative);
            add_Image = (ImageView) itemView.findViewById(R.id.add_Image);
        }
    }
}
