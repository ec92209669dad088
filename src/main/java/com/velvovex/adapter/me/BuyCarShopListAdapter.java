/*
 * Shows a shopping cart grouped by seller: each row has a seller-level checkbox and a nested list
 * of that seller's commodities, each row driven by its own BuyCarCommodityListAdapter. cheboxBeans
 * holds one flag per seller row and must be index-aligned with carShopBeans. cheboxBeansChilds
 * holds one flag list per row, which each nested adapter reads and writes. When a child is
 * toggled, the seller flag follows the child adapter's all-checked result. When the seller
 * checkbox changes, every child is set to match and cheboxBeansTR is resynced through
 * getChoboxAll. Taps on the seller checkbox also go to the registered onCallBack.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.velvovex.me.view.Actualize.CommodityDetailsActivity;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BuyCarShopListAdapter extends RecyclerView.Adapter<BuyCarShopListAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Collects checked child flags across calls to getChoboxAll. A checked entry is appended only
     * if it is not already present.
     */
    private List<CheboxBean> cheboxBeansTR = new ArrayList<>();

    private List<CheboxBean> cheboxBeans;
    private List<List<CheboxBean>> cheboxBeansChilds;
    private List<BuyCarShopBean> carShopBeans;
    private int ZON = 0;
    private onCallBack onCallBack;

    public BuyCarShopListAdapter(Context context, List<BuyCarShopBean> carShopBeans,List<CheboxBean> cheboxBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cheboxBeans = cheboxBeans;
        this.carShopBeans = carShopBeans;
        cheboxBeansChilds =new ArrayList<>();
    }
    public interface onCallBack{
        void onShop(int position);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_buy_cars_item_commodity_layout, parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The old listener is detached before the state is restored, so restoring a recycled row's
        // checked state does not fire a listener that would check or uncheck all of that row's
        // children.
        holder.checkAllShop.setOnCheckedChangeListener(null);
        holder.checkAllShop.setChecked(cheboxBeans.get(position).isCheboxfalg());


      // A seller with no name gets a fixed notice text and a disabled, unchecked box, so that row
      // cannot be selected.
      if (carShopBeans.get(position).getUname() == null){

          holder.ShopName.setText("该用户已注销账号");
          holder.checkAllShop.setEnabled(false);
          holder.checkAllShop.setChecked(false);
      }else {
          holder.ShopName.setText(""+carShopBeans.get(position).getUname());
          holder.checkAllShop.setEnabled(true);
      }

        final List<BuyCarCommodityBean> buyCarCommodityBeans = carShopBeans.get(position).getShoppValue();
        // Child flags are built once per position, all false, each named by its index, e.g. "0",
        // "1", "2" for three commodities.
        List<CheboxBean> cheboxBeansItem = new ArrayList<>();
        for (int i = 0; i < buyCarCommodityBeans.size(); i++) {
            CheboxBean cheboxBean = new CheboxBean();
            cheboxBean.setCheboxfalg(false);
            cheboxBean.setName(""+i);
            cheboxBeansItem.add(cheboxBean);
        }
        // Pads with nulls so that set(position) is valid even when rows bind out of order; for
        // example, binding position 3 first on an empty list adds four nulls.
        while (cheboxBeansChilds.size() <= position) {
            cheboxBeansChilds.add(null);
        }
        // Only the first bind of a position stores its flags, so children's checked state survives
        // rebinding; the fresh list built above is discarded on later binds.
        if (cheboxBeansChilds.get(position) == null) {
            cheboxBeansChilds.set(position, cheboxBeansItem);
        }

        // A new child adapter is made on every bind, but it shares the stored flag list, so
        // selections carry over to the new adapter.
        final BuyCarCommodityListAdapter carCommodityListAdapter = new BuyCarCommodityListAdapter(context,buyCarCommodityBeans,cheboxBeansChilds.get(position));
        holder.itemcommodityRecy.setAdapter(carCommodityListAdapter);

        carCommodityListAdapter.setCallBack(new BuyCarCommodityListAdapter.onCallBack() {
            @Override
            public void setChecked(int posistion) {
                // Flips the tapped child's flag, passes the new value and the commodity to
                // addChebox, then sets this seller's flag from the child adapter's setAllChaked
                // result and redraws both lists.
                boolean shopF = carCommodityListAdapter.getCheboxBeansChilds().get(posistion).isCheboxfalg();
                if (shopF){
                    shopF = false;
                }else {
                    shopF = true;
                }
                carCommodityListAdapter.getCheboxBeansChilds().get(posistion).setCheboxfalg(shopF);
                carCommodityListAdapter.addChebox(shopF,buyCarCommodityBeans.get(posistion));
                getZon();
                boolean f = carCommodityListAdapter.setAllChaked();
                if (f){
                    cheboxBeans.get(position).setCheboxfalg(true);
                }else {
                    cheboxBeans.get(position).setCheboxfalg(false);
                }
                carCommodityListAdapter.notifyItemChanged(posistion);
                notifyDataSetChanged();
            }

            @Override
            public void DelCommodity(int posistion) {

            }

            @Override
            public void GoDetails(int pos) {
                Intent intent = new Intent();
                intent.setClass(context, CommodityDetailsActivity.class);
                // The extras come from the tapped commodity within this seller row.
                intent.putExtra("uid",carShopBeans.get(position).getShoppValue().get(pos).getSuid());
                intent.putExtra("uname",carShopBeans.get(position).getShoppValue().get(pos).getUname());
                intent.putExtra("uimg",carShopBeans.get(position).getShoppValue().get(pos).getUimg());
                intent.putExtra("bianid",carShopBeans.get(position).getShoppValue().get(pos).getBianid());
                context.startActivity(intent);
            }

            @Override
            public void commodityAdd(int pos) {
                carShopBeans.get(position).getShoppValue().get(pos).setSsum(carShopBeans.get(position).getShoppValue().get(pos).getSsum()+1);
                carCommodityListAdapter.notifyDataSetChanged();
                getZon();

            }

            @Override
            public void commodityReduce(int pos) {

                // The quantity cannot go below 1: a count of 2 becomes 1, and at 1 a toast is
                // shown and the count stays.
                if (carShopBeans.get(position).getShoppValue().get(pos).getSsum() > 1){
                    carShopBeans.get(position).getShoppValue().get(pos).setSsum(carShopBeans.get(position).getShoppValue().get(pos).getSsum()-1);
                    carCommodityListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context,"您购买的数量不能少于1件哦");
                }
             getZon();

            }
        });

        holder.checkAllShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null){
                    onCallBack.onShop(position);
                }
            }
        });
        // Because bind detaches this listener before restoring state, it fires for user changes;
        // it then forces every child flag to the new value and syncs the collected selection.
        holder.checkAllShop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.e("XXX","是否选中"+isChecked);
                carCommodityListAdapter.setCheckedAllChilds(isChecked);
               getChoboxAll(carCommodityListAdapter.getCheboxBeansChilds());
                getZon();
            }
        });

    }
    public int getZon(){
        ZON  = 0;
        return ZON;
    }
    /**
     * Walks the given flags and keeps cheboxBeansTR in step: checked entries are added, and
     * unchecked entries that were present are removed.
     */
    public void getChoboxAll(List<CheboxBean> cheboxBeans){
             for (int i = 0; i < cheboxBeans.size(); i++) {
               if (cheboxBeans.get(i).isCheboxfalg()){
                   if (!cheboxBeansTR.contains(cheboxBeans.get(i))){
                       cheboxBeansTR.add(cheboxBeans.get(i));
                   }
               }else {
                   if (cheboxBeansTR.contains(cheboxBeans.get(i))){
                       cheboxBeansTR.remove(cheboxBeans.get(i));
                   }
               }
             }
        Log.e(" XXX","我是所有的选中的"+cheboxBeansTR.size());

    }
    public void setOnCallBack(onCallBack callBack){
        this.onCallBack = callBack;
    }
    public List<CheboxBean> getCheboxBeans() {
        return cheboxBeans;
    }

    /**
     * Appends to the existing list rather than replacing it, so cheboxBeans needs matching entries
     * for the new rows.
     */
    public void setCarShopBeans(List<BuyCarShopBean> carShopBeans) {
        this.carShopBeans.addAll(carShopBeans);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sets only the seller-level flags. Child flags change only through the checked-change
     * listener, which bind detaches before it restores state.
     */
    public void setCheckedAll(boolean f){
        for (int j = 0; j < cheboxBeans.size(); j++) {
            cheboxBeans.get(j).setCheboxfalg(f);
        }
        notifyDataSetChanged();
    }
    /**
     * Counts the checked flags and returns true once the count reaches the list size. For example,
     * three flags that are all true return true at the third flag, and any false flag gives false.
     * An empty list returns false because the loop never runs.
     */
    public boolean setAllChaked(){
        boolean F = false;
        int Count  = 0;
        for (int i = 0; i < cheboxBeans.size(); i++) {
            if (cheboxBeans.get(i).isCheboxfalg()){
                ++Count;
            }
            if (Count == cheboxBeans.size()){
                F = true;
                break;
            }
        }
        return F;
    }
    @Override
    public int getItemCount() {
        return carShopBeans.size();
    }
   public class ViewHolder extends RecyclerView.ViewHolder{
       private RecyclerView itemcommodityRecy;
       private TextView ShopName;
       private RadioButton checkAllShop;
       public ViewHolder(View itemView) {
           super(itemView);
           itemcommodityRecy = itemView.findViewById(R.id.item_commodity_Recy);
           ShopName = itemView.findViewById(R.id.ShopName);
           checkAllShop = itemView.findViewById(R.id.check_AllShop);
           // Each holder gets its vertical layout manager once, so a bind only has to swap in a
           // new adapter.
           itemcommodityRecy.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
       }
   }
}
