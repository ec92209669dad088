/*
 * Shows the app's fixed help page in a WebView, with a fixed header title and a loading dialog.
 * onCreate creates the dialog first and then calls initView, initData and setOpation in that
 * order. initData configures the WebView, loads the hard-coded address and shows the dialog. The
 * inner JieWewViewClient dismisses the dialog when a page finishes loading, and the back button
 * closes the screen through AppManager.
 */
package com.velvovex.otherActivity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;

/**
 * 帮助中心界面
 */

public class HelpCenterActivity extends BasePermissionActivity implements View.OnClickListener {

    /* title头部内容*/
    private ImageView base_title_back;//返回
    private TextView base_title_name;//名称

    private WebView userprotoclwebview;//webview
    private LinearLayout titlelayout;//标题

    //创建加载dialog
    private LoadingDialog.Builder builder;
    /**
     * Shared with JieWewViewClient, which dismisses it; it is created in onCreate before initData
     * shows it.
     */
    public LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocl_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);


        //实例化dialog
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        // initView must run first because initData and setOpation use the views it finds.
        initView();
        initData();
        setOpation();
    }

    /**
     * 关联
     */
    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        userprotoclwebview = (WebView) findViewById(R.id.user_protocl_webview);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
    }

    /**
     * 加载数据
     */
    private void initData() {
        // A fixed title; unlike the banner screen, the client here never replaces it with the
        // page's title.
        base_title_name.setText("帮助中心");
        // 设置缓存模式：不使用缓存
        userprotoclwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启JavaScript
        userprotoclwebview.getSettings().setJavaScriptEnabled(true);
        //设置WebChromeClient
        userprotoclwebview.setWebChromeClient(new WebChromeClient());
        //设置WebViewClient
        userprotoclwebview.setWebViewClient(new JieWewViewClient());
        //允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from API 21 (Lollipop), hence the version
            // check.
            userprotoclwebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置编码格式
        userprotoclwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        //加载内容
        String url = "http://app-host.example/html/help.html";
        Log.e("XXX",url);
        userprotoclwebview.loadUrl(url);
        // Shown once the load has been queued; onPageFinished dismisses it.
        dialog.show();
    }

    //自定义的WebViewClient
    class JieWewViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完成执行的方法
            super.onPageFinished(view, url);
            // Called for every finished page, including later in-page navigations.
            dialog.dismiss();
        }

        /**
         * Only delegates to the default handler and does not dismiss the dialog.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            //网页加载失败执行的方法
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    //设置点击事件监听
    private void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    //触发点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                // Uses the no-argument finishActivity of AppManager, with which this activity
                // registered itself in onCreate.
                AppManager.getAppManager().finishActivity();//销毁当前界面
                break;
            default:
                break;
        }
    }

}
