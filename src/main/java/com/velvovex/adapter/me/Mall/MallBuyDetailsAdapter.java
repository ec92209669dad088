/*
 * Lists a purchase grouped by shop: each row shows the seller's avatar and name, a nested
 * MallBuyDetailsItemAdapter with that shop's commodities, and a line with the item count, money
 * total and pick total. Beside the shop list it keeps BuyermsgList, a list indexed by shop
 * position where each row stores its message text and computed totals, which callers read through
 * getBuyermsgList. Totals reach BuyermsgList only inside onBindViewHolder, so a shop whose row has
 * not been bound yet still holds an empty OrderLuBean. A typed message survives view recycling
 * because each bind removes the TextWatcher saved in the EditText's tag before restoring text and
 * attaching a new one.
 */
package com.velvovex.adapter.me.Mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.bean.me.BuyCarShopBean;
import com.velvovex.bean.me.OrderLuBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MallBuyDetailsAdapter extends RecyclerView.Adapter<MallBuyDetailsAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<BuyCarShopBean> buyCarShopBeans;
    /**
     * Indexed like buyCarShopBeans; each entry holds one shop's message text, formatted money
     * total and pick total text.
     */
    private List<OrderLuBean> BuyermsgList;//买家给卖家的留言

    /**
     * The shop list must be non-null, since its size is read here to size BuyermsgList.
     */
    public MallBuyDetailsAdapter(Context context, List<BuyCarShopBean> buyCarShopBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.buyCarShopBeans = buyCarShopBeans;
        BuyermsgList = new ArrayList<>();
        // One empty OrderLuBean per shop, so BuyermsgList.get(position) in onBindViewHolder stays
        // in range. It is sized here, and grown when a longer shop list is set.
        for (int i = 0; i < buyCarShopBeans.size(); i++) {
            BuyermsgList.add(new OrderLuBean());
        }

    }

    @NonNull
    @Override
    public MallBuyDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = inflater.inflate(R.layout.mall_order_details_item_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        //绑定布局
        Glide.with(context).load(buyCarShopBeans.get(position).getUimg())
                .apply(new RequestOptions()
                        .error(R.mipmap.default_icon)
                        .placeholder(R.mipmap.default_icon))
                .into(holder.userheadimage);//通过url加载图片
        // String concatenation turns a null name into the text "null".
        holder.usermallname.setText(buyCarShopBeans.get(position).getUname() + "");
        //绑定店铺数据
        List<BuyCarCommodityBean> carCommodityBeans = new ArrayList<>();
        carCommodityBeans = buyCarShopBeans.get(position).getShoppValue();
        // A fresh nested adapter is built on every bind, so a recycled holder always shows the
        // commodities of the shop now at this position.
        MallBuyDetailsItemAdapter mallBuyDetailsItemAdapter = new MallBuyDetailsItemAdapter(context, carCommodityBeans);
        holder.orderdetailsitemRecy.setAdapter(mallBuyDetailsItemAdapter);
        //设置数据
        String MoneyCount = ToolsUtil.doubleToString(getSum(buyCarShopBeans.get(position).getShoppValue()));
        String PickCount = getSumPick(buyCarShopBeans.get(position).getShoppValue())+"";
        // With a pick total of 0 only the money total is shown; otherwise "+", the pick count and
        // the pick string resource are appended, e.g. 3 items, 28.0 and "+10".
        if (TextUtils.isEmpty(PickCount)||"0".equals(PickCount)){
            holder.MoneyCount_Count.setText("共计" + getCount(buyCarShopBeans.get(position).getShoppValue()) + "件商品，合计" + MoneyCount);
        }else {
            holder.MoneyCount_Count.setText("共计" + getCount(buyCarShopBeans.get(position).getShoppValue()) + "件商品，合计" + MoneyCount+"+"+PickCount+context.getString(R.string.pick));
        }
        // The stored total is the same formatted string that is displayed.
        BuyermsgList.get(position).setSumCount(""+MoneyCount);
        //判断是不是有返点
        if ("0.0".equals(PickCount)||"0".equals(PickCount)) {
            BuyermsgList.get(position).setSumpick(""+"");
        } else {
            BuyermsgList.get(position).setSumpick(""+PickCount+"");
        }
        //留言初次始化
        if (holder.Buyermsg.getTag() instanceof TextWatcher) {
            holder.Buyermsg.removeTextChangedListener((TextWatcher) holder.Buyermsg.getTag());
        }
        // The text is restored before the new watcher is attached, so restoring does not itself
        // trigger a write.
        holder.Buyermsg.setText(BuyermsgList.get(position).getEdStr());
        TextWatcher buyermsgWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //获取输入框内数据
                final String string = holder.Buyermsg.getText().toString();
                // The position captured at bind time picks which BuyermsgList entry receives every
                // later edit in this field.
                final int editposition = position;
                BuyermsgList.get(editposition).setEdStr(string);
            }
        };
        holder.Buyermsg.addTextChangedListener(buyermsgWatcher);
        // Saved in the tag so the next bind of this holder can find and remove it.
        holder.Buyermsg.setTag(buyermsgWatcher);
        //软键盘点击回车
        holder.Buyermsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    holder.Buyermsg.setCursorVisible(false); // 将隐藏光标
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); // 收起软键盘
                }
                // Returning true consumes every editor action, not only Done.
                return true;
            }
        });
    }

    //获取购物车list
    public List<BuyCarShopBean> setBuyCarShopBean() {
        // Returns the adapter's own list reference; changes made through it show only after a
        // notify call.
        return buyCarShopBeans;
    }

    /**
     * Only the shop list is replaced. BuyermsgList is grown when the new list has more shops.
     */
    public void setBuyCarShopBeans(List<BuyCarShopBean> buyCarShopBeans) {
        this.buyCarShopBeans = buyCarShopBeans;
        // BuyermsgList only ever grows, so entries and typed messages stay tied to index, not to a
        // particular shop.
        while (BuyermsgList.size() < buyCarShopBeans.size()) {
            BuyermsgList.add(new OrderLuBean());
        }
        notifyDataSetChanged();
    }

    //获取留言列表
    public List<OrderLuBean> getBuyermsgList() {
        return BuyermsgList;
    }

    //获取合计
    public double getSum(List<BuyCarCommodityBean> buyCarCommodityBeans) {
        // Each price string is parsed as a double and multiplied by its quantity; a non-numeric
        // price throws NumberFormatException, and an empty list gives 0.
        double MoneyCount = 0;
        for (int i = 0; i < buyCarCommodityBeans.size(); i++) {
            MoneyCount = MoneyCount + (Double.parseDouble(buyCarCommodityBeans.get(i).getSmonery()) * buyCarCommodityBeans.get(i).getSsum());
        }
        return MoneyCount;
    }
    //获取返点合计
    public int getSumPick(List<BuyCarCommodityBean> buyCarCommodityBeans) {
        // Commodities with a null or empty pick string are skipped; others must parse as int or
        // Integer.parseInt throws.
        int PickCount = 0;
        for (int i = 0; i < buyCarCommodityBeans.size(); i++) {
            if (!TextUtils.isEmpty(buyCarCommodityBeans.get(i).getsPick())){
                int pick =  Integer.parseInt(buyCarCommodityBeans.get(i).getsPick());
                PickCount = PickCount + (pick * buyCarCommodityBeans.get(i).getSsum());
            }
        }
        return PickCount;
    }

    //获取总件数
    public int getCount(List<BuyCarCommodityBean> buyCarCommodityBeans) {
        // Sums quantities only, so two commodities with quantities 2 and 1 count as 3 items.
        int BuyCount = 0;
        for (int i = 0; i < buyCarCommodityBeans.size(); i++) {
            BuyCount = BuyCount + buyCarCommodityBeans.get(i).getSsum();
        }
        return BuyCount;
    }

    @Override
    public int getItemCount() {
        // BuyermsgList is kept at least this long by the constructor and setBuyCarShopBeans.
        return buyCarShopBeans.size();
    }

    /**
     * Non-static so the constructor can use the adapter's context for the layout manager.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private EditText Buyermsg;
        private RecyclerView orderdetailsitemRecy;//子条目集合
        private TextView usermallname;
        private CircleImageView userheadimage;
        private TextView MoneyCount_Count;//合计字符串

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Buyermsg = itemView.findViewById(R.id.Buyermsg);
            orderdetailsitemRecy = itemView.findViewById(R.id.order_details_item_Recy);
            // The layout manager is set once per holder, so each bind only swaps the nested
            // adapter.
            orderdetailsitemRecy.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            usermallname = itemView.findViewById(R.id.user_mall_name);//卖家的名字
            MoneyCount_Count = itemView.findViewById(R.id.MoneyCount_Count);//合计
            userheadimage = itemView.findViewById(R.id.user_head_image);//卖家图片
        }
    }
}
