/*
 * Builds the home screen: a one-page pager of list items under a title bar that fades from
 * transparent to opaque white as the scroll view moves, plus buttons for search, ranking and
 * messages. onCreateView creates the presenter, asks it for the notification state, and then wires
 * the views, listeners and layout observer. The presenter answers through OnSucceedList, which
 * stores the state that onScrollChanged later reads to pick the envelope icon. Pull-to-refresh and
 * load-more are forwarded to the list fragment at pager position 0, and this fragment keeps that
 * list's page counter.
 */
package com.velvovex.home.view.Actualize.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.UserVFragementAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MsgIsTrueBean;
import com.velvovex.home.presenter.Actualize.HomePresenter;
import com.velvovex.home.presenter.Interface.IHomePresenter;
import com.velvovex.home.view.Actualize.MessagerieActivity;
import com.velvovex.home.view.Actualize.RankingListActivity;
import com.velvovex.home.view.Interface.IHomeView;
import com.velvovex.otherActivity.SearchKeywordActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.view.HomeViewPager;
import com.velvovex.tools.view.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements IHomeView, View.OnClickListener, ObservableScrollView.ScrollViewListener {
    private Activity mActivity;
    private ImageView home_Rking, envelope;
    private LinearLayout title_layout;
    private ObservableScrollView home_observable;
    private HomeViewPager home_home_ViewPager;
    private RelativeLayout SearchLayout;
    private HomeItemIodllFragment iodlhomeItemFragment;
    /**
     * Title bar height in pixels, measured on the first global layout pass; scroll offsets from 1
     * up to this value drive the fade.
     */
    private int height;
    /**
     * Static, so it belongs to the class and holds the refresh layout of whichever instance ran
     * initView last.
     */
    public static SmartRefreshLayout HomeSmartRefreshLayout;
    /**
     * Page counter for the list at pager position 0: reset to 1 on refresh and incremented on
     * load-more.
     */
    private int curPageiodl = 1, curPageTrain = 1;
    private ArrayList<Fragment> fragments;
    private UserVFragementAdapter vFragementAdapter;
    private IHomePresenter homePrepenter;
    /**
     * Stays null until a notification reply with status 0 arrives, so readers must check for null.
     */
    private MsgIsTrueBean msgIsTrueBean;
    private BaseBean baseBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_home_viewpager_layout, container, false);
        mActivity = getActivity();
        ToolsUtil.highApiEffects(getActivity());
        homePrepenter = new HomePresenter(this);
        // The reply arrives in OnSucceedList, which sets the envelope icon from the returned
        // state.
        homePrepenter.listIsTrue(BaseAppction.firshUserBean.getUid());
        // setOpation and initData use fields assigned here, so initView must run before them.
        initView(view);
        setOpation();
        initData();
        return view;
    }

    private void initView(View view) {
        HomeSmartRefreshLayout = view.findViewById(R.id.SmartRefreshLayout);

        home_home_ViewPager = (HomeViewPager) view.findViewById(R.id.home_home_ViewPager);
        fragments = new ArrayList<Fragment>();
        // This is the pager's only page; the refresh and load-more handlers check for index 0, so
        // they act only on it.
        iodlhomeItemFragment = new HomeItemIodllFragment();
        fragments.add(iodlhomeItemFragment);
        vFragementAdapter = new UserVFragementAdapter(getChildFragmentManager(), fragments);
        home_home_ViewPager.setAdapter(vFragementAdapter);
        home_home_ViewPager.setScrollble(true);
        title_layout = (LinearLayout) view.findViewById(R.id.title_layout);
        home_observable = (ObservableScrollView) view.findViewById(R.id.home_observable);
        home_Rking = (ImageView) view.findViewById(R.id.home_Rking);
        envelope = (ImageView) view.findViewById(R.id.envelope);
        SearchLayout = (RelativeLayout) view.findViewById(R.id.SearchLayout);

    }

    private void setOpation() {
        home_Rking.setOnClickListener(this);
        SearchLayout.setOnClickListener(this);
        envelope.setOnClickListener(this);

        home_home_ViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll callback with the position of the leftmost visible page.
                home_home_ViewPager.resetHeight(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        HomeSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and asks the fragment to load its data afresh.
                if (home_home_ViewPager.getCurrentItem() == 0) {
                    curPageiodl = 1;
                    iodlhomeItemFragment.setCurPage(curPageiodl);
                    iodlhomeItemFragment.reqData();
                }
            }
        });
        HomeSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (home_home_ViewPager.getCurrentItem() == 0) {
                    // The counter advances before the call, so the first load-more asks for page
                    // 2.
                    curPageiodl++;
                    iodlhomeItemFragment.setCurPage(curPageiodl);
                    iodlhomeItemFragment.onload(curPageiodl);
                }
            }
        });
    }

    private void initData() {
        HomeSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        HomeSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(mActivity));
        ViewTreeObserver vto = home_home_ViewPager.getViewTreeObserver();

        // The title height is recorded first and only then is the scroll listener attached, so
        // onScrollChanged never runs while height still holds its initial 0.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override

            public void onGlobalLayout() {

                title_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                height = title_layout.getHeight();

                int width = title_layout.getWidth();

                home_observable.setScrollViewListener(HomeFragment.this);

            }

        });

    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case, and only the matching case sets its target screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.SearchLayout:
                intent.setClass(getActivity(), SearchKeywordActivity.class);
                intent.putExtra("Type", "User");
                startActivity(intent);
                break;
            case R.id.home_Rking:
                //跳转排行榜
                intent.setClass(getActivity(), RankingListActivity.class);
                intent.putExtra("ustate", "1");
                startActivity(intent);
                break;
            case R.id.envelope:
                intent.setClass(getActivity(), MessagerieActivity.class);
                // 1673 is the request code that onActivityResult matches to handle the return from
                // the message screen.
                startActivityForResult(intent, 1673);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1673://通知返回
                    // The extra defaults to false when absent, and then the notification state is
                    // not requested again.
                    boolean isMsgDetails = data.getBooleanExtra("isMsgDetails", false);
                    if (isMsgDetails) {
                        homePrepenter.listIsTrue(BaseAppction.firshUserBean.getUid());
                    }
                    break;
            }
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        Log.i("TAG", "y--->" + y + "    height-->" + height);
        // Notification state may not have been loaded yet
        boolean hasMsg = msgIsTrueBean != null && msgIsTrueBean.isTrue();
        // Three bands: at or above the top the bar is fully transparent and uses the white icon
        // variants, inside the title height it fades in, and past it the bar is fully opaque.
        if (y <= 0) {
            title_layout.setBackgroundColor(Color.argb((int) 0, 255, 255, 255));
            if (hasMsg) {
                envelope.setImageResource(R.mipmap.icon_msg_on_while);
            } else {
                envelope.setImageResource(R.mipmap.icon_msg_while);
            }
            home_Rking.setImageResource(R.mipmap.rking_while);
        } else if (y > 0 && y <= height) {
            // Example: with height 200 and y 50, scale is 0.25, alpha is 63.75 and the cast gives
            // 63, so the bar is about a quarter opaque.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            title_layout.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            if (hasMsg) {
                envelope.setImageResource(R.mipmap.icon_msg_on);
            } else {
                envelope.setImageResource(R.mipmap.icon_msg);
            }

            home_Rking.setImageResource(R.mipmap.rking_gray);
        } else {
            // Past the title height the alpha stays at 255, so further scrolling changes nothing.
            title_layout.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            if (hasMsg) {
                envelope.setImageResource(R.mipmap.icon_msg_on);
            } else {
                envelope.setImageResource(R.mipmap.icon_msg);
            }
            home_Rking.setImageResource(R.mipmap.rking_gray);
        }

    }

    @Override
    public void showProgress(boolean show) {

    }

    @Override
    public void showLoading() {

    }


    @Override
    public void OnSucceedList(Object obj, String ReqType) {
        // obj is cast to BaseBean whatever the request type.
        baseBean = (BaseBean) obj;
        switch (ReqType) {
            // Only this request type is handled; any other passes through the switch with no
            // effect.
            case "\u662f\u5426\u6709\u901a\u77e5":
                // Only status 0 updates the state; any other status leaves msgIsTrueBean and the
                // icon as they were.
                if (baseBean.getStatus() == 0) {
                    msgIsTrueBean = (MsgIsTrueBean) baseBean.getData();
                    if (msgIsTrueBean.isTrue()) {
                        // Uses the same icons as the y ≤ 0 branch of onScrollChanged, whatever the
                        // current scroll position is.
                        envelope.setImageResource(R.mipmap.icon_msg_on_while);
                    } else {
                        envelope.setImageResource(R.mipmap.icon_msg_while);
                    }
                }
                break;
        }
    }

    /**
     * Errors are ignored, so the envelope keeps its current icon and msgIsTrueBean keeps its last
     * value.
     */
    @Override
    public void OnError(Throwable throwable) {
    }

    /**
     * List replies are not handled by this fragment.
     */
    @Override
    public void OnSucceedList(List list, String ReqType) {
    }
}
