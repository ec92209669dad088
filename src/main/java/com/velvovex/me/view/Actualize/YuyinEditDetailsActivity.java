/*
 * Shows the details of one voice order and lets the user record, play back, clear, send or decline
 * a voice reply. onCreate reads the list bean from the intent and asks the presenter for the order
 * details. The "订单详情" reply in OnSucceedList stores mallOrderDetailsBean and fills the views
 * through setMyMallOrderListBean. Recording happens in a full-screen popup, where YuyinRecord
 * steps the RecordFale state machine while a Timer posts one tick per second to handler. Main-page
 * playback counts yuyinmuiscTime down with mHandler and mRunnable. Send and decline go through the
 * presenter; their successful replies, like the back button, broadcast to the list and finish the
 * activity.
 */
package com.velvovex.me.view.Actualize;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MallOrderDetailsBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.YuyinEditDetailsPrepenter;
import com.velvovex.me.presenter.Interface.IYuyinEditDetailsPrepenter;
import com.velvovex.me.view.Interface.IYuyinEditDetailsView;
import com.velvovex.tools.ScannerUtils;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 已拒绝 ，已取消编辑语音详情
 */

public class YuyinEditDetailsActivity extends BasePermissionActivity implements IYuyinEditDetailsView, View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name, recording, yuyindecline, yuyinmuiscTime;
    private LinearLayout yuyinorderBtn, yuyinLoadLayout, yuyinLayout;
    private LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private IYuyinEditDetailsPrepenter yuyinEditDetailsPrepenter;
    /**
     * Holds the most recent presenter reply, cast in OnSucceedList, whose status 0 means success.
     */
    private BaseBean baseBean;
    /**
     * Set only by a successful "订单详情" reply. Its voice time is rewritten by record_load and
     * record_reset, so the countdown restores to the new length.
     */
    private MallOrderDetailsBean mallOrderDetailsBean;

    private ImageView yuyinbofang;
    /**
     * True while the main-page play button is in its playing state. The second click on that
     * button and playEndOrFail clear it.
     */
    private boolean isPaying = false;
    /**
     * Seconds left on the main-page countdown. It is reloaded from the details bean's voice time
     * whenever playback stops.
     */
    private int VoiTime = 0;

    private ImageView orderyuyindetailscommodityimage, yuyinClear;
    private CircleImageView orderyuyindetailsportrait;
    private TextView orderyuyindetailsname, orderyuyindetailsstate;
    private TextView orderyuyindetailscommoditytitle;
    private TextView orderyuyindetailsdiscountpirce;
    private TextView orderyuyindetailsliumsg;
    private TextView order_yuyindetails_countandprice;
    private TextView order_yuyindetails_order_craete;
    private TextView order_yuyindetails_order_code;

    /**
     * Overwritten in onCreate by the "orderStatusNo" extra, which becomes 0 when the extra is
     * absent. Only sendReceiver reads it, to choose the broadcast action.
     */
    private int orderStatusNo = 5;
    /**
     * Sent as the "TakeType" broadcast extra. It stays empty unless a send or decline succeeds,
     * which sets "发送" or "拒绝".
     */
    private String TakeType = "";

    private FirshUserBean firshUserBean;
    private Intent intent;
    private MyMallOrderListBean myMallOrderListBean;
    /**
     * Created during construction, so it posts to the main looper and mRunnable touches the views
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * One countdown tick: it decrements VoiTime, shows it as 00:SS and posts itself again one
     * second later. For example, 10 becomes 9 and shows "00:09"; the zero branch then stops the
     * chain.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (VoiTime > 0) {
                VoiTime--;
                Log.e("XXX", VoiTime + "===");
                if (VoiTime > 9) {
                    yuyinmuiscTime.setText("00:" + VoiTime);
                } else {
                    yuyinmuiscTime.setText("00:0" + VoiTime);
                }
                mHandler.postDelayed(mRunnable, 1000);
            } else {
                // Reaching zero ends the countdown and restores the full length from the details
                // bean. A set getVoiceTime must hold a decimal integer here, because parseInt throws
                // on anything else; a null voice time restores zero.
                VoiTime = mallOrderDetailsBean.getVoiceTime() != null ? Integer.parseInt(mallOrderDetailsBean.getVoiceTime()) : 0;
                if (VoiTime > 9) {
                    yuyinmuiscTime.setText("00:" + VoiTime);
                } else {
                    yuyinmuiscTime.setText("00:0" + VoiTime);
                }
                mHandler.removeCallbacks(mRunnable);
            }
        }
    };

    /**
     * Shared by main-page playback and popup playback. MediaPlay replaces it, and playEndOrFail
     * stops it, releases it and sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Created once when the popup is first built and replaced by StartRecord. Stopping or
     * discarding a recording releases it and sets it to null, and the later checks test that null.
     */
    MediaRecorder mRecorder;
    // 选中的录音文件
    File soundFile;
    /**
     * Built lazily by StartRecordTime and cancelled together with timerTask by stopRecordTime,
     * which sets both to null.
     */
    private Timer timer;//计时器
    private TimerTask timerTask;
    /**
     * Besides YuyinRecord, the 30-second auto-stop, the popup dismiss listener and playEndOrFail
     * set this to 2. Clear and reset set it back to 0.
     */
    private int RecordFale = 0;//0未录制 1正在录制  2录制完成 未播放 3播放中
    /**
     * Playback offset in milliseconds, saved on pause and passed to seekTo by MediaPlay. The
     * completion listener sets it back to 0.
     */
    private int PlayPostion = 0;
    /**
     * Set to true only by record_load once a file exists. Together with soundFile it turns the
     * recording button from opening the popup into sending.
     */
    private boolean HaveFile = false;

    /**
     * Seconds recorded so far, raised by each handler tick. It is sent as the voice length and
     * must reach 3 before a recording is kept.
     */
    private int Count = 0;  //录音 计时器加1
    private int MaxRecord = 30;//最大录制秒数
    private View back_View;
    private TextView record_time, record_reset, record_load;
    private ImageView record_pay;
    private View recorView;
    private PopupWindow recorWindow;//录制弹窗


    /**
     * Receives what == 1 from the timer thread. Because this handler was built on the main thread,
     * handleMessage already runs on the UI thread, so runOnUiThread executes its block
     * immediately.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Count++;
                    record_time.setText("" + Count);
                    // The test is for equality, and stopRecordTime cancels the timer and drops any
                    // queued tick, so Count stops at 30. After the 30th tick the recording stops
                    // and the popup button offers playback (state 2).
                    if (Count == MaxRecord) {//录制到30秒自动停止录制
                        YuyinEditDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                StopRecord();
                                stopRecordTime();
                                record_pay.setImageResource(R.mipmap.no_play);
                                RecordFale = 2;
                            }
                        });
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuyin_order_details_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        firshUserBean = BaseAppction.firshUserBean;
        yuyinEditDetailsPrepenter = new YuyinEditDetailsPrepenter(this);
        // myMallOrderListBean is read from the parcelable extra, and the next request dereferences
        // it.
        intent = getIntent();
        if (intent != null) {
            myMallOrderListBean = intent.getParcelableExtra("MyMallOrderListBean");
            orderStatusNo = intent.getIntExtra("orderStatusNo", 0);
        }
        // The details reply arrives through OnSucceedList as "订单详情", and only that reply fills the
        // order views.
        yuyinEditDetailsPrepenter.load_Order_Xq(myMallOrderListBean.getOrNo());
        initView();
        setOpation();
    }

    /**
     * Binds every main-page view. setOpation and setMyMallOrderListBean depend on these references
     * being set.
     */
    private void initView() {
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText("语音详情");
        base_title_back = findViewById(R.id.base_title_back);

        /**底部录制、发送，拒绝订单布局空间**/
        yuyinorderBtn = findViewById(R.id.yuyin_order_Btn);
        recording = findViewById(R.id.recording);
        yuyindecline = findViewById(R.id.yuyin_decline);
        //显示播放音频以及时间的布局
        yuyinLoadLayout = findViewById(R.id.yuyin_LoadLayout);
        //清除音频文件
        yuyinClear = findViewById(R.id.yuyin_Clear);
        //音频布局
        yuyinLayout = findViewById(R.id.yuyin_Layout);
        //录制的音频时间
        yuyinmuiscTime = findViewById(R.id.yuyin_muiscTime);
        //播放按钮
        yuyinbofang = findViewById(R.id.yuyin_bofang);


        //折扣价
        orderyuyindetailsdiscountpirce = findViewById(R.id.order_yuyindetails_discount_pirce);
        //商品名称
        orderyuyindetailscommoditytitle = findViewById(R.id.order_yuyindetails_commodity_title);
        //商品图片
        orderyuyindetailscommodityimage = findViewById(R.id.order_yuyindetails_commodity_image);
        //订单状态
        orderyuyindetailsstate = findViewById(R.id.order_yuyindetails_state);
        //名称
        orderyuyindetailsname = findViewById(R.id.order_yuyindetails_name);
        //头像
        orderyuyindetailsportrait = findViewById(R.id.order_yuyindetails_portrait);
        //留言
        orderyuyindetailsliumsg = findViewById(R.id.orderyuyindetailsliumsg);
        //共计msg
        order_yuyindetails_countandprice = findViewById(R.id.order_yuyindetails_countandprice);
        //创建时间
        order_yuyindetails_order_craete = findViewById(R.id.order_yuyindetails_order_craete);
        //编号 单
        order_yuyindetails_order_code = findViewById(R.id.order_yuyindetails_order_code);
    }

    /**
     * Fills the page from the list bean (avatar, name, status, first shop item, totals) and from
     * the details bean (remarks, number, time, voice). Status 2 shows "未录制", 4 shows "已发送", and
     * any other value shows "已取消".
     */
    private void setMyMallOrderListBean() {

        Glide.with(this).load(myMallOrderListBean.getUimg()).apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon)).into(orderyuyindetailsportrait);
        orderyuyindetailsname.setText("" + myMallOrderListBean.getUname());

        String detailsStr = "";
        if (myMallOrderListBean.getOrderStatusNo() == 2) {
            detailsStr = "未录制";
        } else if (myMallOrderListBean.getOrderStatusNo() == 4) {
            detailsStr = "已发送";
        } else {
            detailsStr = "已取消";
        }

        orderyuyindetailsstate.setText("" + detailsStr);
        orderyuyindetailscommoditytitle.setText(myMallOrderListBean.getShopValue().get(0).getSname());


        orderyuyindetailscommoditytitle.setText("" + myMallOrderListBean.getShopValue().get(0).getSname());
        orderyuyindetailsdiscountpirce.setText("￥" + myMallOrderListBean.getShopValue().get(0).getSmonery());
        orderyuyindetailsliumsg.setText("" + mallOrderDetailsBean.getRemarks());

        // Example: 2 items with a total of 59.9 gives "共计2件商品，合计￥59.9". The text before the last ￥
        // gets fan_333, and the span from ￥ to the end gets color_0808.
        SpannableStringBuilder daysStyle = new SpannableStringBuilder("共计" + myMallOrderListBean.getProductCount() + "件商品，合计￥" + myMallOrderListBean.getProductAmountTotal());
        int index = daysStyle.toString().lastIndexOf("￥");
        //作用是设置String样式,第一个参数是Span,第二个参数应该是变为特殊颜色的文字的起点位置,第三个参数应该是变为特殊颜色文字的终点位置加一,也就是重点部分的结束的位置
        daysStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fan_333)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //给金额部分加颜色
        daysStyle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_0808)), index, daysStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        order_yuyindetails_countandprice.setText(daysStyle);

        order_yuyindetails_order_code.setText("订单编号：" + mallOrderDetailsBean.getOrNo());
        order_yuyindetails_order_craete.setText("创建时间：" + mallOrderDetailsBean.getOrderStartTime());


        // The player row shows only when the details carry a voice URL. A non-numeric voice time
        // makes parseInt throw, and the catch below absorbs it, leaving the time text unchanged.
        // For example, "8" shows "00:08" and "15" shows "00:15".
        try {//音频文件与录制文件长度
            if (mallOrderDetailsBean.getVoiceUrl() != null) {
                yuyinLoadLayout.setVisibility(View.VISIBLE);
                if (mallOrderDetailsBean.getVoiceTime() != null) {
                    VoiTime = Integer.parseInt(mallOrderDetailsBean.getVoiceTime());
                    if (VoiTime > 9) {
                        yuyinmuiscTime.setText("00:" + mallOrderDetailsBean.getVoiceTime());
                    } else {
                        yuyinmuiscTime.setText("00:0" + mallOrderDetailsBean.getVoiceTime());
                    }
                }

            } else {
                yuyinLoadLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only status 2, not yet recorded, offers the record/send/decline bar and the clear
        // button.
        if (myMallOrderListBean.getOrderStatusNo() == 2) {
            yuyinorderBtn.setVisibility(View.VISIBLE);
            yuyinClear.setVisibility(View.VISIBLE);
        } else {
            yuyinorderBtn.setVisibility(View.GONE);
            yuyinClear.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the five main-page buttons to onClick. The popup's own buttons are wired in RecordView
     * each time it opens.
     */
    private void setOpation() {
        base_title_back.setOnClickListener(this);
        recording.setOnClickListener(this);
        yuyinbofang.setOnClickListener(this);
        yuyinClear.setOnClickListener(this);
        yuyindecline.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:  //全局返回
                sendReceiver();
                break;
            case R.id.yuyin_bofang: {//播放
                try {
                    // The first click starts playback and the countdown. For status 2 with no
                    // recording, MediaPlay throws an IOException, the catch below takes it, and
                    // isPaying stays false.
                    if (!isPaying) {
                        MediaPlay();
                        isPaying = true;
                        yuyinbofang.setImageResource(R.mipmap.zanting);
                        mHandler.post(mRunnable);
                    } else {
                        // For status 2 (a local recording), the player is only paused and its
                        // position kept, so the next MediaPlay resumes there. Other statuses
                        // release the player through playEndOrFail.
                        if (myMallOrderListBean.getOrderStatusNo() == 2) {
                            if (mediaPlayer != null) {
                                mediaPlayer.pause();// 暂停播放
                                PlayPostion = mediaPlayer.getCurrentPosition(); //获取当前播放位置
                            }
                            VoiTime = mallOrderDetailsBean.getVoiceTime() != null ? Integer.parseInt(mallOrderDetailsBean.getVoiceTime()) : 0;
                            if (VoiTime > 9) {
                                yuyinmuiscTime.setText("00:" + VoiTime);
                            } else {
                                yuyinmuiscTime.setText("00:0" + VoiTime);
                            }
                            mHandler.removeCallbacks(mRunnable);
                        } else {
                            VoiTime = mallOrderDetailsBean.getVoiceTime() != null ? Integer.parseInt(mallOrderDetailsBean.getVoiceTime()) : 0;
                            playEndOrFail();
                            if (VoiTime > 9) {
                                yuyinmuiscTime.setText("00:" + VoiTime);
                            } else {
                                yuyinmuiscTime.setText("00:0" + VoiTime);
                            }
                            mHandler.removeCallbacks(mRunnable);
                        }
                        yuyinbofang.setImageResource(R.mipmap.bofang);
                        isPaying = false;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            break;


            // Discards the accepted recording: it releases the player, hides the row and resets
            // the recording state. The recording button then opens the popup again instead of
            // sending.
            case R.id.yuyin_Clear:
                playEndOrFail();//清除语音
                yuyinLoadLayout.setVisibility(View.GONE);
                Count = 0;
                HaveFile = false;
                RecordFale = 0;
                if (record_pay != null) {
                    record_pay.setImageResource(R.mipmap.luzhi);
                }
                soundFile = null;
                recording.setText("录制");
                break;


            case R.id.yuyin_decline:  //拒绝
                ShowExitDialog();
                break;

            // Sends once record_load has accepted a file, passing the order number, user id, file
            // path and Count as the length string. Otherwise it opens the recording popup.
            case R.id.recording://录制 发送
                if (soundFile != null && HaveFile) {
                    yuyinEditDetailsPrepenter.add_Voice_FX(myMallOrderListBean.getOrNo(), firshUserBean.getUid(), soundFile.getAbsolutePath(), "" + Count);
                } else {
                    RecordView(v);
                }
                break;
        }
    }

    /**
     * The action is "未录制" for status 2 and "所有" for 5; any other value leaves the action unset.
     * The broadcast carries TakeType, then AppManager finishes the activity. Back, a successful
     * send and a successful decline all end here.
     */
    private void sendReceiver() {
        Intent intentReceiver = new Intent();
        if (orderStatusNo == 2) {
            intentReceiver.setAction("未录制");
        } else if (orderStatusNo == 5) {
            intentReceiver.setAction("所有");
        }
        intentReceiver.putExtra("TakeType", TakeType);
        sendBroadcast(intentReceiver);
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key presses are consumed so that leaving always goes through sendReceiver.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendReceiver();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Asks for confirmation before declining. "确定" calls editVoiceType, whose reply comes back as
     * "语音拒绝"; "取消" only dismisses the dialog.
     */
    private void ShowExitDialog() {
        final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("您确定拒绝吗？");
        velvoVexDetermineDialog.show();
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                yuyinEditDetailsPrepenter.editVoiceType(myMallOrderListBean.getOrNo());
            }
        });
        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });
    }


    /**
     * 弹出录制语音窗口
     *
     * @param view
     */
    @SuppressLint("InflateParams")
    private void RecordView(View view) {

        // The popup, its views, a recorder and a player are created only on the first open and
        // reused afterwards. The listeners below are attached again on every open.
        if (recorWindow == null) {
            mRecorder = new MediaRecorder();
            mediaPlayer = new MediaPlayer();
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            recorView = getLayoutInflater().inflate(R.layout.yuyin_order_details_yuyinrecording, null);
            ToolsUtil.highApiEffects(this);
            record_time = recorView.findViewById(R.id.record_time);
            record_reset = recorView.findViewById(R.id.record_reset);
            record_load = recorView.findViewById(R.id.record_load);
            record_pay = recorView.findViewById(R.id.record_pay);
            back_View = recorView.findViewById(R.id.back_View);
            recorWindow = new PopupWindow(recorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        recorWindow.setFocusable(true);
        recorWindow.setOutsideTouchable(true);
        recorWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        recorWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        recorWindow.showAsDropDown(view, 0, 0);


        back_View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorWindow != null && recorWindow.isShowing()) {
                    recorWindow.dismiss();
                }
            }
        });

        // Every press of the popup's main button goes through the permission request with code
        // 291. permissionSuccess then routes it to YuyinRecord, which decides what the press means
        // from RecordFale.
        record_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 291);
            }
        });

        // Throws away the current take: it releases the recorder and player, clears the file and
        // count, and writes "0" into the details bean. StopRecord then finds mRecorder null and
        // does nothing, while stopRecordTime cancels the tick timer.
        record_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecorder != null) {
                    mRecorder.release();
                    mRecorder = null;
                }
                soundFile = null;
                Count = 0;
                VoiTime = 0;
                mallOrderDetailsBean.setVoiceTime("" + VoiTime);
                record_time.setText("" + Count);
                HaveFile = false;
                RecordFale = 0;
                record_pay.setImageResource(R.mipmap.luzhi);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(null);
                    mediaPlayer.setOnErrorListener(null);
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                StopRecord();
                stopRecordTime();
            }
        });

        // Accepts the take only if a file exists. It copies Count into VoiTime and the bean's
        // voice time, so the main row and the countdown restore use the new length (Count 7 shows
        // "00:07"). It also relabels the button to "发送".
        record_load.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                if (soundFile != null) {
                    HaveFile = true;
                    recording.setText("发送");
                    if (recorWindow != null && recorWindow.isShowing()) {
                        recorWindow.dismiss();
                    }
                    if (Count > 9) {
                        yuyinmuiscTime.setText("00:" + Count);
                    } else {
                        yuyinmuiscTime.setText("00:0" + Count);
                    }
                    record_time.setText("0");
                    VoiTime = Count;
                    mallOrderDetailsBean.setVoiceTime("" + VoiTime);
                    yuyinLoadLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    HaveFile = false;
                    ToastUtil.showToast(YuyinEditDetailsActivity.this, "您没有录制语音，快去录制吧");
                }
            }
        });
        // If the popup closes while the recorder is still held with a file, recording stops and
        // the take is kept as recorded (state 2) rather than discarded.
        recorWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mRecorder != null && soundFile != null) {
                    StopRecord();
                    stopRecordTime();
                    RecordFale = 2;
                    record_pay.setImageResource(R.mipmap.no_play);

                }
            }
        });
    }


    /**
     * 录制语音
     */
    public void StartRecord() throws IOException {
        soundFile = ScannerUtils.CrateImageFile();
        if (mRecorder != null) {
            mRecorder.release();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setOutputFile(soundFile.getAbsolutePath());
        mRecorder.prepare();
        mRecorder.start();
    }

    /**
     * The recorder is stopped only while soundFile is set and exists on disk and mRecorder is held.
     * mRecorder is nulled afterwards, so the lifecycle and dismiss checks on mRecorder skip a
     * second stop.
     */
    public void StopRecord() {
        if (soundFile != null && soundFile.exists() && mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
        }
    }

    /**
     * 播放录制语音
     *
     * @throws IOException
     */
    public void MediaPlay() throws IOException {
        // Without a recording there is nothing to play for status 2. Callers catch this exception
        // and leave their state unchanged.
        if (myMallOrderListBean.getOrderStatusNo() == 2 && soundFile == null) {
            throw new IOException("soundFile is null");
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        if (myMallOrderListBean.getOrderStatusNo() != 2) {
            mediaPlayer.setDataSource(mallOrderDetailsBean.getVoiceUrl());
        } else {
            mediaPlayer.setDataSource(soundFile.getAbsolutePath());
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                PlayPostion = 0;
                playEndOrFail();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast(YuyinEditDetailsActivity.this, "该音频文件出现问题");
                playEndOrFail();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener as well.
                return true;
            }
        });
        mediaPlayer.setVolume(1.0f, 1.0f); //设置音量
        mediaPlayer.setLooping(false); //设置是否循环播放
        mediaPlayer.prepare();  //预加载音频文件
        if (PlayPostion != 0) {
            mediaPlayer.seekTo(PlayPostion); //播放指定位置的音频
        }
        mediaPlayer.start();  //播放音频文件
    }

    /**
     * 开启录制计时
     */
    private void StartRecordTime() {
        if (timer == null) {
            timer = new Timer(true);
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(1);
                }
            };
        }
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * 停止录制计时
     */
    private void stopRecordTime() {
        if (timer != null && timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            timer.cancel();
            timer.purge();
            timer = null;
            handler.removeMessages(1);
        }
    }

    /**
     * Does nothing while no player exists. Otherwise it resets both play buttons and RecordFale to
     * their idle-playback state. The listeners are cleared before stop and release, so no callback
     * reaches the player once it is gone.
     */
    private void playEndOrFail() {
        if (mediaPlayer != null) {
            RecordFale = 2;
            isPaying = false;
            yuyinbofang.setImageResource(R.mipmap.bofang);

            if (myMallOrderListBean.getOrderStatusNo() == 2) {
                record_pay.setImageResource(R.mipmap.no_play);
            }
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Only request code 291, from the popup's record button, leads anywhere; other codes fall
     * through to the base class alone.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        switch (requestCode) {
            case 291:
                YuyinRecord();
                break;
        }
    }


    /**
     * Runs the popup state machine when external storage is mounted. State 0 starts recording and
     * the timer. State 1 with Count below 3 discards the take (Count 2 gives a toast and back to
     * 0); otherwise it stops and moves to 2. State 2 plays and moves to 3; state 3 pauses, saves
     * the position and returns to 2. Any exception is printed and the state stays where it was.
     */
    public void YuyinRecord() {
        try {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtil.showToast(YuyinEditDetailsActivity.this, "SD卡不存在，请插入SD卡！");
            } else {
                if (RecordFale == 0) {//未录制点击录制
                    StartRecord(); //开始录制语音
                    StartRecordTime();  //开始记时
                    RecordFale = 1;
                    record_pay.setImageResource(R.mipmap.luzhi1);
                } else if (RecordFale == 1) {//正在录制，点击停止录制
                    if (Count < 3) {
                        ToastUtil.showToast(YuyinEditDetailsActivity.this, "您的录制时间不能少于3秒哦");
                        // The recorder is released here and soundFile cleared, so the StopRecord
                        // call below finds nothing to stop and only stopRecordTime takes effect.
                        if (mRecorder != null) {
                            mRecorder.release();
                            mRecorder = null;
                        }
                        soundFile = null;
                        Count = 0;
                        record_time.setText("" + Count);
                        HaveFile = false;
                        RecordFale = 0;
                        record_pay.setImageResource(R.mipmap.luzhi);
                        //中途打断录制的处理
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(null);
                            mediaPlayer.setOnErrorListener(null);
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        StopRecord();
                        stopRecordTime();
                    } else {
                        StopRecord();
                        stopRecordTime();
                        RecordFale = 2;
                        record_pay.setImageResource(R.mipmap.no_play);
                    }
                } else if (RecordFale == 2) {//录制完成，点击开始播放
                    MediaPlay();
                    RecordFale = 3;
                    record_pay.setImageResource(R.mipmap.luzhi1);
                } else {
                    mediaPlayer.pause();// 暂停播放
                    PlayPostion = mediaPlayer.getCurrentPosition(); //获取当前播放位置
                    record_pay.setImageResource(R.mipmap.no_play);
                    RecordFale = 2;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops a recording still in progress, ends the countdown chain and releases any player before
     * the activity goes.
     */
    @Override
    protected void onDestroy() {
        if (soundFile != null && soundFile.exists() && mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

        }
        mHandler.removeCallbacks(mRunnable);
        playEndOrFail();
        super.onDestroy();
    }

    /**
     * Leaving the screen stops an active recording and releases the player. onPause does the same
     * first, so mRecorder is usually null by the time this runs.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (soundFile != null && soundFile.exists() && mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

        }
        playEndOrFail();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (soundFile != null && soundFile.exists() && mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

        }
        playEndOrFail();
    }


    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", "" + e.getMessage());
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * ReqType names the request. Status 0 is success: details fill the page, while a send or
     * decline sets TakeType and leaves through sendReceiver. A failed send or decline shows the
     * server message.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "订单详情":
                if (baseBean.getStatus() == 0) {
                    mallOrderDetailsBean = (MallOrderDetailsBean) baseBean.getData();
                    setMyMallOrderListBean();
                }
                break;
            case "发送语音":
                if (baseBean.getStatus() == 0) {
                    TakeType = "发送";
                    ToastUtil.showToast(this, "发送成功");
                    sendReceiver();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;

            case "语音拒绝":
                if (baseBean.getStatus() == 0) {
                    TakeType = "拒绝";
                    ToastUtil.showToast(this, "已拒绝");
                    sendReceiver();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    /**
     * Only hides the dialog; showing it is left to showLoading, so showProgress(true) does
     * nothing.
     */
    @Override
    public void showProgress(boolean enable) {
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
