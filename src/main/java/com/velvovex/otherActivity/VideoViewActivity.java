package com.velvovex.otherActivity;

/**
 * 视频播放页：调用方传 "video_path"、"video_name"，与默认播放页读的完全相同，所以直接沿用它。
 */
public class VideoViewActivity extends DefaultVideoPlayActivity {
}
