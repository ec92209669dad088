/*
 * Runs a keyword search over either users or tasks, chosen by the "Type" extra: "User" selects the
 * user list, and any other value selects the task list. The activity forwards queries and follow
 * toggles to SearchKeywordPrepenter and receives results through the ISearchKeywordView callbacks,
 * where the ReqType string picks which list or row to update. Paging state lives in curPage: a
 * keyboard search resets it to 1, load-more increments it, and OnError rolls it back. onCreate
 * creates the lists, dialog and presenter before initView, initData and setOpation, since the
 * adapters and listeners use them.
 */
package com.velvovex.otherActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.adapter.other.SearchTaskAdapter;
import com.velvovex.adapter.other.SearchUserAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.SearchTaskBean;
import com.velvovex.bean.SearchUserBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.otherActivity.Prepenter.ISearchKeywordPrepenter;
import com.velvovex.otherActivity.Prepenter.SearchKeywordPrepenter;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchKeywordActivity extends BasePermissionActivity implements ISearchKeywordView, View.OnClickListener {
    private SmartRefreshLayout searchSmartRefreshLayout;
    private ClassicsFooter searchfooter;
    private TextView searchcancel;
    private RecyclerView searchRecy;
    private EditText searchEd;
    public LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    private SearchUserAdapter searchUserAdapter;
    private List<SearchUserBean> searchUserBeans;
    private FirshUserBean firshUserBean;
    /**
     * 1-based page sent with every search; a value of 1 tells OnSucceedList to clear the adapter
     * before showing rows.
     */
    private int curPage = 1;
    /**
     * Only compared against "User"; a missing extra leaves null, and "User".equals(null) is false,
     * so that case runs the task search.
     */
    private String SearchType = "";
    /**
     * The launching intent, kept so the profile callbacks reuse it to open
     * PersonalHomepageActivity.
     */
    private Intent intent;
    private LinearLayout NoWork;
    private LinearLayout NoData;
    private LinearLayout Data_Layout;

    /**
     * Row index of the pending follow or unfollow request, read when its result arrives; -1 until
     * a follow button is tapped.
     */
    private int onTpatistion = -1;
    private BaseBean baseBean;

    private ISearchKeywordPrepenter searchKeywordPrepenter;

    private SearchTaskAdapter searchTaskAdapter;
    private List<SearchTaskBean> searchTaskBeans;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_keyword_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        // Reads the signed-in user from a static field; its uid is sent with user searches and
        // follow requests.
        firshUserBean = BaseAppction.firshUserBean;
        // The fields start null, so these create the empty lists the adapters are built on in
        // initData.
        if (searchUserBeans == null) {
            searchUserBeans = new ArrayList<>();
        }
        if (searchTaskBeans == null) {
            searchTaskBeans = new ArrayList<>();
        }
        intent = getIntent();
        if (intent != null) {
            SearchType = intent.getStringExtra("Type");
        }
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        searchKeywordPrepenter = new SearchKeywordPrepenter(this);
        initView();
        initData();
        setOpation();
    }

    private void setOpation() {
        searchcancel.setOnClickListener(this);
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard search action triggers a query. Returning true consumes it,
                // while false (other actions or empty text) leaves the default handling in place,
                // and empty text also shows a toast.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEd.length() > 0) {
                        // A new search restarts at page 1, so its result replaces the current
                        // list.
                        curPage = 1;
                        if ("User".equals(SearchType)) {
                            // User searches also send the signed-in uid; task searches send only
                            // the keyword and page.
                            searchKeywordPrepenter.listUserSS(firshUserBean.getUid(), searchEd.getText().toString(), curPage);
                        } else {
                            searchKeywordPrepenter.listIdolTask(searchEd.getText().toString(), curPage);
                        }
                        flag = true;
                    } else {
                        ToastUtil.showToast(SearchKeywordActivity.this, "搜索的内容不能为空");
                        flag = false;
                    }
                }
                return flag;
            }
        });

        searchSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before the request. If the request fails, OnError takes the page back:
                // page 2 failing returns curPage to 1, so the next pull asks for page 2 again.
                curPage++;
                if ("User".equals(SearchType)) {
                    searchKeywordPrepenter.listUserSS(firshUserBean.getUid(), searchEd.getText().toString(), curPage);
                } else {
                    searchKeywordPrepenter.listIdolTask(searchEd.getText().toString(), curPage);
                }

            }
        });
    }

    private void initView() {
        searchSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.search_SmartRefreshLayout);
        searchfooter = (ClassicsFooter) findViewById(R.id.search_footer);
        searchcancel = (TextView) findViewById(R.id.search_cancel);
        searchEd = (EditText) findViewById(R.id.search_Ed);

        searchRecy = (RecyclerView) findViewById(R.id.search_Recy);
        searchRecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Pull-to-refresh is off; the layout only pages downward through load-more.
        searchSmartRefreshLayout.setEnableRefresh(false);
        NoWork = (LinearLayout) findViewById(R.id.NoWork);
        NoData = (LinearLayout) findViewById(R.id.NoData);
        Data_Layout = (LinearLayout) findViewById(R.id.Data_Layout);
    }

    private void initData() {
        searchUserAdapter = new SearchUserAdapter(this, searchUserBeans);
        searchTaskAdapter = new SearchTaskAdapter(this, searchTaskBeans);
        // Only one adapter is attached, fixed for the screen's life by the search type.
        if ("User".equals(SearchType)) {
            searchRecy.setAdapter(searchUserAdapter);
            searchUserAdapter.setOnCallBack(new SearchUserAdapter.onCallBack() {
                @Override
                public void GoUser(int pos) {
                    // Reuses the launching intent, so it still carries its original extras
                    // alongside uid and puid.
                    intent.setClass(SearchKeywordActivity.this, PersonalHomepageActivity.class);
                    intent.putExtra("uid", searchUserAdapter.getFanListBeans().get(pos).getUid());
                    intent.putExtra("puid", firshUserBean.getUid());
                    startActivity(intent);
                }

                @Override
                public void Goattention(int pos) {
                    // Remembered so the follow result in OnSucceedList updates this row.
                    onTpatistion = pos;
                    // A follow value of 0 sends a follow request; any other value sends an
                    // unfollow.
                    if (searchUserAdapter.getFanListBeans().get(pos).getFollow() == 0) {
                        searchKeywordPrepenter.addFollwu(searchUserAdapter.getFanListBeans().get(pos).getUid(), firshUserBean.getUid());
                    } else {
                        searchKeywordPrepenter.delFollwu(searchUserAdapter.getFanListBeans().get(pos).getUid(), firshUserBean.getUid());
                    }
                }
            });
        } else {
            searchRecy.setAdapter(searchTaskAdapter);
            searchTaskAdapter.setOnCallBack(new SearchTaskAdapter.onCallBack() {
                @Override
                public void goDetails(int pos) {
                    // A fresh intent, unlike the profile callbacks, so only tid and uid are
                    // passed.
                    Intent intent = new Intent();
                    intent.putExtra("tid", searchTaskAdapter.getData().get(pos).getTid());
                    intent.putExtra("uid", searchTaskAdapter.getData().get(pos).getUid());
                    intent.setClass(SearchKeywordActivity.this, TaskDetailsActivity.class);
                    startActivity(intent);
                }

                @Override
                public void goHomePage(int pos) {
                    intent.setClass(SearchKeywordActivity.this, PersonalHomepageActivity.class);
                    intent.putExtra("uid", searchTaskAdapter.getData().get(pos).getUid());
                    intent.putExtra("puid", firshUserBean.getUid());
                    startActivity(intent);
                }
            });
        }

    }


    @Override
    public void OnError(Throwable e) {
        // Any request failure, including a follow toggle, switches to the no-network layout.
        ToastUtil.showToast(this, e.getMessage());
        // Only a failed load-more rolls the page back, for example from 3 to 2; a failed fresh
        // search keeps page 1.
        if (searchSmartRefreshLayout.getState() == RefreshState.Loading) {
            curPage--;
            searchSmartRefreshLayout.finishLoadMore();
        }
        NoWork.setVisibility(View.VISIBLE);
        NoData.setVisibility(View.GONE);
        Data_Layout.setVisibility(View.GONE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        NoWork.setVisibility(View.GONE);

        // Every response is cast to BaseBean, and status 0 marks success.
        baseBean = (BaseBean) bean;

        // ReqType picks the handler: the first two labels carry search pages, and the last two
        // carry follow and unfollow results.
        switch (ReqType) {
            case "用户":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    // Holds just this page's rows; the accumulated list lives in the adapter.
                    searchUserBeans = (List<SearchUserBean>) baseBean.getData();
                    // An empty later page keeps the rows already shown and only toasts, so reaching
                    // the end of paging never blanks the list.
                    if (searchUserBeans.size() > 0) {
                        Data_Layout.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                        // Clearing only on page 1 lets later pages add to the rows already shown.
                        if (curPage == 1) {
                            searchUserAdapter.Del();
                        }
                        searchUserAdapter.setSearchUserBeans(searchUserBeans);


                    } else if (curPage == 1) {
                        searchUserAdapter.Del();
                        Data_Layout.setVisibility(View.GONE);
                        NoData.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(this, "暂无更多数据");
                    }

                } else {
                    // A non-zero status or null data clears the list even on a later page.
                    searchUserAdapter.Del();
                    Data_Layout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                // Called on every outcome so the load-more footer stops its loading state.
                searchSmartRefreshLayout.finishLoadMore();
                break;

            case "任务":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    searchTaskBeans = (List<SearchTaskBean>) baseBean.getData();
                    // Same rules as the user case, using the task adapter's delData and setData.
                    if (searchTaskBeans.size() > 0) {
                        Data_Layout.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                        if (curPage == 1) {
                            searchTaskAdapter.delData();
                        }
                        searchTaskAdapter.setData(searchTaskBeans);


                    } else if (curPage == 1) {
                        searchTaskAdapter.delData();
                        Data_Layout.setVisibility(View.GONE);
                        NoData.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(this, "暂无更多数据");
                    }

                } else {
                    searchTaskAdapter.delData();
                    Data_Layout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                searchSmartRefreshLayout.finishLoadMore();
                break;


            case "添加关注":
                if (baseBean.getStatus() == 0) {
                    // Sets a static flag on HomeActivity after a successful follow change.
                    HomeActivity.RefrahConcern = 1;
                    ToastUtil.showToast(this, "关注成功");
                    // Updates the tapped row in place rather than searching again, using the index
                    // stored by Goattention.
                    searchUserAdapter.getFanListBeans().get(onTpatistion).setFollow(1);
                    searchUserAdapter.notifyItemChanged(onTpatistion);
                }

                break;
            case "取消关注":
                if (baseBean.getStatus() == 0) {
                    HomeActivity.RefrahConcern = 1;
                    // An unfollow updates the row the same way but shows no toast.
                    searchUserAdapter.getFanListBeans().get(onTpatistion).setFollow(0);
                    searchUserAdapter.notifyItemChanged(onTpatistion);
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false is acted on; showing the dialog happens through showLoading.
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
        switch (v.getId()) {
            case R.id.search_cancel:
                Back();
                break;
        }
    }

    /**
     * Clears the query, sends a "SearchKeywordActivity" broadcast only for user searches, then
     * closes through AppManager, which registered this activity in onCreate.
     */
    private void Back() {
        searchEd.setText("");
        if ("User".equals(SearchType)) {
            Intent intent = new Intent();
            intent.setAction("SearchKeywordActivity");
            sendBroadcast(intent);
        }
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Routes the back key through Back() so the broadcast is sent; returning true skips the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Back();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
