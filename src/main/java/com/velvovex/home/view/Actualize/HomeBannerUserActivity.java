/*
 * Shows recommended users as a paged list that can only grow by loading more. setLayoutView
 * creates the loading dialog and the presenter and requests page 1. setOpatin turns each load-more
 * into a request for the next page. Replies arrive in OnSucceedList under the request-type string
 * "推荐用户列表" and go to the adapter, which keeps every page loaded so far. OnError moves the page
 * counter back so the next load-more asks for the same page again. Tapping a row opens
 * PersonalHomepageActivity with that user's uid and the signed-in user's uid.
 */
package com.velvovex.home.view.Actualize;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.home.HomeBannerUserAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseActivity;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.home.RecommendUserBean;
import com.velvovex.home.presenter.Actualize.HomePresenter;
import com.velvovex.home.presenter.Interface.IHomePresenter;
import com.velvovex.home.view.Interface.IHomeView;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.RecyclerItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class HomeBannerUserActivity extends BaseActivity implements View.OnClickListener,IHomeView{

    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout myusertitle;
    private TextView basetitlename;
    private ImageView basetitleback;

    private List<RecommendUserBean> userBeans;

    /**
     * One dialog is built once and reused: showLoading shows it and showProgress(false) dismisses
     * it.
     */
    private LoadingDialog homedialog;
    LoadingDialog.Builder loadBuilder;

    private IHomePresenter homePresenter;
    private BaseBean baseBean;
    /**
     * This state code goes with every page request and is never changed in this screen.
     */
    private String ustate = "1";
    /**
     * The page number starts at 1. It goes up before each load-more request and comes back down in
     * OnError, so a failed page 3 leaves it at 2 and the next load-more asks for page 3 again.
     */
    private int curPage = 1;
    private HomeBannerUserAdapter homeBannerUserAdapter;

    @Override
    public void setLayoutView() {
        ToolsUtil.highApiEffects(this);
        setContentView(R.layout.home_banner_user_layout);

        // Registering with AppManager lets the back button close this screen through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);

        loadBuilder = new LoadingDialog.Builder(this);
        homedialog = loadBuilder.create();

        // The presenter receives this activity as its IHomeView, so results come back through
        // OnSucceedList and OnError.
        homePresenter = new HomePresenter(this);
        // This first request is sent before setOpatin creates homeBannerUserAdapter, and
        // OnSucceedList writes to that adapter, so handling the reply depends on setOpatin having
        // run first.
        homePresenter.listHomeUtjList(ustate, curPage);
    }

    @Override
    public void initView() {
        myusertitle = (RelativeLayout) findViewById(R.id.my_user_title);
        basetitlename = (TextView) findViewById(R.id.base_title_name);
        basetitleback = (ImageView) findViewById(R.id.base_title_back);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    public void setOpatin() {
        basetitleback.setOnClickListener(this);


        // Only the load-more footer is enabled, so this screen never resets the list back to page
        // 1.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter goes up before the request so that the request asks for the next
                // page. OnError undoes the increment if the request fails.
                curPage++;
                homePresenter.listHomeUtjList(ustate, curPage);
            }
        });
        homeBannerUserAdapter = new HomeBannerUserAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(homeBannerUserAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.setClass(HomeBannerUserActivity.this, PersonalHomepageActivity.class);
                // The row is read from the adapter's list, which holds every page loaded so far.
                intent.putExtra("uid" , homeBannerUserAdapter.getRecommendUserBeans().get(position).getUid());
                // puid comes from the shared signed-in user bean, which must already be set when a
                // row is tapped.
                intent.putExtra("puid" , BaseAppction.firshUserBean.getUid());
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int posotion) {

            }
        }));
    }

    @Override
    public void initData() {
        basetitlename.setText("推荐列表");

        // The footer is attached in initData, separately from the load-more listener set in
        // setOpatin.
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }


    @Override
    public void OnError(Throwable e) {
        // A failure on page 1 leaves the counter at 1 and doesn't touch the footer, because no
        // load-more is running. On a later page, finishLoadMore(false) ends the footer's loading
        // state as failed.
        if (curPage > 1){
            curPage--;
            smartRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Every object reply is assumed to be a BaseBean. The cast throws if it isn't.
        baseBean = (BaseBean) bean;
        switch (ReqType){
            case "推荐用户列表":
                // Only status 0 with non-null data adds rows. Any other reply adds nothing, but
                // the footer is still finished below so it doesn't stay stuck loading.
                if (baseBean.getStatus() == 0 && baseBean.getData() != null){
                    // Each response replaces userBeans with that page's data; the adapter appends
                    // it to its list.
                    userBeans = (List<RecommendUserBean>) baseBean.getData();
                    homeBannerUserAdapter.setRecommendUserBeans(userBeans);
                }
                //加载完成
                smartRefreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // showProgress(true) does nothing. The dialog is only shown through showLoading.
        if (!enable){
            homedialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        homedialog.show();
    }
}
