/*
 * Shows a paged list of a user's collected items and opens a detail screen for a tapped item.
 * onCreate reads the uid extra, builds the presenter and adapter, and wires the listeners.
 * onResume asks the presenter for page 1, and each load-more gesture asks for the next page.
 * Replies come back through OnSucceedList for the "收藏列表" request type, and failures come through
 * OnError. Both update the shared curPage counter and switch among the data, no-data and error
 * layouts. The loading dialog is shown by showLoading and only dismissed by showProgress(false).
 */
package com.velvovex.me.view.Actualize;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.StarCommdityAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.StarCommodityBean;
import com.velvovex.me.presenter.Actualize.StarCommdityListPrepenter;
import com.velvovex.me.presenter.Interface.IStarCommdityListPrepenter;
import com.velvovex.me.view.Interface.IStarCommdityListView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星收藏列表
 */
public class StarCommdityListActivity extends BasePermissionActivity implements IStarCommdityListView , View.OnClickListener{
    /**
     * 标题布局
     */
    private RelativeLayout myusertitle;
    /**
     * 返回按钮
     */
    private ImageView basetitleback;
    /**
     *标题名称
     */
    private TextView basetitlename;
    /**
     * 刷新
     */
    private SmartRefreshLayout waveswiperefreshlayout;
    /**
     * 列表
     */
    private RecyclerView RecyclerViewitem;
    /**
     * 异常界面
     */
    private LinearLayout NoWork;
    /**
     * 无数据界面
     */
    private LinearLayout NoData;
    /**
     * 数据布局
     */
    private LinearLayout Data_Layout;
    /**
     * User id taken from the "uid" extra. It stays 0 when the intent lacks it and is passed
     * unchanged to every list request and to the detail screen.
     */
    private int uid =  0;
    private IStarCommdityListPrepenter starCommdityListPrepenter;

    private Intent intent;

    private BaseBean baseBean;

    private List<StarCommodityBean> starCommodityBeans;

    private StarCommdityAdapter starCommdityAdapter;

    /**
     * Page last requested, starting at 1. Load-more increments it before the request, OnError
     * steps it back when a later page fails, and onResume resets it to 1.
     */
    private int curPage = 1;

    /**
     * Index of the last tapped row. GoCommdity sets it and uses it at once to look up that row's
     * bianid; it stays -1 until the first tap.
     */
    private int position = -1;
    public LoadingDialog dialog;
    private LoadingDialog.Builder builder;
    /**
     * The order of the three init calls matters. initData creates starCommdityAdapter, and
     * setOpation then registers a callback on it, so calling setOpation first would dereference a
     * null adapter.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_list_commdity_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        intent = getIntent();
        if (intent!=null){
            uid = intent.getIntExtra("uid",0);
        }
        if (starCommodityBeans==null){
            starCommodityBeans = new ArrayList<>();
        }
        starCommdityListPrepenter = new StarCommdityListPrepenter(this);

        initView();
        initData();
        setOpation();
    }

    private void initView() {
        myusertitle = findViewById(R.id.my_user_title);
        basetitlename = findViewById(R.id.base_title_name);
        basetitlename.setText("收藏列表");
        basetitleback = findViewById(R.id.base_title_back);
        waveswiperefreshlayout = findViewById(R.id.wave_swipe_refresh_layout);
        RecyclerViewitem =findViewById(R.id.RecyclerView_item);
        RecyclerViewitem.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        NoWork = findViewById(R.id.NoWork);
        NoData = findViewById(R.id.NoData);
        Data_Layout = findViewById(R.id.Data_Layout);

    }

    private void setOpation() {
        basetitleback.setOnClickListener(this);

        // Tapping a row opens CommodityDetailsActivity with the same uid and the tapped item's
        // bianid. The item is read from the adapter's own list, so the index matches what is on
        // screen.
        starCommdityAdapter.setOnCallBack(new StarCommdityAdapter.onCallBack() {
            @Override
            public void GoCommdity(int pos) {
                position = pos;
                Intent intent = new Intent();
                intent.setClass(StarCommdityListActivity.this,CommodityDetailsActivity.class);
                intent.putExtra("uid",uid);
                intent.putExtra("bianid",starCommdityAdapter.getStarCommodityBeans().get(position).getBianid());
                startActivity(intent);

            }
        });


        waveswiperefreshlayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage ++;
                starCommdityListPrepenter.listCollection(uid,curPage);
            }
        });
    }

    /**
     * Pull-to-refresh is turned off here. The first page is loaded from onResume instead, and only
     * load-more gestures fetch further pages.
     */
    private void initData() {
        starCommdityAdapter = new StarCommdityAdapter(this,starCommodityBeans);
        RecyclerViewitem.setAdapter(starCommdityAdapter);
        waveswiperefreshlayout.setEnableRefresh(false);
    }


    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    /**
     * A failed later page rolls curPage back, so the next load-more asks for the same page again.
     * For example, a failure on page 3 leaves curPage at 2, and the next gesture requests page 3
     * again. A failure on page 1 replaces the list with the error layout. In every case the
     * load-more spinner is stopped.
     */
    @Override
    public void OnError(Throwable e) {
        Log.e("XXX",String.valueOf(e.getMessage()));
        if (curPage > 1){
            curPage --;
        }else {
            NoWork.setVisibility(View.VISIBLE);
            NoData.setVisibility(View.GONE);
            Data_Layout.setVisibility(View.GONE);
        }
        waveswiperefreshlayout.finishLoadMore();
    }

