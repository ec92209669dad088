/*
 * Lists WorkBean video entries in rows from my_work_mvlist_item_layout, each with a cover image, a
 * title, a duration label and a divider shown only above the first row. On each bind,
 * getRingDuring reads the duration by opening the video path with MediaMetadataRetriever, and
 * timeParse formats it as minutes and seconds. The list belongs to the caller and setWorkBeans
 * appends to it. A row tap passes its position to an optional onCallBack.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.support.v7.widget.RecyclerView;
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
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

public class WorkMvListAdapter extends RecyclerView.Adapter<WorkMvListAdapter.ViewHolder> {
    private List<WorkBean> workBeans;
    private Context context;
    private LayoutInflater inflater;
    private onCallBack onCallBack;
    public WorkMvListAdapter(Context context, List<WorkBean> workBeans){
        this.context=context;
        inflater=LayoutInflater.from(context);
        this.workBeans=workBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.my_work_mvlist_item_layout,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Visibility is set in both branches because holders are recycled. Without the else
        // branch, a holder first bound at position 0 would keep showing its top line at other
        // positions.
        if (position==0){
            holder.TopLine.setVisibility(View.VISIBLE);
        }else {
            holder.TopLine.setVisibility(View.GONE);
        }
       Glide.with(context).load(workBeans.get(position).getWcover()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.not_url_middle).error(R.mipmap.not_url_middle)).into(holder.workMvcover);
       holder.workMvTilie.setText(workBeans.get(position).getWname());
       // The duration is not stored, so it is read again each time the row is bound, including
       // when it scrolls back into view.
       String  duration=getRingDuring(workBeans.get(position).getWpath());
       // parseLong needs a numeric string. If getRingDuring returns null, the label is left empty.
       holder.workMvLongTime.setText(duration == null ? "" : ""+timeParse(Long.parseLong(duration)));
       holder.Work_Mv_Layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
                  if (onCallBack!=null){
                      onCallBack.PlayMv(position);
                  }
           }
       });
    }
    /**
     * Returns the video duration in milliseconds as a string, as reported by
     * METADATA_KEY_DURATION, or null when any step throws. The path is opened with a fixed
     * User-Agent header. When mUri is null, no source is set and the result depends on how the
     * extract call behaves.
     */
    public String getRingDuring(String mUri) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (mUri != null) {
                HashMap<String, String> headers = null;
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                mmr.setDataSource(mUri, headers);
            }
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {
            // on failure the duration stays null
        } finally {
            // The retriever is released in every case so its native resources are freed, and any
            // error from release itself is ignored.
            try { mmr.release(); } catch (Exception e) { } // SDK 29 起 release() 声明 IOException
        }
        LogUtil.e("devlog", "duration " + duration);
        return duration;
    }
    /**
     * Formats milliseconds as mm:ss, padding minutes and seconds to two digits and rounding
     * seconds to the nearest whole. For example, 125600 gives 2 minutes and 5600 ms, which rounds
     * to 6, so the result is 02:06. Minutes of 100 or more print with three or more digits.
     */
    public String timeParse(long duration) {
        String time = "" ;
        long minute = duration / 60000 ;
        long seconds = duration % 60000 ;
        long second = Math.round((float)seconds/1000) ;
        // Rounding can reach 60, as with 59700 ms, which would print 00:60. Carrying it into the
        // minutes gives 01:00 instead.
        if( second == 60 ){ minute++ ; second = 0 ; }

        if( minute < 10 ){
            time += "0" ;
        }
        time += minute+":" ;
        if( second < 10 ){
            time += "0" ;
        }
        time += second ;
        return  time ;
    }
    /**
     * Appends to the shared list and redraws all rows.
     */
    public  void  setWorkBeans(List<WorkBean> workBeans){
        this.workBeans.addAll(workBeans);
        notifyDataSetChanged();
    }

    public List<WorkBean> getWorkBeans() {
        return workBeans;
    }

    public void setOnCallBack(WorkMvListAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    @Override
    public int getItemCount() {
        return workBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView workMvLongTime;
        private TextView workMvTilie;
        private ImageView workMvcover;
        private View TopLine;
        private LinearLayout Work_Mv_Layout;
        public ViewHolder(View itemView) {
            super(itemView);
            workMvLongTime=itemView.findViewById(R.id.work_Mv_LongTime);
            workMvTilie=itemView.findViewById(R.id.work_Mv_Tilie);
            workMvcover=itemView.findViewById(R.id.work_Mv_cover);
            TopLine=itemView.findViewById(R.id.Top_Line);
            Work_Mv_Layout=itemView.findViewById(R.id.Work_Mv_Layout);
        }
    }
    public interface onCallBack{
        void  PlayMv(int pos);
    }
}
