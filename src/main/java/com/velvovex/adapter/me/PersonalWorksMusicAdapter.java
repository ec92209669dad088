/*
 * Shows a list of music works, each row with a cover, a name, a countdown of the remaining time
 * and a play/stop button, and plays at most one work at a time through a single MediaPlayer.
 * workBeans and timeToolsBeans are parallel lists read by the same row index: setWorkBeans appends
 * works and adds one timer per new work, parsed from its duration text. A tap records postionS and
 * LastPos, stops or starts playback, and then posts mRunnable to count the row's timer down.
 * playEndOrFail releases the player, rebuilds every timer from its full duration, cancels the
 * countdown and redraws; the completion and error listeners also go through it.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.WorkBean;
import com.velvovex.bean.thirdparty.TimeToolsBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PersonalWorksMusicAdapter extends RecyclerView.Adapter<PersonalWorksMusicAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<WorkBean> workBeans;
    private onCallBack onCallBack;
    private int selectitem=-1;//item选中效果效果

    private MediaPlayer mediaPlayer;  //播放器
    private boolean isPlaying=false;//表示歌曲是否正在播放
    /**
     * Row whose timer mRunnable decrements and whose checked flag the player listeners clear; it
     * is overwritten on every tap.
     */
    private int postionS = -1;//位置
    /**
     * The previously tapped row; when it equals postionS, a tap toggles that row between play and
     * stop instead of switching to another work.
     */
    private int LastPos = -1;//用于记录上一首歌曲位置
    /**
     * Same length and order as workBeans; each entry holds the remaining minute and second and
     * whether the row shows the stop icon.
     */
    private List<TimeToolsBean> timeToolsBeans;//计时器集合
    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * adapter.
     */
    private Handler mHandler =new Handler();

    /**
     * Counts down the playing row once a second: 2:00 becomes 1:59, then 1:58, down to 0:00. It
     * reschedules itself only while isPlaying is true and time remains. Otherwise it cancels any
     * pending tick and ends.
     */
    private Runnable mRunnable=new Runnable(){
        @Override
        public void run() {
            if(isPlaying){
                if (timeToolsBeans.get(postionS).getMinute()!=0 || timeToolsBeans.get(postionS).getSecond()!=0) {
                    //当0秒时
                    if (timeToolsBeans.get(postionS).getSecond()==0){
                        timeToolsBeans.get(postionS).setSecond(59);
                        timeToolsBeans.get(postionS).setMinute(timeToolsBeans.get(postionS).getMinute() -1);
                    }else{
                        timeToolsBeans.get(postionS).setSecond(timeToolsBeans.get(postionS).getSecond() -1);
                    }
                    notifyDataSetChanged();
                    Log.e("XXX",timeToolsBeans.get(postionS).getMinute()+"====="+timeToolsBeans.get(postionS).getSecond()+"===");
                    mHandler.postDelayed(mRunnable, 1000);
                }else{
                    mHandler.removeCallbacks(mRunnable);
                    Log.e("XXX","关闭线程");
                }


            }else{
                mHandler.removeCallbacks(mRunnable);
                Log.e("XXX","关闭线程");
            }

        }
    };


    public PersonalWorksMusicAdapter(Context context, List<WorkBean> workBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.workBeans = workBeans;
        timeToolsBeans = new ArrayList<>();

    }

    /**
     * Holds only the most recently created holder, because every onCreateViewHolder call
     * overwrites it.
     */
    ViewHolder viewHolder;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.personal_works_music_item, parent, false);
        viewHolder = new ViewHolder(view);


        return viewHolder;

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The first row gets no top padding and every later row gets 13 pixels, which spaces the
        // rows apart without a gap above the list.
        if (position == 0) {
            holder.personal_works_LinearLayout.setPadding(0, 0, 0, 0);
        } else {
            holder.personal_works_LinearLayout.setPadding(0, 13, 0, 0);
        }

        if (workBeans.size() > 0) {
            // 加载图片
            Glide.with(context)
                    .load(workBeans.get(position).getWcover())
                    .apply(new RequestOptions()
                            .error(R.mipmap.not_url_middle)
                            .placeholder(R.mipmap.not_url_middle)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).
                    into(holder.musiccover);

            holder.musicName.setText(workBeans.get(position).getWname()+"");//音乐名称
            // Minute and second are joined without zero padding, so 3 minutes 5 seconds shows as
            // "3:5".
            holder.musicLengthTime.setText(timeToolsBeans.get(position).getMinute()+":"+timeToolsBeans.get(position).getSecond());//音乐时长

            // Only the row flagged as checked shows the stop icon; all other rows show the play
            // icon.
            if (timeToolsBeans.get(position).isCheked()){
                holder.musicplayng.setImageResource(R.mipmap.stop_new);
            }else{
                holder.musicplayng.setImageResource(R.mipmap.play_new);
            }
            //播放音乐
            holder.musicplayng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // position is the value captured when the row was bound, so it names the
                        // row the listener was attached to.
                        postionS = position;
                        // Tapping another row while row 0 plays (postionS 2, LastPos 0) first
                        // releases row 0's player, which also resets every timer, and then starts
                        // row 2.
                        if (postionS != LastPos) {
                            playEndOrFail();
                            isPlaying = true;
                            // The flag is set after playEndOrFail because that call rebuilds the
                            // timers with every flag cleared.
                            timeToolsBeans.get(position).setCheked(true);
                            setPlaying(workBeans.get(position).getWpath());

                        } else {
                            // On the same row, a stopped row starts again from the beginning and a
                            // playing row is stopped.
                            if (!isPlaying) {
                                isPlaying = true;
                                timeToolsBeans.get(position).setCheked(true);
                                setPlaying(workBeans.get(position).getWpath());
                            } else {
                                playEndOrFail();
                            }
                        }
                        LastPos = position;
                        // Posted after every tap: when playback has stopped, the runnable only
                        // removes pending ticks, and when it is playing, the first decrement runs
                        // without the one-second wait.
                        mHandler.post(mRunnable);

                    } catch (IOException e) {
                        e.printStackTrace();
                        playEndOrFail();
                    }
                }
            });

        }


    }

    /**
     * 分钟换算为秒数 （int类型）
     * @param Minute
     * @return
     */
    public int getMinute(String Minute){
        // Converts whole minutes to seconds, so "12" gives 720; text that is not a number throws
        // NumberFormatException.
        int MinuteTime=Integer.parseInt(Minute);

        return MinuteTime*60;

    }

    /**
     * 得到秒 （int类型）
     * @param second
     * @return
     */
    public int getSecond(String second){
        // Parses the text as a decimal number, so "07" gives 7.
        int secondTime= Integer.parseInt(second);
        return secondTime;

    }

    /**
     * 得到计时器集合
     */
    private void initcheboxBeans() {
        // Appends one timer per work that has none yet by parsing its "m:ss" duration, so "3:25"
        // gives minute 3 and second 25. A duration without ':' or with non-numeric parts throws.
        for (int i = timeToolsBeans.size(); i < workBeans.size(); i++) {
            String Wvtime= workBeans.get(i).getWvtime();
            String Minute=Wvtime.substring(0,Wvtime.indexOf(":"));
            String second=Wvtime.substring(Wvtime.indexOf(":")+1,Wvtime.length());
            boolean isCheked=false;
            timeToolsBeans.add(new TimeToolsBean(Integer.parseInt(Minute),Integer.parseInt(second),isCheked));
        }
    }

    /**
     * item选中修改效果
     * @param pos
     */
    public void setItem(int pos){
        selectitem = pos;
    }


    public void PayCount(String minute,String second){
        // Neither argument is read; the call only redraws every row.
        notifyDataSetChanged();
    }


    /**
     * Creates a new player for path, prepares it synchronously on the calling thread and starts
     * it; setDataSource and prepare failures reach the click handler as IOException.
     */
    private void setPlaying(String path) throws IOException {
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setDataSource(path);
        //播放结束后取消状态改变界面
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // playEndOrFail releases this player and rebuilds the timers, so the finished row
                // shows its full duration and the play icon again.
                playEndOrFail();
                isPlaying = false;
                timeToolsBeans.get(postionS).setCheked(false);

            }
        });


        //播放错误状态改变界面
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                playEndOrFail();
                isPlaying = false;
                timeToolsBeans.get(postionS).setCheked(false);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });

        mediaPlayer.setVolume(1.0f,1.0f);  //设置声音
        mediaPlayer.setLooping(false);
        // prepare blocks the calling thread until the source is ready to play.
        mediaPlayer.prepare(); //开始播放前同步准备
        mediaPlayer.start(); //开始播放
        // Redraws the rows so the tapped row shows the stop icon.
        notifyDataSetChanged();

    }
    /**
     * 播放结束或者错误时调用的函数
     * 让播放状态显示为播放
     */
    public void playEndOrFail(){
        // With no active player, only the pending countdown is cancelled and the rows are redrawn,
        // and the timers stay as they are.
        if (mediaPlayer != null) {
            isPlaying = false;
            // After the clear, initcheboxBeans starts from index 0 and rebuilds every timer from
            // its duration text, which resets all countdowns.
            timeToolsBeans.clear();
            initcheboxBeans();
            for (int i = 0; i < timeToolsBeans.size(); i++) {
                timeToolsBeans.get(i).setCheked(false);
            }
            // The listeners are detached first, so a late completion or error from this player
            // cannot run playEndOrFail again.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // A null player marks that nothing is playing, so the next call skips this teardown.
            mediaPlayer = null;
        }
        mHandler.removeCallbacks(mRunnable);
        notifyDataSetChanged();

    }
    public void setCallBack(onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }
    /**
     * Caches the row's views once per holder so that binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout personal_works_LinearLayout;
        private LinearLayout personalworksLinearLayout;
        private TextView musicLengthTime, musicName;
        private ImageView musicplayng, musiccover;

        public ViewHolder(View itemView) {
            super(itemView);
            personal_works_LinearLayout = (LinearLayout) itemView.findViewById(R.id.personal_works_LinearLayout);
            personalworksLinearLayout = (LinearLayout) itemView.findViewById(R.id.personal_works_LinearLayout);
            musicLengthTime = (TextView) itemView.findViewById(R.id.music_LengthTime);
            musicName = (TextView) itemView.findViewById(R.id.music_Name);
            musicplayng = (ImageView) itemView.findViewById(R.id.music_playng);
            musiccover = (ImageView) itemView.findViewById(R.id.music_cover);

        }
    }

    public void setWorkBeans(List<WorkBean> worksMVBeans) {
        // Adds to the same list object passed to the constructor, so the caller's list grows too;
        // initcheboxBeans then adds timers only for the new entries, which keeps both lists the
        // same length.
        workBeans.addAll(worksMVBeans);
        initcheboxBeans();
        notifyDataSetChanged();
    }

    public List<WorkBean> getWorkBeans() {
        // Returns the live list, not a copy.
        return workBeans;
    }

    public interface onCallBack {

        void PlayMusic(int postion, int minute, int second, List<TimeToolsBean> mList);
    }
    @Override
    public int getItemCount() {
        // The row count comes from workBeans, so binding needs a timer at every index below this
        // count.
        return workBeans.size();
    }
}
