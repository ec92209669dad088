/*
 * Shows each FiledynamicidsBean of a dynamic's details as an image cell that Glide loads from its
 * getFiled value, one cell per entry in the list given to the constructor. The adapter only reads
 * that list and has no click handling. None of its methods change the data after construction.
 */
package com.velvovex.adapter.concern;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.DynamicDatailsBean;

import java.util.List;

public class DynamicDetailsImageAdapter extends RecyclerView.Adapter<DynamicDetailsImageAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<DynamicDatailsBean.FiledynamicidsBean> filedynamicidsBeans;

    public DynamicDetailsImageAdapter(Context context, List<DynamicDatailsBean.FiledynamicidsBean> filedynamicidsBeans) {
        this.context = context;
        // Stores the caller's list reference, so changes the caller makes appear after the caller
        // notifies this adapter.
        this.filedynamicidsBeans = filedynamicidsBeans;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DynamicDetailsImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The grid item layout is inflated without attaching, and the RecyclerView adds the row
        // itself.
        View view = inflater.inflate(R.layout.concern_dynamic_gridview_item, parent, false);
        DynamicDetailsImageAdapter.ViewHolder viewHolder = new DynamicDetailsImageAdapter.ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Caches both source and resized images on disk, and shows not_url_big while loading and
        // again if the load fails.
        Glide.with(context).load(filedynamicidsBeans.get(position).getFiled()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big)).into(holder.concerndynamicimage);
    }

    @Override
    public int getItemCount() {
        // The cell count equals the number of file entries, so an empty list shows no cells.
        return filedynamicidsBeans.size();
    }

    /**
     * Finds the single image view once per inflated cell.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView concerndynamicimage;

        public ViewHolder(View itemView) {
            super(itemView);
            concerndynamicimage = (ImageView) itemView.findViewById(R.id.concern_dynamic_image);
        }
    }
}
