/*
 * Backs a RecyclerView of cart rows whose ticked state lives on each BuyCarCommodityBean itself,
 * not in a separate flag list. Binding reads the static BuyCarActivity.isedit to show either the
 * tick or the delete control, fills the row, and forwards taps on tick, plus, minus, details and
 * delete to a registered onCallBack with the row index. Select-all and addChebox keep the shared
 * static list BuyCarAdapter.buyCarCommodityBeanArrayList in step with the ticks. Each addChebox
 * call then recomputes getSum and getSumPick from that shared list and writes the label straight
 * into BuyCarActivity.CountMoney.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.me.view.Actualize.BuyCarActivity;
import com.velvovex.tools.ToolsUtil;

import java.util.List;

public class BuyCarDetailsAdapter extends RecyclerView.Adapter<BuyCarDetailsAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<BuyCarCommodityBean> buyCarCommodityBeans;
    /**
     * Null until setOnCallBack is called; taps are ignored until then.
     */
    private onCallBack onCallBack;
    public BuyCarDetailsAdapter(Context context,  List<BuyCarCommodityBean> buyCarCommodityBeans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Kept by reference with no null check, and getItemCount dereferences it, so the list must
        // be non-null.
        this.buyCarCommodityBeans = buyCarCommodityBeans;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_buy_cars_item_commodity_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The edit flag is read only at bind time, so switching modes needs a refresh before rows
        // change. Both branches set both visibilities because holders are recycled.
        if  (BuyCarActivity.isedit)
        {
            holder.commoditycheked.setVisibility(View.GONE);
             holder.item_delete.setVisibility(View.VISIBLE);
        }else
        {
            holder.commoditycheked.setVisibility(View.VISIBLE);
            holder.item_delete.setVisibility(View.GONE);
        }

        holder.commodityName.setText(buyCarCommodityBeans.get(position).getSname());
        // The price text comes from ToolsUtil.setTextsPick, given the money string and the pick
        // string of this row.
        holder.commodityprice.setText(ToolsUtil.setTextsPick(buyCarCommodityBeans.get(position).getSmonery(),buyCarCommodityBeans.get(position).getsPick(),context));
        Glide.with(context).load(buyCarCommodityBeans.get(position).getImageid()).apply(new RequestOptions()
                .placeholder(R.mipmap.not_url_middle) // 占位图
                .error(R.mipmap.not_url_middle)) // 错误图片
                .into(holder.commodityPhoto);
        holder.commodityBuyCount.setText(buyCarCommodityBeans.get(position).getSsum()+"");

        // The tick mirrors the bean; tapping it does not change the bean here, only the callback
        // receives the index.
        holder.commoditycheked.setChecked(buyCarCommodityBeans.get(position).isCheked());

        holder.commoditycheked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if  (BuyCarDetailsAdapter.this.onCallBack!=null)
                {
                    BuyCarDetailsAdapter.this.onCallBack.isChecked(position);
                }
            }
        });
        holder.commodityAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if  (BuyCarDetailsAdapter.this.onCallBack!=null)
                {
                    BuyCarDetailsAdapter.this.onCallBack.commodityAdd(position);
                }
            }
        });
        holder.commodityReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if  (BuyCarDetailsAdapter.this.onCallBack!=null)
                {
                    BuyCarDetailsAdapter.this.onCallBack.commodityReduce(position);
                }
            }
        });
        holder.commodity_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(BuyCarDetailsAdapter.this.onCallBack!=null)
                {
                    BuyCarDetailsAdapter.this.onCallBack.GoDetails(  position);
                }
            }
        });

        // The delete control is visible only in edit mode and forwards the row index like the
        // other controls.
        holder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(BuyCarDetailsAdapter.this.onCallBack!=null)
                {
                    BuyCarDetailsAdapter.this.onCallBack.DelCommity(   position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the list adapter, this has no null guard.
        return buyCarCommodityBeans.size() ;
    }
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView commodityReduce;//减
        public  TextView commodityBuyCount;//购买数量
        public  TextView commodityAdd;//加
        public  TextView commodityprice;//价格
        public  TextView commodityName;//名字
        public ImageView commodityPhoto;//图标
        public RadioButton commoditycheked;//选择标记
        public LinearLayout  commodity_details;//商品详情
        public TextView item_delete;//删除
        public LinearLayout item_layout;
        public ViewHolder(View itemView) {
            super(itemView);
            commodityReduce=itemView.findViewById(R.id.commodity_Reduce);
            commodityBuyCount=itemView.findViewById(R.id.commodity_BuyCount);
            commodityAdd=itemView.findViewById(R.id.commodity_Add);
            commodityprice=itemView.findViewById(R.id.commodity_price);
            commodityName=itemView.findViewById(R.id.commodity_Name);
            commodityPhoto=itemView.findViewById(R.id.commodity_Photo);
            commoditycheked=itemView.findViewById(R.id.commodity_cheked);
            commodity_details=itemView.findViewById(R.id.commodity_details);
            item_delete=itemView.findViewById(R.id.item_delete);
            item_layout=itemView.findViewById(R.id.item_layout);
        }
    }
    public void setBuyCarCommodityBeans(List<BuyCarCommodityBean> carCommodityBeans){
        // Appends to the list given to the constructor with no duplicate check, so passing the
        // same beans twice shows them twice.
        this.buyCarCommodityBeans.addAll(carCommodityBeans);
        notifyDataSetChanged();
    }

    public List<BuyCarCommodityBean> getBuyCarCommodityBeans() {
        return buyCarCommodityBeans;
    }
    public boolean isChekedAllChild(){

        // True only when every bean is ticked; the count can match the size only at the last
        // index, so an empty list gives false.
        boolean flag = false;
        int Count = 0;
        for (int i = 0; i <buyCarCommodityBeans.size() ; i++) {
            if  (buyCarCommodityBeans.get(i).isCheked())
            {
                Count++;
            }
            if  (Count==buyCarCommodityBeans.size())
            {
                flag=true;
                break;
            }
        }
        return  flag;
    }
    //全选
    public void setCheckedAllChilds(boolean f) {

        Log.e("XXX","changd "+buyCarCommodityBeans.size());

        // There is no status filter here, so every bean gets f. Each addChebox call rewrites the
        // total label, so n beans mean n recomputations over the shared list.
        for (int j = 0; j <buyCarCommodityBeans.size() ; j++) {
            buyCarCommodityBeans.get(j).setCheked(f);
            addChebox(f,buyCarCommodityBeans.get(j));
        }

        notifyDataSetChanged();

    }

    public String getSum() {
        double SUM = 0;
        // Sums over the shared static list, not this adapter's rows, so selections made through
        // the other adapter count too; for example "10" x 2 plus "3" x 1 gives 23 before
        // formatting.
        for (int u = 0; u < BuyCarAdapter.buyCarCommodityBeanArrayList.size(); u++) {
            SUM += Double.parseDouble(BuyCarAdapter.buyCarCommodityBeanArrayList.get(u).getSmonery()) * BuyCarAdapter.buyCarCommodityBeanArrayList.get(u).getSsum();
        }
        return ToolsUtil.doubleToString(SUM);
    }

    public String getSumPick() {
        int SUMPick = 0;
        for (int u = 0; u < BuyCarAdapter.buyCarCommodityBeanArrayList.size(); u++) {
            if(!TextUtils.isEmpty(BuyCarAdapter.buyCarCommodityBeanArrayList.get(u).getsPick())) {
                // Rows with an empty pick are skipped; the pick must be whole-number text, or
                // Integer.parseInt throws NumberFormatException. For example, "5" x 2 adds 10.
                int price =Integer.parseInt(BuyCarAdapter.buyCarCommodityBeanArrayList.get(u).getsPick());
                SUMPick += price * BuyCarAdapter.buyCarCommodityBeanArrayList.get(u).getSsum();
            }

        }
        // The int total is widened to double for formatting.
        return ToolsUtil.doubleToString(SUMPick);
    }


    //添加到内存中进行判定
    public void addChebox(boolean  f,BuyCarCommodityBean buyCarCommodityBean) {
        if (f) {
            if (!BuyCarAdapter.buyCarCommodityBeanArrayList.contains(buyCarCommodityBean)) {
                BuyCarAdapter.buyCarCommodityBeanArrayList.add(buyCarCommodityBean);
            }
        } else {
            if (BuyCarAdapter.buyCarCommodityBeanArrayList.contains(buyCarCommodityBean)) {
                BuyCarAdapter.buyCarCommodityBeanArrayList.remove(buyCarCommodityBean);
            }
        }
        // The pick part is appended only when its formatted total is neither "0" nor empty; both
        // totals are recomputed every time they are read here.
        if ("0".equals(getSumPick())||TextUtils.isEmpty(getSumPick()))
        {
            // CountMoney is a static view on BuyCarActivity and must be assigned before any tick,
            // or this line throws NullPointerException.
            BuyCarActivity.CountMoney.setText("合计:￥" + getSum());
        }else {
            BuyCarActivity.CountMoney.setText("合计:￥" + getSum() + "+" + getSumPick());
        }
        Log.e("XXX",BuyCarAdapter.buyCarCommodityBeanArrayList .size()+"====总集合"+getSum());
    }



    public interface onCallBack{
        void isChecked(int postion);
        void commodityAdd(int postion);
        void commodityReduce(int postion);
        void  GoDetails(int postion);

        //删除商品
         void DelCommity (int postion);

    }
    public void setOnCallBack(BuyCarDetailsAdapter.onCallBack onCallBack)
    {
        this.onCallBack = onCallBack;
    }


}
