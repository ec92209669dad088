/*
 * Backs a RecyclerView of cart rows in which the commodity at index i is paired with a selection
 * flag at the same index of a second list, so any method that adds, removes or toggles rows must
 * touch both lists together. Binding fills each row and forwards taps on the tick, plus, minus and
 * details areas to a registered onCallBack with the row index. Ticks are mirrored into the shared
 * static list BuyCarAdapter.buyCarCommodityBeanArrayList through addChebox. GetMoney and
 * setAllChaked read the flags to derive the total and the all-ticked state.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.CheboxBean;
import com.velvovex.bean.me.BuyCarCommodityBean;

import java.util.List;

public class BuyCarCommodityListAdapter extends RecyclerView.Adapter<BuyCarCommodityListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BuyCarCommodityBean> buyCarCommodityBeans;
    /**
     * Null until setCallBack is called; while it is null, every tap in a row is silently ignored.
     */
    private onCallBack onCallBack;
    /**
     * Holds the result of the latest GetMoney call and is written only there.
     */
    private int SMoney = 0;
    /**
     * Flag for each commodity at the same index; if this list is shorter than the commodity list,
     * binding an enabled row throws IndexOutOfBoundsException.
     */
    private List<CheboxBean> cheboxBeansChilds;

    public BuyCarCommodityListAdapter(Context context, List<BuyCarCommodityBean> buyCarCommodityBeans, List<CheboxBean> cheboxBeansChilds) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.buyCarCommodityBeans = buyCarCommodityBeans;
        // Both lists are kept by reference, so later appends and removals here also change the
        // caller's lists.
        this.cheboxBeansChilds = cheboxBeansChilds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_buy_cars_item_commodity_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (buyCarCommodityBeans.size() > 0) {
            holder.commodityName.setText(buyCarCommodityBeans.get(position).getSname());
            // The price is shown exactly as stored, turned into a String by the concatenation.
            holder.commodityprice.setText(buyCarCommodityBeans.get(position).getSmonery() + "");
            Glide.with(context).load(buyCarCommodityBeans.get(position).getImageid()).apply(new RequestOptions()
                    .placeholder(R.mipmap.not_url_middle) // 占位图
                    .error(R.mipmap.not_url_middle)) // 错误图片
                    .into(holder.commodityPhoto);
            holder.commodityBuyCount.setText(buyCarCommodityBeans.get(position).getSsum() + "");
            // 状态不为100的商品不可选
            if (buyCarCommodityBeans.get(position).getDisabled() != 100) {
                holder.commoditycheked.setEnabled(false);
                holder.commoditycheked.setChecked(false);
            } else {
                holder.commoditycheked.setEnabled(true);
                holder.commoditycheked.setChecked(cheboxBeansChilds.get(position).isCheboxfalg());
            }

            // The position is captured at bind time and stays correct only because every list
            // change in this class calls notifyDataSetChanged, which rebinds every row; the flag
            // itself is not changed here, the callback only receives the index.
            holder.commoditycheked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BuyCarCommodityListAdapter.this.onCallBack != null) {
                        BuyCarCommodityListAdapter.this.onCallBack.setChecked(position);
                    }
                }
            });
            holder.commodityAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BuyCarCommodityListAdapter.this.onCallBack != null) {
                        BuyCarCommodityListAdapter.this.onCallBack.commodityAdd(position);
                    }
                }
            });
            holder.commodityReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BuyCarCommodityListAdapter.this.onCallBack != null) {
                        BuyCarCommodityListAdapter.this.onCallBack.commodityReduce(position);
                    }
                }
            });
            holder.commodity_details.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (BuyCarCommodityListAdapter.this.onCallBack != null) {
                        BuyCarCommodityListAdapter.this.onCallBack.GoDetails(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as zero rows.
        return buyCarCommodityBeans == null ? 0 : buyCarCommodityBeans.size();
    }

    /**
     * Removes the same index from both lists to keep them paired; an out-of-range index throws
     * IndexOutOfBoundsException. A full refresh is needed because every row after the removed one
     * now has an index one lower than the one its listeners captured.
     */
    public void removeItem(int postion) {
        buyCarCommodityBeans.remove(postion);
        cheboxBeansChilds.remove(postion);
        notifyDataSetChanged();

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView commodityReduce;//减
        public TextView commodityBuyCount;//购买数量
        public TextView commodityAdd;//加
        public TextView commodityprice;//价格
        public TextView commodityName;//名字
        public ImageView commodityPhoto;//图标
        public RadioButton commoditycheked;//选择标记
        public LinearLayout commodity_details;//商品详情
        public TextView item_delete;//删除
        public LinearLayout item_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            commodityReduce = itemView.findViewById(R.id.commodity_Reduce);
            commodityBuyCount = itemView.findViewById(R.id.commodity_BuyCount);
            commodityAdd = itemView.findViewById(R.id.commodity_Add);
            commodityprice = itemView.findViewById(R.id.commodity_price);
            commodityName = itemView.findViewById(R.id.commodity_Name);
            commodityPhoto = itemView.findViewById(R.id.commodity_Photo);
            commoditycheked = itemView.findViewById(R.id.commodity_cheked);
            commodity_details = itemView.findViewById(R.id.commodity_details);
            item_delete = itemView.findViewById(R.id.item_delete);
            item_layout = itemView.findViewById(R.id.item_layout);
        }
    }

    //添加到内存中进行判定
    public void addChebox(boolean  f,BuyCarCommodityBean buyCarCommodityBean) {
        // Keeps the static selection list free of duplicates: a tick adds the bean only if
        // contains finds no equal entry, and an untick removes one equal entry if there is one.
        if (f) {
            if (!BuyCarAdapter.buyCarCommodityBeanArrayList.contains(buyCarCommodityBean)) {
                BuyCarAdapter.buyCarCommodityBeanArrayList.add(buyCarCommodityBean);
            }
        } else {
            if (BuyCarAdapter.buyCarCommodityBeanArrayList.contains(buyCarCommodityBean)) {
                BuyCarAdapter.buyCarCommodityBeanArrayList.remove(buyCarCommodityBean);
            }
        }

    }


    /**
     * Returns true only when every flag is ticked, because the count can equal the size only at
     * the last index; an empty list returns false, and 3 flags with 2 ticked also return false.
     */
    public boolean  setAllChaked (){
        boolean flag = false;
        int Count = 0;
        for (int i = 0; i <cheboxBeansChilds.size() ; i++) {
           if  (cheboxBeansChilds.get(i).isCheboxfalg())
           {
               Count++;
           }
           if  (Count==cheboxBeansChilds.size())
           {
               flag=true;
               break;
           }
        }
        return  flag;
    }
    /**
     * Appends rather than replaces. The list mutated is the one the constructor received; each new
     * commodity gets an unticked flag named by its index.
     */
    public void setBuyCarCommodityBeans(List<BuyCarCommodityBean> carCommodityBeans) {
        this.buyCarCommodityBeans.addAll(carCommodityBeans);
        for (int i = 0; i < carCommodityBeans.size(); i++) {
            CheboxBean cheboxBean = new CheboxBean();
            // The name is the flag count before the add, so with 4 existing flags two new ones are
            // named "4" and "5".
            cheboxBean.setName("" + cheboxBeansChilds.size());
            cheboxBeansChilds.add(cheboxBean);
        }
        notifyDataSetChanged();
    }
    public interface onCallBack {
        void setChecked(int postion);

        void commodityAdd(int postion);

        void commodityReduce(int postion);

        void GoDetails(int postion);

        //删除商品
        void DelCommodity(int postion);

    }

    /**
     * Replaces any earlier callback; passing null stops all forwarding.
     */
    public void setCallBack(BuyCarCommodityListAdapter.onCallBack callBack) {
        this.onCallBack = callBack;
    }
    public void setCheckedAllChilds(boolean f) {
        for (int j = 0; j < cheboxBeansChilds.size(); j++) {
            // Select-all ticks only rows with status 100; a row with status 50 is set false and
            // removed from the static list even when f is true. The loop is bounded by the flag
            // list but also indexes the commodities, so both lists must be the same length.
            boolean on = f && buyCarCommodityBeans.get(j).getDisabled() == 100;
            cheboxBeansChilds.get(j).setCheboxfalg(on);
            addChebox(on,buyCarCommodityBeans.get(j));
        }
        notifyDataSetChanged();
    }

    /**
     * Sums price times quantity of ticked rows, e.g. ticked "12" x 2 and "30" x 1 give 54.
     * Decimal prices are accepted and the total is rounded to the nearest whole number.
     * SMoney is reset first so repeated calls do not accumulate.
     */
    public int GetMoney()
    {
        SMoney = 0;
        double total = 0;
        for (int v = 0; v <cheboxBeansChilds.size(); v++) {
            if (cheboxBeansChilds.get(v).isCheboxfalg()) {
                // A null price throws NullPointerException and a non-numeric one throws
                // NumberFormatException; the quantity goes through String.valueOf only so that it
                // can be parsed as a double. For example, "12.5" x 1 gives 12.5, which rounds to
                // 13.
                total += Double.parseDouble(buyCarCommodityBeans.get(v).getSmonery())
                        * Double.parseDouble(String.valueOf(buyCarCommodityBeans.get(v).getSsum()));
            }
        }
        // Math.round returns a long, which is narrowed to int here.
        SMoney = (int) Math.round(total);
        return SMoney;
    }
    public List<CheboxBean> getCheboxBeansChilds() {
        // Returns the live list, so edits made through it change what the next bind shows.
        return cheboxBeansChilds;
    }
}
