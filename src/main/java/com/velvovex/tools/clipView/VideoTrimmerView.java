/*
 * Keeps the preview, the thumbnail strip and the trim job in step through the millisecond fields
 * durationMs, startMs and endMs. initVideoByURI starts preparation, and the first onPrepared sets
 * the duration and first range and starts a worker thread that posts thumbnails one at a time to
 * the main thread. When scrolling stops, updateRange maps the strip's scroll offset back to
 * startMs/endMs. The play button plays inside that range while progressRunnable polls for endMs.
 * Finish snapshots the range and cuts it on another thread, then posts the result back. Every
 * Handler post runs on the main thread; onDestroy cancels queued work, and the destroyed flag
 * stops the frame thread.
 */
package com.velvovex.tools.clipView;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.velvovex.R;
import com.velvovex.adapter.issue.VideoClipAdapter;
import com.velvovex.tools.clipView.interfaces.IVideoTrimmerView;
import com.velvovex.tools.clipView.interfaces.VideoTrimListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 视频剪辑控件：上面预览视频，下面是视频帧缩略图条。缩略图条一屏代表最长 15 秒，
 * 左右拖动选择截取的起点；点“完成”后在后台截出这一段（MediaExtractor + MediaMuxer，不重新编码），
 * 通过 VideoTrimListener 回调 onStartTrim / onFinishTrim(输出路径) / onCancel。
 */
public class VideoTrimmerView extends FrameLayout implements IVideoTrimmerView {

    private static final String TAG = "VideoTrimmerView";
    /*最长截取时长*/
    private static final long MAX_TRIM_MS = 15 * 1000L;
    /*缩略图条一屏显示的张数*/
    private static final int THUMBS_PER_SCREEN = 10;

    /**
     * onDestroy clears everything queued on this handler in one call, so all delayed and
     * cross-thread work goes through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoView videoView;
    private ImageView playBtn;
    private TextView timeText;
    private RecyclerView framesRecycler;
    /**
     * Shared with the adapter; it is only changed inside main-thread posts, followed by
     * notifyItemInserted, so the adapter never sees a change it was not told about.
     */
    private final List<Bitmap> frames = new ArrayList<>();
    private VideoClipAdapter clipAdapter;

    private VideoTrimListener onTrimVideoListener;
    private Uri sourceUri;
    /**
     * The range always satisfies endMs - startMs <= MAX_TRIM_MS and endMs <= durationMs, both in
     * onPrepared and in updateRange.
     */
    private long durationMs = 0;
    private long startMs = 0;
    private long endMs = 0;
    /*从后台回来：重新准备好后回到暂停时的位置*/
    private boolean isFromRestore = false;
    private int pausedPosition = 0;
    /**
     * VideoView prepares again whenever its surface is recreated, so this flag keeps the duration,
     * the first range and the thumbnail load to the first onPrepared.
     */
    private boolean framesLoaded = false;
    /**
     * Set once by onDestroy; the frame thread checks it between frames and before each insert.
     */
    private boolean destroyed = false;

