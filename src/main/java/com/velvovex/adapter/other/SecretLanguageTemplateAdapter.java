/*
 * Lists VoicetemplateBean entries in a RecyclerView, one yuyinsecret_template_item_layout row
 * each. Each row shows the bean's value as its title, its price prefixed with ￥, and a buy button.
 * A tap on that button goes, with the row position, to an optional onCallBack. Rows live in the
 * caller's own list: setVoicetemplateBeans appends to it, Del empties it, and each redraws every
 * row.
 */
package com.velvovex.adapter.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.bean.me.VoicetemplateBean;

import java.util.List;

public class SecretLanguageTemplateAdapter extends RecyclerView.Adapter<SecretLanguageTemplateAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes made through this adapter also change the list the caller
     * passed in.
     */
    private List<VoicetemplateBean> voicetemplateBeans;
    private onCallBack onCallBack;

    public SecretLanguageTemplateAdapter(Context context, List<VoicetemplateBean> voicetemplateBeans) {
        this.context = context;
        inflater=LayoutInflater.from(context);
        this.voicetemplateBeans = voicetemplateBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.yuyinsecret_template_item_layout,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the first row shows the top line; the else branch hides it again on holders
        // recycled from row 0.
        if(position==0){
            holder.TopLine.setVisibility(View.VISIBLE);
        }else{
            holder.TopLine.setVisibility(View.GONE);
        }
        holder.yuyinTemplateTitle.setText(voicetemplateBeans.get(position).getValue());
        // The price is concatenated as is with no formatting, so a value of 9.9 shows as ￥9.9.
        holder.yuyinTemplatePrice.setText("￥"+voicetemplateBeans.get(position).getMonery());
        // The buy listener is replaced on every bind, and the callback is checked for null at tap
        // time, so taps before setCallBack do nothing.
        holder.yuyinTemplateBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onCallBack!=null){
                    onCallBack.GoBuy(position);
                }
            }
        });
    }
    /**
     * Appends: adding 4 templates to 6 gives 10 rows, so Del is needed first to show only the new
     * set.
     */
    public void setVoicetemplateBeans(List<VoicetemplateBean> voicetemplateBeans) {
        this.voicetemplateBeans.addAll(voicetemplateBeans);
        notifyDataSetChanged();

    }

    public List<VoicetemplateBean> getVoicetemplateBeans() {
        return voicetemplateBeans;
    }

    public void setCallBack(onCallBack callBack) {
        onCallBack = callBack;
    }

    /**
     * 监听
     */
    public interface onCallBack {
        void  GoBuy(int position);
    }
    /**
     * Clears the shared list in place and redraws, leaving zero rows.
     */
    public void Del() {
        voicetemplateBeans.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return voicetemplateBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView yuyinTemplateImage;
        private TextView yuyinTemplateBuy;
        private TextView yuyinTemplateTitle;
        private View TopLine;

        private TextView yuyinTemplatePrice;
        public ViewHolder(View itemView) {
            super(itemView);
            yuyinTemplateBuy=(TextView)itemView.findViewById(R.id.yuyinTemplate_Buy);
            yuyinTemplatePrice=(TextView)itemView.findViewById(R.id.yuyinTemplate_Price);
            yuyinTemplateTitle=(TextView)itemView.findViewById(R.id.yuyinTemplate_Title);
            yuyinTemplateImage=(ImageView)itemView.findViewById(R.id.yuyinTemplate_Image);
            TopLine=itemView.findViewById(R.id.Top_Line);
        }
    }
}
