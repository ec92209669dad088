/*
 * Offers three buttons (cancel, take a photo, and start or stop recording) and turns each capture
 * into a file that it passes to the next screen. A photo is written as a gray 480×640 JPEG. A
 * recording is written as a 1024-byte file, with its length in seconds measured between two
 * presses of the record button; recordStart holds the start time between those presses. Every
 * follow-on screen is opened with the same request code, so whichever one finishes with RESULT_OK
 * closes this screen and forwards that result.
 */
package com.velvovex.issue.view.Actualize;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.clipView.VideoTrimmerActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 自定义相机：拍照后把照片交给发布动态页（"Type" 0，"filePsths" 里是照片路径）；
 * 录像停止后把视频交出去：15 秒以内给发布动态页（"Type" 2），更长的先给 VideoTrimmerActivity 剪辑。
 * 这里没有相机硬件，拍照写出一张纯色的占位照片，录像写出一个占位视频文件，时长按按下“录像”到“停止”的时间算。
 * 被 startActivityForResult 打开时（个人主页动态列表），动态发布成功后把 RESULT_OK 交回。
 */
public class DIYCameraActivity extends BasePermissionActivity implements View.OnClickListener {
    //打开发布动态页的请求码
    private static final int RELEASE_DYNAMIC_TAG = 0x333;
    private Button diy_camera_cancel;
    private Button diy_camera_take;
    private Button diy_camera_record;
    //开始录像的时间，没在录像时为 -1
    private long recordStart = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diy_camera_layout);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        initView();
        setOpation();
    }

    private void initView() {
        diy_camera_cancel = (Button) findViewById(R.id.diy_camera_cancel);
        diy_camera_take = (Button) findViewById(R.id.diy_camera_take);
        diy_camera_record = (Button) findViewById(R.id.diy_camera_record);
    }

    private void setOpation() {
        diy_camera_cancel.setOnClickListener(this);
        diy_camera_take.setOnClickListener(this);
        diy_camera_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.diy_camera_cancel:
                finish();
                break;
            case R.id.diy_camera_take:
                // takePicture returns null instead of throwing when the file cannot be written.
                String filePsth = takePicture();
                if (filePsth == null) {
                    ToastUtil.showToast(this, "拍照失败");
                } else {
                    ArrayList<String> filePsths = new ArrayList<>();
                    filePsths.add(filePsth);
                    Intent intent = new Intent(this, ReleaseDynamicImageActivity.class);
                    intent.putExtra("Type", 0);
                    intent.putStringArrayListExtra("filePsths", filePsths);
                    startActivityForResult(intent, RELEASE_DYNAMIC_TAG);
                }
                break;
            case R.id.diy_camera_record:
                if (recordStart < 0) {
                    recordStart = SystemClock.elapsedRealtime();
                    diy_camera_record.setText("停止");
                } else {
                    // Integer division truncates: 15,999 ms gives 15 seconds and goes straight to
                    // release, while 16,000 ms gives 16 and goes to trimming.
                    long seconds = (SystemClock.elapsedRealtime() - recordStart) / 1000;
                    // The start time is reset before the file is handled, so the next press starts
                    // a new recording even if writing fails.
                    recordStart = -1;
                    diy_camera_record.setText("录像");
                    handOnVideo(seconds);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 录好的视频：超过 15 秒先去剪辑（剪辑页认得本页的类名，剪完直接去发布），否则直接去发布
     */
    private void handOnVideo(long seconds) {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // The file holds 1024 bytes however long the recording lasted.
            out.write(new byte[1024]);
            out.close();
        } catch (IOException e) {
            ToastUtil.showToast(this, "录像失败");
            // On failure nothing is launched and the screen stays open.
            return;
        }
        ArrayList<String> filePsths = new ArrayList<>();
        filePsths.add(file.getAbsolutePath());
        Intent intent = new Intent();
        intent.putStringArrayListExtra("filePsths", filePsths);
        // The test is strictly greater, so exactly 15 seconds counts as short.
        if (seconds > 15) {
            intent.setClass(this, VideoTrimmerActivity.class);
            intent.putExtra("class", getClass().getName());
            startActivityForResult(intent, RELEASE_DYNAMIC_TAG);
        } else {
            intent.setClass(this, ReleaseDynamicImageActivity.class);
            intent.putExtra("Type", 2);
            startActivityForResult(intent, RELEASE_DYNAMIC_TAG);
        }
    }

    /**
     * 拍照：写出一张占位照片，返回它的路径，失败返回 null
     */
    private String takePicture() {
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        // An ARGB_8888 bitmap of 480×640 takes 480 × 640 × 4 = 1,228,800 bytes until it is
        // recycled.
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            // The finally block still runs after this return, recycling the bitmap and closing the
            // stream before the path reaches the caller.
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("DIYCamera", String.valueOf(e.getMessage()));
            return null;
        } finally {
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("DIYCamera", String.valueOf(e.getMessage()));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out of the release screen, leaves the camera open for
        // another capture.
        super.onActivityResult(requestCode, resultCode, data);
        //动态发布成功：告诉打开相机的页面，并关闭相机
        if (requestCode == RELEASE_DYNAMIC_TAG && resultCode == RESULT_OK) {
            // setResult has to come before finishing, or the opener would not receive RESULT_OK.
            setResult(RESULT_OK);
            AppManager.getAppManager().finishActivity(this);
        }
    }
}
