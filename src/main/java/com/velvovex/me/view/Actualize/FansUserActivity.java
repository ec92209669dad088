/*
 * Shows a paged list of fans for the user passed in the "uid" and "puid" extras, and lets the
 * viewer follow or unfollow each fan. onCreate sends the page 1 request, then builds the views and
 * the adapter. The presenter answers through OnSucceedList or OnError. The ReqType string routes
 * each reply to list, follow or unfollow handling. curPage and postion are the shared state.
 * Load-more raises curPage before asking for the next page, and OnError lowers it again. postion
 * carries the tapped row from the click to the follow reply, which arrives later.
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.HomeActivity;
import com.velvovex.R;
import com.velvovex.adapter.me.FanUserListAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.FanListBean;
import com.velvovex.me.presenter.Actualize.FanUserListPrepenter;
import com.velvovex.me.presenter.Interface.IFanUserListPrepenter;
import com.velvovex.me.view.Interface.IFansUserListView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*粉丝列表*/
public class FansUserActivity extends BasePermissionActivity implements IFansUserListView, View.OnClickListener {

    //标题
    private RelativeLayout myusertitle;
    //标题
    private TextView basetitlename;
    //返回
    private ImageView basetitleback;
    /**
     * Three alternative content states (list, empty, network error). OnError and OnSucceedList
     * switch between them by making one visible and hiding the others.
     */
    private LinearLayout Data_Layout, NoData, NoWork;

    private Intent intent;
    private RecyclerView RecyclerViewitem;
    private SmartRefreshLayout waveswiperefreshlayout;
    //底部上拉加载更多样式
    private ClassicsFooter footer;
    //顶部下拉刷新样式
    private ClassicsHeader header;

    //网络请求加载数据列表
    private FanUserListAdapter fanUserListAdapter;
    private IFanUserListPrepenter fanUserListPrepenter;
    //数据类型
    private BaseBean baseBean;
    /**
     * Starts as the empty list handed to the adapter, then is reassigned to each page received.
     * After the first reply it no longer refers to the adapter's list, so rows are always read
     * through fanUserListAdapter.getFanListBeans().
     */
    private List<FanListBean> fanListBeans;

    public LoadingDialog dialog;
    private LoadingDialog.Builder builder;


