/*
 * Home screen for trainees. On creation it registers a broadcast receiver and asks HomePresenter
 * for recommended users, the banner, the ranking and the first feed page, then builds the views
 * and adapters and wires the click handlers. Results come back through OnSucceedList(Object,
 * String), which picks a branch by the request-type string and fills the banner, the ranking
 * adapter, the recommendation carousel or the feed adapter. Most branches also end the refresh on
 * HomeFragment's shared refresh layout. initView, initData and setOpation must run in that order,
 * because setOpation attaches callbacks to adapters that initData creates.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.adapter.concern.ConcernDynamicListAdapter;
import com.velvovex.adapter.home.HomeRankingListAdapter;
import com.velvovex.adapter.home.HomeRecommendListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.bean.home.HomeBinner;
import com.velvovex.bean.home.RecommendUserBean;
import com.velvovex.bean.home.TopUserBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.home.presenter.Actualize.HomePresenter;
import com.velvovex.home.presenter.Interface.IHomePresenter;
import com.velvovex.home.view.Actualize.RankingListActivity;
import com.velvovex.home.view.Interface.IHomeView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.BennerActivity;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.task.view.Actualize.AllTaskActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.dioalogUtil.ZanDialog;
import com.velvovex.tools.glideUtil.GlideImageLoader;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.ScalableCardHelper;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页实习生界面！！！！
 */
