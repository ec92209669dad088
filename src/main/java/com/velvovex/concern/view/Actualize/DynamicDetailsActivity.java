/*
 * Shows one post, picked by the "did" intent extra, with its media, its comments and its likes,
 * and lets the user like, comment, reply, delete, translate and share it. onCreate sends three
 * presenter requests (detail, comment page 1, like page 1) and wires the views. Each answer comes
 * back through OnSucceedList under a request-type string, and that method updates datailsBean, the
 * two adapters and the visible counters. The paging counters and otherpos are shared state across
 * taps and responses. A "dynDetails" broadcast reloads all three lists, and leaving the screen
 * broadcasts the new counts to the list named by INCLASS.
 */
package com.velvovex.concern.view.Actualize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.adapter.concern.DetailsZanListAdapter;
import com.velvovex.adapter.concern.DynamicDetailsCommentAdapter;
import com.velvovex.adapter.concern.DynamicDetailsImageAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionFragmentActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.CommentBean;
import com.velvovex.bean.concern.DetailsZanBean;
import com.velvovex.bean.me.DynamicDatailsBean;
import com.velvovex.bean.thirdparty.BaiDuTranslateLangageBean;
import com.velvovex.bean.thirdparty.BaiDuTranslateResultBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.presenter.Actualize.DynamicDetailsPresenter;
import com.velvovex.concern.presenter.Interface.IDynamicDetailsPresenter;
import com.velvovex.concern.view.Interface.IDynamicDetailsView;
import com.velvovex.home.presenter.Actualize.OtherPresenter;
import com.velvovex.home.presenter.Interface.IOtherPresenter;
import com.velvovex.home.view.Interface.IOtherView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.tools.FormatCurrentData;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.glideUtil.GlideCircleTransform;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.velvovex.tools.view.Util;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both view interfaces so that DynamicDetailsPresenter and OtherPresenter, each built
 * with this activity in onCreate, can call back into it. WbShareCallback receives Weibo share
 * results, which reach it through onNewIntent.
 */
public class DynamicDetailsActivity extends BasePermissionFragmentActivity implements IDynamicDetailsView, IOtherView, View.OnClickListener, WbShareCallback {
    /**
     * Each popup is inflated the first time it is shown and then reused, with its listeners
     * reassigned on every show.
     */
    private PopupWindow popupWindow, delCommentWindow, stareWindow;
    private View ReplyView, delCommenView, notsexView, reply_view, noView, stareView;
    private LoadingDialog.Builder builder;
    private LoadingDialog loadingDialog;
    private IDynamicDetailsPresenter dynamicDetailsPresenter;
    private RecyclerView concernuserRecyclerView, dynamicdatailsRecyclerView;
    private ImageView dynamicdatailsImage;
    private TextView hometaskitemtitle, hometaskitemReleaseTime, hometaskitemuserName, select_Del, home_task_item_From;
    private CircleImageView hometaskitemportrait;
    private FirshUserBean firshUserBean;
    private DynamicDetailsImageAdapter dynamicDetailsImageAdapter;
    private RecyclerItemClickListener gridItemClickListener;
    private DynamicDetailsCommentAdapter dynamicDetailsCommentAdapter;
    private LinearLayout home_task_item_portraitLayout, address_line, concern_user_RecyclerView_Layout, dyn_datails_comment, popwindow_cancel, weibo_stare, weixin_peng_stare, weixin_stare, qq_stare;
    private ImageView base_delDetails, base_stareDetails, base_title_back, dynamic_datails_starState, Task_datails_Image, identity_logo, identity_logoimage;
    private RelativeLayout dynamic_datails_Relative;
    private TextView address_text, base_title_name, dynamic_datails_starcount, dynamic_datails_comment_count, reply_Send, not_data;
    private RadioButton details_CommentRadio, details_ZanRadio;
    private Intent intent;
    private EditText reply_edit;
    /**
     * did is the post id from the intent, or -1 when the extra is missing. otherpos holds the
     * adapter position of the comment picked for deletion and is read back when the delete
     * response arrives.
     */
    private int did = -1, otherpos = -1;
    /**
     * Holds only the most recently received comment page. Position-based handlers index the
     * adapter's getCommentBeans() list, not this one.
     */
    private List<CommentBean> listcommentBean = new ArrayList<>();
    /**
     * Stays null until a "动态详情" response succeeds. The media, share, delete-confirm and reply
     * handlers dereference it without checking.
     */
    private DynamicDatailsBean datailsBean;
    private TaskDetailsReceiver taskDetailsReceiver;
    private IntentFilter intentFilter;
    private BaseBean baseBean;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * One-based page numbers. Load-more advances them, and refresh paths set them back to 1.
     */
    private int commentcurPage = 1, zancurPage = 1;
    /**
     * DetailsClass comes from the INCLASS extra and only chooses the broadcast action in
     * sendConcernList. Because the comparisons there use constant.equals, a null extra is
     * harmless.
     */
    private String rtext, DetailsClass = "";
    private ImageView play;
    private View dyndetailsvideoalp;
    private RecyclerView dynamic_datails_Zan_RecyclerView;
    private DetailsZanListAdapter detailsZanListAdapter;
    /**
     * Base of every share link. Each share method appends "uid=<current user>&did=<post id>".
     */
    private String StareUrl = "http://share.app.example/share/#/?";
    private List<DetailsZanBean> detailsZanBeans = new ArrayList<>();
    /**
     * Set after a successful unlike so that an empty like page 1 clears the adapter, which removes
     * the last liker from view. It is reset as soon as it is consumed.
     */
    private boolean starU = false;
    private IOtherPresenter otherPresenter;
    private Bundle params;
    private LinearLayout translate_Layout;
    private TextView translate_ResultTv;
    private ImageView translate_Iv;
    private BaiDuTranslateLangageBean baiDuTranslateLangageBean;
    private BaiDuTranslateResultBean baiDuTranslateResultBean;
    /**
     * Text shown in translate_ResultTv. It is replaced only when a translation response carries at
     * least one segment.
     */
    private String tranResult = "无翻译结果";


