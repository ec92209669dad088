/*
 * Shows a static "about us" screen. onCreate registers the activity with the shared AppManager and
 * sets up the title bar. Its back arrow then asks that same AppManager to finish the activity.
 */
package com.velvovex.me.view.Actualize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.ToolsUtil;

public class AboutUsActivity extends BasePermissionActivity implements View.OnClickListener {


    private RelativeLayout myusertitle;
    private TextView basetitlename;
    private ImageView basetitleback;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        ToolsUtil.highApiEffects(this);
        // Registering here is what lets the AppManager.finishActivity call in onClick close this
        // screen through the shared manager.
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
        setOpation();
    }
    /**
     * 控件初始化
     */
    private void initView() {
        myusertitle = (RelativeLayout) findViewById(R.id.my_user_title);
        basetitlename = (TextView) findViewById(R.id.base_title_name);
        basetitleback = (ImageView) findViewById(R.id.base_title_back);

    }

    /**
     * Left empty: the screen only shows layout content and loads nothing.
     */
    private void initData() {

    }

    /**
     * 点击事件以及设置标题
     */
    private void setOpation() {
        basetitleback.setOnClickListener(this);
        // The title is set in code, so the shared title bar layout can be reused with a different
        // caption on each screen.
        basetitlename.setText("关于我们");
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow has this activity as its listener, so every other id goes to the
        // empty default branch.
        switch (v.getId()) {
            case R.id.base_title_back:
                //点击返回
                AppManager.getAppManager().finishActivity(AboutUsActivity.this);
                break;
            default:
                break;
        }
    }


}
