/*
 * Shows a private-message conversation as a RecyclerView list. Messages the current user sent get
 * a right-hand layout, and all others get a left-hand layout. Each item carries a flag that
 * decides whether its time label is shown. setTimeM sets those flags across the whole list, both
 * in the constructor and after each batch is prepended, before the list is redrawn. The list
 * passed in is kept by reference and shared with getPrivateLetterDetailsBeans and Del, and avatar
 * taps are reported with the row position to an optional callback.
 */
package com.velvovex.adapter.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.home.PrivateLetterDetailsBean;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrivateLetterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter and the
     * caller read and change the same object.
     */
    private List<PrivateLetterDetailsBean> privateLetterDetailsBeans = new ArrayList<>();
    private LayoutInflater inflater;

    public PrivateLetterItemAdapter(Context context, List<PrivateLetterDetailsBean> privateLetterDetailsBeans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.privateLetterDetailsBeans = privateLetterDetailsBeans;
        // Flags the time labels before the first layout pass, so the first items shown already
        // have their timestamps decided.
        setTimeM();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;
        // Type 0 comes from getItemViewType when the sender is the current user, and any other
        // value gets the left layout, so the holder built here matches the cast made in
        // onBindViewHolder.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.private_letter_item_details_right, parent, false);
            viewHolder = new MyViewHolderRight(view);
        } else {
            view = inflater.inflate(R.layout.private_letter_item_details_left, parent, false);
            viewHolder = new MyViewHolderLeft(view);
        }

        return viewHolder;
    }

    /**
     * Walks the list in order, keeping an anchor time. The first item is always flagged and
     * becomes the anchor, and a later item is flagged only when getTimeM between the anchor and
     * its own creation time exceeds 5. If getTimeM reports 3 for item 1, item 1 stays unflagged
     * and item 0 stays the anchor; if it then reports 7 for item 2, item 2 is flagged and becomes
     * the anchor. Flags are only set, never cleared, and an empty list leaves the loop without
     * running.
     */
    private void setTimeM() {
        String lastTime = "";
        for (int i = 0; i < privateLetterDetailsBeans.size(); i++) {
            if (i == 0) {
                privateLetterDetailsBeans.get(i).setV(true);
                lastTime = privateLetterDetailsBeans.get(i).getCreaTime();
            } else {
                int timeM = FormatCurrentData.getTimeM(lastTime, privateLetterDetailsBeans.get(i).getCreaTime());
                if (timeM > 5) {
                    privateLetterDetailsBeans.get(i).setV(true);
                    lastTime = privateLetterDetailsBeans.get(i).getCreaTime();
                }
            }

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both branches set the time label to VISIBLE or GONE on every bind, because recycled
        // holders keep whatever state the previous item left.
        if (getItemViewType(position) == 0) {
            MyViewHolderRight myViewHolderRight = (MyViewHolderRight) holder;
            //加载头像
            Glide.with(context).load(privateLetterDetailsBeans.get(position).getSenderImage()).apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon)).into(myViewHolderRight.letterUserImage);
            myViewHolderRight.lettermsg.setText("" + privateLetterDetailsBeans.get(position).getMessageContent());
            if (privateLetterDetailsBeans.get(position).isV()) {
                myViewHolderRight.letter_Create.setVisibility(View.VISIBLE);
            } else {
                myViewHolderRight.letter_Create.setVisibility(View.GONE);
            }
            // The listener is replaced on each bind and reports the position from that bind. The
            // callback field is read at click time, so a callback set after binding still receives
            // taps.
            myViewHolderRight.letterUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCallBack != null) {
                        onCallBack.onRight(position);
                    }
                }
            });
        } else {
            MyViewHolderLeft myViewHolderLeft = (MyViewHolderLeft) holder;
            //加载头像
            Glide.with(context).load(privateLetterDetailsBeans.get(position).getReceiverImage()).apply(new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon)).into(myViewHolderLeft.letterUserImage);
            myViewHolderLeft.lettermsg.setText("" + privateLetterDetailsBeans.get(position).getMessageContent());
            if (privateLetterDetailsBeans.get(position).isV()) {
                myViewHolderLeft.letter_Create.setVisibility(View.VISIBLE);
            } else {
                myViewHolderLeft.letter_Create.setVisibility(View.GONE);
            }
            myViewHolderLeft.letterUserImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCallBack != null) {
                        onCallBack.onLeft(position);
                    }
                }
            });
        }
    }

    /**
     * Reverses the incoming list in place, which changes the caller's list too, then inserts it at
     * the front. For example, a page [b, a] added before [c, d] gives [a, b, c, d]. setTimeM then
     * reruns from the new first item before the full redraw.
     */
    public void setPrivateLetterDetailsBeans(List<PrivateLetterDetailsBean> privateLetterDetailsBeans) {
        Collections.reverse(privateLetterDetailsBeans);
        this.privateLetterDetailsBeans.addAll(0, privateLetterDetailsBeans);
        setTimeM();
        notifyDataSetChanged();
    }


    public interface onCallBack {
        void onRight(int position);

        void onLeft(int position);
    }

    /**
     * Optional listener: each click checks it for null, so without one avatar taps do nothing.
     */
    private onCallBack onCallBack;

    public void setOnCallBack(PrivateLetterItemAdapter.onCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public List<PrivateLetterDetailsBean> getPrivateLetterDetailsBeans() {
        return privateLetterDetailsBeans;
    }

    @Override
    public int getItemCount() {
        return privateLetterDetailsBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 1;
        // Compares the logged-in user's uid from BaseAppction.firshUserBean with the item's sender
        // uid. This runs on every bind and needs firshUserBean to be set.
        if (BaseAppction.firshUserBean.getUid() == privateLetterDetailsBeans.get(position).getSenderUid()) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    //自己
    public class MyViewHolderRight extends RecyclerView.ViewHolder {
        private TextView lettermsg, letter_Create;
        private CircleImageView letterUserImage;

        public MyViewHolderRight(View itemView) {
            super(itemView);
            lettermsg = (TextView) itemView.findViewById(R.id.letter_msg);
            letterUserImage = itemView.findViewById(R.id.letter_UserImage);
            letter_Create = itemView.findViewById(R.id.letter_Create);
        }
    }

    //对方
    public class MyViewHolderLeft extends RecyclerView.ViewHolder {
        private TextView lettermsg, letter_Create;
        private CircleImageView letterUserImage;

        public MyViewHolderLeft(View itemView) {
            super(itemView);
            lettermsg = (TextView) itemView.findViewById(R.id.letter_msg);
            letterUserImage = itemView.findViewById(R.id.letter_UserImage);
            letter_Create = itemView.findViewById(R.id.letter_Create);
        }
    }


    /**
     * Empties the shared list itself, so the caller's list and the one from
     * getPrivateLetterDetailsBeans become empty too, then redraws.
     */
    public void Del() {
        privateLetterDetailsBeans.clear();
        notifyDataSetChanged();
    }
}
