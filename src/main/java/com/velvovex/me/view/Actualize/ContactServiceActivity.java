/*
 * Shows a plain contact page under a title bar: it sets the layout, registers itself with the
 * app-wide AppManager stack, fills in the title text, and closes through that same stack when the
 * back arrow is tapped.
 */
package com.velvovex.me.view.Actualize;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseActivity;
import com.velvovex.tools.ToolsUtil;

public class ContactServiceActivity extends BaseActivity {

    private RelativeLayout myusertitle;
    private TextView basetitlename;
    private ImageView basetitleback;

    @Override
    public void setLayoutView() {
        setContentView(R.layout.base_title_layout_white);
        setContentView(R.layout.contact_service_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initView() {
        myusertitle = (RelativeLayout) findViewById(R.id.my_user_title);
        basetitlename = (TextView) findViewById(R.id.base_title_name);
        basetitleback = (ImageView) findViewById(R.id.base_title_back);
    }

    @Override
    public void setOpatin() {
        basetitleback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes through the same AppManager that setLayoutView registered this activity
                // with, so adding and removing stay paired.
                AppManager.getAppManager().finishActivity(ContactServiceActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        basetitlename.setText("联系客服");
    }

}
