/*
 * Shows one user's profile page. On creation it reads uid (the profile owner) and puid (the
 * viewer) from the launching Intent, asks the presenter for the profile and the pick ranking, and
 * fills the header views when the presenter calls back OnSucceedList with a request-type string.
 * Below the header, a TabLayout switches among four child fragments in personal_frameLayout; each
 * one is hidden and later shown again by its tag rather than recreated. A load-more gesture on the
 * SmartRefreshLayout is passed to the visible tab as a broadcast that carries that tab's own page
 * counter. Following, unfollowing and gifting picks go through the presenter, and their results
 * update fanUserInfoBean before the header is redrawn.
 */
package com.velvovex.me.view.Actualize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionFragmentActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.PickRankingBean;
import com.velvovex.bean.user.FanUserInfoBean;
import com.velvovex.home.view.Actualize.PrivateLetterDetailsActivity;
import com.velvovex.home.view.Actualize.RankingListActivity;
import com.velvovex.me.presenter.Actualize.PersonalHomePagePresenter;
import com.velvovex.me.presenter.Interface.IPersonalHomePagePresenter;
import com.velvovex.me.view.Actualize.Fragment.PersonalDynamicListFragment;
import com.velvovex.me.view.Actualize.Fragment.PersonalShopMallFragment;
import com.velvovex.me.view.Actualize.Fragment.PersonalTaskListFragment;
import com.velvovex.me.view.Actualize.Fragment.PersonalWorksListFragment;
import com.velvovex.me.view.Interface.IPersonalHomePageView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.dioalogUtil.PickMeDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.CircleImageView;
import com.velvovex.tools.view.ObservableScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PersonalHomepageActivity extends BasePermissionFragmentActivity implements IPersonalHomePageView, View.OnClickListener, ObservableScrollView.ScrollViewListener {
    /**
     * Title bar height, measured once after the first global layout and used as the fade distance
     * in onScrollChanged; it stays 0 until then.
     */
    private int height = 0;
    /**
     * Profile owner's id; -1 until initData reads the Intent extra, which falls back to 0 when the
     * extra is absent.
     */
    private int uid = -1;
    /**
     * Id of the viewing user, passed on to every screen opened from here and to the follow
     * requests.
     */
    private int puid = -1;
    /**
     * Static copy of uid set in initData. Because it is static, opening another profile from a
     * ranking avatar overwrites it for every instance.
     */
    public static int childUid = -1;
    /**
     * Static flag that setDataBean sets to true when puid equals the loaded profile's uid, and to
     * false otherwise.
     */
    public static boolean IsSelf = false;
    private TabLayout personalTabLayout;
    /**
     * Tab labels. The array index is the tab position that onTabSelected maps to the tags dyn,
     * task, works and mall, in that order.
     */
    private String[] personalTabStr = {"动态", "任务", "作品", "饭店"};
    private ObservableScrollView personal_homepage_ObservableScrollView;
    private RelativeLayout personal_homepage_Relative;
    private RelativeLayout personal_homepage_title;
    private CircleImageView personal_user_haedImage;
    private TextView user_name;
    private TextView title_userName;
    private RadioButton user_sex_Radio;
    private TextView user_address;
    private TextView user_pick;
    private TextView user_velvovex_count;
    private TextView user_introduction;
    private LinearLayout guanzhuLayout;
    private LinearLayout notguanzhuLayout;
    private RadioButton FanMsg;
    private ImageView UnGuanzhu;

    private TextView user_pick_top;
    private TextView UserID;
    private TextView user_followState;
    private CircleImageView user_pick_one;
    private ImageView user_pick_two;
    private ImageView user_pick_three;
    private TextView user_Name_one;
    private TextView user_Name_two;
    private TextView user_Name_three;
    private TextView user_pickcount_one;
    private TextView user_pickcount_two;
    private TextView user_pickcount_three;
    private ImageView identity_logo;
    private ImageView identity_logoimage;

    private LinearLayout pick_ranking_Line;

    private LinearLayout user_pick_top_Layout;
    private LinearLayout user_velvovex_list;
    private LinearLayout user_pick_Layout;

    private ImageView Secret_Language;
    private ImageView personal_PickMe;
    private IPersonalHomePagePresenter personalHomePagePresenter;
    /**
     * Launch Intent kept by initData; onClick uses a fresh local Intent instead.
     */
    private Intent intent;
    private Activity mActivity;
    /**
     * Loading dialog built once in onCreate. showLoading shows it and showProgress(false)
     * dismisses it.
     */
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    /**
     * Null until the first successful profile response. Every click case that reads it checks for
     * null first, because taps can arrive before the data does.
     */
    private FanUserInfoBean fanUserInfoBean;
    /**
     * Starts empty and is replaced wholesale by the list from the ranking response.
     */
    private List<PickRankingBean> pickRankingBeans;
    private ImageView personal_homepage_back;
    private SmartRefreshLayout smartRefreshLayout;
    private PickMeDialog pickMeDialog;
    private TextView countTextView;
    private BaseBean baseBean;
    /**
     * Child fragment currently shown. Its tag decides which page counter and broadcast action the
     * load-more listener uses.
     */
    private Fragment childFragment;
    /**
     * Per-tab page counters starting at 1. Each load-more increments only the counter of the
     * visible tab, and nothing shown here resets them.
     */
    private int dyncurPage = 1, taskcurPage = 1, workscurPage = 1, shopmallcurPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_homepage_new_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        mActivity = this;
        // The dialog and presenter are created before initView and initData, because initData
        // already starts requests whose callbacks may call showLoading and showProgress.
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        pickRankingBeans = new ArrayList<>();
        personalHomePagePresenter = new PersonalHomePagePresenter(this);
        initView();
        initData();
        // Listeners are attached last, after initView has found the views and initData has added
        // the tabs. As a result, the automatic selection of the first added tab does not reach
        // onTabSelected, and replaceFragment("dyn") is not called a second time.
        setOpation();
    }

    private void initView() {
        personalTabLayout = findViewById(R.id.personal_TabLayout);
        FanMsg = findViewById(R.id.FanMsg);
        UnGuanzhu = findViewById(R.id.UnGuanzhu);
        guanzhuLayout = findViewById(R.id.guanzhu_Layout);
        notguanzhuLayout = findViewById(R.id.not_guanzhu_Layout);
        identity_logo = findViewById(R.id.identity_logo);
        identity_logoimage = findViewById(R.id.identity_logoimage);
        personal_PickMe = findViewById(R.id.personal_PickMe);
        UserID = findViewById(R.id.UserID);
        user_pick_top_Layout = findViewById(R.id.user_pick_top_Layout);
        user_velvovex_list = findViewById(R.id.user_velvovex_list);
        smartRefreshLayout = findViewById(R.id.SmartRefreshLayout);
        // Pull-to-refresh is turned off; only load-more at the bottom is used.
        smartRefreshLayout.setEnableRefresh(false);
        Secret_Language = findViewById(R.id.Secret_Language);
        user_pick_three = findViewById(R.id.user_pick_three);
        user_Name_three = findViewById(R.id.user_Name_three);
        user_pickcount_three = findViewById(R.id.user_pickcount_three);
        user_pick_two = findViewById(R.id.user_pick_two);
        user_Name_two = findViewById(R.id.user_Name_two);
        user_pickcount_two = findViewById(R.id.user_pickcount_two);
        user_pick_one = findViewById(R.id.user_pick_one);
        user_Name_one = findViewById(R.id.user_Name_one);
        user_pickcount_one = findViewById(R.id.user_pickcount_one);
        //UserBar
        user_followState = findViewById(R.id.user_followState);
        user_introduction = findViewById(R.id.user_introduction);
        user_pick = findViewById(R.id.user_pick);
        user_pick_top = findViewById(R.id.user_pick_top);
        user_pick_Layout = findViewById(R.id.user_pick_Layout);
        user_velvovex_count = findViewById(R.id.user_velvovex_count);
        user_address = findViewById(R.id.user_address);
        user_sex_Radio = findViewById(R.id.user_sex_Radio);
        pick_ranking_Line = findViewById(R.id.pick_ranking_Line);
        //TopBar
        personal_homepage_back = findViewById(R.id.personal_homepage_back);
        title_userName = findViewById(R.id.title_userName);
        personal_homepage_title = findViewById(R.id.personal_homepage_title);
        personal_homepage_Relative = findViewById(R.id.personal_homepage_Relative);
        personal_homepage_ObservableScrollView = findViewById(R.id.personal_homepage_ObservableScrollView);
        personal_user_haedImage = findViewById(R.id.personal_user_haedImage);
        user_name = findViewById(R.id.user_name);
        //FrameLayout
        replaceFragment("dyn");
    }

    /**
     * Hides the current child, then looks for a fragment already added under the requested tag. If
     * one is found it is shown; otherwise a new one is created and added under that tag. For
     * example, going dyn, task, dyn hides dyn, adds task, hides task and shows the original dyn
     * instance, so the list state is kept.
     */
    private void replaceFragment(String tag) {
        if (childFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .hide(childFragment)
                    .commit();
        }
        childFragment = getSupportFragmentManager().findFragmentByTag(tag);
        Bundle bundle = new Bundle();
        if (childFragment == null) {
            switch (tag) {
                case "dyn":
                    childFragment = new PersonalDynamicListFragment(this);
                    break;
                case "task":
                    childFragment = new PersonalTaskListFragment();
                    break;
                case "works":
                    childFragment = new PersonalWorksListFragment();
                    break;
                case "mall":
                    childFragment = new PersonalShopMallFragment();
                    break;
            }
            // The tag given here is what getTag() returns in the load-more listener, so these
            // strings must match the ones checked there.
            getSupportFragmentManager().beginTransaction().add(R.id.personal_frameLayout, childFragment, tag).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(childFragment).commit();
        }
    }

    private void setOpation() {
        //clickListener
        personal_PickMe.setOnClickListener(this);
        user_pick_top_Layout.setOnClickListener(this);
        user_pick_Layout.setOnClickListener(this);
        user_velvovex_list.setOnClickListener(this);
        Secret_Language.setOnClickListener(this);
        pick_ranking_Line.setOnClickListener(this);
        user_followState.setOnClickListener(this);
        FanMsg.setOnClickListener(this);
        UnGuanzhu.setOnClickListener(this);
        personal_homepage_back.setOnClickListener(this);

        // Forwards load-more to the visible tab. For example, on the task tab after two earlier
        // load-mores, taskcurPage becomes 3 and a broadcast with action "task", curPage 3 and uid
        // is sent.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Intent intent = new Intent();
                if (childFragment.getTag().equals("dyn")) {
                    dyncurPage++;
                    intent.setAction("dyn");
                    intent.putExtra("curPage", dyncurPage);
                    intent.putExtra("uid", uid);
                    // Only receivers registered for this action get the page request. The spinner
                    // is finished right after sending, without waiting for any data.
                    sendBroadcast(intent);
                    smartRefreshLayout.finishLoadMore();
                } else if (childFragment.getTag().equals("task")) {
                    taskcurPage++;
                    intent.setAction("task");
                    intent.putExtra("curPage", taskcurPage);
                    intent.putExtra("uid", uid);
                    sendBroadcast(intent);
                    smartRefreshLayout.finishLoadMore();
                } else if (childFragment.getTag().equals("works")) {
                    workscurPage++;
                    intent.setAction("works");
                    intent.putExtra("curPage", workscurPage);
                    intent.putExtra("uid", uid);
                    sendBroadcast(intent);
                    smartRefreshLayout.finishLoadMore();
                } else if (childFragment.getTag().equals("mall")) {
                    shopmallcurPage++;
                    intent.setAction("mall");
                    intent.putExtra("curPage", shopmallcurPage);
                    intent.putExtra("uid", uid);
                    sendBroadcast(intent);
                    smartRefreshLayout.finishLoadMore();
                }
            }
        });

        // Maps tab positions 0 to 3 onto the four fragment tags. Unselecting or reselecting a tab
        // does nothing.
        personalTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    replaceFragment("dyn");
                } else if (tab.getPosition() == 1) {
                    replaceFragment("task");
                } else if (tab.getPosition() == 2) {
                    replaceFragment("works");
                } else if (tab.getPosition() == 3) {
                    replaceFragment("mall");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initData() {
        intent = getIntent();
        if (intent != null) {
            // Missing extras yield 0 here, not the -1 the fields start with.
            uid = intent.getIntExtra("uid", 0);
            puid = intent.getIntExtra("puid", 0);
        }
        for (int i = 0; i < personalTabStr.length; i++) {
            TabLayout.Tab tab = personalTabLayout.newTab();
            // Each tab's tag is its index, matching the position checks in onTabSelected.
            tab.setTag(i);
            tab.setText(personalTabStr[i]);
            personalTabLayout.addTab(tab);
        }
        // The value passed to setTabWidth is 30 dp converted to pixels for this screen.
        ToolsUtil.setTabWidth(personalTabLayout, ToolsUtil.dip2px(this, 30));
        // childUid must be set before ReqData so that it already holds this profile's owner while
        // the requests are running.
        childUid = uid;
        ReqData(uid, puid);
        // Waits for the first layout pass so the title bar has a real size. Only then is the
        // activity registered as the scroll listener, so onScrollChanged never runs before height
        // is set.
        ViewTreeObserver vto = personal_homepage_Relative.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                personal_homepage_title.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = personal_homepage_title.getHeight();
                int width = personal_homepage_title.getWidth();
                personal_homepage_ObservableScrollView.setScrollViewListener(PersonalHomepageActivity.this);
            }
        });
    }

    private void ReqData(int uid, int puid) {
        // Two independent requests whose results come back through OnSucceedList under different
        // request types. ReqData also runs again after a successful pick gift to refresh totals
        // and the ranking.
        personalHomePagePresenter.loadPersonal(uid, puid);
        personalHomePagePresenter.listPersonalPick(uid);
    }

    /**
     * Redraws the whole header from fanUserInfoBean and does nothing while it is null. It is
     * called again after every local follow change, so each view must be fully set in each branch
     * it reaches.
     */
    private void setDataBean() {
        if (fanUserInfoBean != null) {
            // Avatar loads through Glide with full disk caching; the default icon is shown while
            // loading and on error.
            Glide.with(this).load(fanUserInfoBean.getUimg())
                    //activity 或者fragment销毁时，请求也会自动取消，已经加载好的资源也会被清除
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon))
                    .into(personal_user_haedImage);
            user_name.setText("" + fanUserInfoBean.getUname());
            title_userName.setText("" + fanUserInfoBean.getUname());
            user_sex_Radio.setText("" + fanUserInfoBean.getUsex());
            // The check reads back the text just set from getUsex. The radio is unchecked for one
            // specific value and checked for anything else, including "null" when the sex is
            // missing.
            if (user_sex_Radio.getText().toString().equals("女")) {
                user_sex_Radio.setChecked(false);
            } else {
                user_sex_Radio.setChecked(true);
            }

            // A null or empty address shows a fixed placeholder text instead.
            if (fanUserInfoBean.getUaddress() != null && !fanUserInfoBean.getUaddress().equals("")) {
                user_address.setText(fanUserInfoBean.getUaddress());
            } else {
                user_address.setText("保密");
            }
            user_pick.setText("" + fanUserInfoBean.getUpick());
            user_velvovex_count.setText("" + fanUserInfoBean.getUfollow());
            // Only a null introduction gets the default sentence; an empty string is shown as
            // empty.
            if (fanUserInfoBean.getUtext() != null) {
                user_introduction.setText("" + fanUserInfoBean.getUtext());
            } else {
                user_introduction.setText("这位饭饭很懒,什么都没留下...");
            }
            // The rank number appears only for ustate 0 or 1, and "--" otherwise. The same two
            // states are the only ones for which onClick opens the ranking list.
            if (fanUserInfoBean.getUstate() == 0 || fanUserInfoBean.getUstate() == 1) {
                user_pick_top.setText("" + fanUserInfoBean.getNumbertop());
            } else {
                user_pick_top.setText("--");
            }
            // When the viewer is the owner, the follow button and the followed layout are made
            // invisible and IsSelf is set.
            if (puid == fanUserInfoBean.getUid()) {
                user_followState.setVisibility(View.INVISIBLE);
                guanzhuLayout.setVisibility(View.INVISIBLE);
                IsSelf = true;
            } else {
                IsSelf = false;
                user_followState.setVisibility(View.VISIBLE);
                // follow 0 shows the not-followed layout. Any other value shows the followed
                // layout, which holds the message and unfollow buttons.
                if (fanUserInfoBean.getFollow() == 0) {
                    user_followState.setText("+关注");
                    notguanzhuLayout.setVisibility(View.VISIBLE);
                    guanzhuLayout.setVisibility(View.GONE);
                } else {
                    notguanzhuLayout.setVisibility(View.GONE);
                    guanzhuLayout.setVisibility(View.VISIBLE);
                }
            }
            if (fanUserInfoBean.getIdnumber() != null && !fanUserInfoBean.getIdnumber().equals("")) {
                UserID.setText("饭号:" + fanUserInfoBean.getIdnumber());
            } else {
                UserID.setText("饭号:未知");
            }
            // The gift button is hidden when the logged-in user held in BaseAppction.firshUserBean
            // is the owner of this profile.
            if (BaseAppction.firshUserBean.getUid() == uid || fanUserInfoBean.equals("2")) {
                personal_PickMe.setVisibility(View.GONE);
            } else {
                personal_PickMe.setVisibility(View.VISIBLE);
            }

            // The owner's ustate is passed as a string to set the two identity logo views.
            ToolsUtil.setUstateBigDouble(this, identity_logo, identity_logoimage, "" + fanUserInfoBean.getUstate());
        }
    }

    /**
     * Fills up to three podium slots from pickRankingBeans; entries after index 2 are ignored. A
     * slot's avatar gets a click listener only when the list has an entry for it, so onClick's
     * get(0), get(1) or get(2) always finds one. For example, with size 2, slots one and two are
     * filled and clickable and slot three keeps its layout defaults.
     */
    private void setRankingBean() {
        int size = pickRankingBeans.size();
        if (size > 0) {
            Glide.with(this).load(pickRankingBeans.get(0).getUimg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon))
                    .into(user_pick_one);
            user_Name_one.setText("" + pickRankingBeans.get(0).getUname());
            user_pickcount_one.setText("" + pickRankingBeans.get(0).getPickcount());
            user_pick_one.setOnClickListener(this);
        }
        if (size > 1) {
            Glide.with(this).load(pickRankingBeans.get(1).getUimg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap .default_icon))
                    .into(user_pick_two);
            user_Name_two.setText("" + pickRankingBeans.get(1).getUname());
            user_pickcount_two.setText("" + pickRankingBeans.get(1).getPickcount());
            user_pick_two.setOnClickListener(this);
        }
        // With three or more entries, this block sets slots one and two again and also fills slot
        // three.
        if (size > 2) {
            Glide.with(this).load(pickRankingBeans.get(0).getUimg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon))
                    .into(user_pick_one);
            user_Name_one.setText("" + pickRankingBeans.get(0).getUname());
            user_pickcount_one.setText("" + pickRankingBeans.get(0).getPickcount());
            Glide.with(this).load(pickRankingBeans.get(1).getUimg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon))
                    .into(user_pick_two);
            user_Name_two.setText("" + pickRankingBeans.get(1).getUname());
            user_pickcount_two.setText("" + pickRankingBeans.get(1).getPickcount());
            Glide.with(this).load(pickRankingBeans.get(2).getUimg())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.default_icon)
                            .error(R.mipmap.default_icon))
                    .into(user_pick_three);
            user_Name_three.setText("" + pickRankingBeans.get(2).getUname());
            user_pickcount_three.setText("" + pickRankingBeans.get(2).getPickcount());
            user_pick_three.setOnClickListener(this);
        }
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
    }

    private void ShowDialog() {
        // A new dialog is built on each tap. countTextView starts as the dialog's count view and
        // is replaced by whichever view the count listener reports.
        pickMeDialog = new PickMeDialog(this);
        pickMeDialog.setMessage("赠送" + getResources().getString(R.string.pick));
        pickMeDialog.show();
        countTextView = pickMeDialog.getCountView();
        //确定按钮的监听
        pickMeDialog.setYesOnclickListener("确定", new PickMeDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Parses the entered count, with non-numeric text counting as 0. For example, "25"
                // sends addPick(logged-in uid, uid, "25"), while "abc" or "5" only shows the
                // minimum-amount toast. The dialog stays open here and is dismissed only when the
                // gift succeeds in OnSucceedList.
                int Count;
                try {
                    Count = Integer.parseInt(countTextView.getText().toString());
                } catch (NumberFormatException e) {
                    Count = 0;
                }
                if (Count >= 10) {
                    personalHomePagePresenter.addPick(BaseAppction.firshUserBean.getUid(), uid, "" + Count);
                } else {
                    ToastUtil.showToast(PersonalHomepageActivity.this, "赠送最小值为10个" + getResources().getString(R.string.pick));
                }
            }
        });
        pickMeDialog.setNoOnclickListener("取消", new PickMeDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Cancel closes the dialog only if it is still showing.
                if (pickMeDialog.isShowing()) {
                    pickMeDialog.dismiss();
                }
            }
        });

        pickMeDialog.setCountOnclickListener(new PickMeDialog.onCountOnclickListener() {
            @Override
            public void onCountClick(View v) {
                // When the tapped count view reads "0" or is empty, it is reset to "1" and a toast
                // is shown.
                countTextView = (TextView) v;
                if (countTextView.getText().toString().equals("0") || countTextView.getText().toString().equals("")) {
                    countTextView.setText("1");
                    ToastUtil.showToast(PersonalHomepageActivity.this, "赠送的" + getResources().getString(R.string.pick)+"不能小于10");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent is built per click. Screens opened from here receive the uid and puid
        // extras so they know both the owner and the viewer.
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.personal_PickMe://赠送pick
                ShowDialog();
                break;
            //Header
            case R.id.personal_homepage_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            //BodyBar
            case R.id.user_pick_Layout:
                if (fanUserInfoBean == null) break;
                // With no picks yet, a toast is shown instead of opening the contribution ranking.
                if (fanUserInfoBean.getUpick() != 0) {
                    intent.setClass(PersonalHomepageActivity.this, PickContributionRankingActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("puid", puid);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(mActivity,"暂未获得"+getResources().getString(R.string.pick));
                }
                break;
            case R.id.user_velvovex_list:
                intent.setClass(PersonalHomepageActivity.this, FansUserActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("puid", puid);
                startActivity(intent);
                break;
            case R.id.user_pick_top_Layout:
                if (fanUserInfoBean == null) break;
                // Only users with ustate 0 or 1 have a rank, so other states ignore the tap.
                if (fanUserInfoBean.getUstate() == 0 || fanUserInfoBean.getUstate() == 1) {
                    intent.setClass(this, RankingListActivity.class);
                    intent.putExtra("ustate", "" + fanUserInfoBean.getUstate());
                    startActivity(intent);
                }
                break;
            case R.id.Secret_Language:
                if (fanUserInfoBean == null) break;
                intent.setClass(PersonalHomepageActivity.this, SecretLanguageTemplateActivity.class);
                // Passes the whole profile bean as an extra, which requires FanUserInfoBean to be
                // Serializable or Parcelable for this putExtra overload.
                intent.putExtra("fanUserInfoBean", fanUserInfoBean);
                startActivity(intent);
                break;
            //Relative
            case R.id.user_followState:
                if (fanUserInfoBean == null) break;
                // If already followed, only the unfollow request is sent, and the view changes
                // when its response arrives. Otherwise the swap animation runs and the follow flag
                // is set to 1 and redrawn before the request; a failed follow response sets it
                // back to 0.
                if (fanUserInfoBean.getFollow() != 0) {//已关注则取消关注
                    personalHomePagePresenter.delFollwu(uid, puid);
                } else {
                    //关注 动画
                    Animation startanim = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
                    guanzhuLayout.startAnimation(startanim);
                    Animation endanim = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
                    notguanzhuLayout.startAnimation(endanim);
                    endanim.setFillBefore(false);
                    //数据
                    fanUserInfoBean.setFollow(1);
                    setDataBean();
                    personalHomePagePresenter.addFollwu(uid, puid);
                }
                break;
            case R.id.FanMsg:
                //单个消息界面
                if (fanUserInfoBean == null) break;
                intent.setClass(this, PrivateLetterDetailsActivity.class);
                intent.putExtra("ReceiverUid", fanUserInfoBean.getUid());
                intent.putExtra("ReceiverName", fanUserInfoBean.getUname());
                startActivity(intent);
                break;
            case R.id.UnGuanzhu:
                //取消关注 动画
                Animation startanim2 = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
                guanzhuLayout.startAnimation(startanim2);
                Animation endanim2 = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
                notguanzhuLayout.startAnimation(endanim2);
                //请求
                personalHomePagePresenter.delFollwu(uid, puid);
                break;
            case R.id.pick_ranking_Line:
                // Opens the contribution ranking only when the ranking list is non-empty;
                // otherwise a toast is shown.
                if (pickRankingBeans.size() != 0) {
                    intent.setClass(PersonalHomepageActivity.this, PickContributionRankingActivity.class);
                    intent.putExtra("uid", uid);
                    intent.putExtra("puid", puid);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(mActivity,"暂无排行榜哦");
                }
                break;
            case R.id.user_pick_two:
                // A ranking avatar opens another instance of this page for that user, seen by the
                // same viewer (puid).
                intent.setClass(this, PersonalHomepageActivity.class);
                intent.putExtra("uid", pickRankingBeans.get(1).getUid());
                intent.putExtra("puid", puid);
                startActivity(intent);
                break;
            case R.id.user_pick_one:
                intent.setClass(this, PersonalHomepageActivity.class);
                intent.putExtra("uid", pickRankingBeans.get(0).getUid());
                intent.putExtra("puid", puid);
                startActivity(intent);
                break;
            case R.id.user_pick_three:
                intent.setClass(this, PersonalHomepageActivity.class);
                intent.putExtra("uid", pickRankingBeans.get(2).getUid());
                intent.putExtra("puid", puid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Above the top the title bar is fully transparent and the title name is hidden. Within
        // the first height pixels the alpha grows with y: with height 200 and y 50, scale is 0.25
        // and alpha is 63.75, which is cast to 63. Beyond height the bar is opaque white. The back
        // icon is the same in all three branches.
        if (y <= 0) {
            personal_homepage_title.setBackgroundColor(Color.argb(0, 255, 255, 255));
            title_userName.setVisibility(View.GONE);
            personal_homepage_back.setImageResource(R.mipmap.icon_arrowleft);
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            personal_homepage_title.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            title_userName.setVisibility(View.VISIBLE);
            personal_homepage_back.setImageResource(R.mipmap.icon_arrowleft);
        } else {
            personal_homepage_title.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
            title_userName.setVisibility(View.VISIBLE);
            personal_homepage_back.setImageResource(R.mipmap.icon_arrowleft);
        }
    }

    @Override
    public void OnError(Throwable e) {
        // String.valueOf turns a null message into the text "null", so there is always a string to
        // log.
        Log.e("XXX", String.valueOf(e.getMessage()));
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * 先根据ReqType判断请求类型 再根据status判断是否请求成功 最后将bean解析完成并展示
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every response is read as a BaseBean, and in every case status 0 is treated as success.
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "基本信息":
                if (baseBean.getStatus() == 0) {
                    fanUserInfoBean = (FanUserInfoBean) baseBean.getData();
                    setDataBean();
                }
                break;
            case "pick排行":
                if (baseBean.getStatus() == 0) {
                    // The list reference is replaced, so later avatar clicks index into the new
                    // data.
                    pickRankingBeans = (List<PickRankingBean>) baseBean.getData();
                    setRankingBean();
                }
                break;
            case "添加关注":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "关注成功");
                    //关注成功 刷新关注列表
                    fanUserInfoBean.setFollow(1);
                    fanUserInfoBean.setUfollow(fanUserInfoBean.getUfollow() + 1);
                    setDataBean();
                    HomeActivity.RefrahConcern = 1;
                } else {
                    // A failed follow undoes the optimistic flag set in onClick and redraws the
                    // not-followed state.
                    fanUserInfoBean.setFollow(0);
                    setDataBean();
                    ToastUtil.showToast(PersonalHomepageActivity.this, baseBean.getMessage());
                }
                break;
            case "取消关注":
                if (baseBean.getStatus() == 0) {
                    // On success the follow flag is cleared and the follower count goes down by
                    // one locally.
                    fanUserInfoBean.setFollow(0);
                    fanUserInfoBean.setUfollow(fanUserInfoBean.getUfollow() - 1);
                    setDataBean();
                    HomeActivity.RefrahConcern = 1;
                } else {
                    ToastUtil.showToast(PersonalHomepageActivity.this, baseBean.getMessage());
                }
                break;
            case "pickMe":
                if (baseBean.getStatus() == 0){
                    ToastUtil.showToast(PersonalHomepageActivity.this, "赠送成功");
                    // A successful gift reloads the profile and the ranking so the totals include
                    // it. The dialog is closed only here, so a failed gift leaves it open for
                    // another try.
                    ReqData(uid,puid);
                    if (pickMeDialog != null){
                        if (pickMeDialog.isShowing()){
                            pickMeDialog.dismiss();
                        }
                    }
                }else {
                    ToastUtil.showToast(PersonalHomepageActivity.this, baseBean.getMessage());
                }
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void showProgress(boolean b) {
        // Only false does anything, dismissing the loading dialog; showing it happens in
        // showLoading.
        if (b == true) {

        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each time this page is destroyed, a broadcast with action "ConcernListFragment" is sent,
        // whether or not the follow state changed.
        Intent intent = new Intent("ConcernListFragment");
        sendBroadcast(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the child fragment currently shown, not to the hidden
        // ones.
        childFragment.onActivityResult(requestCode, resultCode, data);
    }
}
