/*
 * Shows the detail screen for one shop item and lets the user favourite it, add it to the cart or
 * buy it now. onCreate reads the seller and item ids from the launching Intent and asks the
 * presenter to load the item. The presenter answers through OnSucceedList, keyed by a request-type
 * string. A "商品详情" answer fills the image pager, title, price, sold count and description list,
 * and stores the bean that every later action depends on. The cart and buy buttons share one popup
 * where the user picks a quantity. Scrolling fades in the header bar, using the header height
 * measured after the first layout pass.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.adapter.me.CommodityDetailsAdapter;
import com.velvovex.adapter.me.ImageViewAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.BuyCarCommodityBean;
import com.velvovex.bean.me.CommodityDetailsBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.CommodityDetailsPrepenter;
import com.velvovex.me.presenter.Interface.ICommodityDetailsPrepenter;
import com.velvovex.me.view.Interface.ICommodityDetailsView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 *  购物商城商品详情界面
 */

public class CommodityDetailsActivity extends BasePermissionActivity implements ICommodityDetailsView, View.OnClickListener, ObservableScrollView.ScrollViewListener {
    private ViewPager shopmallImageViewpager;
    private ObservableScrollView shopmalldetailsScroll;
    private RecyclerView shopmalldetailsRecy;
    private TextView shopmalldetailstitle;
    private TextView shopmalldetailsprice;
    private TextView shopmalldetailsSold;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private RelativeLayout taskdatailsRelative;
    private TextView taskdatailstitle;
    private RelativeLayout task_datails_Relative;
    private TextView task_datails_title;
    private ImageViewAdapter imageViewAdapter;
    /**
     * Image paths of the item, filled by setCommodityDetailsBean; the pager adapter and the
     * "n/total" counter both read this list.
     */
    private ArrayList<String> stringArrayList;
    private CommodityDetailsAdapter commodityDetailsAdapter;
    /**
     * Description entries, taken from getListStextid, that feed the vertical RecyclerView.
     */
    private ArrayList<String> detailsStringList;
    private ICommodityDetailsPrepenter commodityDetailsPrepenter;
    private Intent intent;
    /**
     * Seller id from the "uid" extra; it stays 0 when the extra is missing and is sent to the
     * presenter with bianid.
     */
    private int uid;
    private String uname;
    private String bianid;
    /**
     * Logged-in user taken from BaseAppction; its uid is the buyer id for cart and favourite
     * requests.
     */
    private FirshUserBean firshUserBean;
    private BaseBean baseBean;
    /**
     * Stays null until a successful "商品详情" result, so each action in onClick checks it before use.
     */
    private CommodityDetailsBean commodityDetailsBean;
    private TextView likebText;
    private ImageView likebimage;
    private LinearLayout likebLayout;
    private LinearLayout shopmallbuyLayout, add_buyCar, add_BuyPay;
    /**
     * Header height in pixels; it stays 0 until the first global layout and is the divisor for the
     * header fade.
     */
    private int height = 0;
    private boolean Falg = false;


    /**
     * Created lazily on the first cart or buy click and reused afterwards, so the popup views are
     * looked up only once.
     */
    private PopupWindow BuyPopwindow;
    private View BuyView;
    private View no_Data_View;
    private TextView login_submit;
    private String uimg;
    private ImageView colse_BuyWindow;//商品购买窗口


