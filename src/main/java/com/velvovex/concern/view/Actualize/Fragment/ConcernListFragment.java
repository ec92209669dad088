/*
 * Shows a horizontal strip of followed users, a paged vertical feed of their posts (tasks,
 * pictures or videos) and a message icon whose image reflects whether notifications exist.
 * onCreateView registers a broadcast receiver, creates the presenter and fires the followed-user,
 * feed-page and notification requests before wiring views and listeners. Every presenter result
 * comes back through OnSucceedList, keyed by a request-type string; it fills the adapters,
 * switches between the data, no-data and no-network layouts, and ends any refresh or load-more.
 * curPage is shared by pull-to-refresh, load-more and the result handler, and the static
 * HomeActivity.RefrahConcern flag triggers a full reload when non-zero.
 */
package com.velvovex.concern.view.Actualize.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.adapter.concern.ConcernDynamicListAdapter;
import com.velvovex.adapter.concern.ConcernUserListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.ConcernDynTaskBean;
import com.velvovex.bean.concern.ConcernTopUserBean;
import com.velvovex.bean.me.MsgIsTrueBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.concern.presenter.Actualize.ConcernListPresenter;
import com.velvovex.concern.presenter.Interface.IConcernListPresenter;
import com.velvovex.concern.view.Actualize.ConcernListMoreActivity;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.concern.view.Interface.IConcernListView;
import com.velvovex.home.view.Actualize.MessagerieActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.PictureViewActivity;
import com.velvovex.otherActivity.SearchKeywordActivity;
import com.velvovex.otherActivity.VideoViewActivity;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ConcernListFragment extends Fragment implements IConcernListView, View.OnClickListener {

    private IConcernListPresenter concernListPresenter;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private Activity mActivity;
    private BaseBean baseBean;
    /**
     * 1-based feed page: reset to 1 by pull-to-refresh and RefreshUser, incremented by load-more,
     * and read by OnSucceedList to decide whether the adapter is cleared before rows are added.
     */
    private int curPage = 1;
    /**
     * Holds the image paths handed to PictureViewActivity; it is rebuilt on each picture tap.
     */
    private List<String> stringList = null;

    private FirshUserBean firshUserBean; //用户信息

    // 布局组件
    private LinearLayout  NoWork, NoData;
    private ImageView envelope, search;
    private RecyclerView concernuserdynamicRecyclerView;//用户动态
    private RecyclerView concernconcernUserRecyclerView;//用户列表
    private RelativeLayout Data_Layout; //数据布局

    // 数据源 + 适配器
    private List<ConcernDynTaskBean> concernDynTaskBeans;
    private ConcernDynamicListAdapter concernDynamicListAdapter;//关注动态适配器

    private List<ConcernTopUserBean> concernTopUserBeans;//用户列表
    private ConcernUserListAdapter concernUserListAdapter;//关注用户适配器
    private MsgIsTrueBean msgIsTrueBean;

    // 刷新组件和一些 下拉刷新时的配置
    private SmartRefreshLayout SmartRefreshLayout;
    private ClassicsHeader header;
    private ClassicsFooter footer;

    // 监听器
    private DetailsChageReceiver detailsChageReceiver;
    private IntentFilter intentFilter;
    /**
     * Sent as the "INCLASS" extra whenever DynamicDetailsActivity is opened from this feed.
     */
    private String INCLASS = getClass().getSimpleName();
    /**
     * Feed row last opened in DynamicDetailsActivity; DetailsChageReceiver writes the returned
     * counts into this row.
     */
    private int LastPos = -1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.concern_fragment, container, false);
        // Cached user whose uid is sent with every feed, like and list request.
        firshUserBean = BaseAppction.firshUserBean;
        mActivity = getActivity();
        stringList = new ArrayList<>();
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();

        /**动态监听器**/
        if (detailsChageReceiver != null) {
            getActivity().unregisterReceiver(detailsChageReceiver);
        }
        detailsChageReceiver = new DetailsChageReceiver();
        intentFilter = new IntentFilter();
        // "detailsAction" carries updated counts from the details screen; "SearchKeywordActivity"
        // asks for a reload after searching.
        intentFilter.addAction("detailsAction");
        intentFilter.addAction("SearchKeywordActivity");
        getActivity().registerReceiver(detailsChageReceiver, intentFilter);
        // The presenter must exist before ReqDia and listIsTrue run just below.
        concernListPresenter = new ConcernListPresenter(this);

        ToolsUtil.highApiEffects(getActivity());

        // The requests go out before initView creates the adapters and views, so the result
        // handlers depend on results arriving after onCreateView has finished.
        ReqDia();
        concernListPresenter.listIsTrue(BaseAppction.firshUserBean.getUid());

        initView(view);
        setOpation();
        initData();

        return view;
    }

    /**
     * 开始请求
     **/
    private void ReqDia() {
        // Requests the followed-user list and the feed page curPage together; both the first load
        // and every full reload go through here.
        concernListPresenter.listFoll(firshUserBean.getUid());
        concernListPresenter.listAppFollowTask(firshUserBean.getUid(), curPage);
    }

    private void initView(View view) {
        NoWork = view.findViewById(R.id.NoWork); //断网加载失败的布局
        Data_Layout = view.findViewById(R.id.Data_Layout); //动态内容布局
        NoData = view.findViewById(R.id.NoData); //没有数据的页面(用户没有关注谁)

        concernuserdynamicRecyclerView = view.findViewById(R.id.concern_userdynamic_RecyclerView); //关注用户动态列表
        concernconcernUserRecyclerView = view.findViewById(R.id.concern_concernUser_RecyclerView); //关注用户列表

        // Both lists start empty and are handed to the adapters; later results replace these field
        // references.
        concernDynTaskBeans = new ArrayList<>();
        concernTopUserBeans = new ArrayList<>();


        //关注用户列表
        concernconcernUserRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        concernUserListAdapter = new ConcernUserListAdapter(getActivity(), concernTopUserBeans);
        concernconcernUserRecyclerView.setAdapter(concernUserListAdapter);
        //关注用户的动态列表
        concernuserdynamicRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        //去掉动画
        concernuserdynamicRecyclerView.setItemAnimator(null);
        concernDynamicListAdapter = new ConcernDynamicListAdapter(getActivity(), concernDynTaskBeans);
        concernuserdynamicRecyclerView.setAdapter(concernDynamicListAdapter);

        search = view.findViewById(R.id.search);
        envelope = view.findViewById(R.id.envelope);

        // Its refresh and load-more listeners are attached in setOpation, and OnSucceedList and
        // OnError stop its spinners.
        SmartRefreshLayout = view.findViewById(R.id.wave_swipe_refresh_layout);
        header = view.findViewById(R.id.header);
        footer = view.findViewById(R.id.footer);

    }

    private void setOpation() {
        NoWork.setOnClickListener(this);
        envelope.setOnClickListener(this);
        search.setOnClickListener(this);

        // Pull-to-refresh goes back to page 1 and turns load-more on again, because an empty page
        // turns it off. It clears the feed rows before requesting page 1 again.
        SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                curPage = 1;
                SmartRefreshLayout.setEnableLoadMore(true);
                concernDynamicListAdapter.DelConcernDynTaskBeans();
                concernListPresenter.listAppFollowTask(firshUserBean.getUid(), curPage);
                concernDynamicListAdapter.notifyDataSetChanged();
            }
        });

        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page; the result is appended in OnSucceedList
                // because curPage is then above 1.
                curPage++;
                concernListPresenter.listAppFollowTask(firshUserBean.getUid(), curPage);
                concernDynamicListAdapter.notifyDataSetChanged();
            }
        });


        // One Intent instance is shared by all of these callbacks: each call sets the target class
        // and the extras it needs, while extras put there by earlier calls stay on it.
        concernDynamicListAdapter.setStar(new ConcernDynamicListAdapter.onCallBack() {

            Intent intent = new Intent();

            //0是未赞过，打完点赞之后恢复成1 （取消点赞）
            //1是赞过，打完点赞之后恢复成0 （未赞过）
            @Override
            public void onStar(int position, int likeB) {
                // The like state is updated locally before any server reply. For example, likeb 0
                // with count 5 sends addLike and becomes likeb 1 with count 6, and unliking brings
                // it back to 0 and 5. The "点赞" and "取消点赞" results change nothing on screen.
                if (likeB == 0) {
                    concernListPresenter.addLike(firshUserBean.getUid(), concernDynamicListAdapter.getData().get(position).getFid());
                    ToolsUtil.setZanDialog(getActivity());
                    concernDynamicListAdapter.getData().get(position).setLikeb(1);
                    concernDynamicListAdapter.getData().get(position).setLikecount(concernDynamicListAdapter.getData().get(position).getLikecount() + 1);
                    concernDynamicListAdapter.notifyItemChanged(position);
                } else {
                    concernListPresenter.delLike(firshUserBean.getUid(), concernDynamicListAdapter.getData().get(position).getFid());
                    concernDynamicListAdapter.getData().get(position).setLikeb(0);
                    concernDynamicListAdapter.getData().get(position).setLikecount(concernDynamicListAdapter.getData().get(position).getLikecount() - 1);
                    concernDynamicListAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onMsg(int position) {
                LastPos = position;
                intent.setClass(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("INCLASS", INCLASS);
                intent.putExtra("did", concernDynamicListAdapter.getData().get(position).getFid());
                startActivity(intent);
            }

            @Override
            public void onImage(int position, String Type) {
                // The type string chooses the screen: "任务" opens task details using the row's fid
                // as tid, "图片" opens the picture viewer, and anything else is treated as a video.
                if (Type.equals("任务")) {
                    intent.putExtra("tid", concernDynamicListAdapter.getData().get(position).getFid());
                    intent.putExtra("uid", firshUserBean.getUid());
                    intent.setClass(getActivity(), TaskDetailsActivity.class);
                    startActivity(intent);
                }

                else if (Type.equals("图片")) {
                    // Only the first attached file is passed, so the viewer opens at index 0 with
                    // a one-item list.
                    stringList = new ArrayList<>();
                    stringList.add(concernDynamicListAdapter.getData().get(position).getFiledynamicids().get(0).getFiled());
                    intent.putExtra("pic_postion", 0);
                    intent.putStringArrayListExtra("pic", (ArrayList<String>) stringList);
                    intent.setClass(getActivity(), PictureViewActivity.class);
                    startActivity(intent);
                }

                else {
                    // A video plays from the first attached file's path, with the row's title text
                    // as its name.
                    intent.setClass(getActivity(), VideoViewActivity.class);
                    intent.putExtra("video_path", concernDynamicListAdapter.getData().get(position).getFiledynamicids().get(0).getFiled());
                    String video_name = concernDynamicListAdapter.getData().get(position).getFtitletext();
                    intent.putExtra("video_name", video_name);
                    startActivity(intent);
                }

            }

            @Override
            public void onRecyler(int position, View view) { //recylerview 监听器
                // Tapping a row opens the post details and records the row, so the counts
                // broadcast back on return land on the right item.
                LastPos = position;
                // 这里跳到 分享动态详情
                intent.setClass(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("INCLASS", INCLASS);
                intent.putExtra("did", concernDynamicListAdapter.getData().get(position).getFid());
                startActivity(intent);
            }

            @Override
            public void goDetails(int pos) {
                // type  图片 任务 视频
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
                // uid is the row author's id and puid the current user's id, the same pair the
                // user strip sends to the homepage.
                intent.putExtra("uid", concernDynamicListAdapter.getData().get(pos).getUid());
                intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                intent.setClass(getActivity(), PersonalHomepageActivity.class);
                startActivity(intent);
            }
        });

        // An item at position == concernTopUserBeans.size() is treated as a trailing entry past
        // the real users and opens the full followed list. Both branches use request code 0x222,
        // so onActivityResult can reload when the flag is set on return.
        concernconcernUserRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                if (position == concernTopUserBeans.size()) {
                    intent.setClass(getActivity(), ConcernListMoreActivity.class);
                    startActivityForResult(intent, 0x222);
                } else {
                    intent.setClass(getActivity(), PersonalHomepageActivity.class);
                    intent.putExtra("uid", concernTopUserBeans.get(position).getUid());
                    intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
                    startActivityForResult(intent, 0x222);
                }
            }

            // Long presses on the user strip do nothing.
            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));


    }

    /**
     * Empty: the initial requests are already sent from onCreateView.
     */
    private void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) { //Fragment显示隐藏回调
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.e("XXX", "不可见");
        } else {
            // Becoming visible only reloads when another screen has set RefrahConcern to a
            // non-zero value.
            if (HomeActivity.RefrahConcern != 0) {
                RefreshUser();
            }

        }
    }

    /**
     * Resets to page 1 and re-requests users and the feed without clearing the adapter first. The
     * page-1 result clears it in OnSucceedList, and the flag is cleared so the next show does not
     * reload again.
     */
    private void RefreshUser() { // 刷新页面
        curPage = 1;
        ReqDia();
        HomeActivity.RefrahConcern = 0;
    }

    @Override
    public void OnError(Throwable e) {
        // On any request failure both spinners stop and only the no-network layout stays visible;
        // tapping it retries in onClick.
        SmartRefreshLayout.finishRefresh();
        SmartRefreshLayout.finishLoadMore();
        Data_Layout.setVisibility(View.GONE);
        NoData.setVisibility(View.GONE);
        NoWork.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Any successful reply hides the no-network layout before the type-specific handling.
        NoWork.setVisibility(View.GONE);
        // The reply counts as a success only when status is 0, and for the list types the data
        // must also be non-null.
        baseBean = (BaseBean) bean;

        switch (ReqType) {
            // With users present, the strip is filled and the data layout shown. An empty list on
            // page 1 means nothing is followed, so the no-data layout replaces the content. A
            // failed reply empties the strip and also shows the no-data layout.
            case "用户列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    concernDynTaskBeans.clear();
                    concernTopUserBeans = (List<ConcernTopUserBean>) baseBean.getData();
                    if (concernTopUserBeans.size() > 0) {
                        concernUserListAdapter.setConcernTopUserBeans(concernTopUserBeans);
                        Data_Layout.setVisibility(View.VISIBLE);
                    } else {
                        if (curPage == 1) {
                            NoData.setVisibility(View.VISIBLE);
                            Data_Layout.setVisibility(View.GONE);
                        } else {
                            ToastUtil.showToast(getActivity(), "暂无更多数据了");
                        }
                    }
                } else {
                    concernUserListAdapter.DelConcernTopUserBeans();
                    NoData.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                }
                break;

            case "关注列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // On page 1 the old rows are cleared first, so a reload replaces the feed;
                    // later pages are handed to the adapter without clearing.
                    concernDynTaskBeans = (List<ConcernDynTaskBean>) baseBean.getData();

                    if (concernDynTaskBeans.size() > 0) {
                        if (curPage == 1) {
                            concernDynamicListAdapter.DelConcernDynTaskBeans();
                        }
                        concernDynamicListAdapter.setConcernDynTaskBeans(concernDynTaskBeans);
                        Data_Layout.setVisibility(View.VISIBLE);
                    } else {
                        // An empty page turns load-more off until the next pull-to-refresh. For
                        // example, if page 3 comes back empty, curPage stays 3 and load-more is
                        // disabled; pulling down sets curPage to 1 and enables it again.
                        ToastUtil.showToast(getActivity(), "暂无更多数据了");
                        SmartRefreshLayout.setEnableLoadMore(false);
                    }

                }else{
                    concernDynamicListAdapter.DelConcernDynTaskBeans();
                }
                break;

            // Nothing changes on screen here because onStar already updated the row.
            case "点赞":
                if (baseBean.getStatus() == 0) {

                }
                break;

            case "取消点赞":
                if (baseBean.getStatus() == 0) {

                }
                break;

            case "是否有通知":
                if (baseBean.getStatus() == 0) {
                    msgIsTrueBean = (MsgIsTrueBean) baseBean.getData();
                    // The envelope icon shows the "on" image when notifications exist and the
                    // plain one otherwise.
                    if (msgIsTrueBean.isTrue()) {
                        envelope.setImageResource(R.mipmap.icon_msg_on);
                    } else {
                        envelope.setImageResource(R.mipmap.icon_msg);
                    }
                }
                break;
        }
        // Both spinners are stopped after every result type, so a refresh or load-more always ends
        // once its reply arrives.
        SmartRefreshLayout.finishRefresh();
        SmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showProgress(boolean enable) {
        // This only dismisses the dialog; showing it is done by showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.envelope://跳消息详情页
                intent.setClass(getActivity(), MessagerieActivity.class);
                // Opened for a result with 0x689, so the notification icon can be requested again
                // on return.
                startActivityForResult(intent, 0x689);
                break;

            case R.id.search:
                intent.setClass(getActivity(), SearchKeywordActivity.class);
                // The "Type" extra set to "User" is passed to the search screen.
                intent.putExtra("Type", "User");
                startActivity(intent);
                break;

            case R.id.NoWork:
                // Retrying from the no-network layout re-sends all three requests that
                // onCreateView sends.
                ReqDia();
                concernListPresenter.listIsTrue(BaseAppction.firshUserBean.getUid());
                break;
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from a user homepage or the full followed list reloads only when the flag
            // is exactly 1; onHiddenChanged and the receiver accept any non-zero value.
            case 0x222:
                if (HomeActivity.RefrahConcern == 1) {
                    RefreshUser();
                }
                break;
            case 0x689:
                // data may be null, for example when the message screen is closed without setting
                // a result, and that is read as false.
                boolean isMsgDetails = data != null && data.getBooleanExtra("isMsgDetails", false);
                if (isMsgDetails) {
                    concernListPresenter.listIsTrue(BaseAppction.firshUserBean.getUid());
                }
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreateView, which was made on the same activity.
        getActivity().unregisterReceiver(detailsChageReceiver); //注销广播
    }

    @Override
    public void onDestroyView() {
        // Only calls super; the receiver stays registered until onDestroy.
        super.onDestroyView();
    }


    //评论和赞后详情页面 作出的 广播接受者
    public class DetailsChageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Writes the counts sent back by the details screen into the row at LastPos and
            // redraws only that row. For example, CommeCount 4, likeB 1 and likeCount 10 replace
            // that row's reply count, like state and like count. Missing extras read as -1.
            if (intent.getAction().equals("detailsAction")) {  //动态详情页
                int CommeCount = intent.getIntExtra("CommeCount", -1);
                int likeB = intent.getIntExtra("likeB", -1);
                int likeCount = intent.getIntExtra("likeCount", -1);

                concernDynamicListAdapter.getData().get(LastPos).setReplycount(CommeCount);
                concernDynamicListAdapter.getData().get(LastPos).setLikeb(likeB);
                concernDynamicListAdapter.getData().get(LastPos).setLikecount(likeCount);
                concernDynamicListAdapter.notifyItemChanged(LastPos);


            } else if ("SearchKeywordActivity".equals(intent.getAction())) {
                // A broadcast from the search screen reloads only when RefrahConcern is non-zero,
                // so searching without following or unfollowing anyone leaves the list as it is.
                if (HomeActivity.RefrahConcern != 0) {
                    RefreshUser();
                }

            }


        }
    }


}