    /**
     * Reloads the whole screen: it resets both page counters to 1 and refetches the detail, the
     * comments and the likes. The page-1 handlers then clear each adapter before refilling it.
     */
    class TaskDetailsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate carries only this action, so this check passes for
            // every delivery.
            if (intent.getAction().equals("dynDetails")) {
                commentcurPage = 1;
                zancurPage = 1;
                dynamicDetailsPresenter.loadMyAppDynamic(did, firshUserBean.getUid());
                dynamicDetailsPresenter.listAppDyreview(did, commentcurPage);
                dynamicDetailsPresenter.listLike(did, zancurPage);

            }

        }
    }

    /**
     * 微博微博分享接口实例
     */
    WbShareHandler shareHandler = null;

    /**
     * Order matters here. firshUserBean must be set before any getUid() call, and the receiver is
     * registered before the requests go out. The handlers for the three requests touch views and
     * adapters that initView and initData create, so those answers must arrive after onCreate has
     * finished.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_details_activity);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // Taken from the application-wide user. It must be non-null, because getUid() is called on
        // it a few lines later.
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        loadingDialog = builder.create();
        taskDetailsReceiver = new TaskDetailsReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("dynDetails");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(taskDetailsReceiver, intentFilter);
        intent = getIntent();
        if (intent != null) {
            // A missing extra leaves did at -1, and that value is passed to the presenter
            // unchanged.
            did = intent.getIntExtra("did", -1);
            DetailsClass = intent.getStringExtra("INCLASS");
        }
        dynamicDetailsPresenter = new DynamicDetailsPresenter(this);
        otherPresenter = new OtherPresenter(this, this);
        dynamicDetailsPresenter.loadMyAppDynamic(did, firshUserBean.getUid());
        dynamicDetailsPresenter.listAppDyreview(did, commentcurPage);
        dynamicDetailsPresenter.listLike(did, zancurPage);
        initView();
        initData();
        setOpation();
        // Runs last. It creates shareHandler, which onNewIntent and the Weibo share path rely on.
        initWeiBo();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(taskDetailsReceiver);
    }

    /**
     * Only looks up views and sets the fixed title. All listeners are attached later in
     * setOpation.
     */
    private void initView() {

        //翻译
        translate_Layout = (LinearLayout) findViewById(R.id.translate_Layout);
        //翻译结果结果
        translate_ResultTv = (TextView) findViewById(R.id.translate_ResultTv);
        //翻译按钮
        translate_Iv = (ImageView) findViewById(R.id.translate_Iv);
        //用户标志
        identity_logo = (ImageView) findViewById(R.id.identity_logo);
        //用户标志
        identity_logoimage = (ImageView) findViewById(R.id.identity_logoimage);
        //点赞用户头像
        dynamic_datails_Zan_RecyclerView = (RecyclerView) findViewById(R.id.dynamic_datails_Zan_RecyclerView);
        //评论过滤
        details_CommentRadio = (RadioButton) findViewById(R.id.details_CommentRadio);
        //赞过滤
        details_ZanRadio = (RadioButton) findViewById(R.id.details_ZanRadio);
        //头像事件
        home_task_item_portraitLayout = (LinearLayout) findViewById(R.id.home_task_item_portraitLayout);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.SmartRefreshLayout);
        // Pull-to-refresh is off, and only load-more is used. Load-more itself stays disabled
        // until the first non-empty comment page arrives.
        smartRefreshLayout.setEnableRefresh(false);
        //删除
        base_delDetails = (ImageView) findViewById(R.id.base_delDetails);
        //分享
        base_stareDetails = (ImageView) findViewById(R.id.base_stareDetails);
        dynamic_datails_starState = (ImageView) findViewById(R.id.dynamic_datails_starState);
        dynamic_datails_starcount = (TextView) findViewById(R.id.dynamic_datails_starcount);
        dynamic_datails_comment_count = (TextView) findViewById(R.id.dynamic_datails_comment_count);
        base_title_back = (ImageView) findViewById(R.id.base_title_back);
        base_title_name = (TextView) findViewById(R.id.base_title_name);
        base_title_name.setText("动态详情");
        dyn_datails_comment = (LinearLayout) findViewById(R.id.dyn_datails_comment);
        concern_user_RecyclerView_Layout = (LinearLayout) findViewById(R.id.concern_user_layout);
        dynamicdatailsRecyclerView = (RecyclerView) findViewById(R.id.dynamic_datails_RecyclerView);
        dynamicdatailsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dyndetailsvideoalp = findViewById(R.id.dyn_details_video_alp);
        play = (ImageView) findViewById(R.id.play);
        dynamicdatailsImage = (ImageView) findViewById(R.id.dynamic_datails_Image);
        concernuserRecyclerView = (RecyclerView) findViewById(R.id.concern_user_RecyclerView);
        hometaskitemtitle = (TextView) findViewById(R.id.home_task_item_title);
        hometaskitemReleaseTime = (TextView) findViewById(R.id.home_task_item_ReleaseTime);
        hometaskitemuserName = (TextView) findViewById(R.id.home_task_item_userName);
        hometaskitemportrait = (CircleImageView) findViewById(R.id.home_task_item_portrait);
        address_line = (LinearLayout) findViewById(R.id.address_Line);
        address_text = (TextView) findViewById(R.id.address_text);
        dynamic_datails_Relative = (RelativeLayout) findViewById(R.id.dynamic_datails_Relative);
        not_data = (TextView) findViewById(R.id.not_data);
        Task_datails_Image = (ImageView) findViewById(R.id.Task_datails_Image);
        home_task_item_From = (TextView) findViewById(R.id.home_task_item_From);
    }

    /**
     * True when the post's author uid equals the logged-in user's uid. It needs datailsBean to be
     * loaded.
     */
    private boolean isSelf() {
        return datailsBean.getUid() == BaseAppction.firshUserBean.getUid();
    }


    /**
     * Binds each adapter to its field list. It also shows the empty-state text and disables
     * load-more until a comment page has entries.
     */
    private void initData() {
        not_data.setVisibility(View.VISIBLE);
        smartRefreshLayout.setEnableLoadMore(false);
        dynamicDetailsCommentAdapter = new DynamicDetailsCommentAdapter(this, listcommentBean);
        dynamicdatailsRecyclerView.setAdapter(dynamicDetailsCommentAdapter);
        detailsZanListAdapter = new DetailsZanListAdapter(this, detailsZanBeans);
        dynamic_datails_Zan_RecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dynamic_datails_Zan_RecyclerView.setAdapter(detailsZanListAdapter);
    }

    /**
     * Most views share this activity as their click listener and are told apart by id in onClick.
     * Adapter callbacks and the avatar use their own listeners.
     */
    private void setOpation() {
        translate_Iv.setOnClickListener(this);
        details_ZanRadio.setOnClickListener(this);
        details_CommentRadio.setOnClickListener(this);
        dyn_datails_comment.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
        dynamic_datails_starState.setOnClickListener(this);
        base_delDetails.setOnClickListener(this);
        base_stareDetails.setOnClickListener(this);
        dynamic_datails_Relative.setOnClickListener(this);
        Task_datails_Image.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more pages whichever tab is active, judged by the like radio's checked
                // state. For example, with the like tab on page 1, one pull requests like page 2.
                if (details_ZanRadio.isChecked()) {
                    // The counter is advanced before the request and is not wound back when the
                    // page comes back empty or fails.
                    zancurPage++;
                    dynamicDetailsPresenter.listLike(did, zancurPage);
                } else {
                    commentcurPage++;
                    dynamicDetailsPresenter.listAppDyreview(did, commentcurPage);
                }

            }
        });

        // Every callback receives an adapter position and reads the bean from the adapter's own
        // list at that position.
        dynamicDetailsCommentAdapter.setCallBack(new DynamicDetailsCommentAdapter.onCallBack() {
            @Override
            public void sendCommentList(int position) {
                Intent sendIntent = new Intent();
                sendIntent.setClass(DynamicDetailsActivity.this, CommentListActivity.class);
                // Passes the whole CommentBean to the reply list screen. This relies on the bean
                // being Serializable, or the cast fails.
                sendIntent.putExtra("CommentBean", (Serializable) dynamicDetailsCommentAdapter.getCommentBeans().get(position));
                startActivity(sendIntent);
            }

            @Override
            public void Gocomment(int pos, View view) {
                // Stored so that the "删除评论" response removes the row at this same position.
                otherpos = pos;
                // When the comment belongs to the current user, a tap deletes it at once without
                // confirmation. Otherwise the keyboard is raised and the reply popup opens in
                // reply mode (Type 1) for this position.
                if (BaseAppction.firshUserBean.getUid() == dynamicDetailsCommentAdapter.getCommentBeans().get(pos).getrUid()) {
                    dynamicDetailsPresenter.deleteMyReview(dynamicDetailsCommentAdapter.getCommentBeans().get(pos).getRid(), BaseAppction.firshUserBean.getUid());
                } else {
                    InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput shows the keyboard if it is hidden, so that it is up when
                    // the popup's edit field appears.
                    mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    setReplyView(view, 1, pos);
                }
            }

            @Override
            public void goHomePage(int pos) {
                Intent intent = new Intent();
                intent.putExtra("uid", dynamicDetailsCommentAdapter.getCommentBeans().get(pos).getRUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(DynamicDetailsActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }

            @Override
            public void delComment(int pos, View view) {
                // Only replies whose getDrUid matches the current user open the delete popup. Taps
                // on other replies do nothing.
                if (BaseAppction.firshUserBean.getUid() == dynamicDetailsCommentAdapter.getCommentBeans().get(pos).getDrUid()) {
                    otherpos = pos;
                    delCommentWindow(view);
                }

            }
        });

        //头像
        home_task_item_portraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Needs datailsBean to be loaded; otherwise tapping the author's avatar
                // dereferences null.
                intent.putExtra("uid", datailsBean.getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(DynamicDetailsActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
        //点赞头像点击事件
        detailsZanListAdapter.setOnCallBack(new DetailsZanListAdapter.onCallBack() {
            @Override
            public void goHomePage(int pos) {
                Intent intent = new Intent();
                intent.putExtra("uid", detailsZanListAdapter.getDetailsZanBeans().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(DynamicDetailsActivity.this, PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Shows the confirm popup for deleting a reply. The delete button sends the reply's Drid at
     * otherpos, and the answer is handled under "删除回复", which also closes this popup on success.
     */
    private void delCommentWindow(View view) {
        if (delCommentWindow == null) {
            delCommenView = getLayoutInflater().inflate(R.layout.dyn_del_layout, null);
            popwindow_cancel = (LinearLayout) delCommenView.findViewById(R.id.popwindow_cancel);
            notsexView = delCommenView.findViewById(R.id.popwindow_colse);
            select_Del = (TextView) delCommenView.findViewById(R.id.select_Del);
            delCommentWindow = new PopupWindow(delCommenView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        delCommentWindow.setFocusable(true);
        delCommentWindow.setOutsideTouchable(true);
        // A background drawable is what lets an outside touch dismiss a PopupWindow on older
        // platform versions.
        delCommentWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        delCommentWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        delCommentWindow.showAsDropDown(view, 0, 0);

        popwindow_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCommentWindow.isShowing()) {
                    delCommentWindow.dismiss();
                }
            }
        });
        notsexView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delCommentWindow.isShowing()) {
                    delCommentWindow.dismiss();
                }
            }
        });
        //删除回复
        select_Del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // otherpos is read at click time, so it is the position last set by delComment.
                dynamicDetailsPresenter.deleteMyReviewitem(dynamicDetailsCommentAdapter.getCommentBeans().get(otherpos).getDrid(), BaseAppction.firshUserBean.getUid());
            }
        });
    }

    /**
     * Fills the header, media and address from a loaded detail. It runs again whenever the detail
     * is refetched, for example after a "dynDetails" broadcast.
     */
    private void setDatailsBean(DynamicDatailsBean datailsBean) {
        Glide.with(this)
                .load(datailsBean.getUimg())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(this)).placeholder(R.mipmap.not_url_middle).error(R.mipmap.not_url_middle))
                .into(hometaskitemportrait);
        hometaskitemuserName.setText(datailsBean.getUname());
        String Duptime = "";
        // An empty upload time leaves the time label blank. getDuptime() must not return null,
        // because equals is called on it.
        if (!datailsBean.getDuptime().equals("")) {
            Duptime = FormatCurrentData.getTimeRange(datailsBean.getDuptime());
        }
        hometaskitemReleaseTime.setText(Duptime + "");
        home_task_item_From.setVisibility(View.GONE);
        // The "From" label is hidden unless the post has a source.
        if (datailsBean.getSource() != null) {
            home_task_item_From.setVisibility(View.VISIBLE);
            home_task_item_From.setText("  From  " + datailsBean.getSource());
        }
        if (!datailsBean.getDtext().equals("")) {
            hometaskitemtitle.setText(datailsBean.getDtext());
            hometaskitemtitle.setVisibility(View.VISIBLE);
        } else {
            hometaskitemtitle.setVisibility(View.GONE);
        }

        List<DynamicDatailsBean.FiledynamicidsBean> filedynamicidsBeans = datailsBean.getFiledynamicids();

        // All three media containers are made visible first, and each branch below then hides the
        // ones it does not use.
        concern_user_RecyclerView_Layout.setVisibility(View.VISIBLE);
        dynamic_datails_Relative.setVisibility(View.VISIBLE);
        Task_datails_Image.setVisibility(View.VISIBLE);
        // With more than one file, the media shows as a three-column grid and the single image and
        // video views are hidden. For example, five files fill one row of three and one row of
        // two.
        if (filedynamicidsBeans.size() > 1) {
            dynamicdatailsImage.setVisibility(View.GONE);
            dynamicDetailsImageAdapter = new DynamicDetailsImageAdapter(this, filedynamicidsBeans);
            concernuserRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            concernuserRecyclerView.setAdapter(dynamicDetailsImageAdapter);
            dynamic_datails_Relative.setVisibility(View.GONE);
            Task_datails_Image.setVisibility(View.GONE);
        } else if (filedynamicidsBeans.size() == 1) {
            concern_user_RecyclerView_Layout.setVisibility(View.GONE);
            if (datailsBean.getFiledytype().equals("图片")) {
                // The single-file loads skip Glide's disk cache, while the avatar above caches
                // everything.
                Glide.with(this)
                        .load(filedynamicidsBeans.get(0).getFiled())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big).fitCenter())
                        .into(Task_datails_Image);
                dynamic_datails_Relative.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                dyndetailsvideoalp.setVisibility(View.GONE);

            } else {
                Glide.with(this)
                        .load(filedynamicidsBeans.get(0).getFiled())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.mipmap.not_url_big).error(R.mipmap.not_url_big))
                        .into(dynamicdatailsImage);
                play.setVisibility(View.VISIBLE);
                dyndetailsvideoalp.setVisibility(View.VISIBLE);
                Task_datails_Image.setVisibility(View.GONE);
            }

        } else {
            // With no files, the image, video and single-picture views are hidden. The grid
            // container keeps the visibility set above.
            dynamicdatailsImage.setVisibility(View.GONE);
            dynamic_datails_Relative.setVisibility(View.GONE);
            Task_datails_Image.setVisibility(View.GONE);
        }

        if (!datailsBean.getDaddress().equals("")) {
            address_line.setVisibility(View.VISIBLE);
            address_text.setText(datailsBean.getDaddress());
        } else {
            address_line.setVisibility(View.GONE);
        }

        // Only the author of the post sees the delete button.
        boolean isSelf = isSelf();
        if (isSelf) {
            base_delDetails.setVisibility(View.VISIBLE);
        } else {
            base_delDetails.setVisibility(View.GONE);
        }

        // Removes the previous grid listener so that a reload does not stack a second handler on
        // the same RecyclerView.
        if (gridItemClickListener != null) {
            concernuserRecyclerView.removeOnItemTouchListener(gridItemClickListener);
        }
        gridItemClickListener = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                ArrayList<String> stringList = new ArrayList<>();
                // The URL list is rebuilt at tap time from the current datailsBean, so it follows
                // the latest refetch.
                for (DynamicDatailsBean.FiledynamicidsBean bean : datailsBean.getFiledynamicids()) {
                    stringList.add(bean.getFiled());
                }
                // The gallery opens only for posts with more than one file. Single files are
                // opened by the Task_datails_Image and dynamic_datails_Relative click cases
                // instead.
                if (stringList.size() > 1) {
                    intent.setClass(DynamicDetailsActivity.this, PictureViewActivity.class);
                    intent.putStringArrayListExtra("pic", stringList);
                    intent.putExtra("pic_postion", position);
                    startActivity(intent);

                }

            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        });
        concernuserRecyclerView.addOnItemTouchListener(gridItemClickListener);
        // The user state is handed over as a string, to drive the identity badges.
        ToolsUtil.setUstateSmall(this, identity_logo, identity_logoimage, datailsBean.getUstate() + "");
    }


    @Override
    public void OnSucceedList(List list, String ReqType) {

    }

    @Override
    public void OnError(Throwable e) {
        // Only ends the load-more animation. There is no toast, and no counter is changed.
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Every answer is cast to BaseBean and dispatched on the request-type string. The status value
     * that means success differs by type: 1001 for the translation steps and 0 for the rest.
     */
    @Override
    public void OnSucceedList(Object Bean, String ReqType) {
        baseBean = (BaseBean) Bean;
        switch (ReqType) {
            // First step of translation. On status 1001 the post text is sent with the detected
            // source language and "zh" as the target. Otherwise it is sent with "zh" as both
            // source and target.
            case "百度语言类型":
                baseBean = (BaseBean) Bean;
                if (baseBean.getStatus() == 1001) {
                    baiDuTranslateLangageBean = (BaiDuTranslateLangageBean) baseBean.getData();
                    dynamicDetailsPresenter.translate(datailsBean.getDtext(), baiDuTranslateLangageBean.getData().getSrc(), "zh");
                } else {
                    dynamicDetailsPresenter.translate(datailsBean.getDtext(), "zh", "zh");
                }
                break;
            // Joins the dst of every returned segment with no separator. For example, segments
            // "Good " and "day" give "Good day". The result panel is shown even after a failure,
            // in which case it displays the previous tranResult.
            case "百度翻译":
                baseBean = (BaseBean) Bean;
                if (baseBean.getStatus() == 1001) {
                    baiDuTranslateResultBean = (BaiDuTranslateResultBean) baseBean.getData();
                    if (baiDuTranslateResultBean.getTrans_result().size() > 0) {
                        tranResult = "";
                        for (int i = 0; i < baiDuTranslateResultBean.getTrans_result().size(); i++) {
                            tranResult = tranResult + baiDuTranslateResultBean.getTrans_result().get(i).getDst();
                        }
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                translate_ResultTv.setText(tranResult);
                translate_Layout.setVisibility(View.VISIBLE);
                break;
            //删除回复
            case "删除回复":
                // On success, the reply count of the comment at otherpos is set to 0 locally
                // instead of refetching the page.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "删除成功");
                    dynamicDetailsCommentAdapter.getCommentBeans().get(otherpos).setReplyCount(0);
                    dynamicDetailsCommentAdapter.notifyDataSetChanged();
                    if (delCommentWindow != null && delCommentWindow.isShowing()) {
                        delCommentWindow.dismiss();
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            //删除评论
            case "删除评论":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "删除成功");
                    // Removes the row locally at otherpos. This is correct only while the adapter
                    // list has not changed since the tap.
                    dynamicDetailsCommentAdapter.getCommentBeans().remove(otherpos);
                    dynamicDetailsCommentAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            //点赞列表
            case "点赞列表":
                // Like list. A non-empty page goes to the adapter, and an empty one shows a toast
                // for pages after the first. A non-zero status or null data only shows the server
                // message.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    detailsZanBeans = (List<DetailsZanBean>) baseBean.getData();
                    if (detailsZanBeans.size() > 0) {
                        // Page 1 replaces what the adapter holds; later pages append. The like and
                        // unlike handlers reset zancurPage to 1 before asking for page 1.
                        if (zancurPage == 1) {
                            detailsZanListAdapter.Del();
                        }
                        detailsZanListAdapter.setDetailsZanBeans(detailsZanBeans);
                    } else {
                        // An empty page right after an unlike means nobody likes the post any
                        // more, so the stale list is cleared.
                        if (starU && detailsZanBeans.size() == 0) {
                            starU = false;
                            detailsZanListAdapter.Del();
                        }
                        if (zancurPage != 1) {
                            ToastUtil.showToast(this, "暂无更多点赞");
                        }

                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }

                smartRefreshLayout.finishLoadMore();
                break;

            //添加评论
            case "动态评论":
                // Raises the local comment count by one on success, then refetches comment page 1
                // whatever the status was.
                if (baseBean.getStatus() == 0) {
                    datailsBean.setCommeCount(datailsBean.getCommeCount() + 1);
                    dynamic_datails_comment_count.setText("评论·" + datailsBean.getCommeCount());
                    details_CommentRadio.setText("评论" + datailsBean.getCommeCount());
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                commentcurPage = 1;
                dynamicDetailsPresenter.listAppDyreview(did, commentcurPage);
                break;
            //评论列表
            case "评论列表":
                // A non-empty comment page clears the adapter on page 1, appends the rows and
                // enables load-more. An empty page, even page 1, shows "no more comments". A
                // status of 0 with null data shows the empty state with no toast.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    listcommentBean = (List<CommentBean>) baseBean.getData();
                    if (listcommentBean.size() > 0) {
                        if (commentcurPage == 1) {
                            dynamicDetailsCommentAdapter.DelCommentBeans();
                        }
                        dynamicDetailsCommentAdapter.setCommentBeans(listcommentBean);
                        not_data.setVisibility(View.GONE);
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        ToastUtil.showToast(this, "暂无更多评论");
                    }
                } else {
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(this, baseBean.getMessage());
                    }
                    not_data.setVisibility(View.VISIBLE);
                    smartRefreshLayout.setEnableLoadMore(false);
                }

                smartRefreshLayout.finishLoadMore();
                break;

            //添加回复
            case "回复评论":
                // After a reply succeeds, comment page 1 is refetched so the reply counts on each
                // comment are current.
                if (baseBean.getStatus() == 0) {
                    commentcurPage = 1;
                    dynamicDetailsPresenter.listAppDyreview(did, commentcurPage);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }

                break;
            case "点赞":
                // After a like succeeds, likeb becomes 1, the filled star is shown and the count
                // rises by one. For example, "赞·4" becomes "赞·5". Like page 1 is then refetched so
                // the new liker appears.
                if (baseBean.getStatus() == 0) {
                    datailsBean.setLikeb(1);
                    Glide.with(this)
                            .load(R.mipmap.icon_star_on_details)
                            .apply(new RequestOptions().error(R.mipmap.icon_star_on_details).placeholder(R.mipmap.icon_star_on_details))
                            .into(dynamic_datails_starState);
                    datailsBean.setLikesCount(datailsBean.getLikesCount() + 1);
                    dynamic_datails_starcount.setText("赞·" + datailsBean.getLikesCount());
                    details_ZanRadio.setText("赞 " + datailsBean.getLikesCount());
                    zancurPage = 1;
                    dynamicDetailsPresenter.listLike(did, zancurPage);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;

            // Mirrors the like case: likeb becomes 0 and the count drops by one. starU is set so
            // that an empty refetch clears the like list.
            case "取消点赞":
                if (baseBean.getStatus() == 0) {
                    datailsBean.setLikeb(0);
                    datailsBean.setLikesCount(datailsBean.getLikesCount() - 1);
                    Glide.with(this)
                            .load(R.mipmap.icon_star_details)
                            .apply(new RequestOptions().error(R.mipmap.icon_star_details).placeholder(R.mipmap.icon_star_details))
                            .into(dynamic_datails_starState);
                    dynamic_datails_starcount.setText("赞·" + datailsBean.getLikesCount());
                    details_ZanRadio.setText("赞 " + datailsBean.getLikesCount());
                    zancurPage = 1;
                    dynamicDetailsPresenter.listLike(did, zancurPage);
                    starU = true;
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            // Stores the loaded detail, and every later handler and click reads from it. The star
            // icon follows likeb, where 0 means not liked.
            case "动态详情":
                if (baseBean.getStatus() == 0) {
                    datailsBean = (DynamicDatailsBean) baseBean.getData();
                    dynamic_datails_comment_count.setText("评论·" + datailsBean.getCommeCount());
                    details_CommentRadio.setText("评论 " + datailsBean.getCommeCount());
                    setDatailsBean(datailsBean);
                    dynamic_datails_starcount.setText("赞·" + datailsBean.getLikesCount());
                    details_ZanRadio.setText("赞 " + datailsBean.getLikesCount());
                    if (datailsBean.getLikeb() == 0) {
                        Glide.with(this)
                                .load(R.mipmap.icon_star_details)
                                .apply(new RequestOptions().error(R.mipmap.icon_star_details).placeholder(R.mipmap.icon_star_details))
                                .into(dynamic_datails_starState);
                    } else {
                        Glide.with(this)
                                .load(R.mipmap.icon_star_on_details)
                                .apply(new RequestOptions().error(R.mipmap.icon_star_on_details).placeholder(R.mipmap.icon_star_on_details))
                                .into(dynamic_datails_starState);
                    }
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            // On success, returns RESULT_OK with the status to the caller and finishes. The
            // confirm dialog stays open until this answer arrives and is then dismissed whatever
            // the outcome.
            case "删除动态":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "删除成功");
                    Intent sendintent = new Intent();
                    sendintent.putExtra("Status", baseBean.getStatus());
                    setResult(RESULT_OK, sendintent);
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                if (velvoVexDetermineDialog != null && velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
                break;
        }
    }


    /**
     * Only hides the loading dialog. Showing it is left to showLoading.
     */
    @Override
    public void showProgress(boolean enable) {
        if (!enable) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    /**
     * dynintent is built up front but used only by the video and image cases.
     */
    @Override
    public void onClick(View v) {
        Intent dynintent = new Intent();
        switch (v.getId()) {
            //返回
            case R.id.base_title_back:
                // The title's back arrow takes the same path as the hardware back key, so the list
                // is updated either way.
                sendConcernList();
                break;
            //分享
            case R.id.base_stareDetails:
                starePopwindow(v);
                break;
            //删除
            case R.id.base_delDetails:
                ShowExitDialog();
                break;

            case R.id.dynamic_datails_starState:
                // The null check blocks liking before the detail has loaded. The video and image
                // cases below have no such check and need datailsBean already set.
                if (datailsBean != null) {
                    if (datailsBean.getLikeb() == 0) {
                        dynamicDetailsPresenter.addLike(firshUserBean.getUid(), did);
                        ToolsUtil.setZanDialog(this);
                    } else {
                        dynamicDetailsPresenter.delLike(firshUserBean.getUid(), did);
                    }
                }
                break;
            // Opens the reply popup in comment mode (Type 0). The position argument is not used in
            // this mode.
            case R.id.dyn_datails_comment:
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                setReplyView(v, 0, 0);
                break;
            //单独翻译
            case R.id.translate_Iv:
                // Starts the two-step translation: language detection first, and its answer sends
                // the actual translate request.
                if (datailsBean != null) {
                    dynamicDetailsPresenter.language(datailsBean.getDtext());
                }
                break;
            // Plays the first file as a video, using the post text as its name. It needs
            // datailsBean to be loaded.
            case R.id.dynamic_datails_Relative:
                dynintent.setClass(this, VideoViewActivity.class);
                dynintent.putExtra("video_path", datailsBean.getFiledynamicids().get(0).getFiled());
                String video_name = datailsBean.getDtext();
                dynintent.putExtra("video_name", video_name);
                startActivity(dynintent);
                break;
            case R.id.Task_datails_Image:
                ArrayList<String> stringList = new ArrayList<>();
                stringList.add(datailsBean.getFiledynamicids().get(0).getFiled());
                dynintent.setClass(this, PictureViewActivity.class);
                dynintent.putStringArrayListExtra("pic", stringList);
                dynintent.putExtra("pic_postion", 0);
                startActivity(dynintent);
                break;
            // Switches to the comment tab by hand. The two radio buttons are checked and unchecked
            // explicitly, and the empty-state text follows the size of the comment adapter.
            case R.id.details_CommentRadio:
                if (dynamicDetailsCommentAdapter.getCommentBeans().size() > 0) {
                    not_data.setVisibility(View.GONE);
                } else {
                    not_data.setVisibility(View.VISIBLE);
                }
                dynamicdatailsRecyclerView.setVisibility(View.VISIBLE);
                dynamic_datails_Zan_RecyclerView.setVisibility(View.GONE);
                details_CommentRadio.setChecked(true);
                details_ZanRadio.setChecked(false);

                not_data.setText("还没有评论，快抢前排吧");
                break;
            // Does the same for the like tab, basing the empty state on the size of the like
            // adapter.
            case R.id.details_ZanRadio:
                if (detailsZanListAdapter.getDetailsZanBeans().size() > 0) {
                    not_data.setVisibility(View.GONE);
                } else {
                    not_data.setVisibility(View.VISIBLE);
                }
                dynamicdatailsRecyclerView.setVisibility(View.GONE);
                dynamic_datails_Zan_RecyclerView.setVisibility(View.VISIBLE);

                details_CommentRadio.setChecked(false);
                details_ZanRadio.setChecked(true);
                not_data.setText("还有人点赞,快表达你对TA的喜欢吧");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share sheet on first use. Each entry starts a different share path, and their
     * result callbacks dismiss the sheet.
     */
    private void starePopwindow(View view) {
        if (stareWindow == null) {
            stareView = getLayoutInflater().inflate(R.layout.stare_popwindow_layout, null);
            weibo_stare = (LinearLayout) stareView.findViewById(R.id.weibo_stare);
            weixin_stare = (LinearLayout) stareView.findViewById(R.id.weixin_stare);
            weixin_peng_stare = (LinearLayout) stareView.findViewById(R.id.weixin_peng_stare);
            qq_stare = (LinearLayout) stareView.findViewById(R.id.qq_stare);
            noView = stareView.findViewById(R.id.no_View);
            stareWindow = new PopupWindow(stareView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        stareWindow.setFocusable(true);
        stareWindow.setOutsideTouchable(true);
        stareWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        stareWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        stareWindow.showAsDropDown(view, 0, 0);

        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stareWindow != null && stareWindow.isShowing()) {
                    stareWindow.dismiss();
                }
            }
        });
        weibo_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the post text with a link, plus the bundled share image.
                sendMessageToWb(true, true);
            }
        });

        weixin_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true sends to a WeChat chat session and false to the timeline, following the
                // scene choice in ShareWeixin.
                ShareWeixin(true);
            }
        });
        weixin_peng_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareWeixin(false);
            }
        });
        qq_stare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ();
            }
        });
    }

    /**
     * Registers the Weibo SDK with the app key, redirect URL and permission scope, then creates
     * the share handler that sendMultiMessage and onNewIntent use.
     */
    private void initWeiBo() {
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo delivers its share result as a new intent. doResultIntent routes it to the
        // onWbShare callbacks below.
        shareHandler.doResultIntent(intent, this);
    }


    /**
     * 微博客户端专区
     */

    @Override
    public void onWbShareSuccess() {
        // On success the sheet is closed and the share is reported to the server for the current
        // user through otherPresenter.
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }
        otherPresenter.share(BaseAppction.firshUserBean.getUid() + "");
        ToastUtil.showToast(this, "分享成功");
    }

    @Override
    public void onWbShareCancel() {
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }
        ToastUtil.showToast(this, "分享取消");
    }

    @Override
    public void onWbShareFail() {
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }
        ToastUtil.showToast(this, "分享失败");
    }


    /**
     * 微博客户端专区
     */
    private void sendMessageToWb(boolean hasText, boolean hasImage) {
        // Kept as a thin wrapper so the share sheet calls a single entry point.
        sendMultiMessage(hasText, hasImage);
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Each flag adds one part to the message, and the share sheet passes true for both.
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj(this);
        }
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // The text is the post body, the title names the author, and the link points back to this
        // post for the sharing user. For example, uid 12 and did 34 give the share base followed
        // by "uid=12&did=34".
        textObject.text = datailsBean.getDtext();
        textObject.title = "来自 @" + datailsBean.getUname() + " 的动态";
        textObject.actionUrl = StareUrl + "uid=" + BaseAppction.firshUserBean.getUid() + "&did=" + datailsBean.getDid();
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj(Context context) {
        ImageObject imageObject = new ImageObject();
        // Uses a bundled app image, not the post's own media.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.sare);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 微信
     *
     * @param isF
     */
    private void ShareWeixin(boolean isF) {
        // Shares the post as a web page. The post text is the title, a line naming the author is
        // the description, and the bundled image is the thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = StareUrl + "uid=" + BaseAppction.firshUserBean.getUid() + "&did=" + datailsBean.getDid();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = datailsBean.getDtext();
        msg.description = "来自 @" + datailsBean.getUname() + " 的动态";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.sare);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current milliseconds, which keeps each
        // request's tag distinct.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = isF ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        BaseAppction.iwxapi.sendReq(req);
    }

    /**
     * A null type gives the bare millisecond value, and any other type is prefixed to it.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享QQ
     */

    private void shareToQQ() {
        // Shares a link card: the post text as the title, a line naming the author as the summary,
        // the same share link as the other channels, and a fixed remote image.
        params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", datailsBean.getDtext());
        params.putString("summary", "来自 @" + datailsBean.getUname() + " 的动态");
        params.putString("targetUrl", StareUrl + "uid=" + BaseAppction.firshUserBean.getUid() + "&did=" + datailsBean.getDid());
        params.putString("imageUrl", "http://share.app.example/images/share.png");
        params.putString("cflag", "其它附加功能");
        BaseAppction.tencent.shareToQQ(this, params, new QQstareLinter());
    }

    /**
     * 分享回复
     */
    class QQstareLinter implements IUiListener {

        @Override
        public void onComplete(Object o) {
            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            otherPresenter.share(BaseAppction.firshUserBean.getUid() + "");
            ToastUtil.showToast(DynamicDetailsActivity.this, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            ToastUtil.showToast(DynamicDetailsActivity.this, "分享失败");

        }

        @Override
        public void onCancel() {
            if (stareWindow != null && stareWindow.isShowing()) {
                stareWindow.dismiss();
            }
            ToastUtil.showToast(DynamicDetailsActivity.this, "分享取消");

        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the Tencent SDK, which reports QQ share outcomes
        // to a fresh QQstareLinter.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                new QQstareLinter());
        if (requestCode == 10100) {
            if (requestCode == 10103 || requestCode == 11104 || requestCode == 10103) {
                Tencent.handleResultData(data, new QQstareLinter());
            }
        }
    }

    /**
     * Tells the list the user came from about the new comment count, like state and like count.
     * The broadcast action is picked from INCLASS. For any other value the intent goes out with no
     * action. Nothing is broadcast while the detail has not loaded; the screen still closes.
     */
    private void sendConcernList() {
        Intent dynintent = new Intent();
        if ("ConcernListFragment".equals(DetailsClass)) {
            dynintent.setAction("detailsAction");
        } else if ("HomeItemIodllFragment".equals(DetailsClass)) {
            dynintent.setAction("HomeItemIodllFragment");
        } else if ("HomeItemTraineeFragment".equals(DetailsClass)) {
            dynintent.setAction("HomeItemTraineeFragment");
        }
        if (datailsBean != null) {
            dynintent.putExtra("CommeCount", datailsBean.getCommeCount());
            dynintent.putExtra("likeB", datailsBean.getLikeb());
            dynintent.putExtra("likeCount", datailsBean.getLikesCount());
            sendBroadcast(dynintent);
        }
        // The screen finishes even when nothing was broadcast.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is caught. Returning true stops the default
        // finish, because sendConcernList finishes the activity itself.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendConcernList();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //屏幕停止后窗体隐藏
    @Override
    protected void onStop() {
        super.onStop();
        // Closes the share sheet when the screen leaves the foreground, for example when a share
        // app opens, so it is not left showing on return.
        if (stareWindow != null && stareWindow.isShowing()) {
            stareWindow.dismiss();
        }

    }

    //意图弹窗
    VelvoVexDetermineDialog velvoVexDetermineDialog = null;

    /**
     * A new dialog is built on each tap and kept in the field so that the "删除动态" handler can
     * dismiss it. Confirming sends the delete request and leaves the dialog open until the answer
     * arrives.
     */
    private void ShowExitDialog() {

        velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
        velvoVexDetermineDialog.setTitle("");
        velvoVexDetermineDialog.setMessage("你确定要删除这条动态吗？");
        velvoVexDetermineDialog.setYesOnclickListener("确定", new VelvoVexDetermineDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dynamicDetailsPresenter.delDynamic(datailsBean.getDid());
            }
        });
        velvoVexDetermineDialog.setNoOnclickListener("取消", new VelvoVexDetermineDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                if (velvoVexDetermineDialog.isShowing()) {
                    velvoVexDetermineDialog.dismiss();
                }
            }
        });

        velvoVexDetermineDialog.show();
    }

    /**
     * 回复弹出框
     *
     * @param view
     */
    public void setReplyView(View view, int Type, int positon) {
        // In Type 0 the text is sent as a new comment on the post. Any other Type sends it as a
        // reply to the comment at positon in the adapter.
        if (popupWindow == null) {
            ReplyView = getLayoutInflater().inflate(R.layout.dyn_details_reply_layout, null);
            reply_view = ReplyView.findViewById(R.id.reply_view);
            reply_edit = (EditText) ReplyView.findViewById(R.id.reply_edit);
            reply_Send = (TextView) ReplyView.findViewById(R.id.reply_Send);
            popupWindow = new PopupWindow(ReplyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.showAsDropDown(view, 0, 0);
        // The edit icon is shown as a hint while the field is empty and removed once text is
        // typed.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_edit_msg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        reply_edit.addTextChangedListener(new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                              }

                                              @Override
                                              public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                  // A non-zero count means characters were inserted,
                                                  // so the hint icon is cleared.
                                                  if (count != 0) {
                                                      reply_edit.setCompoundDrawables(null, null, null, null);
                                                  }
                                              }

                                              @Override
                                              public void afterTextChanged(Editable s) {
                                                  if (TextUtils.isEmpty(s)) {
                                                      reply_edit.setCompoundDrawables(drawable, null, null, null);
                                                  }
                                              }
                                          }

        );
        reply_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        reply_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input only shows a toast. Otherwise the text is kept in rtext and the
                // field is cleared before the request. The popup closes without waiting for the
                // answer, which arrives under "动态评论" or "回复评论".
                if (!reply_edit.getText().toString().equals("")) {
                    rtext = reply_edit.getText().toString();
                    reply_edit.setText("");
                    if (Type == 0) {
                        // A new comment takes the uid from shared preferences and names the post's
                        // author as the recipient, so datailsBean must be loaded.
                        dynamicDetailsPresenter.addAppDynamicdw(did, SharedpreferencesUtil.getUUid(DynamicDetailsActivity.this), rtext, datailsBean.getUid(), firshUserBean.getUname());
                    } else {
                        // A reply addresses the comment's rid and its author at the position
                        // captured when the popup was opened.
                        dynamicDetailsPresenter.addAppDyreply(firshUserBean.getUid(), dynamicDetailsCommentAdapter.getCommentBeans().get(positon).getRid(), rtext, dynamicDetailsCommentAdapter.getCommentBeans().get(positon).getRUid(), firshUserBean.getUname());
                    }
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                } else {
                    ToastUtil.showToast(DynamicDetailsActivity.this, "您的评论消息不能为空哦.");
                }
            }
        });
    }
}
