/*
 * Shows a list of region names as check rows in which at most one row is marked. The host stores a
 * position through setItemSeleted, and every rebind compares each row's position with it to set
 * the check box and switch the name between two colours. The selection is kept only as an index in
 * this adapter, not in the region data, so it stays on the same position if the list contents
 * change.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.thirdparty.RegionBean;

import java.util.List;

public class AddAddresslevelOneAdapter extends RecyclerView.Adapter<AddAddresslevelOneAdapter.MyViewHolder>{
    private List<RegionBean> regionBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Minus one matches no position, so no row starts checked.
     */
    private int selected=-1;
    public AddAddresslevelOneAdapter(Context context, List<RegionBean> regionBeans) {
        this.context=context;
        this.regionBeans=regionBeans;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.receiving_address_check_item,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.cityname.setText(regionBeans.get(position).getName());
        // The row's position is stored as the check box's tag, so code holding that view can read
        // which row it belongs to.
        holder.citycheked.setTag(position);

        // Both branches set the check state and the colour, because a recycled holder may still
        // show another row's state.
        if (selected==position){
                if (!holder.citycheked.isChecked())holder.citycheked.setChecked(true);
                holder.citycheked.setChecked(true);
                holder.cityname.setTextColor(context.getResources().getColor(R.color.color_0808));
        }else{
            holder.cityname.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.citycheked.setChecked(false);
        }

    }
    /**
     * Redraws the whole list so the previously marked row and the new one both update; e.g. moving
     * from 2 to 5 unchecks row 2 and checks row 5, and passing -1 clears the mark.
     */
    public void setItemSeleted(final int selected){
       this.selected=selected;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return regionBeans.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private CheckBox citycheked;
        private TextView cityname;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.citycheked=(CheckBox)itemView.findViewById(R.id.city_cheked);
            this.cityname=(TextView)itemView.findViewById(R.id.city_name);
        }
    }
}
