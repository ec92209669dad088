/*
 * Plays a video whose address comes in the "video_path" intent extra, using a ZVideoView with a
 * standard MediaController. onCreate reads the extras and finds the view. setOpation then attaches
 * the controller and the completion and error listeners before it sets the URI and calls start, so
 * the listeners are in place before playback begins. A playback error shows a toast.
 */
package com.velvovex.otherActivity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.MediaController;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.clipView.ZVideoView;
import com.velvovex.tools.toastUtil.ToastUtil;

/**
 *  默认的视频播放界面
 */

public class DefaultVideoPlayActivity extends BasePermissionActivity {
    private String videoName=""; //视频名称
    /**
     * Passed to Uri.parse in setOpation, so the extra has to be present and hold a URI string such
     * as a file path or an http address.
     */
    private String videoPsth;//视频地址
    private Intent intent;

    private ZVideoView videoView;//视频播放对象

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defult_video_play_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);


        intent = getIntent();
        if(intent  != null){
            videoPsth = intent.getStringExtra("video_path");
            videoName = intent.getStringExtra("video_name");
        }

        initView();
        setOpation();
    }

    /**
     * 关联
     */
    private void initView() {
        videoView=(ZVideoView)findViewById(R.id.defult_video);
    }

    /**
     * 设置播放器并开始播放
     */
    private void setOpation() {
        // 设置视频控制器
        videoView.setMediaController(new MediaController(this));

        // 播放完成回调
        videoView.setOnCompletionListener( new MyPlayerOnCompletionListener());

        // 设置播放错误监听
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast(DefaultVideoPlayActivity.this,"视频播放异常");
                // Returning false leaves the error unhandled, so Android's default error handling
                // still runs and the completion listener is invoked afterwards.
                return false;
            }
        });
        // 设置视频路径
        Uri uri=Uri.parse(videoPsth);
        // The URI is set only after the controller and the listeners are attached, and start is
        // called right after it.
        videoView.setVideoURI(uri);
        // 开始播放视频
        videoView.start();
    }
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
        }
    }
}
