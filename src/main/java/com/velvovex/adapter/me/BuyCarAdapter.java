/*
 * Shows a shopping cart grouped by shop: each outer row holds a shop check button and an inner
 * list of that shop's items, driven by a new BuyCarDetailsAdapter built on every bind. Item check
 * taps, quantity changes and deletes come up through that inner adapter's callback. The handlers
 * here change the shop and item beans, derive the shop's check from its items and the cart-wide
 * check from all shops, and write to static fields and views of BuyCarActivity. While
 * BuyCarActivity.isedit is set, the shop button is hidden and item check taps and shop clicks are
 * ignored. TYype, shared across rows, tells the shop button's change listener that a change came
 * from an item tap.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.CheboxBean;
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.bean.me.BuyCarShopBean;
import com.velvovex.me.view.Actualize.BuyCarActivity;
import com.velvovex.me.view.Actualize.CommodityDetailsActivity;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车适配器
 */
public class BuyCarAdapter extends RecyclerView.Adapter<BuyCarAdapter.ViewHolder> {
    /**
     * Static and replaced with an empty list by each constructor call, so all instances share one
     * list and the newest adapter resets it.
     */
    public static List<BuyCarCommodityBean> buyCarCommodityBeanArrayList=null;
    private List<BuyCarShopBean> carShopBeans;
    private Context context;
    private LayoutInflater inflater;
    private onCallBack onCallBack;
    /**
     * Set to 1 only while an item tap updates the shop button, so onCheckedChanged re-derives the
     * shop state from the items instead of pushing the shop state down to all of them; returned to
     * 0 afterwards.
     */
    public int TYype=0;//值类型
    public BuyCarAdapter(Context context, List<BuyCarShopBean> carShopBeans) {
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.carShopBeans=carShopBeans;
        buyCarCommodityBeanArrayList= new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.my_buy_cars_item_commodity_layout,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (BuyCarActivity.isedit){
            holder.checkAllShop.setVisibility(View.GONE);
        }else{
            holder.checkAllShop.setVisibility(View.VISIBLE);
        }
                holder.ShopName.setText(""+carShopBeans.get(position).getUname());
                // The old listener is detached before the saved state is applied, so a recycled
                // holder's listener, bound to another shop, does not fire and change that shop's
                // items.
                holder.checkAllShop.setOnCheckedChangeListener(null);
                holder.checkAllShop.setChecked(carShopBeans.get(position).isCheked());

                // The inner adapter wraps the shop's own item list, so item changes made through
                // it write straight into carShopBeans.
                final BuyCarDetailsAdapter buyCarDetailsAdapter= new BuyCarDetailsAdapter(context,carShopBeans.get(position).getShoppValue());
                holder.itemcommodityRecy.setAdapter(buyCarDetailsAdapter);//商品列表
                // These handlers capture this bind's position, so they act on the shop the row was
                // bound to.
                buyCarDetailsAdapter.setOnCallBack(new BuyCarDetailsAdapter.onCallBack() {
                    @Override
                    public void isChecked(int pos) {
                        if (!BuyCarActivity.isedit){
                            // Flips the item, marks the shop checked only when all its items are,
                            // then sets the button. A CompoundButton fires its change listener
                            // only when the state actually changes; then the listener sees TYype
                            // 1, takes the state from the items and resets TYype. E.g. items A
                            // checked and B unchecked: tapping B makes all checked, so the button
                            // goes from unchecked to checked.
                            TYype=1;
                            boolean isCheked=buyCarDetailsAdapter.getBuyCarCommodityBeans().get(pos).isCheked();
                            isCheked=isCheked?false:true;
                            buyCarDetailsAdapter.getBuyCarCommodityBeans().get(pos).setCheked(isCheked);
                            buyCarDetailsAdapter.notifyDataSetChanged();
                            carShopBeans.get(position).setCheked(buyCarDetailsAdapter.isChekedAllChild());
                            buyCarDetailsAdapter.addChebox(isCheked,carShopBeans.get(position).getShoppValue().get(pos));
                            holder.checkAllShop.setChecked(buyCarDetailsAdapter.isChekedAllChild());
                            TYype=0;
                        }
                    }

                    @Override
                    public void GoDetails(int pos) {
                        // Opens the item's details, passing its suid under the key "uid" plus its
                        // name, image and bianid.
                        Intent intent=new Intent();
                        intent.setClass(context, CommodityDetailsActivity.class);
                        intent.putExtra("uid",carShopBeans.get(position).getShoppValue().get(pos).getSuid());
                        intent.putExtra("uname",carShopBeans.get(position).getShoppValue().get(pos).getUname());//名字
                        intent.putExtra("uimg",carShopBeans.get(position).getShoppValue().get(pos).getUimg());//图片
                        intent.putExtra("bianid",carShopBeans.get(position).getShoppValue().get(pos).getBianid());//编号
                        context.startActivity(intent);
                    }

                    @Override
                    public void commodityAdd(int pos) {
                        // Quantity grows with no upper limit here; the total in BuyCarActivity is
                        // recomputed from the inner adapter's getSum after the change.
                        carShopBeans.get(position).getShoppValue().get(pos).setSsum(carShopBeans.get(position).getShoppValue().get(pos).getSsum()+1);
                        BuyCarActivity.CountMoney.setText("合计:￥"+buyCarDetailsAdapter.getSum());
                        buyCarDetailsAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void commodityReduce(int pos) {
                        // Quantity never goes below 1: at 1 the tap only shows a toast, e.g. 2
                        // becomes 1 and the next tap toasts.
                        if (carShopBeans.get(position).getShoppValue().get(pos).getSsum()>1){
                            carShopBeans.get(position).getShoppValue().get(pos).setSsum(carShopBeans.get(position).getShoppValue().get(pos).getSsum()-1);
                            BuyCarActivity.CountMoney.setText("合计:￥"+buyCarDetailsAdapter.getSum());
                            buyCarDetailsAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showToast(context,"您购买的数量不能少于1件哦");
                        }

                    }

                    @Override
                    public void DelCommity(int pos) {
                        // Deletion is left to the host, which receives the shop position, the item
                        // position and the inner adapter to update.
                        if (onCallBack!=null){
                            onCallBack.ChageDel(position,pos,buyCarDetailsAdapter);
                        }

                    }
                });
                holder.checkAllShop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!BuyCarActivity.isedit){
                            // Toggles from the bean's stored state rather than the button's,
                            // applies it to the button and every item, then sets the cart-wide
                            // check to whether all shops are checked. The setChecked call may also
                            // fire the change listener, which with TYype 0 pushes the same state
                            // to the items again.
                            boolean isShop=carShopBeans.get(position).isCheked();
                            isShop=isShop?false:true;
                            carShopBeans.get(position).setCheked(isShop);
                            holder.checkAllShop.setChecked(carShopBeans.get(position).isCheked());
                            List<BuyCarCommodityBean>list=carShopBeans.get(position).getShoppValue();
                            buyCarDetailsAdapter.setCheckedAllChilds(isShop);
                            buyCarDetailsAdapter.notifyDataSetChanged();
                            BuyCarActivity.checkAllF=isChekedAll();
                            BuyCarActivity.checkAll.setChecked(BuyCarActivity.checkAllF);
                        }
                        Log.e("XXX",holder.checkAllShop.isChecked()+"====状态 w d ");
                    }
                });
                holder.checkAllShop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // In edit mode the button state is pushed to all items without redrawing
                        // the inner list or touching the cart-wide check.
                        if (BuyCarActivity.isedit){
                            buyCarDetailsAdapter.setCheckedAllChilds(isChecked);
                        }
                        else{
                            // An item tap already set the shop bean, so the button is only brought
                            // into line with the items and nothing is pushed down.
                            if (TYype==1){
                                if (buyCarDetailsAdapter.isChekedAllChild())holder.checkAllShop.setChecked(true);
                                else holder.checkAllShop.setChecked(false);
                                TYype=0;
                            }else{
                                buyCarDetailsAdapter.setCheckedAllChilds(isChecked);
                                buyCarDetailsAdapter.notifyDataSetChanged();
                            }
                            // After either path the cart-wide check button follows isChekedAll.
                            BuyCarActivity.checkAllF=isChekedAll();
                            BuyCarActivity.checkAll.setChecked(BuyCarActivity.checkAllF);
                        }
                        Log.e("XXX",buyCarDetailsAdapter.isChekedAllChild()+"====状态 店铺");
                    }
                });

            }


    public void getbuyCarShopBeans(List<BuyCarShopBean> buyCarShopBeans){
    }
    public void DelCarShopBeans(){
        carShopBeans.clear();
    }
    public void ClearChe(){
    }

    private List<CheboxBean>initChebox(List<BuyCarCommodityBean>buyCarCommodityBeans){
        List<CheboxBean> cheboxBeans=new ArrayList<>();
        for (int k=0;k<buyCarCommodityBeans.size();k++){
            CheboxBean cheboxBean=new CheboxBean();
            cheboxBean.setCheboxfalg(false);
            cheboxBeans.add(cheboxBean);
        }
        notifyDataSetChanged();
        return cheboxBeans;
    }

    /**
     * Sets every shop and all its items to f; the rebind builds new inner adapters from the same
     * data.
     */
    public void setCheckedAll(final boolean f){
        for (int j=0;j<carShopBeans.size();j++){
            carShopBeans.get(j).setCheked(f);
            new BuyCarDetailsAdapter(context,carShopBeans.get(j).getShoppValue()).setCheckedAllChilds(f);
        }
        notifyDataSetChanged();
    }
    /**
     * True only when every shop is checked: Count can equal the size only at the last shop. E.g.
     * with 3 shops and 2 checked, Count ends at 2 and the result is false; an empty cart returns
     * false because the loop never runs.
     */
    public boolean isChekedAll(){
        boolean cheked=false;
        int Count=0;
        for (int i=0;i<carShopBeans.size();i++){
            if (carShopBeans.get(i).isCheked())Count++;
            if (Count==carShopBeans.size()){
                cheked=true;
                break;
            }
        }
        return cheked;
    }
    @Override
    public int getItemCount() {
        return carShopBeans.size();
    }

    /**
     * Appends instead of replacing, so passing the same shops twice lists each of them twice;
     * DelCarShopBeans empties the list first when a reload is wanted.
     */
    public void setCarShopBeans(List<BuyCarShopBean> carShopBeans) {
        this.carShopBeans.addAll(carShopBeans);
        getbuyCarShopBeans(carShopBeans);
        notifyDataSetChanged();
    }

    public List<BuyCarShopBean> getCarShopBeans() {
        return carShopBeans;
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView itemcommodityRecy;
        private TextView ShopName;
        private RadioButton checkAllShop;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemcommodityRecy=itemView.findViewById(R.id.item_commodity_Recy);
            this.ShopName=itemView.findViewById(R.id.ShopName);
            this.checkAllShop=itemView.findViewById(R.id.check_AllShop);
            // The inner list gets its vertical layout manager once, when the holder is created;
            // each bind only swaps the adapter.
            itemcommodityRecy.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        }
    }
    public void setOnCallBack(BuyCarAdapter.onCallBack onCallBack)
    {this.onCallBack=onCallBack;}
    /**
     * Implemented by the host to carry out an item deletion for the given shop and item positions.
     */
    public interface onCallBack{
                void ChageDel(int shopPosition ,int commodityPosition, BuyCarDetailsAdapter buyCarDetailsAdapter);
        }
}
