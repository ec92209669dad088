/*
 * Lists location results for a new post, one row per GorBean showing its POI name and address, and
 * hides the address line when the address text is empty.
 */
package com.velvovex.adapter.issue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.thirdparty.GorBean;

import java.util.List;

/**
 * 动态发布选择地址的 listView
 *
 * */
public class DynamicLocationAdapter extends RecyclerView.Adapter<DynamicLocationAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<GorBean> gorBeans; //目命集合

    public DynamicLocationAdapter(Context context,List<GorBean> gorBeans){
        this.context = context;
        this.gorBeans = gorBeans;
        inflater = LayoutInflater.from(context);

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dynamic_location_item,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.dynamic_location_Name.setText(gorBeans.get(position).getPoiName());
        holder.dynamic_location_Address.setText(gorBeans.get(position).getAddress());
        // The check reads back the TextView's text, so an empty address hides the view; the else
        // branch shows it again because a recycled row may have hidden it earlier.
        if(holder.dynamic_location_Address.getText().toString().equals("")){
            holder.dynamic_location_Address.setVisibility(View.GONE);
        }else {
            holder.dynamic_location_Address.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which is read on each bind and
        // must not be null.
        return gorBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dynamic_location_Name;
        private TextView  dynamic_location_Address;
        public MyViewHolder(View itemView) {
            super(itemView);
            dynamic_location_Name = (TextView) itemView.findViewById(R.id.dynamic_location_Name);
            dynamic_location_Address = (TextView) itemView.findViewById(R.id.dynamic_location_Address);
        }
    }
}