    /**
     * uid and puid default to 0 when the extras are missing. postion stays -1 until a follow
     * button is tapped, and the follow replies read it.
     */
    private int uid = 0, puid = 0, postion = -1;
    /**
     * One-based page number of the last requested page.
     */
    private int curPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanlst_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);


        intent = getIntent();
        if (intent != null) {
            uid = intent.getIntExtra("uid", 0);
            puid = intent.getIntExtra("puid", 0);
        }
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        if (fanListBeans == null) {
            fanListBeans = new ArrayList<>();
        }

        fanUserListPrepenter = new FanUserListPrepenter(this);
        // The request goes out before initView and initData run, so the reply handler relies on
        // arriving after onCreate has built the views and adapter.
        fanUserListPrepenter.listFans(uid, puid, curPage);



        //初始化控件
        initView();
        //添加数据
        initData();
        //对控件中的数据进行操作
        setOpation();
    }


    /**
     * description:添加数据
     */
    public void initData() {
        fanUserListAdapter = new FanUserListAdapter(this, fanListBeans);
        RecyclerViewitem.setAdapter(fanUserListAdapter);
        // Pull-to-refresh is off, so only load-more fetches pages after the first one sent from
        // onCreate.
        waveswiperefreshlayout.setEnableRefresh(false);
    }

    /**
     * description:对控件中的数据进行操作
     */
    private void setOpation() {
        basetitleback.setOnClickListener(this);
        //列表项的点击操作
        fanUserListAdapter.setOnCallBack(new FanUserListAdapter.onCallBack() {
            @Override
            public void GoUser(int pos) {
                Intent intent = new Intent();
                intent.setClass(FansUserActivity.this, PersonalHomepageActivity.class);
                // Opens the tapped fan's homepage with that fan's uid, and forwards the current
                // puid unchanged.
                intent.putExtra("uid", fanUserListAdapter.getFanListBeans().get(pos).getUid());
                intent.putExtra("puid", puid);
                startActivity(intent);
            }

            @Override
            public void Goattention(int pos) {
                // Saved because the follow reply does not say which row it belongs to.
                postion=pos;
                // A follow value of 1 means already followed, so the tap unfollows; any other
                // value follows.
                if (fanUserListAdapter.getFanListBeans().get(pos).getFollow()==1){
                    fanUserListPrepenter.delFollwu(fanUserListAdapter.getFanListBeans().get(pos).getUid(),puid);
                }else{
                    fanUserListPrepenter.addFollwu(fanUserListAdapter.getFanListBeans().get(pos).getUid(),puid);
                }
            }
        });


        waveswiperefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request so it asks for the next page, e.g. 1 becomes 2;
                // if that request fails, OnError sets it back to 1.
                curPage++;
                fanUserListPrepenter.listFans(uid, puid, curPage);
            }
        });
    }


    /**
     * description:初始化控件
     */
    private void initView() {
        myusertitle = (RelativeLayout) findViewById(R.id.my_user_title);
        basetitlename = (TextView) findViewById(R.id.base_title_name);
        basetitlename.setText(getResources().getString(R.string.otheruser) + "列表");
        basetitleback = (ImageView) findViewById(R.id.base_title_back);

        waveswiperefreshlayout = (SmartRefreshLayout) findViewById(R.id.wave_swipe_refresh_layout);
        footer = (ClassicsFooter) findViewById(R.id.footer);

        RecyclerViewitem = (RecyclerView) findViewById(R.id.RecyclerView_item);
        header = (ClassicsHeader) findViewById(R.id.header);

        RecyclerViewitem.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        NoWork = (LinearLayout) findViewById(R.id.NoWork);
        NoData = (LinearLayout) findViewById(R.id.NoData);
        Data_Layout = (LinearLayout) findViewById(R.id.Data_Layout);

    }

    /**
     * description:返回值的点击操作
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;

        }
    }

    @Override
    public void OnError(Throwable e) {
        ToastUtil.showToast(this, e.getMessage());
        // The error layout replaces the list only when nothing is shown yet; rows already loaded
        // stay visible and only the toast appears.
        if (fanUserListAdapter == null || fanUserListAdapter.getItemCount() == 0) {
            NoWork.setVisibility(View.VISIBLE);
            NoData.setVisibility(View.GONE);
            Data_Layout.setVisibility(View.GONE);
        }
        // Rolls back only a failed load-more past page 1, so the next pull asks for the same page
        // again, e.g. a failed page 3 leaves curPage at 2 and the retry requests 3.
        if (waveswiperefreshlayout.getState() == RefreshState.Loading && curPage > 1) {
            curPage--;
        }
        // Called on every error so the footer never stays in its loading animation.
        waveswiperefreshlayout.finishLoadMore();
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }


    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Any reply, of any type, means the network worked, so the error layout is hidden first.
        NoWork.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "粉丝列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    fanListBeans = (List<FanListBean>) baseBean.getData();
                    if (fanListBeans.size() > 0) {
                        Data_Layout.setVisibility(View.VISIBLE);
                        NoData.setVisibility(View.GONE);
                        // Del runs only for page 1, before that page is handed to the adapter.
                        if (curPage == 1) {
                            fanUserListAdapter.Del();
                        }

                        fanUserListAdapter.setFanListBeans(fanListBeans);
                    } else {
                        // On an empty page the layouts and curPage stay as they are, so the next
                        // load-more asks for the following page number.
                        ToastUtil.showToast(this, "暂无更多数据");

                    }

                } else {
                    // A non-zero status or null data shows the empty layout, on any page.
                    Data_Layout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                waveswiperefreshlayout.finishLoadMore();
                break;
            case "添加关注":
                if (baseBean.getStatus() == 0) {
                    // Sets a static flag on HomeActivity so the follow change can be picked up
                    // there.
                    HomeActivity.RefrahConcern=1;
                    ToastUtil.showToast(this, "关注成功");
                    // Updates only the row saved in postion and redraws that single item instead
                    // of the whole list.
                    fanUserListAdapter.getFanListBeans().get(postion).setFollow(1);
                    fanUserListAdapter.notifyItemChanged(postion);
                }else{
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;
            case "取消关注":
                if (baseBean.getStatus() == 0) {
                    HomeActivity.RefrahConcern=1;
                    fanUserListAdapter.getFanListBeans().get(postion).setFollow(0);
                    fanUserListAdapter.notifyItemChanged(postion);
                }else{
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;

        }
    }

    @Override
    public void showProgress(boolean enable) {
        // Only false has an effect (it closes the dialog); the dialog is opened separately through
        // showLoading.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
