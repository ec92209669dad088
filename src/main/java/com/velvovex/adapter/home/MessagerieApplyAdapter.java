/*
 * Shows incoming applications with their text, plus either a pair of action buttons or a
 * finished-state label. The adapter owns its list, which starts empty, and setMsgApplyBeans
 * appends a batch and redraws all rows. onBindViewHolder picks which of the two layouts to show
 * from each entry's state. It forwards taps to the registered onCallBack, calling TongYi for
 * TongYitextView and BuTongYi for JuJuetextView, with the bound position.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.me.MsgApplyBean;

import java.util.ArrayList;
import java.util.List;

public class MessagerieApplyAdapter extends RecyclerView.Adapter<MessagerieApplyAdapter.holder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Created at declaration and never reassigned, so getMsgApplyBeans always returns the list
     * being shown.
     */
    private List<MsgApplyBean> msgApplyBeans=new ArrayList<>();
    private onCallBack onCallBack;
    public MessagerieApplyAdapter(Context context) {
        this.context=context;
        this.inflater=LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= inflater.inflate(R.layout.messagerie_apply_item,parent,false);
        holder viewHolder=new holder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {

        holder.applyContext.setText(msgApplyBeans.get(position).getSeText());
        // States 1 (declined) and 2 (agreed) hide the buttons and show their label. Every other
        // value, including 0, shows the buttons.
        if(msgApplyBeans.get(position).getSeState()==1){
            holder.notStateLayout.setVisibility(View.GONE);
            holder.StateLayout.setVisibility(View.VISIBLE);
            holder.StateText.setText("已拒绝");
        }else if(msgApplyBeans.get(position).getSeState()==2){
            holder.notStateLayout.setVisibility(View.GONE);
            holder.StateLayout.setVisibility(View.VISIBLE);
            holder.StateText.setText("已同意");
        }else{
            // Every branch sets both layouts, so a recycled row never keeps the visibility left
            // over from the row it showed before.
            holder.notStateLayout.setVisibility(View.VISIBLE);
            holder.StateLayout.setVisibility(View.GONE);
        }

        // Both listeners are attached for every row, whatever its state, and report the bind-time
        // position.
        holder.TongYitextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCallBack!=null){
                    // Taps are ignored until setOnCallBack supplies a listener.
                    onCallBack.TongYi(position);
                }
            }
        });

        holder.JuJuetextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onCallBack!=null){
                    onCallBack.BuTongYi(position);
                }
            }
        });

    }

    public void setMsgApplyBeans(List<MsgApplyBean> msgApplyBeans) {
        // Appends rather than replaces, so adding the same page twice shows its entries twice. To
        // change one entry's state, edit it through getMsgApplyBeans and notify the adapter,
        // because this method only adds.
        this.msgApplyBeans.addAll(msgApplyBeans);
        notifyDataSetChanged();
    }

    public List<MsgApplyBean> getMsgApplyBeans() {
        return msgApplyBeans;
    }

    @Override
    public int getItemCount() {
        // Counts the owned list, which is never null.
        return msgApplyBeans.size();
    }

    public class holder extends RecyclerView.ViewHolder {

        private TextView applyContext,JuJuetextView,TongYitextView,StateText;
        private LinearLayout notStateLayout,StateLayout;
        public holder(View itemView) {
            super(itemView);


            StateLayout=itemView.findViewById(R.id.StateLayout);
            StateText=itemView.findViewById(R.id.StateText);
            notStateLayout=itemView.findViewById(R.id.notStateLayout);
            JuJuetextView=itemView.findViewById(R.id.JuJue_textView);
            TongYitextView=itemView.findViewById(R.id.TongYi_textView);
            applyContext=itemView.findViewById(R.id.apply_Context);


        }
    }

    public interface onCallBack{
        void BuTongYi(int position);
        void TongYi(int position);
    }
    public void setOnCallBack( onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

}