public class HomeItemTraineeFragment extends Fragment implements IHomeView, ScalableCardHelper.OnPageChangeListener, View.OnClickListener {
    private ImageView Top_Image;
    /*
      这个值来判断是那个页面跳转的首页!!!!
     */
    private String ustate = "0";
    /**
     * Holds the reply most recently passed to OnSucceedList, cast to BaseBean, and is overwritten
     * by every later reply.
     */
    private BaseBean baseBean;
    private Activity mActivity;
    private IHomePresenter homePresenter;
    /**
     * Users on the current recommendation page. Each recommended-user reply replaces this list,
     * and its size is compared with pos to detect that the carousel has passed its last card.
     */
    private List<RecommendUserBean> userBeans = new ArrayList<>();
    /**
     * Ranked users. Its size marks the ranking-list position that opens the full ranking screen
     * instead of a user homepage.
     */
    private List<TopUserBean> topUserBeans = new ArrayList<>();
    //   导师推荐适配器
    private HomeRecommendListAdapter homeRecommendListAdapter;
    //    排行榜适配器
    private HomeRankingListAdapter homeRankingListAdapter;
    private View view = null;
    //    轮播图机关实体类
    private List<HomeBinner> homeBinner = new ArrayList<>();
    /**
     * Image URLs given to the banner. They are copied from homeBinner only while this list is
     * empty, so later banner replies keep the first set of URLs.
     */
    private List<String> homeBannerStrs = new ArrayList<>();
    //首页动态页码
    private int curPage = 1;
    /**
     * Replaced in onCreateView by BaseAppction.firshUserBean before any feed request reads its
     * uid.
     */
    private FirshUserBean firshUserBean = new FirshUserBean();
    private RecyclerView home_task_RecyclerView;
    private ConcernDynamicListAdapter concernDynamicListAdapter;
    private List<ConcernDynTaskBean> concernDynTaskBeans = new ArrayList<>();
    private RecyclerView home_ranking_RecyclerView;
    //推荐用户页码
    private int bennercurPage = 1;
    private Banner home_binner;
    private ImageView home_imageSwicher_Image;
    /**
     * OnError shows NoWork and hides Data_Layout, and a successful reply does the reverse. A click
     * on NoWork retries the requests.
     */
    private LinearLayout NoWork, Data_Layout;
    private TextView More_Task;
    /**
     * Index of the feed item last opened in the detail screen. DetailsChageReceiver writes the
     * updated counts back into this row. It stays -1 until an item is opened.
     */
    private int LastPos = -1;
    //    当前类名
    private String INCLASS = getClass().getSimpleName();
    //接受广播跳转
    private DetailsChageReceiver detailsChageReceiver;
    /**
     * Every non-empty recommendation page received so far, appended in order. It is used to refill
     * the carousel when a later page comes back empty.
     */
    private List<RecommendUserBean> lasuUserBeans;
    /**
     * 点赞弹窗
     */
    private ZanDialog zanDialog = null;
    private IntentFilter intentFilter;
    private ImageSwitcher imageSwitcher;
    private RecyclerView home_recommend_RecyclerView;
    /**
     * Index of the focused recommendation card, set by onPageSelected. It is set to -1 after the
     * next page is requested, so reaching the end fires only one request until a page is selected
     * again.
     */
    private int pos = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The feed callbacks and the receiver depend on the steps below. The presenter and
        // receiver are created first, then requests are issued, then views, adapters and listeners
        // are built in order.
        view = inflater.inflate(R.layout.home_item_fragment_layout, container, false);
        mActivity = getActivity();
        // Taken from the application-wide user bean so that reqData's feed request carries the
        // current uid.
        firshUserBean = BaseAppction.firshUserBean;
        loadBuilder = new LoadingDialog.Builder(getActivity());
        // The dialog is created here because showLoading and showProgress use it without a null
        // check.
        homedialog = loadBuilder.create();
        homePresenter = new HomePresenter(this);
        // If the view is built again on the same fragment instance, the earlier receiver is
        // unregistered first, so only one receiver listens for the action.
        if (detailsChageReceiver != null) {
            getActivity().unregisterReceiver(detailsChageReceiver);
        }
        detailsChageReceiver = new DetailsChageReceiver();
        intentFilter = new IntentFilter();
        // For this class getSimpleName returns the same string, so the action matches the INCLASS
        // extra that the feed callbacks send to DynamicDetailsActivity.
        intentFilter.addAction("HomeItemTraineeFragment");
        getActivity().registerReceiver(detailsChageReceiver, intentFilter);
//        请求运营推荐
        homePresenter.listHomeUtj(ustate, bennercurPage);
//        请求轮播图
        homePresenter.loadBanner("1");
//        请求导师排行榜
        reqData();
        initView(view);
        initData();
        setOpation();
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView. The receiver lives for the whole fragment, not
        // just its view.
        getActivity().unregisterReceiver(detailsChageReceiver);
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void initView(View view) {
        Top_Image = (ImageView) view.findViewById(R.id.Top_Image);
        home_imageSwicher_Image = (ImageView) view.findViewById(R.id.home_imageSwicher_Image);
        home_binner = (Banner) view.findViewById(R.id.home_binner);
        NoWork = (LinearLayout) view.findViewById(R.id.NoWork);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
        imageSwitcher = (ImageSwitcher) view.findViewById(R.id.home_imageSwicher);
//        导师推荐
        home_recommend_RecyclerView = (RecyclerView) view.findViewById(R.id.home_recommend_RecyclerView);
        More_Task = (TextView) view.findViewById(R.id.More_Task);
//        导师排行榜
        home_ranking_RecyclerView = (RecyclerView) view.findViewById(R.id.home_ranking_RecyclerView);
//        所有任务
        home_task_RecyclerView = (RecyclerView) view.findViewById(R.id.home_task_RecyclerView);
        // Lets the feed list pass scrolling to its parent container instead of scrolling by
        // itself.
        home_task_RecyclerView.setNestedScrollingEnabled(false);
        home_binner.setImageLoader(new GlideImageLoader());
        // The banner advances every 1500 milliseconds.
        home_binner.setDelayTime(1500);
        home_binner.setIndicatorGravity(1);
    }

    /**
     * 导师排行榜
     */
    public void reqData() {
        homePresenter.listHomeTOP(ustate);
        homePresenter.listHomeDynamic(firshUserBean.getUid(), ustate, curPage);
    }

    /**
     * OnSucceedList decides whether to clear the feed from the curPage field, not from this
     * parameter, so callers keep the two in step through setCurPage.
     */
    public void onload(int curPage) {
        homePresenter.listHomeDynamic(firshUserBean.getUid(), ustate, curPage);
    }

