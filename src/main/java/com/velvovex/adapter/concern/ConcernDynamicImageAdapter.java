package com.velvovex.adapter.concern;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class ConcernDynamicImageAdapter extends RecyclerView.Adapter<ConcernDynamicImageAdapter.ViewHolder> {
    private Context context;
    private List<ConcernDynTaskBean.FiledynamicidsBean> filedynamicidsBeans;
    private LayoutInflater inflater;
    private onCallBack onCallBack;

    public ConcernDynamicImageAdapter(Context context, List<ConcernDynTaskBean.FiledynamicidsBean> filedynamicidsBeans) {
        this.context = context;
        this.filedynamicidsBeans = filedynamicidsBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 comes from getItemViewType when the list holds exactly one image.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.concern_dynamic_oneimage_list_item, parent, false);

        } else {
            view = inflater.inflate(R.layout.concern_dynamic_list_item, parent, false);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // A single image is 235 dp wide, with its height scaled to match and capped at 310 dp;
        // e.g. 600x400 gives 156 dp, while 600x800 gives 313 and is capped. Width must be non-zero
        // or the integer division throws, so a zero width keeps the layout's default size.
        if (filedynamicidsBeans.size() == 1 && filedynamicidsBeans.get(position).getWidth() != 0) {
            // dip2px turns the dp sizes into pixels for the screen density. The cap applies once
            // height exceeds width by more than about 310 to 235.
            int imageH = filedynamicidsBeans.get(position).getHeigth() * 235 / filedynamicidsBeans.get(position).getWidth();
            RelativeLayout.LayoutParams layoutParams ;
            if (imageH>310){
                layoutParams = new RelativeLayout.LayoutParams(ToolsUtil.dip2px(context, 235),ToolsUtil.dip2px(context,310));
            }else {
                layoutParams = new RelativeLayout.LayoutParams(ToolsUtil.dip2px(context, 235),ToolsUtil.dip2px(context,imageH));
            }

            holder.concerndynamicimage.setLayoutParams(layoutParams);
        }
        // RESOURCE caching keeps the decoded, transformed image on disk; the same drawable shows
        // while loading and on failure.
        Glide.with(context)
                .load(filedynamicidsBeans.get(position).getFiled())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.mipmap.not_url_middle)
                        .placeholder(R.mipmap.not_url_middle))
                .into(holder.concerndynamicimage);
        // The listener captures the bind-time position, and taps are ignored until setOnCallBack
        // supplies a callback.
        holder.concerndynamicimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack!=null){
                    onCallBack.setItem(position);
                }
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on list size, so every item in one list shares a layout.
        if (filedynamicidsBeans.size() == 1)
            return 0;
        else
            return 1;
    }

    /**
     * Replaces the held list instance and refreshes, which re-evaluates the view type. A null list
     * would make getItemCount throw.
     */
    public void setFiledynamicidsBeans(List<ConcernDynTaskBean.FiledynamicidsBean> filedynamicidsBeans) {
        this.filedynamicidsBeans = filedynamicidsBeans;
        notifyDataSetChanged();
    }

    public void setOnCallBack(ConcernDynamicImageAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public int getItemCount() {
        return filedynamicidsBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView concerndynamicimage;

        public ViewHolder(View itemView) {
            super(itemView);
            concerndynamicimage = itemView.findViewById(R.id.concern_dynamic_image);
        }
    }

    /**
     * Receives the index of the tapped image within the current list.
     */
    public interface onCallBack {
        void setItem(int position);
    }
}
