/*
 * Shows the user agreement page in a WebView under a title bar, with a loading dialog covering it
 * until the page finishes. initData configures the WebView (no cache, JavaScript on, mixed content
 * allowed from Lollipop, UTF-8 default encoding), loads a fixed address and shows the dialog.
 * JieWewViewClient dismisses the dialog in onPageFinished, and the back icon closes the screen
 * through AppManager.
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

public class UserprotocolActivity extends BasePermissionActivity implements View.OnClickListener {
    private ImageView base_title_back;
    private TextView base_title_name;
    private LinearLayout titlelayout;
    private WebView userprotoclwebview;
    public LoadingDialog dialog;
    private LoadingDialog.Builder builder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_protocl_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);

        // Created before initData, which shows the dialog right after starting the load.
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        initView();
        initData();
        setOpation();
    }

    private void initView() {
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        userprotoclwebview = (WebView) findViewById(R.id.user_protocl_webview);
        titlelayout = (LinearLayout) findViewById(R.id.title_layout);
    }

    private void initData() {
        base_title_name.setText("用户协议");
        // LOAD_NO_CACHE fetches the page from the network on each visit instead of reusing a
        // cached copy.
        userprotoclwebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        userprotoclwebview.getSettings().setJavaScriptEnabled(true);
        userprotoclwebview.setWebChromeClient(new WebChromeClient());
        userprotoclwebview.setWebViewClient(new JieWewViewClient());
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userprotoclwebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        userprotoclwebview.getSettings().setDefaultTextEncodingName("UTF-8");
        String url = "http://app.example/fxrHtml/platStated.html";
        Log.e("XXX", url);
        //load webview 加载的路径
        userprotoclwebview.loadUrl(url);
        // Shown after loadUrl; only JieWewViewClient.onPageFinished hides it.
        dialog.show();
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * Ties page loading to the dialog. onPageFinished dismisses it, while onReceivedError only
     * defers to WebViewClient's default, so onPageFinished is the only place the dialog closes.
     */
    class JieWewViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dialog.dismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }
}