    public void setZanDialog() {
        zanDialog = new ZanDialog(getActivity());
        zanDialog.show();
        // A Timer dismisses the dialog after 2000 milliseconds and then cancels itself, which ends
        // the timer thread.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                zanDialog.dismiss();
                t.cancel();
            }
        }, 2000);

    }

    /**
     * 设置点击事件
     */
    private void setOpation() {
        NoWork.setOnClickListener(this);
        Top_Image.setOnClickListener(this);
        More_Task.setOnClickListener(this);
//        轮播点击事件
        home_binner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // A banner whose Burl is "#" opens nothing. Any other value is passed to
                // BennerActivity as the Url extra. position indexes homeBinner, the list from the
                // latest banner reply.
                if (!homeBinner.get(position).getBurl().equals("#")) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), BennerActivity.class);
                    intent.putExtra("Url", homeBinner.get(position).getBurl());
                    startActivity(intent);
                }
            }
        });
//首页动态点赞处理事件
        concernDynamicListAdapter.setStar(new ConcernDynamicListAdapter.onCallBack() {
            // One Intent is shared by every callback below, so extras put by an earlier click,
            // such as tid or uid, stay on later launches. setClass changes only the target.
            Intent intent = new Intent();

            @Override
            public void onStar(int position, int likeB) {
//                当前已点某一个赞 那么只能取消点赞在重新点赞
                if (likeB == 0) {
//                    0代表的是未点赞
                    homePresenter.addLike(BaseAppction.firshUserBean.getUid(),
                            concernDynamicListAdapter.getData().get(position).getFid());
                    ToolsUtil.setZanDialog(getActivity());
                    concernDynamicListAdapter.getData().get(position).setLikeb(1);
                    concernDynamicListAdapter.getData().get(position).setLikecount(
                            concernDynamicListAdapter.getData().get(position).getLikecount() + 1);
                    // Change animations are turned off in initData, so this redraw of the single
                    // row does not cross-fade.
                    concernDynamicListAdapter.notifyItemChanged(position);
                } else {
                    homePresenter.delLike(BaseAppction.firshUserBean.getUid(),
                            concernDynamicListAdapter.getData().get(position).getFid());
                    concernDynamicListAdapter.getData().get(position).setLikeb(0);
                    concernDynamicListAdapter.getData().get(position).setLikecount(
                            concernDynamicListAdapter.getData().get(position).getLikecount() - 1);
                    concernDynamicListAdapter.notifyItemChanged(position);
                }

            }

            @Override
            public void onMsg(int position) {
                // Records the row so that DetailsChageReceiver can write the detail screen's
                // counts back into it. The item's fid is sent as did.
                LastPos = position;
                intent.setClass(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("INCLASS", INCLASS);
                intent.putExtra("did", concernDynamicListAdapter.getData().get(position).getFid());
                startActivity(intent);
            }

            @Override
            public void onImage(int position, String Type) {
//              任务
                if (Type.equals("任务")) {
                    intent.putExtra("tid", concernDynamicListAdapter.getData().get(position).getFid());
                    intent.putExtra("uid", firshUserBean.getUid());
                    intent.setClass(getActivity(), TaskDetailsActivity.class);
                    startActivity(intent);
//                    图片
                } else if (Type.equals("图片")) {
                    // Rebuilt on each picture click so the viewer receives only this item's first
                    // file.
                    stringList = new ArrayList<>();
                    stringList.add(concernDynamicListAdapter.getData().get(position)
                            .getFiledynamicids().get(0).getFiled());
                    intent.putExtra("pic_postion", 0);
                    intent.putStringArrayListExtra("pic", (ArrayList<String>) stringList);
                    intent.setClass(getActivity(), PictureViewActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), VideoViewActivity.class);
                    intent.putExtra("video_path", concernDynamicListAdapter.getData().get(position)
                            .getFiledynamicids().get(0).getFiled());
                    String video_name = concernDynamicListAdapter.getData().get(position).getFtitletext();
                    intent.putExtra("video_name", video_name);
                    startActivity(intent);
                }
            }

            @Override
            public void onRecyler(int position, View view) {
                // Same launch as onMsg, for a tap on the row's inner list.
                LastPos = position;
                intent.setClass(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("INCLASS", INCLASS);
                intent.putExtra("did", concernDynamicListAdapter.getData().get(position).getFid());
                startActivity(intent);
            }

            @Override
            public void goDetails(int pos) {
                if (concernDynamicListAdapter.getData().get(pos).getType().equals("任务")) {
                    intent.putExtra("tid", concernDynamicListAdapter.getData().get(pos).getFid());
                    intent.putExtra("uid", firshUserBean.getUid());
                    intent.setClass(getActivity(), TaskDetailsActivity.class);
                    startActivity(intent);
                } else {
                    LastPos = pos;
                    intent.setClass(getActivity(), DynamicDetailsActivity.class);
                    intent.putExtra("INCLASS", INCLASS);
                    intent.putExtra("did", concernDynamicListAdapter.getData().get(pos).getFid());
                    startActivity(intent);
                }
            }

            @Override
            public void goHomePage(int pos) {
                // uid is the item's author and puid the signed-in user, the same pair the other
                // homepage launches send.
                intent.putExtra("uid", concernDynamicListAdapter.getData().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });


        homeRecommendListAdapter.setOnCallBack(new HomeRecommendListAdapter.onCallBack() {
            @Override
            public void CardLayot(View view, int pos) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                // Reads the fragment's userBeans, which each recommended-user reply replaces.
                intent.putExtra("uid", userBeans.get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                startActivity(intent);
            }

            @Override
            public void CradsetOnFocusChangeListener(int pos) {
            }

        });

        // Two paths load the next recommendation page: any scroll-state change, and a horizontal
        // scroll to the right.
        home_recommend_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // A position equal to userBeans.size() is one past the last card. Reaching
                        // it requests the next recommendation page once, advancing bennercurPage
                        // by one, for example 1 to 2.
                        if (userBeans.size() == pos) {
                            bennercurPage++;
                            homePresenter.listHomeUtj(ustate, bennercurPage);
                            // Reset so that neither listener path requests again until
                            // onPageSelected stores a new position.
                            pos = -1;
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only movement to the right (dx > 0) checks for the end, so scrolling back toward
                // the start never loads a page.
                if (dx > 0) {
                    if (userBeans.size() == pos) {
                        bennercurPage++;
                        homePresenter.listHomeUtj(ustate, bennercurPage);
                        pos = -1;
                    }
                }
            }
        });


//排行榜
        home_ranking_RecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // A position equal to the ranked-user count, one past the last user, opens the
                // full ranking with ustate. With 5 users, positions 0 to 4 open homepages and
                // position 5 opens RankingListActivity.
                if (position == topUserBeans.size()) {
                    intent.setClass(getActivity(), RankingListActivity.class);
                    intent.putExtra("ustate", ustate);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), PersonalHomepageActivity.class);
                    intent.putExtra("uid", homeRankingListAdapter.getTopUserBeans().get(position).getUid());
                    intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                    startActivity(intent);
                }

            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));

    }

    private void initData() {
//        导师推荐
        lasuUserBeans = new ArrayList<>();
        Glide.with(getActivity()).load(R.mipmap.migao_top).into(Top_Image);
        chageBgImageView();
        home_recommend_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Both adapters start on the field lists. Later replies pass new lists to the adapters
        // through their setters.
        homeRecommendListAdapter = new HomeRecommendListAdapter(getActivity(), userBeans);
        home_recommend_RecyclerView.setAdapter(homeRecommendListAdapter);
        ScalableCardHelper cardHelper = new ScalableCardHelper(this);
        // Registers this fragment as the page listener, so each focused card reaches
        // onPageSelected.
        cardHelper.attachToRecyclerView(home_recommend_RecyclerView);
//        导师排行
        homeRankingListAdapter = new HomeRankingListAdapter(getActivity(), topUserBeans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_ranking_RecyclerView.setLayoutManager(layoutManager);
        home_ranking_RecyclerView.setAdapter(homeRankingListAdapter);
//        首页动态对接
        concernDynamicListAdapter = new ConcernDynamicListAdapter(mActivity, concernDynTaskBeans);
        home_task_RecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Relies on the list keeping its default item animator. Turning off change animations
        // makes the like and count updates redraw in place.
        DefaultItemAnimator animator = (DefaultItemAnimator) home_task_RecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        home_task_RecyclerView.setAdapter(concernDynamicListAdapter);
    }

    //改变背景图片
    public void chageBgImageView() {
        // The incoming image fades from 0.7 to full alpha and the outgoing one from 0.7 to
        // transparent, over 500 milliseconds each. The factory supplies a plain ImageView for
        // every child the switcher builds.
        Animation inAnim = new AlphaAnimation(0.7f, 1.0f);
        inAnim.setDuration(500);
        imageSwitcher.setInAnimation(inAnim);
        Animation outAnim = new AlphaAnimation(0.7f, 0.0f);
        outAnim.setDuration(500);
        imageSwitcher.setOutAnimation(outAnim);
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            public View makeView() {
                ImageView imageView = new ImageView(getActivity());
                return imageView;
            }
        });
    }

    @Override
    public void onPageSelected(int position) {

        // The position is stored even when no image is loaded, so the scroll listener can compare
        // it with the list size.
        pos = position;
        // The avatar is loaded only for a valid index with more than one user. With 3 users,
        // position 3 is stored and the next page is requested, but no image loads. A single user's
        // background comes from OnSucceedList.
        if (userBeans.size() > 1 && position != -1) {
            if (userBeans.size() != position) {
                Glide.with(this)
                        .load(userBeans.get(pos).getUimg())
                        .apply(new RequestOptions()
                                .error(R.mipmap.not_url_middle)
                                .placeholder(R.mipmap.not_url_middle)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .into(home_imageSwicher_Image);
            }
        }

    }

    @Override
    public void OnError(Throwable e) {
        // Any request failure replaces the whole data area with the retry view and ends the
        // pull-to-refresh.
        NoWork.setVisibility(View.VISIBLE);
        Data_Layout.setVisibility(View.GONE);
        // String.valueOf turns a null message into the text "null" for the log.
        Log.e("XXX", String.valueOf(e.getMessage()));
        HomeFragment.HomeSmartRefreshLayout.finishRefresh();

    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {


    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Any successful reply shows the data area before its type is checked, including replies
        // that are then hidden as empty.
        NoWork.setVisibility(View.GONE);
        Data_Layout.setVisibility(View.VISIBLE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
//            轮播图请求
            case "广告图":
//请求成功
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // homeBinner is replaced on every banner reply, while homeBannerStrs is filled
                    // only while empty. Clicks read the newest list, but the images come from the
                    // first one.
                    homeBinner = (List<HomeBinner>) baseBean.getData();
                    if (homeBinner.size() > 0) {
//                        请求到数据进行显示
                        home_binner.setVisibility(View.VISIBLE);
                        if (homeBannerStrs.size() == 0) {
                            for (int i = 0; i < homeBinner.size(); i++) {
                                homeBannerStrs.add(homeBinner.get(i).getBimg());
                            }
                        }
                        home_binner.setImages(homeBannerStrs);
                        home_binner.start();
                    } else {
//                    没有数据的情况
                        home_binner.setVisibility(View.GONE);
                    }
                } else {
//                报错的情况   隐藏掉就ok
                    home_binner.setVisibility(View.GONE);
                }
                break;
//            导师排行榜
            case "排行榜":
//            请求成功
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    topUserBeans = (List<TopUserBean>) baseBean.getData();
                    // The ranking is replaced as a whole. A non-zero status leaves the previous
                    // list in place and still ends the refresh.
                    homeRankingListAdapter.setTopUserBeans(topUserBeans);
                }
                HomeFragment.HomeSmartRefreshLayout.finishRefresh();
                break;
//            导师推荐
            case "推荐用户":
                if (baseBean.getData() != null) {
                    // The carousel returns to the first card and the adapter is emptied before the
                    // new page is set, so pages do not pile up in the carousel.
                    home_recommend_RecyclerView.scrollToPosition(0);
                    homeRecommendListAdapter.DelRecommendUserBeans();
                    homeRecommendListAdapter.notifyDataSetChanged();
                    userBeans = (List<RecommendUserBean>) baseBean.getData();
                    if (userBeans.size() > 0) {
                        // Suppose pages 1 and 2 each return 5 users: lasuUserBeans then holds 10.
                        // If page 3 comes back empty, those 10 fill the carousel again, and
                        // bennercurPage keeps counting from 3.
                        lasuUserBeans.addAll(userBeans);
                        homeRecommendListAdapter.setRecommendUserBeans(userBeans);
                    } else {
                        // userBeans now points to the reply's own list, so the saved users are
                        // added into that list.
                        userBeans.addAll(lasuUserBeans);
                        homeRecommendListAdapter.setRecommendUserBeans(userBeans);
                    }

                    // The carousel restarts at index 0, so the background shows the first user's
                    // avatar.
                    if (userBeans.size() > 0)
                    Glide.with(this)
                            .load(userBeans.get(0).getUimg())
                            .apply(new RequestOptions()
                                    .error(R.mipmap.not_url_middle)
                                    .placeholder(R.mipmap.not_url_middle)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                            )
                            .into(home_imageSwicher_Image);
                }
                HomeFragment.HomeSmartRefreshLayout.finishRefresh();
                break;
//         首页动态
            case "首页动态":
                if (baseBean.getStatus() == 0) {
                    concernDynTaskBeans = (List<ConcernDynTaskBean>) baseBean.getData();
                    if (concernDynTaskBeans.size() > 0) {
                        // Page 1 clears the feed before adding, as for a refresh. Later pages are
                        // appended. An empty page only shows the no-more-data toast.
                        if (curPage == 1) {
                            concernDynamicListAdapter.DelConcernDynTaskBeans();
                        }
                        concernDynamicListAdapter.setConcernDynTaskBeans(concernDynTaskBeans);
                    } else {
                        ToastUtil.showToast(mActivity, "暂无更多数据");
                    }
                } else {
//                    请求报错了
                    ToastUtil.showToast(mActivity, baseBean.getMessage());
                }
                // Both the load-more and the refresh indicators are ended, since this reply may
                // answer either gesture.
                HomeFragment.HomeSmartRefreshLayout.finishLoadMore();
                HomeFragment.HomeSmartRefreshLayout.finishRefresh();
                break;
//            点赞
            case "点赞":
                // Like and unlike replies change nothing on screen, because onStar has already
                // updated the row.
                break;
//            取消点赞
            case "取消点赞":
                if (baseBean.getStatus() == 0) {
                }
                break;
        }

    }

    private LoadingDialog homedialog;
    LoadingDialog.Builder loadBuilder;

    @Override
    public void showProgress(boolean enable) {
        // Only false acts, by dismissing the dialog. showLoading is what shows it.
        if (!enable) {
            homedialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        homedialog.show();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.NoWork:
                // Retry re-requests the ranking, the current feed page and the current
                // recommendation page.
                reqData();
                homePresenter.listHomeUtj(ustate, bennercurPage);
                break;
            case R.id.More_Task:
                intent.setClass(getActivity(), AllTaskActivity.class);
                intent.putExtra("ustate", ustate);
                startActivity(intent);
                break;

        }
    }

    private List<String> stringList = new ArrayList<>();

    /**
     * 动态详情页点赞回调
     */
    public class DetailsChageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("HomeItemTraineeFragment")) {
                // A missing extra is read as -1 and written into the row as it is.
                int CommeCount = intent.getIntExtra("CommeCount", -1);
                int likeB = intent.getIntExtra("likeB", -1);
                int likeCount = intent.getIntExtra("likeCount", -1);
                concernDynamicListAdapter.getData().get(LastPos).setReplycount(CommeCount);
                concernDynamicListAdapter.getData().get(LastPos).setLikeb(likeB);
                concernDynamicListAdapter.getData().get(LastPos).setLikecount(likeCount);
                concernDynamicListAdapter.notifyItemChanged(LastPos);
            }
        }
    }
}
