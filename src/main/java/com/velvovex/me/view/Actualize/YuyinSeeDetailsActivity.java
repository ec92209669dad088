/*
 * Shows the details of one voice-message order and plays the voice clip attached to it. onCreate
 * takes the list-row bean and a state code from the intent, then asks the presenter for the
 * order's details by order number. The presenter answers through OnSucceedList with request type
 * "订单详情", which stores the details bean and fills the views from both beans. The play button
 * toggles between building a MediaPlayer that prepares asynchronously and starts itself, and
 * tearing it down in playEndOrFail, while a Handler runnable counts the shown seconds down once
 * per second. The click handler, the runnable, the player callbacks and the lifecycle methods
 * share the player, isPlaying and VoiTime, and onPause, onStop and onDestroy each release the
 * player.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MallOrderDetailsBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.me.WeixinPayBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.me.presenter.Actualize.MyOrderDetailsPrepenter;
import com.velvovex.me.presenter.Interface.IMyOrderDetailsPrepenter;
import com.velvovex.me.view.Interface.IMyOrderDetailsView;
import com.velvovex.me.view.Interface.IMyOrderListView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.view.CircleImageView;

import java.io.IOException;
import java.util.List;

public class YuyinSeeDetailsActivity extends BasePermissionActivity  implements IMyOrderListView, View.OnClickListener,IMyOrderDetailsView {

    private TextView base_title_name;
    private ImageView base_title_back;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private MyMallOrderListBean myMallOrderListBean;
    private Intent intent;
    private FanUserBean fanUserBean;

    private ImageView orderyuyindetailscommodityimage;//图片
    private TextView orderyuyindetailscommoditytitle;//标题
    private TextView orderyuyindetailsdiscountpirce;//价格
    private TextView orderyuyindetailsstate;//状态
    private TextView orderyuyindetailsname;//用户名
    private CircleImageView orderyuyindetailsportrait;//用户头像
    private TextView orderyuyindetailsliumsg;//留言
    /**
     * Stays 0 when there is no intent, and becomes -1 when the intent carries no "Orderstate"
     * extra.
     */
    private int Orderstate = 0;

    private WeixinPayBean weixinPayBean;
    private IMyOrderDetailsPrepenter myOrderDetailsPrepenter;
    private BaseBean baseBean;
    private MallOrderDetailsBean mallOrderDetailsBean;
    private LinearLayout yuyinLayout;//语音布局
    private LinearLayout yuyinLoadLayout;//加载布局
    private ImageView yuyinbofang;//播放
    private TextView yuyinmuiscTime;//音频时间
    private MediaPlayer mediaPlayer;
    /**
     * Set when play is pressed; playEndOrFail clears it, so completion, errors and lifecycle stops
     * all return the button to play mode.
     */
    private boolean isPlaying = false;
    /**
     * Seconds shown in the time label, parsed from the details bean's voice-time string and
     * counted down by mRunnable.
     */
    private int VoiTime = 0;
    private Handler mHandler=new Handler();
    private TextView order_yuyindetails_countandprice,order_yuyindetails_order_craete,order_yuyindetails_order_code;
    // 每秒倒计时刷新剩余时长，结束后恢复为总时长
    private Runnable mRunnable=new Runnable(){

        @Override
        public void run() {
            // Each tick shows the time that is left and reposts itself after 1000 ms. For example,
            // 12 shows "00:11", and 10 becomes 9, which shows "00:09" because values below 10 get
            // a leading zero.
            if(VoiTime>0){
                VoiTime--;
                Log.e("XXX",VoiTime+"===");
                if(VoiTime>9){
                    yuyinmuiscTime.setText("00:"+VoiTime);
                }else {
                    yuyinmuiscTime.setText("00:0"+VoiTime);
                }
                mHandler.postDelayed(mRunnable, 1000);
            }else {
                // At zero the label goes back to the full clip length, so it is ready for the next
                // play, and the runnable stops reposting.
                VoiTime=mallOrderDetailsBean.getVoiceTime()!=null?Integer.parseInt(mallOrderDetailsBean.getVoiceTime()):0;
                if(VoiTime>9){
                    yuyinmuiscTime.setText("00:"+VoiTime);
                }else {
                    yuyinmuiscTime.setText("00:0"+VoiTime);
                }
                mHandler.removeCallbacks(mRunnable);
            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyin_see_details_layout);
        ToolsUtil.highApiEffects(YuyinSeeDetailsActivity.this);
        AppManager.getAppManager().addActivity(YuyinSeeDetailsActivity.this);
        intent= getIntent();
        if(intent!=null){
            // This bean's order number is sent with the request just below, and its user, product
            // and total fields fill the screen later.
            myMallOrderListBean= (MyMallOrderListBean) intent.getParcelableExtra("MyMallOrderListBean");
             Orderstate = intent.getIntExtra("Orderstate", -1);
        }
        // The dialog is created before the presenter so that showLoading and showProgress can find
        // it once the request runs.
        builder = new LoadingDialog.Builder(YuyinSeeDetailsActivity.this);
        dialog = builder.create();
        myOrderDetailsPrepenter=new MyOrderDetailsPrepenter(YuyinSeeDetailsActivity.this);
        // The result comes back through OnSucceedList, which fills the views looked up in initView
        // just below.
        myOrderDetailsPrepenter.load_Order_Xq( myMallOrderListBean.getOrNo());
        initView();
        setOpation();


    }

    private void initView() {
        base_title_name= (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("语音详情");
        base_title_back= (ImageView) findViewById(R.id.base_title_back);
        yuyinLoadLayout =(LinearLayout)findViewById(R.id.yuyin_LoadLayout);
        yuyinLayout = (LinearLayout)findViewById(R.id.yuyin_Layout);
        yuyinmuiscTime = (TextView)findViewById(R.id.yuyin_muiscTime);
        yuyinbofang = (ImageView)findViewById(R.id.yuyin_bofang);
        orderyuyindetailsliumsg = (TextView)findViewById(R.id.order_yuyindetails_liu_msg);
        orderyuyindetailsdiscountpirce = (TextView) findViewById(R.id.order_yuyindetails_discount_pirce);
        orderyuyindetailscommoditytitle = (TextView) findViewById(R.id.order_yuyindetails_commodity_title);
        orderyuyindetailscommodityimage = (ImageView) findViewById(R.id.order_yuyindetails_commodity_image);
        orderyuyindetailsstate = (TextView) findViewById(R.id.order_yuyindetails_state);
        orderyuyindetailsname = (TextView)findViewById(R.id.order_yuyindetails_name);
        orderyuyindetailsportrait = (CircleImageView) findViewById(R.id.order_yuyindetails_portrait);
        order_yuyindetails_countandprice = (TextView)findViewById(R.id.order_yuyindetails_countandprice);
        order_yuyindetails_order_craete = (TextView) findViewById(R.id.order_yuyindetails_order_craete);
        order_yuyindetails_order_code = (TextView) findViewById(R.id.order_yuyindetails_order_code);
    }

    /**
     * Runs only after mallOrderDetailsBean has been set. The user, product, count and total come
     * from the list bean, while the remarks, order number, creation time and voice data come from
     * the details bean.
     */
    private void setMyMallOrderListBean() {
        Glide.with(this).load(myMallOrderListBean.getUimg())
                .apply(new RequestOptions().error(R.mipmap.default_icon)
                        .placeholder(R.mipmap.default_icon))
                .into(orderyuyindetailsportrait);
        orderyuyindetailsname.setText(myMallOrderListBean.getUname() + "");
        String data="";
        // Status 1 in the details bean shows 待付款. Otherwise the list bean's code decides: 2 gives
        // 待发货, 3 gives 待收货, 6 gives 交易关闭, and any other value gives 已完成. For example, details 2
        // with list 3 shows 待收货.
        if(mallOrderDetailsBean.getOrderStatusNo()==1){
            data="待付款";
        }else {
            if(myMallOrderListBean.getOrderStatusNo()==2){
                data="待发货";
            }else  if(myMallOrderListBean.getOrderStatusNo()==3){
                data="待收货";
            }else  if(myMallOrderListBean.getOrderStatusNo()==6){
                data="交易关闭";
            }else {
                data="已完成";
            }
        }
        orderyuyindetailsstate.setText(data+"");
        // Only the first shop item is shown, so getShopValue() must hold at least one entry or
        // get(0) throws.
        orderyuyindetailscommoditytitle.setText(myMallOrderListBean.getShopValue().get(0).getSname() + "");
        orderyuyindetailsdiscountpirce.setText("￥" + myMallOrderListBean.getShopValue().get(0).getSmonery() + "");
        orderyuyindetailsliumsg.setText(mallOrderDetailsBean.getRemarks()+"");
        //共计6件商品，合计￥11111
        SpannableStringBuilder ssb_count_price = new SpannableStringBuilder("共计" + myMallOrderListBean.getProductCount() + "件商品，合计￥" + myMallOrderListBean.getProductAmountTotal());
        // The text is split at the last ￥ so the count part and the amount get different colours.
        // In "共计6件商品，合计￥11111" the ￥ is at index 9, so [0,9) takes fan_333 and [9,end) takes
        // color_0808.
        int start_temp_get_money = ssb_count_price.toString().lastIndexOf("￥");
        ssb_count_price.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fan_333)), 0, start_temp_get_money, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb_count_price.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0808)), start_temp_get_money, ssb_count_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        order_yuyindetails_countandprice.setText(ssb_count_price);
        order_yuyindetails_order_code.setText("订单编号：" + mallOrderDetailsBean.getOrNo()+"");
        order_yuyindetails_order_craete.setText("创建时间：" + mallOrderDetailsBean.getOrderStartTime()+"");
        // The voice section shows only when a URL exists. A raw time of "7" shows as "00:07" and
        // "15" as "00:15". The catch keeps a non-numeric time from breaking the screen, and the
        // label then keeps its layout text.
        try {
            if(mallOrderDetailsBean.getVoiceUrl()!=null){
                yuyinLoadLayout.setVisibility(View.VISIBLE);
                if(mallOrderDetailsBean.getVoiceTime()!=null){
                    VoiTime = Integer.parseInt(mallOrderDetailsBean.getVoiceTime());
                    if(VoiTime>9){
                        yuyinmuiscTime.setText("00:"+ mallOrderDetailsBean.getVoiceTime());
                    }else {
                        yuyinmuiscTime.setText("00:0"+ mallOrderDetailsBean.getVoiceTime());
                    }
                }
            }else {
                yuyinLoadLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        yuyinbofang.setOnClickListener(this);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Only the "订单详情" request with status 0 fills the screen; any other status leaves the
        // views as laid out.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "订单详情":
                if (baseBean.getStatus() == 0) {
                    mallOrderDetailsBean = (MallOrderDetailsBean) baseBean.getData();
                    setMyMallOrderListBean();
                }
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        // Failures are only logged. String.valueOf keeps a null message from making Log throw.
        Log.e("XXX", String.valueOf(e.getMessage()));
    }

    @Override
    public void showProgress(boolean isShow) {
        // Only hiding is done here; the dialog is shown through showLoading.
        if (!isShow) {
            dialog.dismiss();
        }

    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    /**
     * This list overload is required by the interface; this screen never requests a list.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(YuyinSeeDetailsActivity.this);
                break;
            case R.id.yuyin_bofang:
                try {
                    // Stopping releases the player, restores the full-length label and cancels the
                    // countdown. Starting builds the player, swaps in the pause icon and begins
                    // the countdown as soon as preparation is requested, not when the audio
                    // actually starts.
                    if (isPlaying) {
                        isPlaying = false;
                        playEndOrFail();
                            VoiTime=mallOrderDetailsBean.getVoiceTime()!=null?Integer.parseInt(mallOrderDetailsBean.getVoiceTime()):0;
                            if(VoiTime>9){
                                yuyinmuiscTime.setText("00:"+VoiTime);
                            }else {
                                yuyinmuiscTime.setText("00:0"+VoiTime);
                            }
                        mHandler.removeCallbacks(mRunnable);
                    } else {
                        isPlaying = true;
                        MediaPlay();
                        yuyinbofang.setImageResource(R.mipmap.zanting);
                        mHandler.post(mRunnable);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    playEndOrFail();
                }
                break;
            default:
                break;

        }

    }

    /**
     * Builds a new player for each play. prepareAsync() loads the stream at the voice URL in the
     * background, and start() begins playback once it is prepared.
     */
    public void MediaPlay() throws IOException {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(mallOrderDetailsBean.getVoiceUrl());
        // Completion and errors both go to the same teardown. Returning true from onError marks
        // the error as handled, so the completion listener is not called for it.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                playEndOrFail();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playEndOrFail();

                return true;
            }
        });
        // Full volume on both the left and right channels.
        mediaPlayer.setVolume(1.0f, 1.0f);// 设置扬声器音量
        mediaPlayer.setLooping(false);// 设置不循环播放
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        // Returns at once; the stream loads in the background and onPrepared starts playback.
        mediaPlayer.prepareAsync();

    }

    /**
     * Safe to call repeatedly: once the player is null it only clears the flag, and the icon is
     * reset only when a player existed. The listeners are removed before stop and reset so those
     * calls cannot call back into this method. The countdown runnable is left untouched.
     */
    private void playEndOrFail() {
        isPlaying = false;
        if (mediaPlayer != null) {
            yuyinbofang.setImageResource(R.mipmap.bofang);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();//停止播放
            mediaPlayer.reset();//重置
            mediaPlayer.release();//释放资源
            mediaPlayer = null;//将音乐对象置为null
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending ticks so the runnable no longer touches this screen's views, then frees
        // the player.
        mHandler.removeCallbacks(mRunnable);
        playEndOrFail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback does not go on in the background. Of these lifecycle methods, only onDestroy
        // also cancels the countdown.
        playEndOrFail();

    }

    @Override
    protected void onStop() {
        super.onStop();
        playEndOrFail();

    }
}
