/*
 * Builds the "me" screen: the user's avatar, name and identity badge, an animated banner, and
 * entries that open the order, wallet, task, cart, settings and scan screens. onCreateView binds
 * the views, wires the listeners and starts a looping float animation. onResume reloads the user
 * from BaseAppction each time and redraws the header from it. The scan entry runs as a chain:
 * requestPermission, then permissionSuccess, then the capture activity, then onActivityResult,
 * which opens ScanResultActivity with the decoded text.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionFragment;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.view.Actualize.BuyCarActivity;
import com.velvovex.me.view.Actualize.DailyTaskSActivity;
import com.velvovex.me.view.Actualize.MyOrderListActivity;
import com.velvovex.me.view.Actualize.MySettingActivity;
import com.velvovex.me.view.Actualize.MyTaskListActivity;
import com.velvovex.me.view.Actualize.MyUserAccountsecurityActivity;
import com.velvovex.me.view.Actualize.MyWalletActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Actualize.ScanResultActivity;
import com.velvovex.me.view.Actualize.StarCommdityListActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

/**
 * The lint suppression is needed because the class also has a constructor that takes an Activity.
 */
@SuppressLint("ValidFragment")
public class MeCentnerFragment extends BasePermissionFragment implements View.OnClickListener, Animation.AnimationListener{

    private ImageView identity_logo;
    private ImageView my_user_setting;

    private FrameLayout my_user_portrait;
    private CircleImageView my_user_portrait_image;

    private RelativeLayout my_GoRenzhen;
    private TextView my_user_homepage;
    private TextView my_user_username;
    private TextView my_user_DayTask;


    private LinearLayout my_order_layout;
    private LinearLayout my_order_notpayment;
    private LinearLayout my_order_notshipments;
    private LinearLayout my_order_notReceiving;
    private LinearLayout my_order_evaluate;
    private LinearLayout my_user_wallet;
    private LinearLayout my_user_star;
    private LinearLayout my_user_task;
    private LinearLayout my_user_buyCar;
    private ImageView my_user_sao;

    /**
     * Reloaded from BaseAppction on every onResume; the click handlers read the uid from this
     * copy.
     */
    private FirshUserBean firshUserBean;
    private ImageView my_GoRenzhenAir;
    /**
     * Created in initData during onCreateView, which onResume relies on because it restarts this
     * animation.
     */
    private Animation translateAnimation;
    /**
     * Captured in initView and used as the context for Glide and for most intents in onClick.
     */
    private Activity mActivity;
    /**
     * The framework uses this no-argument constructor when it recreates the fragment.
     */
    public MeCentnerFragment() {
    }

    /**
     * Hands the activity to BasePermissionFragment, which requestPermission and permissionSuccess
     * go through.
     */
    public MeCentnerFragment(Activity activity) {
        super(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_mycontext_layout, container , false);
        ToolsUtil.highApiEffects(getActivity());
        // initView must come first, because setOpation attaches listeners to the views it binds
        // and initData animates my_GoRenzhenAir.
        initView(view);
        setOpation();
        initData();
        return view;
    }


    private void initData(){

        // Translates only along Y, from 0 to -20 pixels, so the image moves upward.
        translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -20.0f);

