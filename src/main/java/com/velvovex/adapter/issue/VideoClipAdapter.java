/*
 * Displays a list of Bitmap frames, one ImageView per frame, loading each bitmap into its cell
 * through Glide's asBitmap path.
 */
package com.velvovex.adapter.issue;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velvovex.R;

import java.util.ArrayList;
import java.util.List;

public class VideoClipAdapter extends RecyclerView.Adapter<VideoClipAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The empty list set here is replaced by the constructor argument, so the adapter shows
     * exactly the list it was given and picks up later changes only after a notify call.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    public VideoClipAdapter( Context context, List<Bitmap> bitmapList){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.bitmapList = bitmapList;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_cilp_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Frames are bound by position, in the order of bitmapList.
        Glide.with(context).asBitmap().load(bitmapList.get(position)).into(holder.video_clipItem);
    }

    @Override
    public int getItemCount() {
        return bitmapList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView video_clipItem;
        public MyViewHolder(View itemView) {
            super(itemView);
            video_clipItem = (ImageView) itemView.findViewById(R.id.video_clipItem);
        }
    }
}