    private TextView shopmall_details_price, shopmall_details_Count;//商品价格
    private TextView shopmall_details_reduce, shopmall_details_add;//添加减少商品购买数量
    private ImageView shopmall_details_Image;
    private TextView shopmall_details_Sold;//已售
    /**
     * Quantity the popup's minus and plus buttons edit, always re-read from the count TextView
     * first.
     */
    private int BuyCount = 1; //购买总数
    private TextView details_image_Count;//图片个数
    private LinearLayout addbuyCar;
    private LinearLayout addBuyPay;
    /**
     * Totals are computed when the cart request is sent, as unit value times quantity.
     */
    private double CountPrice = 0;//购买总价格
    private double CountSpick = 0;//购买总偶券
    private double BuyPrice = 0;//购买单价价格
    private double BuyPick = 0;//购买单价偶券
    private ViewPager shopmall_Image_Viewpager;
    private ImageView taskdatailsRight, taskdatailsleft;
    private ObservableScrollView shopmall_details_Scroll;
    private TextView detailsimageCount;
    private RecyclerView shopmall_details_Recy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shopmall_details_layout);
        ToolsUtil.highApiEffects(this);
        // Registering with AppManager lets the back arrow close this screen through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        intent = getIntent();
        if (intent != null) {
            // Missing extras leave uid at 0 and the strings null, and these values are still
            // passed to the detail request.
            uid = intent.getIntExtra("uid", 0);
            uname = intent.getStringExtra("uname");
            uimg = intent.getStringExtra("uimg");
            bianid = intent.getStringExtra("bianid");
        }
        commodityDetailsPrepenter = new CommodityDetailsPrepenter(this);
        // Starts loading the item; the screen is filled only when the result arrives in
        // OnSucceedList.
        commodityDetailsPrepenter.commity_XQ(uid, bianid);
        // The lists are created empty here and are filled in setCommodityDetailsBean.
        stringArrayList = new ArrayList<>();
        detailsStringList = new ArrayList<>();
        initView();
        initData();
        setOpation();
    }

    /**
     * Must run after initView, because it attaches listeners to the views found there.
     */
    private void setOpation() {
        likebLayout.setOnClickListener(this);
        add_buyCar.setOnClickListener(this);
        add_BuyPay.setOnClickListener(this);
        taskdatailsleft.setOnClickListener(this);
        taskdatailsRight.setOnClickListener(this);

        shopmall_Image_Viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows the 1-based page against the total, e.g. the third of five images reads
                // "3/5"; it also updates while dragging.
                details_image_Count.setText((position + 1) + "/" + stringArrayList.size());
            }

            @Override
            public void onPageSelected(int position) {
                details_image_Count.setText((position + 1) + "/" + stringArrayList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void initView() {
        likebLayout = findViewById(R.id.likeb_Layout);
        likebText = findViewById(R.id.likeb_Text);
        likebimage = findViewById(R.id.likeb_image);
        shopmallbuyLayout = findViewById(R.id.shopmall_buyLayout);
        taskdatailsRight = findViewById(R.id.task_datails_Right);
        taskdatailsleft = findViewById(R.id.task_datails_left);
        shopmalldetailsSold = findViewById(R.id.shopmall_detailssold);
        shopmalldetailsprice = findViewById(R.id.shopmall_details_price);
        shopmalldetailstitle = findViewById(R.id.shopmall_details_title);
        add_buyCar = findViewById(R.id.add_buyCar);
        add_BuyPay = findViewById(R.id.add_BuyPay);
        details_image_Count = findViewById(R.id.details_image_Count);
        shopmall_Image_Viewpager = findViewById(R.id.shopmall_Image_Viewpager);
        shopmall_details_Scroll = findViewById(R.id.shopmall_details_Scroll);
        task_datails_title = findViewById(R.id.task_datails_title);

        task_datails_Relative = findViewById(R.id.task_datails_Relative);//头布局底部
        shopmall_details_Recy = findViewById(R.id.shopmall_details_Recy);//详情
        // Description entries stack vertically in normal (not reversed) order.
        shopmall_details_Recy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
    }

    /**
     * Waits for a layout pass so the header has a real measured height before scrolling is
     * tracked; until then onScrollChanged is not registered.
     */
    private void initData() {
        ViewTreeObserver vto = shopmall_Image_Viewpager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //不再需要监听
                task_datails_Relative.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //获得控件的高度
                height = task_datails_Relative.getHeight();
                // 获得控件的宽度
                int width = task_datails_Relative.getWidth();
                //注册滚动监听
                shopmall_details_Scroll.setScrollViewListener(CommodityDetailsActivity.this);
            }
        });

    }


    /**
     * 初始化购买商品窗口布局
     *
     * @param commodityDetailsBean
     */
    private void initBuyWindow(CommodityDetailsBean commodityDetailsBean) {
        //设置商品首页图片
        Glide.with(this).load(commodityDetailsBean.getListImageid().get(0).getImagePath())
                .apply(new RequestOptions().error(R.mipmap.not_url_big).placeholder(R.mipmap.not_url_big)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)).into(shopmall_details_Image);
        //设置商品价格
        shopmall_details_price.setText(ToolsUtil.setTextsPick(commodityDetailsBean.getSmoery(),
                commodityDetailsBean.getsPick(), this));
        //商品已售数量
        if (commodityDetailsBean.getXsnumber() == null) commodityDetailsBean.setXsnumber("0");
        // A null sold count was replaced by "0" just above, so the label reads "已售0" and not
        // "已售null".
        shopmall_details_Sold.setText("已售" + commodityDetailsBean.getXsnumber());


    }

    /**
     * typestr is both the button label and the switch the submit handler tests, so it must equal
     * "加入购物车" for the cart path; any other text takes the buy-now path. All listeners are set
     * again on each call so the submit closure sees the current typestr.
     */
    private void setBuyPopwindow(View view, final String typestr) {
        //下单页面
        if (BuyPopwindow == null) {
            // Inflated without a parent; the popup window supplies the container and fills the
            // whole screen.
            BuyView = getLayoutInflater().inflate(R.layout.my_shopmall_details_buy_pop, null);
            login_submit = BuyView.findViewById(R.id.login_submit);
            no_Data_View = BuyView.findViewById(R.id.no_Data_View);
            colse_BuyWindow = BuyView.findViewById(R.id.colse_BuyWindow);
            shopmall_details_Image = BuyView.findViewById(R.id.shopmall_details_Image);
            shopmall_details_price = BuyView.findViewById(R.id.shopmall_details_price);
            shopmall_details_reduce = BuyView.findViewById(R.id.shopmall_details_reduce);
            shopmall_details_Count = BuyView.findViewById(R.id.shopmall_details_Count);
            shopmall_details_add = BuyView.findViewById(R.id.shopmall_details_add);
            shopmall_details_Sold = BuyView.findViewById(R.id.shopmall_details_Sold);
            BuyPopwindow = new PopupWindow(BuyView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
        }
        //设置底部按钮文字
        login_submit.setText(typestr);
        //初始化窗口布局
        initBuyWindow(commodityDetailsBean);
        // Focusable, outside-touchable and given a background so touches outside the content and
        // the back key can dismiss it.
        BuyPopwindow.setFocusable(true);
        BuyPopwindow.setOutsideTouchable(true);
        BuyPopwindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //设置PopupWindow的显示位置
        BuyPopwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        BuyPopwindow.showAsDropDown(view, 0, 0);
        // Each opening starts the quantity at 1, whichever path opened it.
        shopmall_details_Count.setText("1");
        // Parses the price text as a double; a null or non-numeric price throws here before the
        // listeners are set.
        BuyPrice = Double.parseDouble(commodityDetailsBean.getSmoery());
        // With no coupon value BuyPick keeps its previous value, which is 0 unless set on an
        // earlier opening.
        if (!TextUtils.isEmpty(commodityDetailsBean.getsPick()))
            BuyPick = Double.parseDouble(commodityDetailsBean.getsPick());
        shopmall_details_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the quantity from the TextView so the shown number is the source of truth;
                // at 1 it shows a toast and stays at 1.
                BuyCount = Integer.parseInt(shopmall_details_Count.getText().toString());
                if (BuyCount > 1) {
                    BuyCount = BuyCount - 1;
                } else {
                    ToastUtil.showToast(CommodityDetailsActivity.this, "您的购买总数不能小于一件");
                }
                shopmall_details_Count.setText("" + BuyCount);
            }
        });
        shopmall_details_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one to the shown quantity.
                BuyCount = Integer.parseInt(shopmall_details_Count.getText().toString());
                BuyCount = BuyCount + 1;
                shopmall_details_Count.setText("" + BuyCount);
            }
        });

        login_submit.setOnClickListener(new View.OnClickListener() {
            // One Intent is created per listener instance and reused on each buy-now click.
            Intent intent = new Intent();

            @Override
            public void onClick(View v) {
                if (typestr.equals("加入购物车")) {
                    //加入商品到购物车
                    //加入购物车接口（用户ID，卖家ID，商品库存量，商品编号，数额，商品数量，图片，偶券）
                    int Smumber = commodityDetailsBean.getSnumber();
                    int BuyCount = Integer.parseInt(shopmall_details_Count.getText().toString());
                    Smumber = Smumber - BuyCount;
                    // Totals are unit value times quantity, e.g. price 12.5 and quantity 3 give
                    // 37.5, sent as the text "37.5".
                    CountPrice = BuyPrice * BuyCount;
                    CountSpick = BuyPick * BuyCount;
                    // An empty coupon value sends "" as the coupon total, not "0.0".
                    if (TextUtils.isEmpty(commodityDetailsBean.getsPick())) {
                        commodityDetailsPrepenter.addShoppingCar(firshUserBean.getUid(), commodityDetailsBean.getUid(),
                                "" + Smumber, commodityDetailsBean.getBianid(), "" + CountPrice,
                                shopmall_details_Count.getText().toString(), commodityDetailsBean.getListImageid().get(0).getImagePath()
                                , "");
                    } else {
                        commodityDetailsPrepenter.addShoppingCar(firshUserBean.getUid(), commodityDetailsBean.getUid(),
                                "" + Smumber, commodityDetailsBean.getBianid(), "" + CountPrice,
                                shopmall_details_Count.getText().toString(), commodityDetailsBean.getListImageid().get(0).getImagePath()
                                , "" + CountSpick);
                    }
                } else {
                    //立即购买传递商品信息
                    intent.setClass(CommodityDetailsActivity.this, MallBuyDetailsActivity.class);
                    // Buy now wraps the single item in the same bean type used for cart items, so
                    // the order screen gets a one-element list.
                    BuyCarCommodityBean buyCarCommodityBean = new BuyCarCommodityBean();
                    buyCarCommodityBean.setSuid(commodityDetailsBean.getUid());//卖家ID
                    // Seller name and avatar come from this screen's launch extras, not from the
                    // loaded item.
                    buyCarCommodityBean.setUname(uname);//卖家名称
                    buyCarCommodityBean.setUimg(uimg);//卖家头像
                    buyCarCommodityBean.setBianid(commodityDetailsBean.getBianid());
                    buyCarCommodityBean.setSname(commodityDetailsBean.getSname());
                    buyCarCommodityBean.setImageid(commodityDetailsBean.getListImageid().get(0).getImagePath());
                    buyCarCommodityBean.setSsum(Integer.parseInt(shopmall_details_Count.getText().toString()));
                    buyCarCommodityBean.setSmonery(commodityDetailsBean.getSmoery());
                    buyCarCommodityBean.setDisabled(100);
                    buyCarCommodityBean.setDisvalue("商品状态正常");
                    buyCarCommodityBean.setsPick(commodityDetailsBean.getsPick());
                    List<BuyCarCommodityBean> buyCarCommodityBeans = new ArrayList<>();
                    buyCarCommodityBeans.add(buyCarCommodityBean);
                    intent.putParcelableArrayListExtra("buyCarCommodityBeans", (ArrayList<? extends Parcelable>)
                            buyCarCommodityBeans);
                    // Marks the order screen's input as coming from buy now rather than from the
                    // cart.
                    intent.putExtra("BuyType", "立即购买");
                    startActivity(intent);
                }
            }
        });

        // The backdrop and the close icon both only dismiss the popup; quantity text is reset on
        // the next opening.
        no_Data_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BuyPopwindow != null && BuyPopwindow.isShowing()) {
                    BuyPopwindow.dismiss();
                }
            }
        });

        colse_BuyWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BuyPopwindow != null && BuyPopwindow.isShowing()) {
                    BuyPopwindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the popup when the screen stops, e.g. after buy now opens the order screen.
        if (BuyPopwindow != null && BuyPopwindow.isShowing()) {
            BuyPopwindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click; only the cart icon branch uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.likeb_Layout:
                // Taps before the item has loaded are ignored.
                if (commodityDetailsBean == null) break;
                // getLikeb 0 means not favourited, so the tap adds a favourite; any other value
                // removes it. The icon changes only when the presenter reports success.
                if (commodityDetailsBean.getLikeb() == 0) {
                    //收藏
                    commodityDetailsPrepenter.addColleetion(firshUserBean.getUid(), commodityDetailsBean.getBianid(),
                            commodityDetailsBean.getListImageid().get(0).getImagePath(), commodityDetailsBean.getSname());
                } else {
                    //取消收藏
                    commodityDetailsPrepenter.delsColleetion(firshUserBean.getUid(), commodityDetailsBean.getBianid()
                    );
                }
                break;
            case R.id.task_datails_left:
                // Closes through AppManager so it also leaves the list of activities that
                // AppManager keeps.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.task_datails_Right:
                intent.setClass(this, BuyCarActivity.class);
                startActivity(intent);
                break;
            case R.id.add_buyCar:
                if (commodityDetailsBean == null) break;
                //加入购物车
                if (commodityDetailsBean.getSnumber() > 0) {
                    setBuyPopwindow(v, "加入购物车");
                } else {
                    ToastUtil.showToast(this, "该商品已售罄");
                }
                break;
            case R.id.add_BuyPay:
                if (commodityDetailsBean == null) break;
                //立即购买
                if (commodityDetailsBean.getSnumber() > 0) {
                    setBuyPopwindow(v, "立即购买");
                } else {
                    ToastUtil.showToast(this, "该商品已售罄");
                }
                break;
        }
    }

    /**
     * Fades the header from clear to opaque white over its own height, e.g. height 200 and y 50
     * give scale 0.25 and alpha 63.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // 改变标题背景栏的透明度
        if (y <= 0) {
            task_datails_Relative.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            // At the top the header is fully clear and the price title is hidden.
            task_datails_title.setVisibility(View.INVISIBLE);
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            task_datails_Relative.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            task_datails_title.setVisibility(View.VISIBLE);
        } else {
            // Once scrolled past the header height the bar stays opaque white.
            task_datails_Relative.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            task_datails_title.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnError(Throwable e) {

    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    private void setCommodityDetailsBean(CommodityDetailsBean commodityDetailsBean) {
        // setStar reads the field, so the field must already be set, which OnSucceedList does
        // first.
        setStar();
        for (int i = 0; i < commodityDetailsBean.getListImageid().size(); i++) {
            stringArrayList.add(commodityDetailsBean.getListImageid().get(i).getImagePath());
        }
        imageViewAdapter = new ImageViewAdapter(stringArrayList, this);
        // Keeps every image page alive, so swiping does not reload them.
        shopmall_Image_Viewpager.setOffscreenPageLimit(commodityDetailsBean.getListImageid().size());
        shopmall_Image_Viewpager.setAdapter(imageViewAdapter);
        shopmalldetailstitle.setText(commodityDetailsBean.getSname());
        shopmalldetailsprice.setText(ToolsUtil.setTextsPick(commodityDetailsBean.getSmoery(),
                commodityDetailsBean.getsPick(), this));
        // A null sold count becomes "0" on the bean, which initBuyWindow then reads as well.
        if (commodityDetailsBean.getXsnumber() == null) commodityDetailsBean.setXsnumber("0");
        // The header title shows the price with a "￥" prefix and appears once scrolling starts.
        task_datails_title.setText("￥" + commodityDetailsBean.getSmoery());
        shopmalldetailsSold.setText("已售:" + commodityDetailsBean.getXsnumber());
        for (int i = 0; i < commodityDetailsBean.getListStextid().size(); i++) {
            detailsStringList.add(commodityDetailsBean.getListStextid().get(i).getImagePath());
        }
        commodityDetailsAdapter = new CommodityDetailsAdapter(this, detailsStringList);
        shopmall_details_Recy.setAdapter(commodityDetailsAdapter);
    }

    private void setStar() {
        // getLikeb 0 shows the empty heart and "收藏"; any other value shows the filled heart and
        // "已收藏".
        if (commodityDetailsBean.getLikeb() == 0) {
            likebText.setText("收藏");
            likebimage.setImageResource(R.mipmap.heart_unstar);
        } else {
            likebText.setText("已收藏");
            likebimage.setImageResource(R.mipmap.heart_star);
        }
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Each result is a BaseBean whose status 0 means success; ReqType must match the
        // presenter's labels exactly.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "商品详情":
                // A non-zero status leaves the bean null, so the favourite, cart and buy buttons
                // keep doing nothing.
                if (baseBean.getStatus() == 0) {
                    commodityDetailsBean = (CommodityDetailsBean) baseBean.getData();
                    setCommodityDetailsBean(commodityDetailsBean);
                }
                break;
            case "加入购物车"://加入购物车
                // On success the server message is shown and the popup closes; on failure the
                // popup stays open and the message is shown.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, baseBean.getMessage());
                    if (BuyPopwindow != null && BuyPopwindow.isShowing()) {
                        BuyPopwindow.dismiss();
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "添加收藏":
                if (baseBean.getStatus() == 0) {
                    Falg = true;
                    // The local flag is flipped rather than reloaded, so setStar shows the new
                    // state at once.
                    commodityDetailsBean.setLikeb(1);
                    setStar();
                    ToastUtil.showToast(this, "收藏成功");
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "取消收藏":
                if (baseBean.getStatus() == 0) {
                    Falg = true;
                    // Unfavouriting updates the icon but, unlike adding, shows no success toast.
                    commodityDetailsBean.setLikeb(0);
                    setStar();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Passing true does nothing; only showLoading opens the dialog, and false closes it.
        if (enable == false) dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