    /*播放到选取终点时停下*/
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms, so playback can run up to about 100 ms past endMs before it is
            // paused and rewound to startMs; once the video is not playing, the loop stops
            // rescheduling itself.
            if (videoView.getCurrentPosition() >= endMs) {
                pauseVideo();
                videoView.seekTo((int) startMs);
            } else if (videoView.isPlaying()) {
                mainHandler.postDelayed(this, 100);
            }
        }
    };

    public VideoTrimmerView(Context context) {
        this(context, null);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_video_trimmer, this, true);
        videoView = findViewById(R.id.trim_video_view);
        playBtn = findViewById(R.id.trim_play_btn);
        timeText = findViewById(R.id.trim_time_text);
        framesRecycler = findViewById(R.id.trim_frames_recycler);

        framesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        clipAdapter = new VideoClipAdapter(context, frames);
        framesRecycler.setAdapter(clipAdapter);
        // 每张缩略图固定为缩略图条宽度的 1/10，这样一屏正好是 MAX_TRIM_MS
        framesRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Every item gets a tenth of the strip: on a 1080 px strip each thumbnail is 108
                // px wide, and ten fill one screen.
                lp.width = framesRecycler.getWidth() / THUMBS_PER_SCREEN;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        framesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The range is recomputed only when scrolling has stopped, including after a
                // fling; the preview is then paused and moved to the new start, so the next play
                // begins there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateRange();
                    pauseVideo();
                    videoView.seekTo((int) startMs);
                }
            }
        });

        playBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pauseVideo();
                } else {
                    // A playhead outside [startMs, endMs) goes back to the start first: with range
                    // 5000–20000 and position 21000, playback restarts at 5000.
                    int position = videoView.getCurrentPosition();
                    if (position < startMs || position >= endMs) {
                        videoView.seekTo((int) startMs);
                    }
                    videoView.start();
                    playBtn.setImageResource(R.mipmap.zanting);
                    // Removing the runnable before posting it keeps a single poll loop even on
                    // repeated taps.
                    mainHandler.removeCallbacks(progressRunnable);
                    mainHandler.post(progressRunnable);
                }
            }
        });
        findViewById(R.id.trim_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTrimVideoListener != null) {
                    onTrimVideoListener.onCancel();
                }
            }
        });
        findViewById(R.id.trim_finish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startTrim();
            }
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener onTrimVideoListener) {
        this.onTrimVideoListener = onTrimVideoListener;
    }

    /**
     * Both listeners are set before setVideoURI, so the first onPrepared cannot be missed.
     */
    public void initVideoByURI(final Uri videoURI) {
        sourceUri = videoURI;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!framesLoaded) {
                    framesLoaded = true;
                    // Example: a 40 s video gives durationMs 40000 and endMs 15000, and loadFrames
                    // then makes 27 thumbnails.
                    durationMs = mp.getDuration();
                    endMs = Math.min(durationMs, MAX_TRIM_MS);
                    showRange();
                    loadFrames();
                }
                // 从后台回来（画面重建后重新准备）时回到暂停的位置，否则停在选取的起点，等用户点播放
                if (isFromRestore) {
                    isFromRestore = false;
                    videoView.seekTo(pausedPosition);
                } else {
                    videoView.seekTo((int) startMs);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of the file the preview stops and goes back to startMs, ready for the
                // next play.
                pauseVideo();
                videoView.seekTo((int) startMs);
            }
        });
        // Preparation is asynchronous; onPrepared later arrives on the main thread.
        videoView.setVideoURI(videoURI);
    }

    public void onVideoPause() {
        // The position is saved even when the video is not playing, so after setRestoreState(true)
        // the next onPrepared returns there.
        pausedPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        mainHandler.removeCallbacks(progressRunnable);
        playBtn.setImageResource(R.mipmap.bofang);
    }

    /**
     * Read and cleared by the next onPrepared, so it applies to a single re-preparation.
     */
    public void setRestoreState(boolean fromRestore) {
        this.isFromRestore = fromRestore;
    }

    @Override
    public void onDestroy() {
        // Safe to call more than once; later calls return at once.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // A null token removes every queued runnable and message, such as the progress poll and
        // frame inserts not yet run; frame posts made after this are dropped by the destroyed
        // check.
        mainHandler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
    }

    private void pauseVideo() {
        onVideoPause();
    }

    /*按缩略图条的滚动位置算出截取的起止时间*/
    private void updateRange() {
        // Uses the same count formula as loadFrames, so range is the strip's total content width.
        // Example: a 1000 px strip gives 100 px thumbnails; a 40000 ms video gives 27 of them, so
        // range is 2700; at offset 900, startMs = 40000*900/2700 = 13333, one screen (extent 1000)
        // covers 40000*1000/2700 = 14814 ms, below 15000, so endMs = 28147.
        int thumbWidth = framesRecycler.getWidth() / THUMBS_PER_SCREEN;
        int range = thumbWidth * (int) Math.max(THUMBS_PER_SCREEN, Math.ceil(THUMBS_PER_SCREEN * durationMs / (double) MAX_TRIM_MS));
        // Returns early, keeping the old range, before the duration is known or while the strip
        // has no width.
        if (durationMs <= 0 || range <= 0) {
            return;
        }
        // Pixels scrolled from the left edge; the layout manager estimates it from item positions
        // and sizes.
        int offset = framesRecycler.computeHorizontalScrollOffset();
        int extent = thumbWidth * THUMBS_PER_SCREEN;
        startMs = durationMs * offset / range;
        endMs = Math.min(durationMs, startMs + Math.min(MAX_TRIM_MS, durationMs * extent / range));
        showRange();
    }

    private void showRange() {
        // Shows the length with one decimal, e.g. 14814 ms as 14.8.
        timeText.setText(String.format(Locale.getDefault(), "已选取 %.1f 秒", (endMs - startMs) / 1000f));
    }

    /*后台取缩略图：视频不超过 15 秒时一屏 10 张，更长的按比例增加*/
    private void loadFrames() {
        // The URI, duration and height are copied into finals before the thread starts, so later
        // changes to the fields do not affect this run.
        final Context context = getContext().getApplicationContext();
        final Uri uri = sourceUri;
        final long duration = durationMs;
        // Uses 60dp when the strip has not been measured yet.
        final int thumbHeight = framesRecycler.getHeight() > 0 ? framesRecycler.getHeight()
                : (int) (60 * getResources().getDisplayMetrics().density);
        if (duration <= 0) {
            return;
        }
        // Must stay the same formula as in updateRange, or scroll offsets would no longer line up
        // with times.
        final int count = (int) Math.max(THUMBS_PER_SCREEN, Math.ceil(THUMBS_PER_SCREEN * duration / (double) MAX_TRIM_MS));
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(context, uri);
                    for (int i = 0; i < count && !destroyed; i++) {
                        // Evenly spaced times in microseconds starting at 0: with 27 thumbnails of
                        // a 40000 ms video, frame 1 is taken at 1481481 us. CLOSEST_SYNC returns
                        // the nearest keyframe, so neighbouring thumbnails may look the same.
                        long timeUs = duration * 1000L * i / count;
                        Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null && frame.getHeight() > 0) {
                            // Scaled to the strip height at the same aspect ratio: a 1920x1080
                            // frame at height 180 becomes 320x180; the full frame is recycled
                            // unless createScaledBitmap returned the same object.
                            int thumbWidth = Math.max(1, frame.getWidth() * thumbHeight / frame.getHeight());
                            Bitmap thumb = Bitmap.createScaledBitmap(frame, thumbWidth, thumbHeight, true);
                            if (thumb != frame) {
                                frame.recycle();
                            }
                            frame = thumb;
                        }
                        // A null frame is still added, so item i always stands for time
                        // i*duration/count.
                        final Bitmap item = frame;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed) {
                                    frames.add(item);
                                    clipAdapter.notifyItemInserted(frames.size() - 1);
                                }
                            }
                        });
                    }
                } catch (RuntimeException e) {
                    // A failure in setDataSource or while reading a frame ends the loop;
                    // thumbnails already posted stay in the strip.
                    Log.e(TAG, "取视频帧失败", e);
                } finally {
                    try {
                        // Runs whether the loop finished, stopped on destroy or failed; errors
                        // from release itself are ignored.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        }).start();
    }

    private void startTrim() {
        if (sourceUri == null) {
            return;
        }
        // Pausing and recomputing first makes the trim use the latest scroll position, even if the
        // scroll never reached idle.
        pauseVideo();
        updateRange();
        if (onTrimVideoListener != null) {
            onTrimVideoListener.onStartTrim();
        }
        final Context context = getContext().getApplicationContext();
        final Uri uri = sourceUri;
        // The range is snapshotted, so scrolling while the job runs cannot change it.
        final long fromMs = startMs;
        final long toMs = endMs;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String outPath = null;
                try {
                    // Any exception leaves outPath null, and the post below then shows the toast
                    // and calls onCancel.
                    outPath = trim(context, uri, fromMs, toMs);
                } catch (Exception e) {
                    Log.e(TAG, "视频剪辑失败", e);
                }
                final String result = outPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread when the result arrives, because the listener
                        // may have been replaced or cleared in the meantime.
                        if (onTrimVideoListener == null) {
                            return;
                        }
                        if (result != null) {
                            onTrimVideoListener.onFinishTrim(result);
                        } else {
                            Toast.makeText(getContext(), "视频剪辑失败", Toast.LENGTH_SHORT).show();
                            onTrimVideoListener.onCancel();
                        }
                    }
                });
            }
        }).start();
    }

    /*把 [fromMs, toMs] 这一段的音视频轨原样写进新的 mp4，返回文件路径*/
    private static String trim(Context context, Uri uri, long fromMs, long toMs) throws Exception {
        // Uses the app's external Movies folder, or the internal cache when getExternalFilesDir
        // returns null; the timestamp in the name keeps each output separate.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File outFile = new File(dir, "trim_" + System.currentTimeMillis() + ".mp4");

        // The track formats carry no rotation, so it is read from the metadata and set through
        // setOrientationHint; without it a portrait clip would come out sideways.
        int rotation = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (value != null) {
                rotation = Integer.parseInt(value);
            }
        } finally {
            retriever.release();
        }

        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(context, uri, null);
            muxer = new MediaMuxer(outFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] trackMap = new int[trackCount];
            // Starts at 1 MB and grows to the largest KEY_MAX_INPUT_SIZE among the copied tracks,
            // so every sample fits in the one buffer.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                // -1 marks tracks that are not copied; only video and audio are selected and given
                // muxer tracks.
                trackMap[i] = -1;
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                }
            }
            // setOrientationHint and every addTrack must come before muxer.start(); MediaMuxer
            // rejects them after it.
            muxer.setOrientationHint(rotation);
            long fromUs = fromMs * 1000L;
            long toUs = toMs * 1000L;
            // Seeking to the previous keyframe makes the clip start on a decodable frame, so it
            // may begin a little before fromMs: with keyframes every 2 s and fromMs 13333, copying
            // starts at 12000 ms.
            extractor.seekTo(fromUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Samples from all selected tracks arrive interleaved in file order; the loop ends at
            // end of stream (size < 0) or at the first sample later than toUs.
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                info.presentationTimeUs = extractor.getSampleTime();
                // Because tracks are interleaved, the first sample past toUs from any track ends
                // the copy for all of them.
                if (info.presentationTimeUs > toUs) {
                    break;
                }
                info.flags = extractor.getSampleFlags();
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            // stop() finishes the MP4; the path is returned only if it succeeds, and any earlier
            // exception goes to the caller.
            muxer.stop();
        } finally {
            // Both are released even on failure; muxer is still null if its constructor threw.
            extractor.release();
            if (muxer != null) {
                muxer.release();
            }
        }
        return outFile.getAbsolutePath();
    }
}
