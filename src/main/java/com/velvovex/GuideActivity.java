/*
 * Shows the first-run guide screen and, when its start button is tapped, stores the start flag
 * through SharedpreferencesUtil and opens the next screen. onCreate inflates the layout, registers
 * this activity with AppManager, then finds the button before setting this activity as its click
 * listener, so initView must run before setOpation. The click handler picks HomeActivity or
 * LoginActivity from the saved user token, then clears the AppManager stack so the guide and any
 * earlier screens close.
 */
package com.velvovex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.velvovex.base.AppManager;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.view.Actualize.LoginActivity;

/**
 * 第一次进入应用的引导页：点击"立即体验"后记下已看过引导（StartActivity 读的 start 标记），
 * 再按 StartActivity 的规则跳转：有 UserToken 去首页，没有去登录页。
 */
public class GuideActivity extends AppCompatActivity implements View.OnClickListener {
    private Button guide_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_layout);
        ToolsUtil.highApiEffects(this);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        initView();
        setOpation();
    }

    private void initView() {
        guide_start = (Button) findViewById(R.id.guide_start);
    }

    private void setOpation() {
        guide_start.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guide_start:
                //记下已经看过引导页，下次启动不再显示
                SharedpreferencesUtil.setStart(this, "1");
                getHome();
                break;
            default:
                break;
        }
    }

    /**
     * 与 StartActivity.getHome() 相同的去向
     */
    private void getHome() {
        String UserToken = SharedpreferencesUtil.getUserToken(this);
        Intent intent = new Intent();
        // A non-empty saved token opens HomeActivity; an empty one opens LoginActivity.
        if (!UserToken.equals("")) {
            intent.setClass(this, HomeActivity.class);
        } else {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
        // startActivity returns before the new screen is created, so that screen is not yet in the
        // stack and is not closed by this call.
        AppManager.getAppManager().finishAllActivity();
    }
}
