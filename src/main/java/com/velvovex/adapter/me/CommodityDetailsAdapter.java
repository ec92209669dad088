/*
 * Shows a list of image URLs as pictures, one per row, by loading each string with Glide into the
 * row's image view. The list is kept by reference and its size sets the row count. A callback can
 * be registered through setShop.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.os.Build;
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

import java.util.List;

public class CommodityDetailsAdapter extends RecyclerView.Adapter<CommodityDetailsAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> stringList;
    private onCallBack onCallBack;
    public CommodityDetailsAdapter(Context context, List<String> stringList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.stringList = stringList;
    }

    public interface onCallBack{
        void onShop(int position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_shopmall_details_item_layout, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // While the image loads the same placeholder is shown, and it stays if the load fails.
        // DiskCacheStrategy.ALL keeps the images in the disk cache, so scrolling back does not
        // fetch them again.
        Glide.with(context).load(stringList.get(position)).apply(new RequestOptions().placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big).diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.my_malldetails_image);


    }
    public void setShop(onCallBack callBack){
        this.onCallBack = callBack;
    }
    @Override
    public int getItemCount() {
        return stringList.size();
    }
   /**
    * Looks up the single image view once per holder so that binding only starts a load.
    */
   public class ViewHolder extends RecyclerView.ViewHolder{
       ImageView my_malldetails_image;
       public ViewHolder(View itemView) {
           super(itemView);
           my_malldetails_image = itemView.findViewById(R.id.my_malldetails_image);
       }
   }
}
