/*
 * Shows a list of names in which the chosen row gets a highlighted name and a visible image
 * marker, while the others get a plain name and no marker. setItemSeleted writes the choice into
 * each CheboxBean's flag, and binding reads only that flag, so the mark lives in the data rather
 * than in the stored index. setList refills the same list object the adapter was built with and
 * redraws.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.CheboxBean;

import java.util.List;

public class AddAddresslevelThreeAdapter extends RecyclerView.Adapter<AddAddresslevelThreeAdapter.MyViewHolder> {
    private List<CheboxBean> stringList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Recorded by setItemSeleted, but binding reads the beans' flags, not this value.
     */
    private int selected=-1;
    public AddAddresslevelThreeAdapter(Context context, List<CheboxBean> stringList ) {
        this.context=context;
        this.stringList=stringList;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.receiving_address_item,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.cityname.setText(stringList.get(position).getName());
        holder.citycheked.setTag(position);
        if (stringList.get(position).isCheboxfalg()){
            holder.cityname.setTextColor(context.getResources().getColor(R.color.color_0808));
            // GONE hides the marker without keeping its space in the layout, unlike INVISIBLE.
            holder.citycheked.setVisibility(View.VISIBLE);
        }else{
            holder.cityname.setTextColor(context.getResources().getColor(R.color.text_color));
            holder.citycheked.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and refills the list given to the constructor instead of replacing the reference, so
     * the caller's list changes too; if data is that same list object, clear empties it first and
     * the result is an empty list.
     */
    public void setList(List<CheboxBean> data){
        stringList.clear();
        stringList.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Sets the flag true on the row at selected and false on all others; a value outside
     * 0..size-1, such as -1, leaves every flag false.
     */
    public void setItemSeleted(final int selected){
       this.selected=selected;
        for (int i=0;i<stringList.size();i++){
            if (i==selected){
                stringList.get(i).setCheboxfalg(true);
            }
            else{
                stringList.get(i).setCheboxfalg(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return stringList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView citycheked;
        private TextView cityname;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.citycheked=(ImageView)itemView.findViewById(R.id.city_cheked);
            this.cityname=(TextView)itemView.findViewById(R.id.city_name);
        }
    }
}
