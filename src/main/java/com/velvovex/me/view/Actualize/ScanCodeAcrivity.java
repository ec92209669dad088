/*
 * Shows a QR code image handed over by the caller, together with a task's owner and title, and
 * lets the user save that image to the gallery. onCreate finds the views first, then setData fills
 * them from the launching intent, then setOpation wires the back and save clicks. setData and
 * setOpation both use the views found by initView, so that order must stay.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.task.TaskListBean;
import com.velvovex.tools.ScannerUtils;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

public class ScanCodeAcrivity extends BasePermissionActivity implements View.OnClickListener {
    private LinearLayout hometaskitemLayour;
    private ImageView scanCode;
    private TextView hometaskitemtitle;
    private LinearLayout hometaskitemportraitLayout;
    private CircleImageView hometaskitemportrait;
    private TextView hometaskitemuserName;
    private ImageView identitylogoimage;
    private ImageView identitylogo;
    private TextView hometaskitemReleaseTime;
    private TextView savebitmap;
    private ImageView basetitleback;
    private TextView basetitlename;

    private Intent sendIntent;
    private Bitmap codebitmap;
    /**
     * Starts as an empty bean, but setData replaces it with the intent's "taskListBean"
     * parcelable.
     */
    private TaskListBean taskListBean = new TaskListBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_code_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        setData();
        setOpation();
    }

    private void setOpation() {

        savebitmap.setOnClickListener(this);
        basetitleback.setOnClickListener(this);

    }

    private void setData() {
        basetitlename.setText("二维码");
        sendIntent = getIntent();
        if (sendIntent!=null)
        {
            // The caller passes the image as encoded bytes under "photo_bmp". decodeByteArray
            // rebuilds the Bitmap from the whole array, and that same Bitmap is what the save tap
            // stores.
            byte[] buf = sendIntent.getByteArrayExtra("photo_bmp");
            codebitmap = BitmapFactory.decodeByteArray(buf, 0, buf.length);
            taskListBean = sendIntent.getParcelableExtra("taskListBean");
        }
        // Glide loads the in-memory Bitmap directly. The placeholder and error image stand in if
        // the decode above produced null.
        Glide.with(this)
                .asBitmap()
                .load(codebitmap)
                .apply(new RequestOptions().placeholder(R.mipmap.not_url_middle).error(R.mipmap.not_url_middle)).into(scanCode);
        Glide.with(this)
                .load(taskListBean.getUimg())
                .apply(new RequestOptions().error(R.mipmap.not_url_middle).placeholder(R.mipmap.not_url_middle)).into(hometaskitemportrait);
        // Concatenating with an empty string turns a null name or title into the text "null"
        // instead of failing.
        hometaskitemuserName.setText(""+taskListBean.getUname());
        hometaskitemtitle.setText(""+taskListBean.getTtitle());
        // The state is passed as a string built the same way, so a null state arrives as "null".
        ToolsUtil.setUstateSmall(this,identitylogo,identitylogoimage,""+taskListBean.getUstate());
    }

    private void initView() {
        hometaskitemLayour = findViewById(R.id.home_task_item_Layour);
        scanCode = findViewById(R.id.scan_Code);
        hometaskitemtitle = findViewById(R.id.home_task_item_title);
        hometaskitemportraitLayout = findViewById(R.id.home_task_item_portraitLayout);
        hometaskitemReleaseTime = findViewById(R.id.home_task_item_ReleaseTime);
        identitylogoimage = findViewById(R.id.identity_logoimage);
        hometaskitemuserName = findViewById(R.id.home_task_item_userName);
        identitylogo = findViewById(R.id.identity_logo);
        hometaskitemportrait = findViewById(R.id.home_task_item_portrait);
        savebitmap = findViewById(R.id.save_bitmap);
        basetitlename = findViewById(R.id.base_title_name);
        basetitleback = findViewById(R.id.base_title_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.save_bitmap:
                // Saves the same Bitmap shown on screen and then closes the screen at once, so
                // every save tap ends this activity.
                ScannerUtils.saveImageToGallery(this,codebitmap,ScannerUtils.ScannerType.RECEIVER);
                AppManager.getAppManager().finishActivity(this);
                break;

        }
    }
}
