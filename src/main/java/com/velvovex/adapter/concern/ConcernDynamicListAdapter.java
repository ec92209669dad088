/*
 * Feeds a RecyclerView with a mixed list of ConcernDynTaskBean entries and shows each one as one
 * of three row layouts: a task card, a post with a video thumbnail, or a post with an image grid.
 * getItemViewType picks a layout code from the bean's type and its first attachment.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills the row
 * and wires its clicks. Most clicks go, with the row position, to one onCallBack listener that the
 * host installs through any of the set methods; taps inside an image grid open PictureViewActivity
 * directly. The data list is shared state: the constructor keeps the caller's list, and the
 * append, replace and clear methods change it and then redraw every row.
 */
package com.velvovex.adapter.concern;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The view type code ties three methods together: 0 is a task, 1 is a video post and 2 is an image
 * or text post. getItemViewType, onCreateViewHolder and the switch in onBindViewHolder must all
 * agree on these numbers. A new row kind needs a code in all three places.
 */
public class ConcernDynamicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created from the constructor's context but not used for inflation; onCreateViewHolder builds
     * its own inflater from the parent view's context.
     */
    private LayoutInflater inflater;
    /**
     * Not copied. Appends and clears act on the list object the caller passed in, so the caller
     * sees those changes. Only setConcernDynTaskBeansLine swaps in a different list object.
     */
    private List<ConcernDynTaskBean> concernDynTaskBeans;
    private Context context;
    /**
     * Holds the image adapter built by the most recent bind of an image row. onBindViewHolder
     * creates it and then attaches its tap handler within the same call, so that handler always
     * belongs to the row just bound.
     */
    ConcernDynamicImageAdapter concernDynamicImageAdapter = null;

    /**
     * One listener receives every kind of click. Each of the five set methods writes this same
     * field, so whichever one is called last decides the listener. When it is null, clicks do
     * nothing.
     */
    private onCallBack onCallBack;
    private int Type;
    /**
     * Keeps the list reference as given. getItemCount reads its size directly, so the list has to
     * exist before the RecyclerView asks for rows.
     */
    public ConcernDynamicListAdapter(Context context, List<ConcernDynTaskBean> concernDynTaskBeans) {
        this.context = context;
        this.concernDynTaskBeans = concernDynTaskBeans;
        inflater = LayoutInflater.from(context);


    }

    /**
     * Maps the code from getItemViewType to a layout. 0 gives the task layout with TaskViewHolder,
     * 1 gives the video layout with VideoViewHoler, and every other code gives the image-list
     * layout with ImageViewHoler. An unknown code therefore falls into the image layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.concern_task_item, parent, false);
            viewHolder = new TaskViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.concern_user_dynamic_item_video, parent, false);
            viewHolder = new VideoViewHoler(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.concern_user_dynamic_item_imagelist, parent, false);
            viewHolder = new ImageViewHoler(view);
        }
        return viewHolder;
    }

    /**
     * Fills a recycled holder from the bean at position. It switches on getItemViewType again, so
     * the cast in each case matches the holder that onCreateViewHolder made for that code. Holders
     * are reused, so any view a case shows for one item has to be hidden again when the next item
     * bound to that holder lacks the data.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // On an empty or null list, nothing is bound. getItemCount reports zero rows in the empty
        // case, so this branch is rarely reached.
        if (concernDynTaskBeans != null && concernDynTaskBeans.size() > 0) {
            final ConcernDynTaskBean concernDynTaskBean = concernDynTaskBeans.get(position);
            // Starts empty for each bind, so an item whose fuptime is empty shows a blank time
            // instead of text left over from a previous item.
            String ReleaseTime = "";

            switch (getItemViewType(position)) {

                case 0:  //任务
                    final TaskViewHolder taskViewHolder = (TaskViewHolder) holder;

                    Glide.with(context)
                            .load(concernDynTaskBean.getUimg())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.default_icon)
                                    .error(R.mipmap.default_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate())
                            .into(taskViewHolder.home_task_item_portrait);
                    taskViewHolder.home_task_item_userName.setText("" + concernDynTaskBean.getUname());
                    // An empty fuptime skips formatting and leaves ReleaseTime empty. Any other
                    // value is turned into a relative display string by
                    // FormatCurrentData.getTimeRange.
                    if (!concernDynTaskBean.getFuptime().equals("")) {
                        ReleaseTime = FormatCurrentData.getTimeRange(concernDynTaskBean.getFuptime());
                    }
                    taskViewHolder.home_task_item_ReleaseTime.setText("" + ReleaseTime);
                    taskViewHolder.home_task_item_title.setText("" + concernDynTaskBean.getFtitletext());
                    Glide.with(context)
                            .load(concernDynTaskBean.getTimage())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.not_url_big)
                                    .error(R.mipmap.not_url_big)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(taskViewHolder.home_task_item_Image);

                    // Builds the participant line by putting the count between two fixed text
                    // pieces.
                    taskViewHolder.home_task_item_participate_count.setText("已参与" + concernDynTaskBean.getCycount() + "人");

                    // Shows the review state text taken from the bean as it stands.
                    taskViewHolder.home_task_item_state.setText(concernDynTaskBean.getExamine());   //获取任务审核状态，审核中，拒绝


                    //点击图片
                    taskViewHolder.home_task_item_Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each click handler captures the position from this bind and passes
                            // it, together with a label for the row kind, to the host. The host
                            // uses the position to find the bean in its own data.
                            if (onCallBack != null) {
                                onCallBack.onImage(position, "任务");
                            }
                        }
                    });

                    //点击用户头像
                    taskViewHolder.home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.goHomePage(position);
                            }
                        }
                    });

                    //点击任务详情
                    taskViewHolder.home_task_item_Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.goDetails(position);
                            }
                        }
                    });

                    // Sets the small identity badge on the row from the user's state; the state is
                    // passed as text. Both image views are handed to ToolsUtil, which decides what
                    // they show.
                    ToolsUtil.setUstateSmall(context,taskViewHolder.identity_logo,taskViewHolder.identity_logoimage,""+concernDynTaskBean.getUstate());

                    break;

                case 1://视频
                    final VideoViewHoler videoViewHoler = (VideoViewHoler) holder;

                    Glide.with(context)
                            .load(concernDynTaskBean.getUimg())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.default_icon)
                                    .error(R.mipmap.default_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate())
                            .into(videoViewHoler.home_task_item_portrait);
                    videoViewHoler.home_task_item_userName.setText("" + concernDynTaskBean.getUname());
                    // The source label is hidden before it is checked. Without this reset, a
                    // recycled row would keep the source text of the last item it showed.
                    videoViewHoler.home_task_item_From.setVisibility(View.GONE);
                    if(concernDynTaskBean.getSource()!=null){
                        videoViewHoler.home_task_item_From.setVisibility(View.VISIBLE);
                        videoViewHoler.home_task_item_From.setText("  From  "+concernDynTaskBean.getSource());
                    }
                    if (!concernDynTaskBean.getFuptime().equals("")) {
                        ReleaseTime = FormatCurrentData.getTimeRange(concernDynTaskBean.getFuptime());
                    }
                    videoViewHoler.home_task_item_ReleaseTime.setText("" + ReleaseTime);
                    videoViewHoler.home_task_item_title.setText("" + concernDynTaskBean.getFtitletext());
                    videoViewHoler.concern_text.setText("" + concernDynTaskBean.getLikecount());  //获取点赞数量
                    videoViewHoler.concern_msg_text.setText("" + concernDynTaskBean.getReplycount());  //获取评论数量

                    // Loads the first attachment as the thumbnail. This case is reached only when
                    // getItemViewType found at least one attachment whose first entry has the
                    // video type, so get(0) has an element here. Unlike the avatar, the thumbnail
                    // uses the full disk cache.
                    Glide.with(context)
                            .load(concernDynTaskBean.getFiledynamicids().get(0).getFiled())
                            .apply(new RequestOptions()
                                    .error(R.mipmap.not_url_middle)
                                    .placeholder(R.mipmap.not_url_middle)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .into(videoViewHoler.home_task_item_Image);  //设置视频缩略图


                    // Shows the map icon and the address together, or hides both, so the two never
                    // disagree on a recycled row.
                    if (!concernDynTaskBean.getFaddressexame().equals("")) {  //判断有无地址信息  没有的话就不显示
                        videoViewHoler.concern_imageMap.setVisibility(View.VISIBLE);
                        videoViewHoler.concern_address.setText("" + concernDynTaskBean.getFaddressexame());  //设置地址信息
                        videoViewHoler.concern_address.setVisibility(View.VISIBLE);
                    } else {
                        videoViewHoler.concern_imageMap.setVisibility(View.GONE);
                        videoViewHoler.concern_address.setVisibility(View.GONE);
                    }

                    // A likeb of 0 means not liked and gives the grey star with the normal text
                    // colour. Any other value, for example 1, gives the highlighted star and the
                    // color_0808 text colour.
                    if(concernDynTaskBean.getLikeb()==0){ //0 没有点赞
                        Glide.with(context)  //没有点赞  设置灰色心形
                                .load(R.mipmap.icon_star)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.icon_star)
                                        .error(R.mipmap.icon_star)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(videoViewHoler.concern_star_image);
                        videoViewHoler.concern_text.setTextColor(context.getResources().getColor(R.color.text_color));
                    } else {
                        Glide.with(context)  //已点赞  设置选中心形
                                .load(R.mipmap.icon_star_on)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.icon_star_on)
                                        .error(R.mipmap.icon_star_on)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(videoViewHoler.concern_star_image);
                        videoViewHoler.concern_text.setTextColor(context.getResources().getColor(R.color.color_0808));
                    }



                    //点赞
                    videoViewHoler.concern_star.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (onCallBack != null) {
                                // Sends the like state as it was at bind time. The host decides
                                // whether this click likes or unlikes the post and must refresh
                                // the row to change the star.
                                onCallBack.onStar(position,concernDynTaskBean.getLikeb());

                            }
                        }
                    });


                    //点击图片
                    videoViewHoler.home_task_item_Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.onImage(position, "视频");
                            }

                        }
                    });

                    //点击评论
                    videoViewHoler.concern_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.onMsg(position);
                            }
                        }
                    });

                    //点击用户头像
                    videoViewHoler.home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.goHomePage(position);
                            }
                        }
                    });

                    //点击任务详情
                    videoViewHoler.home_task_item_Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.goDetails(position);
                            }
                        }
                    });

                    // Only video rows wire the outer item layout. The host receives the clicked
                    // view, so it can act on that exact row, for example to start playback.
                    videoViewHoler.item_Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.onRecyler(position,v);
                            }
                        }
                    });

                    // Same identity badge logic as the task row.
                    ToolsUtil.setUstateSmall(context,videoViewHoler.identity_logo,videoViewHoler.identity_logoimage,""+concernDynTaskBean.getUstate());
                    break;

                case 2://图片
                    final ImageViewHoler imageViewHoler = (ImageViewHoler) holder;

                    // The nested grid is hidden first and shown again below only when the post has
                    // attachments. A recycled holder then never shows images from an earlier item.
                    imageViewHoler.concern_user_RecyclerView.setVisibility(View.GONE);
                    imageViewHoler.home_task_item_From.setVisibility(View.GONE);
                    if(concernDynTaskBean.getSource()!=null){
                        imageViewHoler.home_task_item_From.setText("  From  "+concernDynTaskBean.getSource());
                        imageViewHoler.home_task_item_From.setVisibility(View.VISIBLE);
                    }

                    // Kept final because the tap handler on the nested adapter reads it later,
                    // when it builds the image list for the viewer.
                    final List<ConcernDynTaskBean.FiledynamicidsBean> filedynamicidsBean = concernDynTaskBean.getFiledynamicids();

                    Glide.with(context)
                            .load(concernDynTaskBean.getUimg())
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.default_icon)
                                    .error(R.mipmap.default_icon)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate())
                            .into(imageViewHoler.home_task_item_portrait);
                    imageViewHoler.home_task_item_userName.setText("" + concernDynTaskBean.getUname());
                    if (!concernDynTaskBean.getFuptime().equals("")) {
                        ReleaseTime = FormatCurrentData.getTimeRange(concernDynTaskBean.getFuptime());
                    }
                    imageViewHoler.home_task_item_ReleaseTime.setText("" + ReleaseTime);
                    imageViewHoler.home_task_item_title.setText("" + concernDynTaskBean.getFtitletext());

                    imageViewHoler.concern_msg_text.setText("" + concernDynTaskBean.getReplycount());

                    // A post with no attachments keeps the grid hidden and gets no nested adapter,
                    // so no tap handler is attached for it either.
                    if (filedynamicidsBean.size() != 0) {
                        imageViewHoler.concern_user_RecyclerView.setVisibility(View.VISIBLE);

                        // One image is laid out as a single vertical list item. Two or more go in
                        // a 3-column grid, so 4 images fill two rows: 3 in the first and 1 in the
                        // second.
                        if (filedynamicidsBean.size() == 1) {
                            imageViewHoler.concern_user_RecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));  //设置rv为列表布局
                        } else {
                            imageViewHoler.concern_user_RecyclerView.setLayoutManager(new GridLayoutManager(context, 3));   //设置rv为每行3个
                        }
                        // The nested grid does not scroll by itself, so scroll gestures go to the
                        // outer list.
                        imageViewHoler.concern_user_RecyclerView.setNestedScrollingEnabled(false);//不进行滑动
                        // A fresh adapter is made on every bind and it wraps this item's
                        // attachment list. The field therefore always refers to the grid of the
                        // most recently bound image row.
                        concernDynamicImageAdapter = new ConcernDynamicImageAdapter(context, filedynamicidsBean);
                        imageViewHoler.concern_user_RecyclerView.setAdapter(concernDynamicImageAdapter);   //适配器
                    }

                    if (!concernDynTaskBean.getFaddressexame().equals("")) {  //判断有无地址信息  没有的话就不显示
                        imageViewHoler.concern_imageMap.setVisibility(View.VISIBLE);
                        imageViewHoler.concern_address.setText("" + concernDynTaskBean.getFaddressexame());  //设置地址信息
                        imageViewHoler.concern_address.setVisibility(View.VISIBLE);
                    } else {
                        imageViewHoler.concern_imageMap.setVisibility(View.GONE);
                        imageViewHoler.concern_address.setVisibility(View.GONE);
                    }

                    // The like count is set before the colour below, and both branches always set
                    // a colour, so a recycled row cannot keep the colour from a previous item.
                    imageViewHoler.concern_text.setText("" + concernDynTaskBean.getLikecount());  //获取点赞数量

                    if(concernDynTaskBean.getLikeb()==0){ //0 没有点赞
                        Glide.with(context)  //没有点赞  设置灰色心形
                                .load(R.mipmap.icon_star)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.icon_star)
                                        .error(R.mipmap.icon_star)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(imageViewHoler.concern_star_image);
                        imageViewHoler.concern_text.setTextColor(context.getResources().getColor(R.color.text_color));
                    } else {
                        Glide.with(context)  //已点赞  设置选中心形
                                .load(R.mipmap.icon_star_on)
                                .apply(new RequestOptions()
                                        .placeholder(R.mipmap.icon_star_on)
                                        .error(R.mipmap.icon_star_on)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                                .into(imageViewHoler.concern_star_image);
                        imageViewHoler.concern_text.setTextColor(context.getResources().getColor(R.color.color_0808));
                    }
                    //点赞
                    imageViewHoler.concern_star.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {

                                onCallBack.onStar(position,concernDynTaskBean.getLikeb());
                            }
                        }
                    });

                    //点击评论
                    imageViewHoler.concern_msg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.onMsg(position);
                            }
                        }
                    });

                    // 只给本条目刚创建的图片适配器设置回调
                    if (filedynamicidsBean.size() != 0 && concernDynamicImageAdapter != null) {
                        // The guard repeats the condition under which the adapter was just
                        // created. The handler then goes to this item's own adapter and not one
                        // left over from another row.
                        concernDynamicImageAdapter.setOnCallBack(new ConcernDynamicImageAdapter.onCallBack() {

                            @Override
                            public void setItem(int pos) {
                                // Collects the attachment URLs in the order they are listed, so
                                // the index the grid reports matches the same picture in the
                                // viewer. With 3 images, tapping the second one sends pos 1 and
                                // the three URLs.
                                List<String> stringLists = new ArrayList<>();
                                for (int i = 0; i < filedynamicidsBean.size(); i++) {
                                    stringLists.add(filedynamicidsBean.get(i).getFiled());
                                }
                                final Intent intent = new Intent(context, PictureViewActivity.class);
                                intent.putExtra("pic_postion", pos);
                                // The cast holds because the list was built as an ArrayList just
                                // above. putStringArrayListExtra needs that type.
                                intent.putStringArrayListExtra("pic", (ArrayList<String>) stringLists); //传递附件集合过去
                                // Started from the adapter's context. The activity opens without
                                // going through onCallBack.
                                context.startActivity(intent);
                            }
                        });
                    }


                    //点击用户头像
                    imageViewHoler.home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.goHomePage(position);
                            }
                        }
                    });

                    //点击任务详情
                    imageViewHoler.home_task_item_Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onCallBack != null) {
                                onCallBack.goDetails(position);
                            }
                        }
                    });

                    // Same identity badge logic as the other two row kinds.
                    ToolsUtil.setUstateSmall(context,imageViewHoler.identity_logo,imageViewHoler.identity_logoimage,""+concernDynTaskBean.getUstate());

                    break;
            }
        }
    }

    /**
     * This and the next four setters all write the same single listener field. Calling any one of
     * them replaces the listener set by the others.
     */
    public void setStar(onCallBack listener) {
        this.onCallBack = listener;
    }

    public void setMsg(onCallBack listener) {
        this.onCallBack = listener;
    }

    public void setImage(onCallBack listener) {
        this.onCallBack = listener;
    }

    public void setRecyler(onCallBack listener) {
        this.onCallBack = listener;
    }

    public void setRecylerItem(onCallBack listener) {
        this.onCallBack = listener;
    }

    /**
     * Caches the views of the video row layout once, when the holder is created, so each bind
     * avoids looking them up again. The play view is looked up here but not used during binding.
     */
    public class VideoViewHoler extends RecyclerView.ViewHolder {
        private CircleImageView home_task_item_portrait;
        private TextView home_task_item_userName;
        private TextView home_task_item_ReleaseTime;
        private TextView home_task_item_title;
        private ImageView home_task_item_Image;
        private ImageView concern_imageMap;   //地图
        private TextView concern_address;    //地址
        private LinearLayout concern_star;  //点赞
        private TextView concern_text;   //点赞文本
        private LinearLayout concern_msg;   //评论
        private TextView concern_msg_text;   //评论文本林
        private ImageView play;
        private ImageView concern_star_image;
        private LinearLayout item_Layout;
        private LinearLayout home_task_item_portraitLayout;
        private LinearLayout home_task_item_Layout;
        private ImageView identity_logo;
        private ImageView identity_logoimage;
        private TextView home_task_item_From;

        public VideoViewHoler(View itemView) {
            super(itemView);
            home_task_item_portrait = itemView.findViewById(R.id.home_task_item_portrait);
            home_task_item_userName = itemView.findViewById(R.id.home_task_item_userName);
            home_task_item_ReleaseTime = itemView.findViewById(R.id.home_task_item_ReleaseTime);
            home_task_item_title = itemView.findViewById(R.id.home_task_item_title);
            home_task_item_Image = itemView.findViewById(R.id.home_task_item_Image);
            concern_imageMap = itemView.findViewById(R.id.concern_imageMap);
            concern_address = itemView.findViewById(R.id.concern_address);
            concern_star = itemView.findViewById(R.id.concern_star);
            concern_text = itemView.findViewById(R.id.concern_text);
            concern_msg = itemView.findViewById(R.id.concern_msg);
            concern_msg_text = itemView.findViewById(R.id.concern_msg_text);
            play = itemView.findViewById(R.id.play);
            concern_star_image = itemView.findViewById(R.id.concern_star_image);
            item_Layout = itemView.findViewById(R.id.item_Layout);
            home_task_item_portraitLayout = itemView.findViewById(R.id.home_task_item_portraitLayout);
            home_task_item_Layout = itemView.findViewById(R.id.home_task_item_Layout);
            identity_logo = itemView.findViewById(R.id.identity_logo);
            identity_logoimage = itemView.findViewById(R.id.identity_logoimage);
            home_task_item_From = itemView.findViewById(R.id.home_task_item_From);
        }
    }

    /**
     * Caches the task row views. The participant count field is bound to the concern_personCount
     * id and not to an id matching its own name.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView home_task_item_portrait;
        private TextView home_task_item_userName;
        private TextView home_task_item_ReleaseTime;
        private TextView home_task_item_title;
        private ImageView home_task_item_Image;

        private TextView home_task_item_participate_count;   //参与人数
        private TextView home_task_item_state; //任务状态   审核中，审核失败
        private ImageView hot_task_image;
        private LinearLayout item_Layout;
        private LinearLayout home_task_item_portraitLayout;
        private LinearLayout home_task_item_Layout;
        private ImageView identity_logo;
        private ImageView identity_logoimage;

        public TaskViewHolder(View itemView) {
            super(itemView);
            home_task_item_portrait = itemView.findViewById(R.id.home_task_item_portrait);
            home_task_item_userName = itemView.findViewById(R.id.home_task_item_userName);
            home_task_item_ReleaseTime = itemView.findViewById(R.id.home_task_item_ReleaseTime);
            home_task_item_title = itemView.findViewById(R.id.home_task_item_title);
            home_task_item_Image = itemView.findViewById(R.id.home_task_item_Image);

            home_task_item_participate_count = itemView.findViewById(R.id.concern_personCount);
            home_task_item_state = itemView.findViewById(R.id.home_task_item_state);
            hot_task_image = itemView.findViewById(R.id.hot_task_image);
            item_Layout = itemView.findViewById(R.id.item_Layout);
            home_task_item_portraitLayout = itemView.findViewById(R.id.home_task_item_portraitLayout);
            home_task_item_Layout = itemView.findViewById(R.id.home_task_item_Layout);
            identity_logo = itemView.findViewById(R.id.identity_logo);
            identity_logoimage = itemView.findViewById(R.id.identity_logoimage);
        }
    }

    /**
     * Caches the image row views. The layout has no single thumbnail; the nested RecyclerView
     * holds the pictures instead.
     */
    public class ImageViewHoler extends RecyclerView.ViewHolder {
        private CircleImageView home_task_item_portrait;
        private TextView home_task_item_userName;
        private TextView home_task_item_ReleaseTime;
        private TextView home_task_item_title;

        private ImageView concern_imageMap;   //地图
        private TextView concern_address;    //地址
        private LinearLayout concern_star;  //点赞
        private TextView concern_text;   //点赞文本
        private LinearLayout concern_msg;   //评论
        private TextView concern_msg_text;   //评论文本林
        private RecyclerView concern_user_RecyclerView;
        private ImageView concern_star_image;
        private LinearLayout item_Layout;
        private LinearLayout home_task_item_portraitLayout;
        private LinearLayout home_task_item_Layout;
        private ImageView identity_logo;
        private ImageView identity_logoimage;
        private TextView home_task_item_From;
        public ImageViewHoler(View itemView) {
            super(itemView);
            // The avatar in this layout has the concern_userHaed id. The field keeps the shared
            // name so that binding code stays the same across row kinds.
            home_task_item_portrait = itemView.findViewById(R.id.concern_userHaed);
            home_task_item_userName = itemView.findViewById(R.id.home_task_item_userName);
            home_task_item_ReleaseTime = itemView.findViewById(R.id.home_task_item_ReleaseTime);
            home_task_item_title = itemView.findViewById(R.id.home_task_item_title);
            concern_imageMap = itemView.findViewById(R.id.concern_imageMap);
            concern_address = itemView.findViewById(R.id.concern_address);
            concern_star = itemView.findViewById(R.id.concern_star);
            concern_text = itemView.findViewById(R.id.concern_text);
            concern_msg = itemView.findViewById(R.id.concern_msg);
            concern_msg_text = itemView.findViewById(R.id.concern_msg_text);
            concern_user_RecyclerView = itemView.findViewById(R.id.concern_user_RecyclerView);
            concern_star_image = itemView.findViewById(R.id.concern_star_image);
            item_Layout = itemView.findViewById(R.id.item_Layout);
            home_task_item_portraitLayout = itemView.findViewById(R.id.home_task_item_portraitLayout);
            home_task_item_Layout = itemView.findViewById(R.id.home_task_item_Layout);
            identity_logo = itemView.findViewById(R.id.identity_logo);
            identity_logoimage = itemView.findViewById(R.id.identity_logoimage);
            home_task_item_From = itemView.findViewById(R.id.home_task_item_From);
        }
    }


    /**
     * 追加数据并刷新
     *
     * @param concernDynTaskBeans
     */
    public void setConcernDynTaskBeans(List<ConcernDynTaskBean> concernDynTaskBeans) {
        // Appends to the current list object, which may be the caller's own list, and then redraws
        // all rows. An empty argument still triggers a full refresh.
        this.concernDynTaskBeans.addAll(concernDynTaskBeans);
        notifyDataSetChanged();
    }

    /**
     * 重新加载
     *
     * @param concernDynTaskBeans
     */
    public void setConcernDynTaskBeansLine(List<ConcernDynTaskBean> concernDynTaskBeans) {
        // Replaces the list reference rather than copying it. Later appends and clears act on this
        // new list, and the caller sees those changes.
        this.concernDynTaskBeans = concernDynTaskBeans;
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void DelConcernDynTaskBeans() {
        // Empties the list in place, so any other holder of this list object also sees it empty.
        // The view then shows zero rows.
        this.concernDynTaskBeans.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     *
     *
     */
    public List<ConcernDynTaskBean> getData(){
        // Returns the live list and not a copy. Changes made through it are shown only after the
        // next notify call.
        return concernDynTaskBeans;
    }

    /**
     * Decides the row kind. Type "任务" gives 0. Otherwise, a first attachment whose filedytype is
     * "视频" gives 1. Any other first attachment, or no attachments at all, gives 2. Only the first
     * attachment is checked, so a post whose first file is a picture is shown as an image post.
     */
    public int getItemViewType(int position) {
        if (concernDynTaskBeans != null&&concernDynTaskBeans.size()>0) {
            if(concernDynTaskBeans.get(position).getType().equals("任务")){  //如果是任务就return0
                return 0;

            } else {
                if(concernDynTaskBeans.get(position).getFiledynamicids().size()>0){
                    if(concernDynTaskBeans.get(position).getFiledynamicids().get(0).getFiledytype().equals("视频")){ //判断动态是否有 视频附件
                        return 1;
                    }else {
                        return 2; //如果是图片
                    }
                }else {
                    return 2;
                }
            }
        }
        // Reached only when the list is null or empty. It gives the image layout as the default
        // code.
        return 2;
    }
    @Override
    public int getItemCount() {
        // Reads the size of the current list directly, so the count always follows appends,
        // replacements and clears once a notify call is made.
        return concernDynTaskBeans.size();
    }


    //回调接口
    public interface onCallBack {
        /**
         * Receives the like state seen at bind time, with 0 meaning not liked, so the host can
         * decide which way to toggle.
         */
        public void onStar(int position,int likeb);   //点赞

        public void onMsg(int position);  //评论

        /**
         * The second argument names the row kind that was tapped, "任务" or "视频". Image-list rows
         * open the picture viewer directly and never call this.
         */
        public void onImage(int position,String type);   //点击图片

        /**
         * Called only from video rows, with the clicked outer layout view.
         */
        public void onRecyler(int position,View v);   //点击视频动态条目

        /**
         * Fired from the content area of every row kind with that row's position.
         */
        public void goDetails(int positon);  //点击去任务详情

        /**
         * Fired from the avatar area of every row kind, so the host can open that user's page for
         * the bean at this position.
         */
        public void goHomePage(int positon);  //点击去用户首页
    }
}
