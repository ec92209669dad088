/*
 * Runs a home-feed fragment that shows three server-driven sections: an advert banner, a pager of
 * recommended users with dot indicators and a background image, and a paged list of activity
 * posts. onCreateView registers a broadcast receiver, builds an HomePresenter and fires the user,
 * post and banner requests, then binds views, builds adapters and attaches listeners. Each result
 * comes back through OnSucceedList, keyed by a request-type string, or through OnError, and both
 * finish the refresh and load-more state of HomeFragment's shared layout. Opening a post's details
 * records its row in LastPos, so a later broadcast from the details screen can patch that row's
 * reply and like counts in place.
 */
package com.velvovex.home.view.Actualize.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import com.velvovex.adapter.LooperViewAdapter;
import com.velvovex.adapter.concern.ConcernDynamicListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.bean.home.HomeBinner;
import com.velvovex.bean.home.RecommendUserBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.home.presenter.Actualize.HomePresenter;
import com.velvovex.home.presenter.Interface.IHomePresenter;
import com.velvovex.home.view.Interface.IHomeView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.BennerActivity;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.task.view.Actualize.AllTaskActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.glideUtil.GlideImageLoader;
import com.velvovex.tools.looperView.CardViewPager;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeItemIodllFragment extends Fragment implements IHomeView, View.OnClickListener {

    private Activity mActivity;
    /**
     * One dot per recommended user, rebuilt on each successful user result, so the page listener's
     * loop always matches the current dot count.
     */
    private ImageView[] ivPoints;
    private RecyclerView home_task_RecyclerView;
    private CardViewPager home_recommend_CardViewPager;
    private LinearLayout home_recommendDot;/*轮播点容器*/
    private Banner home_binner;/*广告轮播*/
    private ImageView home_imageSwicher_Image;/*背景图*/
    private LinearLayout NoWork;/*暂无数据*/
    private LinearLayout Data_Layout;/*数据内容*/
    private TextView More_Task;/*更多任务*/
    /*首页动态*/
    private ConcernDynamicListAdapter concernDynamicListAdapter;
    /*推荐用户适配器*/
    private LooperViewAdapter looperViewAdapter;
    /**
     * Sent unchanged with the post and user requests and to the all-tasks screen as "ustate".
     */
    private String ustate = "1";
    private List<RecommendUserBean> userBeans = new ArrayList<>();
    private View view = null;
    private BaseBean baseBean;
    /*轮播*/
    private List<HomeBinner> homeBinner = new ArrayList<>();
    private List<String> homeBannerStrs = new ArrayList<>();
    private int curPage = 1; //首页动态分页
    /**
     * Passed as the page number of the recommended-user request, both on creation and on the retry
     * click.
     */
    private int bennercurPage = 1; /*轮播*/
    private List<ConcernDynTaskBean> concernDynTaskBeans = new ArrayList<>();
    //广播
    private DetailsChageReceiver detailsChageReceiver;
    private IntentFilter intentFilter;

    private int LastPos = -1;//记录上次修改的动态
    /**
     * Sent to the details screen as the "INCLASS" extra; it is the same text as the action the
     * receiver listens for.
     */
    private String INCLASS = getClass().getSimpleName();

    private IHomePresenter homePresenter;

    /**
     * Holds the single picture handed to the picture viewer; it is replaced on each picture click.
     */
    private List<String> stringList = new ArrayList<>();

    private LoadingDialog homedialog;
    LoadingDialog.Builder loadBuilder;

    /*init*/
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化视图
        view = inflater.inflate(R.layout.home_item_fragment_layout, container, false);
        // Cached because the adapter is built from mActivity in initData and post toasts use it.
        mActivity = getActivity();
        loadBuilder = new LoadingDialog.Builder(getActivity());
        homedialog = loadBuilder.create();
        // If the view is built again on the same fragment instance, the old receiver is
        // unregistered first, so only one stays registered before the new one replaces the field.
        if (detailsChageReceiver != null) {
            getActivity().unregisterReceiver(detailsChageReceiver);
        }
        detailsChageReceiver = new HomeItemIodllFragment.DetailsChageReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("HomeItemIodllFragment");
        getActivity().registerReceiver(detailsChageReceiver, intentFilter);

        // The user, post and banner requests go out before the views are looked up, so their
        // results are only handled through the IHomeView callbacks below.
        homePresenter = new HomePresenter(this);
        homePresenter.listHomeUtj(ustate, bennercurPage);
        this.reqData();
        homePresenter.loadBanner("2");
        // initView must run before initData, which configures the list and banner it found, and
        // initData before setOpation, which attaches a callback to the adapter initData creates.
        this.initView(view);
        this.initData();
        this.setOpation();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; if it is dropped, the activity keeps a
        // receiver that points at this fragment's adapter.
        getActivity().unregisterReceiver(detailsChageReceiver);
    }

    private void initView(View view) {
        home_recommend_CardViewPager = view.findViewById(R.id.home_recommend_CardViewPager);
        home_recommendDot = view.findViewById(R.id.home_recommendDot);
        home_binner = view.findViewById(R.id.home_binner);
        home_imageSwicher_Image = view.findViewById(R.id.home_imageSwicher_Image);
        NoWork = view.findViewById(R.id.NoWork);
        Data_Layout = view.findViewById(R.id.Data_Layout);
        More_Task = view.findViewById(R.id.More_Task);
        home_task_RecyclerView = view.findViewById(R.id.home_task_RecyclerView);
        home_task_RecyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Lets the owner set the page before a request, because the post result clears the list only
     * when this field is 1.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /*请求数据*/
    public void reqData() {
        // Loads the page held in curPage for the signed-in user; page 1 replaces the list once
        // results arrive.
        homePresenter.listHomeDynamic(BaseAppction.firshUserBean.getUid(), ustate, curPage);
    }

    /*加载更多*/
    public void onload(int curPage) {
        // Requests the given page, but curPage is left unchanged, so a caller that wants the list
        // cleared or kept must also call setCurPage.
        homePresenter.listHomeDynamic(BaseAppction.firshUserBean.getUid(), ustate, curPage);
    }

    /*设置监听*/
    private void setOpation() {
        NoWork.setOnClickListener(this);
        More_Task.setOnClickListener(this);

        home_binner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A "#" URL marks a banner with no link, so clicking it does nothing; any other
                // URL opens the banner screen. The position indexes homeBinner, which the banner
                // result keeps aligned with the images shown.
                if (!homeBinner.get(position).getBurl().equals("#")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BennerActivity.class);
                    intent.putExtra("Url", homeBinner.get(position).getBurl());
                    startActivity(intent);
                }
            }
        });


        concernDynamicListAdapter.setStar(new ConcernDynamicListAdapter.onCallBack() {
            // One Intent is shared by every callback below, so extras from an earlier click such
            // as "tid" or "uid" stay on it; each handler sets the target class again before
            // starting it.
            Intent intent = new Intent();

            @Override
            public void onStar(final int position, int likeB) {
                // The like is applied to the row right away: with likeB 0 it sends addLike, sets
                // likeb to 1 and raises the count, e.g. 4 to 5; otherwise it sends delLike, sets 0
                // and lowers 5 to 4. The server reply only produces a toast when its status is
                // non-zero.
                if (likeB == 0) {
                    homePresenter.addLike(BaseAppction.firshUserBean.getUid(), concernDynamicListAdapter.getData().get(position).getFid());
                    ToolsUtil.setZanDialog(getActivity());
                    concernDynamicListAdapter.getData().get(position).setLikeb(1);
                    concernDynamicListAdapter.getData().get(position).setLikecount(concernDynamicListAdapter.getData().get(position).getLikecount() + 1);
                    concernDynamicListAdapter.notifyItemChanged(position);
                } else {
                    homePresenter.delLike(BaseAppction.firshUserBean.getUid(), concernDynamicListAdapter.getData().get(position).getFid());
                    concernDynamicListAdapter.getData().get(position).setLikeb(0);
                    concernDynamicListAdapter.getData().get(position).setLikecount(concernDynamicListAdapter.getData().get(position).getLikecount() - 1);
                    concernDynamicListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onMsg(int position) {
                // Remembered so the details screen's broadcast knows which row to update on
                // return.
                LastPos = position;
                //评论
                intent.setClass(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("INCLASS", INCLASS);
                intent.putExtra("did", concernDynamicListAdapter.getData().get(position).getFid());
                startActivity(intent);
            }

            //图片随便点
            @Override
            public void onImage(int position, String Type) {
                // Type picks the target: "任务" opens task details, "图片" opens the picture viewer,
                // and anything else is treated as a video and opens the video screen with the post
                // title as its name.
                if (Type.equals("任务")) {
                    intent.putExtra("tid", concernDynamicListAdapter.getData().get(position).getFid());
                    intent.putExtra("uid", BaseAppction.firshUserBean.getUid());
                    intent.setClass(getActivity(), TaskDetailsActivity.class);
                    startActivity(intent);
                } else if (Type.equals("图片")) {
                    stringList = new ArrayList<>();
                    // Only the post's first file is passed, so the viewer opens on index 0 of a
                    // one-item list.
                    stringList.add(concernDynamicListAdapter.getData().get(position).getFiledynamicids().get(0).getFiled());
                    intent.putExtra("pic_postion", 0);
                    intent.putStringArrayListExtra("pic", (ArrayList<String>) stringList);
                    intent.setClass(getActivity(), PictureViewActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), VideoViewActivity.class);
                    intent.putExtra("video_path", concernDynamicListAdapter.getData().get(position).getFiledynamicids().get(0).getFiled());
                    String video_name = concernDynamicListAdapter.getData().get(position).getFtitletext();
                    intent.putExtra("video_name", video_name);
                    startActivity(intent);
                }
            }


            @Override
            public void onRecyler(int position, View view) {
                LastPos = position;
                //进入动态详情
                intent.setClass(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("INCLASS", INCLASS);
                intent.putExtra("did", concernDynamicListAdapter.getData().get(position).getFid());
                startActivity(intent);
            }

            @Override
            public void goDetails(int pos) {
                // Task rows open task details without touching LastPos, so no broadcast-driven
                // update is tied to them; other rows record LastPos and open post details.
                if (concernDynamicListAdapter.getData().get(pos).getType().equals("任务")) {
                    intent.putExtra("tid", concernDynamicListAdapter.getData().get(pos).getFid());
                    intent.putExtra("uid", BaseAppction.firshUserBean.getUid());
                    intent.setClass(getActivity(), TaskDetailsActivity.class);
                    startActivity(intent);
                } else {
                    LastPos = pos;
                    //进入动态详情
                    intent.setClass(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("INCLASS", INCLASS);
                    intent.putExtra("did", concernDynamicListAdapter.getData().get(pos).getFid());
                    startActivity(intent);
                }
            }

            @Override
            public void goHomePage(int pos) {
                // "uid" is the post author and "puid" the signed-in user, so the profile screen
                // gets both.
                intent.putExtra("uid", concernDynamicListAdapter.getData().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });

        home_recommend_CardViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page swaps the background to that user's image, with the same
                // placeholder and error image used for the first user.
                Glide.with(getActivity())
                        .load(userBeans.get(position).getUimg())
                        .apply(new RequestOptions().error(R.mipmap.not_url_middle).placeholder(R.mipmap.not_url_middle).diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(home_imageSwicher_Image);
                // Only the dot whose index equals the selected page gets the checked icon; e.g.
                // page 2 of 4 gives unchecked, unchecked, checked, unchecked.
                for (int j = 0; j < ivPoints.length; j++) {
                    if (position == j) {
                        ivPoints[j].setImageResource(R.mipmap.cheked_dot_home_icon);
                    } else {
                        ivPoints[j].setImageResource(R.mipmap.uncheked_dot_home_icon);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /*初始化数据*/
    private void initData() {
        //首页动态
        concernDynamicListAdapter = new ConcernDynamicListAdapter(mActivity, concernDynTaskBeans);
        // The list is vertical, and change animations are turned off so notifyItemChanged after a
        // like or count update redraws the row without a change animation.
        home_task_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ((DefaultItemAnimator) home_task_RecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        home_task_RecyclerView.setAdapter(concernDynamicListAdapter);
        /*Banner 配置*/
        home_binner.setImageLoader(new GlideImageLoader());
        // The banner advances every 1500 ms once started in the banner result.
        home_binner.setDelayTime(1500);
        home_binner.setIndicatorGravity(1);
        // Built empty here; the user list reaches it only when the pager is bound in the user
        // result.
        looperViewAdapter = new LooperViewAdapter();
    }


    @Override
    public void OnError(Throwable e) {
        // Any failure, including a like request, swaps the content for the empty view, which the
        // user can tap to retry.
        NoWork.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        Log.e("XXX", String.valueOf(e.getMessage()));
        // Both are finished because the error does not say whether a refresh or a load-more was
        // pending.
        HomeFragment.HomeSmartRefreshLayout.finishRefresh();
        HomeFragment.HomeSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every result, like ones too, shows the data layout again, undoing an earlier OnError.
        NoWork.setVisibility(View.GONE);
        Data_Layout.setVisibility(View.VISIBLE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            // Like and unlike results only surface the server message on a non-zero status; the
            // row was already changed when tapped.
            case "点赞":
                if (baseBean.getStatus() != 0) {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "取消点赞":
                if (baseBean.getStatus() != 0) {
                    ToastUtil.showToast(getActivity(), baseBean.getMessage());
                }
                break;
            case "首页动态":
                if (baseBean.getStatus() == 0) {
                    // A non-empty page replaces the adapter's rows when curPage is 1 and is passed
                    // to setConcernDynTaskBeans for any other page; an empty page just shows a
                    // no-more-data toast.
                    concernDynTaskBeans = (List<ConcernDynTaskBean>) baseBean.getData();
                    if (concernDynTaskBeans.size() > 0) {
                        if (curPage == 1)
                            concernDynamicListAdapter.DelConcernDynTaskBeans();
                        concernDynamicListAdapter.setConcernDynTaskBeans(concernDynTaskBeans);
                    } else {
                        ToastUtil.showToast(mActivity, "暂无更多数据");
                    }
                } else {
                    ToastUtil.showToast(mActivity, baseBean.getMessage());
                }
                // Reached on success, empty and failure alike, so the pull-to-refresh and
                // load-more indicators never stay spinning after a post result.
                HomeFragment.HomeSmartRefreshLayout.finishLoadMore();
                HomeFragment.HomeSmartRefreshLayout.finishRefresh();
                break;
            case "推荐用户":
                // A failed or null user result leaves the previous pager, dots and background
                // untouched but still ends the refresh.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    userBeans = (List<RecommendUserBean>) baseBean.getData();
                    // The dots are rebuilt from scratch to the new user count, with the first one
                    // checked to match the pager's starting page.
                    ivPoints = new ImageView[userBeans.size()];
                    home_recommendDot.removeAllViews();
                    for (int i = 0; i < userBeans.size(); i++) {
                        ivPoints[i] = new ImageView(getActivity());
                        if (i == 0) {
                            ivPoints[i].setImageResource(R.mipmap.cheked_dot_home_icon);
                        } else {
                            ivPoints[i].setImageResource(R.mipmap.uncheked_dot_home_icon);
                        }
                        // 12 pixels of right padding space the dots apart inside the container.
                        ivPoints[i].setPadding(0, 0, 12, 0);
                        home_recommendDot.addView(ivPoints[i]);
                    }
                    // The pager is bound to the new list, and userBeans is also what the page
                    // listener reads, so both stay in step.
                    home_recommend_CardViewPager.bind(getChildFragmentManager(), looperViewAdapter, userBeans);
                    // An empty list gives an empty dot row and skips the background load, avoiding
                    // get(0) on nothing.
                    if (!userBeans.isEmpty()) {
                        Glide.with(this)
                                .load(userBeans.get(0).getUimg())
                                .apply(new RequestOptions().error(R.mipmap.not_url_middle).placeholder(R.mipmap.not_url_middle).diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(home_imageSwicher_Image);
                    }
                }
                HomeFragment.HomeSmartRefreshLayout.finishRefresh();
                break;
            case "广告图":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // homeBinner is kept as a field so a banner click at position i looks up the
                    // URL of the image at i.
                    homeBinner = (List<HomeBinner>) baseBean.getData();
                    if (homeBinner.size() > 0) {
                        home_binner.setVisibility(View.VISIBLE);
                        // The image list is rebuilt from each non-empty result.
                        homeBannerStrs = new ArrayList<>();
                        for (int i = 0; i < homeBinner.size(); i++) {
                            homeBannerStrs.add(homeBinner.get(i).getBimg());
                        }
                        // Images are set and the banner restarted on every non-empty result; an
                        // empty list, a failure status or null data hides the banner instead.
                        home_binner.setImages(homeBannerStrs);
                        home_binner.start();
                    } else {
                        home_binner.setVisibility(View.GONE);
                    }
                } else {
                    home_binner.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only a false value acts here, by dismissing the dialog; showLoading is what shows it.
        if (!enable) {
            homedialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        homedialog.show();
    }

    /*点击事件*/
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.NoWork:
                // Retrying from the empty view reloads the posts and recommended users, but the
                // banner is not requested again.
                reqData();
                homePresenter.listHomeUtj(ustate, bennercurPage);
                break;
            case R.id.More_Task:
                intent.setClass(getActivity(), AllTaskActivity.class);
                // The all-tasks screen gets the same ustate value used for the home requests.
                intent.putExtra("ustate", ustate);
                startActivity(intent);
                break;
        }
    }

    /*广播*/
    public class DetailsChageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action matches the filter set in onCreateView; the details screen's updated
            // counts arrive as int extras, each read with -1 when absent.
            if (intent.getAction().equals("HomeItemIodllFragment")) {
                int CommeCount = intent.getIntExtra("CommeCount", -1);
                int likeB = intent.getIntExtra("likeB", -1);
                int likeCount = intent.getIntExtra("likeCount", -1);
                // All three values are written to the row at LastPos, the last post opened for
                // details, and only that row is redrawn.
                concernDynamicListAdapter.getData().get(LastPos).setReplycount(CommeCount);
                concernDynamicListAdapter.getData().get(LastPos).setLikeb(likeB);
                concernDynamicListAdapter.getData().get(LastPos).setLikecount(likeCount);
                concernDynamicListAdapter.notifyItemChanged(LastPos);
            }
        }

    }
}
