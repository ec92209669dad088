/*
 * Shows a user's video works as a list of cover images; tapping a cover reports its position
 * through onCallBack.PlayMv so the host can start playback. Each cover comes from the WorkBean's
 * getWcover and is loaded by Glide, with one image used both as placeholder and on error. The
 * constructor's list is kept, and setWorksMVBeans appends to it and redraws.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.WorkBean;

import java.util.List;

public class PersonalWorksMVAdapter extends RecyclerView.Adapter<PersonalWorksMVAdapter.ViewHolder> {
    private Context context;

    private List<WorkBean> worksMVBeans;
    private LayoutInflater inflater;
    /**
     * Null until setOnCallBack is called; taps before then are ignored.
     */
    private onCallBack onCallBack;
    public interface onCallBack{
        void PlayMv(int pos);
    }
    public PersonalWorksMVAdapter(Context context, List<WorkBean> worksMVBeans) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.worksMVBeans = worksMVBeans;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = inflater.inflate(R.layout.personal_works_mv_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Glide.with(context).load(worksMVBeans.get(position).getWcover()).apply(new RequestOptions().error(R.mipmap.not_url_middle)
                .placeholder(R.mipmap.not_url_middle)).into(holder.personal_works_mv);

        // The listener is replaced on each bind with this bind's position, so a recycled view
        // reports the row it currently shows.
        holder.personal_works_mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCallBack!=null){
                    onCallBack.PlayMv(position);
                }
            }
        });

    }

    public void setWorksMVBeans(List<WorkBean> worksMVBeans) {
        // Appends rather than replaces, so passing the same page twice shows its covers twice;
        // nothing here empties the list.
        this.worksMVBeans.addAll(worksMVBeans);
        notifyDataSetChanged();
    }
    public void setOnCallBack(PersonalWorksMVAdapter.onCallBack onCallBack) {
        this.onCallBack =onCallBack;
    }



    @Override
    public int getItemCount() {

        // The list must not be null, since size is called on it directly.
        return worksMVBeans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView personal_works_mv;
        public ViewHolder(View itemView) {
            super(itemView);
            personal_works_mv = (ImageView) itemView.findViewById(R.id.personal_works_mv);

        }
    }


}
