/*
 * Shows a contribution ranking list in which each row has a rank badge, a round avatar, a name, a
 * contribution count, an identity logo and a follow button. Rows 0 to 2 show medal images and
 * later rows show their 1-based rank as text. The follow button is hidden on the row whose uid
 * matches firshUserBean; otherwise its text and colours come from the row's follow flag. Taps on
 * the follow button and on the avatar go to the callback set through setRanking, and data is
 * appended with setPickRankingBeans or emptied with DelData, each followed by a full redraw.
 */
package com.velvovex.adapter.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.bean.me.PickRankingBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.view.CircleImageView;

import java.util.List;

public class PickContributionRankingAdapter extends RecyclerView.Adapter<PickContributionRankingAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<PickRankingBean> pickRankingBeans;
    private FirshUserBean firshUserBean;
    private onCallBack callBack;

    /**
     * The list is kept by reference, so setPickRankingBeans and DelData change the caller's list
     * as well.
     */
    public PickContributionRankingAdapter(Context context, List<PickRankingBean> pickRankingBeans,FirshUserBean firshUserBean) {
        this.context = context;
        this.pickRankingBeans = pickRankingBeans;
        this.firshUserBean = firshUserBean;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.pick_contributionranking_item,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the first row shows top_line; every other branch hides it, so a recycled row does
        // not keep it.
        if (position == 0 ) {
            holder.pickrankingimagetop.setVisibility(View.VISIBLE);
            holder.pickrankingimagetop.setImageResource(R.mipmap.icon_pick_1);
            holder.pickrankingtexttop.setVisibility(View.GONE);
            holder.top_line.setVisibility(View.VISIBLE);
        }else if (position == 1 ) {
            holder.pickrankingimagetop.setVisibility(View.VISIBLE);
            holder.pickrankingimagetop.setImageResource(R.mipmap.icon_pick_2);
            holder.pickrankingtexttop.setVisibility(View.GONE);
            holder.top_line.setVisibility(View.GONE);
        }else if(position == 2){
            holder.pickrankingimagetop.setVisibility(View.VISIBLE);
            holder.pickrankingimagetop.setImageResource(R.mipmap.icon_pick_3);
            holder.pickrankingtexttop.setVisibility(View.GONE);
            holder.top_line.setVisibility(View.GONE);
        }else {
            holder.pickrankingimagetop.setVisibility(View.GONE);
            holder.pickrankingtexttop.setVisibility(View.VISIBLE);
            // Ranks are 1-based, so position 3 shows "4".
            int strpos = position+1;
            holder.pickrankingtexttop.setText(""+strpos);
            holder.top_line.setVisibility(View.GONE);
        }

        Glide.with(context).load(pickRankingBeans.get(position).getUimg())
                .apply(RequestOptions.bitmapTransform(new GlideCircleTransform(context)).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(holder.pickrankingheadimage);
        holder.pickrankinguserName.setText(pickRankingBeans.get(position).getUname()+"");
        holder.pickrankingpickName.setText("贡献值:"+pickRankingBeans.get(position).getPickcount());

        // On the viewer's own row, the follow button is hidden.
        if (firshUserBean.getUid()==pickRankingBeans.get(position).getUid()) {
            holder.pickrankingconern.setVisibility(View.GONE);
        }else {
            holder.pickrankingconern.setVisibility(View.VISIBLE);
            //0表示没关注，各状态展示不一样
            if (pickRankingBeans.get(position).getFollow().equals("0")) {
                holder.pickrankingconern.setText("+关注");
                holder.pickrankingconern.setBackground(context.getResources().getDrawable(R.drawable.red_btn));
                holder.pickrankingconern.setTextColor(context.getResources().getColor(R.color.color_0808));
            } else {
                holder.pickrankingconern.setText("已关注");
                holder.pickrankingconern.setBackground(context.getResources().getDrawable(R.drawable.gray_btn));
                holder.pickrankingconern.setTextColor(context.getResources().getColor(R.color.text_color));
            }
        }


        // Reports the position and the row's current follow flag; the adapter does not change the
        // flag or redraw the row itself.
        holder.pickrankingconern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before setRanking is called, a tap does nothing.
                if (callBack!=null){
                    callBack.onRanking(position,pickRankingBeans.get(position).getFollow());
                }
            }
        });

        // An avatar tap reports only the position, which the callback uses to pick the user from
        // the list.
        holder.pickrankingheadimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack!=null){
                    callBack.goUser(position);
                }
            }
        });


        ToolsUtil.setUstateBigDouble(context,holder.identity_logo,holder.identity_logoimage,""+pickRankingBeans.get(position).getUstate());

    }

    @Override
    public int getItemCount() {
        return pickRankingBeans.size();
    }
    public void setRanking(onCallBack callBack){
        this.callBack=callBack;

    }
    public interface onCallBack{
        public void onRanking(int Position,String pick_ranking_conern);

        void goUser(int position);
    }

    /**
     * Caches the row's views once per holder for reuse during binding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{


        private TextView pickrankingconern,pickrankingpickName, pickrankinguserName,pickrankingtexttop;
        private CircleImageView pickrankingheadimage;
        private View top_line;
        private ImageView pickrankingimagetop,identity_logo,identity_logoimage;

        public ViewHolder(View itemView) {
            super(itemView);

            top_line = (View) itemView.findViewById(R.id.top_line);
            pickrankingconern = (TextView) itemView.findViewById(R.id.pick_ranking_conern);
            pickrankingpickName= (TextView) itemView.findViewById(R.id.pick_ranking_pickName);
            pickrankinguserName = (TextView) itemView.findViewById(R.id.pick_ranking_userName);
            pickrankingheadimage = (CircleImageView) itemView.findViewById(R.id.pick_ranking_head_image);
            pickrankingtexttop=(TextView) itemView.findViewById(R.id.pick_ranking_text_top);
            pickrankingimagetop = (ImageView) itemView.findViewById(R.id.pick_ranking_image_top);
            identity_logo = (ImageView) itemView.findViewById(R.id.identity_logo);
            identity_logoimage = (ImageView) itemView.findViewById(R.id.identity_logoimage);
        }
    }

    public void setPickRankingBeans(List<PickRankingBean> pickRankingBeans) {
        // Appends rather than replaces, so passing the same page twice duplicates its rows; call
        // DelData first to start over.
        this.pickRankingBeans.addAll(pickRankingBeans);
        notifyDataSetChanged();
    }
    public void DelData(){
        // Empties the shared list and redraws, so the list shows no rows.
        pickRankingBeans.clear();
        notifyDataSetChanged();
    }

    public List<PickRankingBean> getData() {
        // Returns the live list, not a copy.
        return pickRankingBeans;
    }
}
