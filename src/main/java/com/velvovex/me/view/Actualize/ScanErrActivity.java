/*
 * Shows a fixed error layout whose only action is the close image. Tapping it removes the screen
 * through AppManager, the registry the activity joins in onCreate.
 */
package com.velvovex.me.view.Actualize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.ToolsUtil;

public class ScanErrActivity extends BasePermissionActivity {
    private ImageView imageView2;
    private ImageView colse;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_err_layout);
        ToolsUtil.highApiEffects(this);
        // Registered here so that the close tap can finish it through the same manager.
        AppManager.getAppManager().addActivity(this);
        imageView2 = findViewById(R.id.imageView2);
        colse = findViewById(R.id.colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(ScanErrActivity.this);
            }
        });
    }
}