    /**
     * Only the false case is handled here; the dialog is shown through showLoading instead.
     */
    @Override
    public void showProgress(boolean enable) {
        if (!enable){
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * Runs on first display and on every return, for example back from the detail screen. The list
     * is requested again from page 1, and load-more is re-enabled in case an earlier empty page
     * turned it off.
     */
    @Override
    protected void onResume() {
        super.onResume();
        curPage=1;
        waveswiperefreshlayout.setEnableLoadMore(true);
        starCommdityListPrepenter.listCollection(uid,curPage);
    }

    /**
     * The error layout is hidden on any successful reply. A non-zero status or a null data field
     * shows the no-data layout, even for a later page. When page 1 has items, Del is called on the
     * adapter before the new items are handed over.
     */
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        NoWork.setVisibility(View.GONE);
        baseBean = (BaseBean) bean;
        switch (ReqType){
            case "收藏列表":
                if (baseBean.getStatus() == 0 ){
                    if (baseBean.getData()!=null){
                        starCommodityBeans = (List<StarCommodityBean>) baseBean.getData();
                        // An empty page ends paging: load-more is turned off. On a later page the
                        // items already shown stay in the list; an empty first page shows the
                        // no-data view.
                        if (starCommodityBeans.size() > 0){
                            Data_Layout.setVisibility(View.VISIBLE);
                            NoData.setVisibility(View.GONE);
                            if (curPage == 1){
                                starCommdityAdapter.Del();
                            }
                            starCommdityAdapter.setStarCommodityBeans(starCommodityBeans);
                        }else {
                            if (curPage == 1){
                                starCommdityAdapter.Del();
                                Data_Layout.setVisibility(View.GONE);
                                NoData.setVisibility(View.VISIBLE);
                            }
                            ToastUtil.showToast(this,"暂无更多数据");
                            waveswiperefreshlayout.setEnableLoadMore(false);
                        }
                    }else {
                        Data_Layout.setVisibility(View.GONE);
                        NoData.setVisibility(View.VISIBLE);
                    }
                }else {
                    Data_Layout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                // Called on every path of this request type, so the load-more indicator is always
                // stopped after a reply.
                waveswiperefreshlayout.finishLoadMore();
                break;
        }
    }
}
