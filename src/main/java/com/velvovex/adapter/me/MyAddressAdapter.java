/*
 * Shows the user's saved receiving addresses as RecyclerView rows, each with a name, phone,
 * cleaned-up address text and a radio button for the default address. Every tap on a row's
 * default, edit or delete control is passed to the host through onCallBack, together with the
 * row's current adapter position; the adapter changes no data itself on a tap. The host can then
 * call isSelected to mark one address as default, or delItem after removing a row. The adapter
 * keeps the very list given to its constructor, so setAddressBeans, DelData and isSelected all
 * change the caller's list in place.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.me.AddressBean;

import java.util.List;

/**
 * 类说明：我的地址管理
 */
public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Backs every row. getItemCount calls size() on it, so it must be non-null before the
     * RecyclerView lays out.
     */
    private List<AddressBean> addressBeans;
    //回调
    private onCallBack onCallBack;
    /**
     * Last index given to isSelected; -1 means no row has been chosen yet.
     */
    private int selected=-1;







    public MyAddressAdapter(Context context, List<AddressBean> addressBeans){
        this.context=context;
        inflater = LayoutInflater.from(context);
        this.addressBeans=addressBeans;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, and leaves attaching to the RecyclerView.
        View view = inflater.inflate(R.layout.my_setting_receiving_address_item,viewGroup,false);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (addressBeans!=null){
            if (addressBeans.size()>0){
                AddressBean addressBean=addressBeans.get(position);
                holder.receivingname.setText(""+addressBean.getAdname());
                holder.receivingphone.setText(""+addressBean.getAdphone());
                // Slashes and plus signs in the stored address become spaces, so "A/B+C" is shown
                // as "A B C".
                String Adaddress = addressBean.getAdaddress().replace("/", " ");
                Adaddress = Adaddress.replace("+", " ");
                holder.receivingaddress.setText(""+Adaddress);
                // Holders are reused, so the radio is reset before this row's own state is
                // applied.
                holder.receivingradio.setChecked(false);
               // An adstate of 1 marks the default address, and any other value leaves the radio
               // unchecked.
               if (addressBean.getAdstate()==1){
                   holder.receivingradio.setChecked(true);
               }else{
                   holder.receivingradio.setChecked(false);

               }

                // Tapping the default area and tapping the radio both report SetDefault, so the
                // host handles them in one place.
                holder.SetDefault.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens rather than at bind time, so
                        // it stays right after items are inserted or removed. NO_POSITION comes
                        // back while the holder is being removed or a layout is pending, and the
                        // tap is then dropped.
                        int pos = holder.getAdapterPosition();
                        if (onCallBack!=null && pos != RecyclerView.NO_POSITION){
                            onCallBack.SetDefault(pos);
                        }
                    }
                });

                holder.receivingradio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (onCallBack!=null && pos != RecyclerView.NO_POSITION){
                            onCallBack.SetDefault(pos);
                        }
                    }
                });
                holder.receivingset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (onCallBack!=null && pos != RecyclerView.NO_POSITION){
                            onCallBack.UpdateItem(pos);
                        }
                    }
                });

                holder.receivingdel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if (onCallBack!=null && pos != RecyclerView.NO_POSITION){
                            onCallBack.DelItem(pos);
                        }
                    }
                });
            }
        }
    }

    /**
     * Clears the shared list in place, so the caller's list is emptied too, and then redraws every
     * row.
     */
    public void DelData(){
        addressBeans.clear();
        notifyDataSetChanged();
    }

    public void setOnCallBack(MyAddressAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    /**
     * Sets adstate to 1 at index selected and to 0 everywhere else; with four items and selected=2
     * the states become 0,0,1,0. An index outside the list leaves every state at 0. It does not
     * notify the RecyclerView, so the caller must refresh for the radios to change.
     */
    public void isSelected(int selected) {
        this.selected = selected;
        for (int i=0;i<addressBeans.size();i++) {
            if (selected==i){
                addressBeans.get(i).setAdstate(1);
            }else{
                addressBeans.get(i).setAdstate(0);
            }
        }

    }

    @Override
    public int getItemCount() {
        return addressBeans.size();
    }


    /**
     * Looks up every child view once per inflated row, so binding does not search the tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView receivingname;
        private TextView receivingphone;
        private TextView receivingaddress;
        private RadioButton receivingradio;
        private LinearLayout receivingdel;
        private LinearLayout receivingset;
        private LinearLayout SetDefault;

        public MyViewHolder(View itemView) {
            super(itemView);
            receivingdel=(LinearLayout)itemView.findViewById(R.id.receiving_del);
            receivingset=(LinearLayout)itemView.findViewById(R.id.receiving_set);
            receivingradio=(RadioButton) itemView.findViewById(R.id.receiving_radio);
            receivingaddress=(TextView) itemView.findViewById(R.id.receiving_address);
            receivingphone=(TextView)itemView.findViewById(R.id.receiving_phone);
            receivingname=(TextView)itemView.findViewById(R.id.receiving_name);
            SetDefault=(LinearLayout)itemView.findViewById(R.id.SetDefault);

        }
    }

    /**
     * Appends to the current list instead of replacing it, then redraws all rows.
     */
    public void setAddressBeans(List<AddressBean> addressBeans) {
        this.addressBeans.addAll(addressBeans);
        this.notifyDataSetChanged();
    }


    public List<AddressBean> getAddressBeans() {
        return addressBeans;
    }

    //删除item
    public void delItem(int position){
        // Only animates the removal. The item must already be gone from the list, so that
        // getItemCount agrees with the rows that remain.
        this.notifyItemRemoved(position);
    }




    /**
     * Every method receives the adapter position of the tapped row.
     */
    public interface onCallBack{
        void DelItem(int position);
        void UpdateItem(int position);
        void SetDefault(int position);
    }


}
