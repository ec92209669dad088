/*
 * Lists saved delivery addresses for an order, each row showing name, phone and the address with
 * its separators turned into spaces. A tap on a row reports its current adapter position to the
 * registered onCallBack, and the host decides what the tap does. isSelected marks one address by
 * writing adstate 1 to it and 0 to the rest. The list can be swapped with setAddressBeans, which
 * redraws, or emptied with DelData.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.me.AddressBean;

import java.util.List;

/**
 * 订单地址选择适配器
 */
public class BuyAddressAdapter extends RecyclerView.Adapter<BuyAddressAdapter.MyViewHolder> {
    private List<AddressBean> addressBeans;
    private Context context;
    private LayoutInflater inflater;
    private onCallBack onCallBack;
    /**
     * Written by isSelected; binding does not read it.
     */
    private int selected=-1;
    public BuyAddressAdapter(Context context, List<AddressBean> addressBeans) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.addressBeans=addressBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.my_setting_buy_address_item,parent,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (addressBeans!=null&&addressBeans.size()>0){
            AddressBean addressBean=addressBeans.get(position);
            // Concatenating with an empty string makes a null name or phone show as the text
            // "null" instead of failing.
            holder.receivingname.setText(""+addressBean.getAdname());
            holder.receivingphone.setText(""+addressBean.getAdphone());
            // Both slashes and plus signs in the stored address display as spaces, e.g. "A/B+C"
            // becomes "A B C"; getAdaddress must not return null here.
            String Adaddress=addressBean.getAdaddress().replace("/"," ").replace("+"," ");
            holder.receivingaddress.setText(""+Adaddress);
            // A new listener per bind reads the row's current adapter position on click; with no
            // callback set, the click does nothing.
            holder.receiving_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind, so it
                    // stays correct after rows move; NO_POSITION is returned while the row has no
                    // valid position, such as during a removal, and that click is dropped.
                    int currentPosition=holder.getAdapterPosition();
                    if (onCallBack!=null&&currentPosition!=RecyclerView.NO_POSITION)onCallBack.AddAddress(currentPosition);
                }
            });

        }
    }
    public void setOnCallBack(BuyAddressAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Writes adstate 1 to the address at position and 0 to every other one; a position outside the
     * list leaves all of them at 0.
     */
    public void isSelected(final int position){
        selected=position;
        for (int i = 0 ;i<addressBeans.size();i++){
            if (position==i){
                addressBeans.get(i).setAdstate(1);
            }else {
                addressBeans.get(i).setAdstate(0);
            }
        }
    }
    @Override
    public int getItemCount() {
        return addressBeans.size();
    }

    /**
     * Keeps the caller's list by reference, so later changes to it, including DelData's clear,
     * affect the caller's list too.
     */
    public void setAddressBeans(List<AddressBean> addressBeans) {
        this.addressBeans = addressBeans;
        notifyDataSetChanged();
    }

    public List<AddressBean> getAddressBeans() {
        return addressBeans;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView receivingaddress,receivingphone,receivingname;
        private LinearLayout receiving_Layout;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.receivingaddress=itemView.findViewById(R.id.receiving_address);
            this.receivingphone=itemView.findViewById(R.id.receiving_phone);
            this.receivingname=itemView.findViewById(R.id.receiving_name);
            this.receiving_Layout=itemView.findViewById(R.id.receiving_Layout);
        }
    }

    public void DelData(){
        addressBeans.clear();
    }
    /**
     * Sends only the removal notice; the item must already be out of the list so that getItemCount
     * has shrunk by one.
     */
    public void delItem(int position){
        notifyItemRemoved(position);
    }
    /**
     * Implemented by the host; AddAddress receives the adapter position of the tapped row.
     */
    public interface onCallBack{
        void AddAddress(int Position);
    }
}