        // With REVERSE and INFINITE below, the image rises 20 px over 2000 ms, sinks back over the
        // next 2000 ms, and repeats without end.
        translateAnimation.setDuration(2000);
        // Fill-after keeps the image at the animation's last position whenever it stops, instead
        // of snapping back.
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        // The listener methods are all empty, so registering this has no visible effect.
        translateAnimation.setAnimationListener(this);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        my_GoRenzhenAir.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    @Override public void onResume() {

        // Restarting on every resume keeps the bobbing going after the user returns from another
        // screen.
        translateAnimation.startNow();
        // Read again on each resume so that changes to the global user bean show up in the header.
        firshUserBean = BaseAppction.firshUserBean;
        super.onResume();

        // The avatar is loaded only when the image URL is non-null; otherwise the image view keeps
        // what it already shows.
        if(  firshUserBean.getUimg() != null){

            // Glide crops the image to a circle, shows the default icon while loading and on
            // failure, and caches both the source and the transformed image on disk.
            Glide.with( mActivity)
                    .load(  firshUserBean.getUimg())
                    .apply(RequestOptions
                            .bitmapTransform(new GlideCircleTransform(mActivity))
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(my_user_portrait_image);
        }

        my_user_username.setText(""+ firshUserBean.getUname());
        // ToolsUtil picks the badge image for identity_logo from the user's ustate value.
        ToolsUtil.setUstateBig(getActivity(), identity_logo,  firshUserBean.getUstate());

    }

    private void initView(View view){
        mActivity = getActivity();

        identity_logo = (ImageView) view.findViewById(R.id.identity_logo);

        my_GoRenzhen = (RelativeLayout) view.findViewById(R.id.my_GoRenzhen);
        my_user_homepage = (TextView)view.findViewById(R.id.my_user_homepage);
        my_user_setting = (ImageView) view.findViewById(R.id.my_user_setting);
        my_user_portrait = (FrameLayout) view.findViewById(R.id.my_user_portrait);
        my_user_portrait_image =(CircleImageView)view.findViewById(R.id.my_user_portrait_image);
        my_user_username = (TextView) view.findViewById(R.id.my_user_username);
        my_user_DayTask = (TextView) view.findViewById(R.id.my_user_DayTask);

        my_order_layout = (LinearLayout) view.findViewById(R.id.my_order_layout);
        my_order_notpayment = (LinearLayout) view.findViewById(R.id.my_order_notpayment);
        my_order_notshipments = (LinearLayout) view.findViewById(R.id.my_order_notshipments);
        my_order_notReceiving = (LinearLayout) view.findViewById(R.id.my_order_notReceiving);
        my_order_evaluate = (LinearLayout) view.findViewById(R.id.my_order_evaluate);
        my_user_wallet = (LinearLayout) view.findViewById(R.id.my_user_wallet);
        my_user_star = (LinearLayout) view.findViewById(R.id.my_user_star);
        my_user_task = (LinearLayout) view.findViewById(R.id.my_user_task);
        my_user_buyCar = (LinearLayout) view.findViewById(R.id.my_user_buyCar);
        my_user_sao = (ImageView) view.findViewById(R.id.my_user_sao);
        my_GoRenzhenAir = (ImageView) view.findViewById(R.id.my_GoRenzhenAir);


    }

    /**
     * Every view listed here shares the id switch in onClick; the portrait image gets its own
     * listener below.
     */
    private void setOpation(){

        my_GoRenzhen.setOnClickListener(this);
        my_user_homepage.setOnClickListener(this);
        my_user_setting.setOnClickListener(this);
        my_user_DayTask.setOnClickListener(this);
        my_order_layout.setOnClickListener(this);
        my_order_notpayment.setOnClickListener(this);
        my_order_notshipments.setOnClickListener(this);
        my_order_notReceiving.setOnClickListener(this);
        my_order_evaluate.setOnClickListener(this);
        my_user_wallet.setOnClickListener(this);
        my_user_star.setOnClickListener(this);
        my_user_task.setOnClickListener(this);
        my_user_buyCar.setOnClickListener(this);
        my_user_sao.setOnClickListener(this);


        my_user_portrait_image.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                Intent intent = new Intent();
                // uid and puid are both the current user, so the homepage opens on the user's own
                // page; uid comes from the onResume copy, and puid from the global bean at click
                // time.
                intent.putExtra("uid",  firshUserBean.getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {

        Intent intent  = new Intent();
        // A fresh Intent is built for each click, and each case sets its target; an id with no
        // case starts nothing.
        switch (view.getId()){

            case R.id.my_order_layout:
                intent.setClass(mActivity, MyOrderListActivity.class);
                startActivity(intent);
                break;
            case R.id.my_user_DayTask:


                  intent.setClass(mActivity, DailyTaskSActivity.class);
                startActivity(intent);

                break;
            case R.id.my_user_homepage:
                intent.setClass(mActivity, PersonalHomepageActivity.class);
                intent.putExtra("uid", firshUserBean.getUid());
                intent.putExtra("puid", firshUserBean.getUid());
                // Unlike the portrait click, this entry also sets "Self" to true along with the
                // matching uid and puid.
                intent.putExtra("Self", true);
                startActivity(intent);

                break;
            case R.id.my_user_sao:
                // The scanner does not start here: these permissions are requested with code
                // 0x887, and the launch happens in permissionSuccess once that code comes back.
                requestPermission(new String[]{Manifest.permission.WAKE_LOCK,
                        Manifest.permission.VIBRATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO}, 0x887);
                break;
            case R.id.my_user_setting:
                intent.setClass(mActivity, MySettingActivity.class);
                // Sends the whole user bean to the settings screen under "fanbean".
                intent.putExtra("fanbean", firshUserBean);

                startActivity(intent);
                break;
            case R.id.my_order_notpayment:
                intent.setClass(mActivity, MyOrderListActivity.class);
                // The four order-status entries send pageIndex 1 to 4; the plain order entry sends
                // none, leaving MyOrderListActivity to its own default.
                intent.putExtra("pageIndex", 1);
                startActivity(intent);
                break;
            case R.id.my_order_notshipments:
                intent.setClass(mActivity, MyOrderListActivity.class);
                intent.putExtra("pageIndex", 2);
                startActivity(intent);
                break;
            case R.id.my_order_notReceiving:
                intent.setClass(mActivity, MyOrderListActivity.class);
                intent.putExtra("pageIndex", 3);
                startActivity(intent);
                break;
            case R.id.my_order_evaluate:
                intent.setClass(mActivity, MyOrderListActivity.class);
                intent.putExtra("pageIndex", 4);
                startActivity(intent);
                break;

            case R.id.my_user_buyCar:
                intent.setClass(mActivity, BuyCarActivity.class);
                startActivity(intent);
                break;

            case R.id.my_user_wallet:
                intent.setClass(mActivity, MyWalletActivity.class);
                startActivity(intent);
                break;

            case R.id.my_user_star:
                intent.setClass(mActivity, StarCommdityListActivity.class);
                // Star and task lists are keyed by the uid from the copy taken in onResume.
                intent.putExtra("uid",   firshUserBean.getUid());
                startActivity(intent);
                break;
            case R.id.my_user_task:
                intent.setClass(mActivity, MyTaskListActivity.class);
                intent.putExtra("uid",  firshUserBean.getUid());
                startActivity(intent);
                break;
            case R.id.my_GoRenzhen:
                intent.setClass(mActivity, MyUserAccountsecurityActivity.class);
                startActivity(intent);

                break;

        }

    }


    @Override public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

        // Only 0x887, the code used by the scan entry, is handled; any other granted request only
        // goes through the superclass.
        switch (requestCode) {
            case 0x887:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                // The scanner is set to beep and vibrate on a hit and to skip barcode decoding. It
                // hides the album button, shows the flashlight button and scans a framed region
                // rather than the full screen.
                config.setPlayBeep(true);
                config.setShake(true);
                config.setDecodeBarCode(false);
                // The colors passed here are resource ids from R.color, not color values.
                config.setReactColor(R.color.white);
                config.setFrameLineColor(R.color.transparent);
                config.setScanLineColor(R.color.white);
                config.setFullScreenScan(false);
                config.setShowAlbum(false);
                config.setShowFlashLight(true);

                intent.putExtra("zxingConfig", config);
                // 1366 is the code that onActivityResult checks to pick up the scan result.
                startActivityForResult(intent, 1366);
                break;
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan, another request code or null data opens nothing.
        if (requestCode == 1366 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                //返回扫描结果
                String scanResult = data.getStringExtra("codedContent");
                // The decoded text read from "codedContent" is sent on as "scanResult".
                Intent intent = new Intent(getActivity(), ScanResultActivity.class);
                intent.putExtra("scanResult", scanResult);
                startActivity(intent);
            }
        }
    }

    /**
     * These three callbacks are empty; they exist because the class implements
     * Animation.AnimationListener.
     */
    @Override public void onAnimationStart(Animation animation) {

    }

    @Override public void onAnimationEnd(Animation animation) {


    }

    @Override public void onAnimationRepeat(Animation animation) {

    }
}
