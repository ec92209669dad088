/*
 * Runs the launch screen. It asks the home presenter for a splash image, reads deep-link
 * parameters from the launching URI, then follows a Handler timeline. Message 0 fires one second
 * after creation and either fades in the splash image and queues message 1 two seconds later, or
 * navigates at once. Message 1 only navigates. Navigation sends users with no stored start value
 * to the guide screen, users with no stored token to login, and everyone else to the home screen
 * with any deep-link target.
 */
package com.velvovex;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.LoadBean;
import com.velvovex.otherActivity.IHomeView;
import com.velvovex.otherActivity.Prepenter.HomePrepenter;
import com.velvovex.otherActivity.Prepenter.IHomePrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.view.Actualize.LoginActivity;

import java.util.List;

public class StartActivity extends AppCompatActivity implements IHomeView {

    private ImageView start;
    private ImageView startLoadIv;
    private boolean mWorking = true;
    private BaseAppction baseAppction;
    /**
     * Deep-link type from the URI's "type" query parameter. It stays empty when there is no URI
     * and becomes null when the URI lacks the parameter, which getHome checks for.
     */
    private String urlType="";
    private int tid =0;
    private int did =0;
    private String strLoadImageUrl="";               //加载启动图的图片地址
    private BaseBean baseBean;
    private Intent getIntent;
    /**
     * Runs on the looper of the thread that creates the activity. setOpation posts what 0, and
     * only the what-0 image branch posts what 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                // The URL starts as "" and only a successful status-0 response replaces it, so
                // this branch runs unless that response supplied null. The value is read now, one
                // second after onCreate.
                if (strLoadImageUrl != null) {
                    Glide.with(StartActivity.this).load(strLoadImageUrl).into(startLoadIv);
                    // Alpha is zeroed before the view becomes visible, so the 500 ms animation
                    // fades in from transparent instead of flashing at full opacity.
                    startLoadIv.setAlpha(0f);
                    startLoadIv.setVisibility(View.VISIBLE);
                    startLoadIv.animate().alpha(1f).setDuration(500).setListener(null);
                    // Keeps the splash on screen about three seconds after launch in total before
                    // message 1 navigates.
                    handler.sendEmptyMessageDelayed(1, 2000);

                } else {
                    if (mWorking) {
                        // An empty stored start value opens the guide and finishes only this
                        // activity. Any other value goes through getHome, which finishes every
                        // tracked activity.
                        String Start = SharedpreferencesUtil.getStart(StartActivity.this);
                        if (Start.equals("")) {
                            Intent intent = new Intent();
                            intent.setClass(StartActivity.this, GuideActivity.class);
                            startActivity(intent);
                            AppManager.getAppManager().finishActivity(StartActivity.this);
                        } else {
                            getHome();
                        }

                    } else {
                        stop();
                    }
                }
            } else if (message.what == 1) {
                if (mWorking) {
                    String Start = SharedpreferencesUtil.getStart(StartActivity.this);
                    if (Start.equals("")) {
                        Intent intent = new Intent();
                        intent.setClass(StartActivity.this, GuideActivity.class);
                        startActivity(intent);
                        AppManager.getAppManager().finishActivity(StartActivity.this);
                    } else {
                        getHome();
                    }
                } else {
                    stop();
                }
            }
            super.handleMessage(message);
        }
    };
    private LoadBean loadBean;
    private IHomePrepenter homePresenter;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        homePresenter = new HomePrepenter(this);
        // Requested before the timeline starts, because its result reaches OnSucceedList and
        // affects only a message 0 that has not yet been handled.
        homePresenter.getSurfaceplot();
        getIntent = getIntent();
        Uri uri = getIntent.getData();
        // Present only for link launches. For example, type=taskDetails&tid=15 sets tid to 15, and
        // type=dynDetails&did=42 sets did to 42.
        if (uri != null){
            urlType = uri.getQueryParameter("type");
            try {
                if ("taskDetails".equals(urlType)){
                    // A missing or non-numeric tid leaves it at 0; did below follows the same
                    // rule.
                    tid = Integer.parseInt(uri.getQueryParameter("tid"));
                }else if ("dynDetails".equals(urlType)){
                    did = Integer.parseInt(uri.getQueryParameter("did"));
                    Log.e("XXX",""+did);
                }
            } catch (NumberFormatException e) {
                Log.e("XXX", "" + e);
            }
        }


        init();
        setOpation();
    }

    public void init() {
        startLoadIv = (ImageView) findViewById(R.id.start_LoadIv);
        start = (ImageView) findViewById(R.id.start);
        baseAppction = (BaseAppction) getApplication();
        // Copies the registration id into the application-wide static field only when it is
        // non-null and non-empty; otherwise any earlier value is kept.
        JPushInterface.resumePush(getApplicationContext());
        if(JPushInterface.getRegistrationID(this)!=null && !JPushInterface.getRegistrationID(this).equals("")){
            BaseAppction.JPushRegisterID = JPushInterface.getRegistrationID(this);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setOpation() {
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Deep-link extras are attached only on the home route. Any non-empty type other than
     * taskDetails sends did, so an unrecognised type carries did 0. finishAllActivity then closes
     * every activity AppManager tracks, including this one.
     */
    public void getHome() {
        String UserToken = SharedpreferencesUtil.getUserToken(StartActivity.this);
        Intent intent = new Intent();
        if (!UserToken.equals("")) {
            intent.setClass(StartActivity.this, HomeActivity.class);
            if (urlType!=null && !urlType.equals("")){
                intent.putExtra("urlType",urlType);
                if ("taskDetails".equals(urlType)){
                    intent.putExtra("tid",tid);
                }else {
                    intent.putExtra("did",did);
                }
            }

        } else {
            intent.setClass(StartActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        AppManager.getAppManager().finishAllActivity();

    }

    public void stop() {
        if (mWorking) mWorking = false;
    }

    @Override
    protected void onDestroy() {
        // Drops any pending message 0 or 1 so neither opens another screen after this activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void showProgress(boolean visible) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // bean must be a BaseBean whose data is a LoadBean, or the casts throw. Only the
        // splash-image request type with status 0 updates strLoadImageUrl; anything else leaves it
        // unchanged.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "广告图":            //广告图
                if(baseBean.getStatus() == 0){
                    loadBean = (LoadBean) baseBean.getData();
                    strLoadImageUrl = loadBean.getAndroidimage();
                }
                break;
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void OnError(Throwable error) {

    }

}
