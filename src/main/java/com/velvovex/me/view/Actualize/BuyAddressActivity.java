/*
 * Lists the user's saved addresses page by page so that one can be picked and handed back to the
 * calling screen, or a new one added. onCreate asks the presenter for page 1; replies arrive in
 * OnSucceedList under "地址列表" and fill BuyAddressAdapter, and the SmartRefreshLayout's load-more
 * asks for the next page. Tapping an item puts that AddressBean in a RESULT_OK Intent; the add
 * button opens MyAddAddressActivity with request code 1656, and a RESULT_OK reply reloads from
 * page 1. curPage is shared state: load-more raises it, OnError lowers it after a failed later
 * page, and a reload resets it to 1.
 */
package com.velvovex.me.view.Actualize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.adapter.me.BuyAddressAdapter;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.AddressBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyAddressPresenter;
import com.velvovex.me.presenter.Interface.IMyAddressPreperter;
import com.velvovex.me.view.Interface.IMyAddressView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：选择地址</p>
 */

public class BuyAddressActivity extends BasePermissionActivity implements IMyAddressView, View.OnClickListener {
    private ImageView                   base_title_back;
    private TextView                    base_title_name;
    private Button                      addaddress;
    private RecyclerView                receivingaddressRecyclerView;
    private BuyAddressAdapter           buyAddressAdapter;
    private List<AddressBean>           addressBeans;
    private BaseBean                    baseBean;
    private Activity                    mActivity;
    private LoadingDialog.Builder       builder;                        //loading加载
    private LoadingDialog               dialog;                         //loading加载
    private SmartRefreshLayout SmartRefreshLayout;
    private LinearLayout                NoData;                     //没有数据
    private FirshUserBean               firshUserBean;                  //用户信息
    /**
     * The number of the page last asked for, starting at 1.
     */
    private int curPage = 1;

    private IMyAddressPreperter         myAddressPreperter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting_receiving);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);            //透明状态栏
        myAddressPreperter          = new MyAddressPresenter(this);
        mActivity                   = this;
        firshUserBean               = BaseAppction.firshUserBean;   //获取用户信息；
        builder                     = new LoadingDialog.Builder(this);
        dialog                      = builder.create();
        myAddressPreperter.listAddress(firshUserBean.getUid(),curPage);            //请求地址数据
        initView();
        initData();
        // setOpation must come after initData, because it registers the item callback on
        // buyAddressAdapter, which initData creates.
        setOpation();
    }


    private void initView() {
        base_title_back         = (ImageView)       findViewById(R.id.base_title_back);
        base_title_name         = (TextView)        findViewById(R.id.base_title_name);
        base_title_name.setText("选择收货地址");
        addaddress              = (Button)          findViewById(R.id.add_address);
        receivingaddressRecyclerView    = (RecyclerView)    findViewById(R.id.receiving_address_RecyclerView);
        SmartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.SmartRefreshLayout);
        // Pull-to-refresh is turned off, so the layout is used only for load-more paging.
        SmartRefreshLayout.setEnableRefresh(false);
        NoData                  = (LinearLayout)            findViewById(R.id.NoData);
    }
    private void setOpation() {
        addaddress.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
        buyAddressAdapter.setOnCallBack(new BuyAddressAdapter.onCallBack() {
            @Override
            public void AddAddress(int pos) {
                Intent intent = new Intent();
                // The chosen row is taken from the adapter's list at pos and cast to Parcelable so
                // it can go into the result Intent under the key "AddressBean".
                intent.putExtra("AddressBean",(Parcelable) buyAddressAdapter.getAddressBeans().get(pos));
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {      //加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before the request. If that request fails, OnError takes it
                // back down.
                curPage = curPage +1;
                myAddressPreperter.listAddress(firshUserBean.getUid(), curPage);                //设置数据
            }
        });
    }
    private void initData(){
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);   //垂直方向
        receivingaddressRecyclerView.setLayoutManager(layout);
        receivingaddressRecyclerView.setAdapter(buyAddressAdapter);
        // addressBeans starts out null, so an empty list is created for the adapter to begin with.
        if(addressBeans == null){
            addressBeans = new ArrayList<AddressBean>();
        }
        buyAddressAdapter = new BuyAddressAdapter(this,addressBeans);
        receivingaddressRecyclerView.setAdapter(buyAddressAdapter);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_back://返回键
                     AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.add_address:
                Intent intent = new Intent();
                intent.setClass(mActivity,MyAddAddressActivity.class);
                AddressBean addressBean = new AddressBean();             //默认的地址
                // The loop keeps the last entry whose adstate is 1. For states [0,1,1] it picks
                // index 2; if no entry has state 1, an empty new AddressBean is passed on.
                for(int i = 0; i<buyAddressAdapter.getAddressBeans().size(); i++){
                    if(((AddressBean) buyAddressAdapter.getAddressBeans().get(i)).getAdstate() == 1){
                        addressBean = (AddressBean) buyAddressAdapter.getAddressBeans().get(i);
                    }
                }
                intent.putExtra("Type","添加");
                intent.putExtra("addressBean",addressBean);      //设置默认地址
                // 1656 must match the case in onActivityResult, or the list will not reload after
                // an address is added.
                startActivityForResult(intent, 1656);
                break;
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX",String.valueOf(e.getMessage()));
        // If a later page fails, curPage steps back so the next load-more asks for the same page
        // again. For example, a failure on page 3 sets it to 2, and the next load-more asks for 3.
        // finishLoadMore(false) ends the load-more as failed. A failure on page 1 hides the list
        // and shows the NoData view.
        if(curPage > 1){
            curPage = curPage - 1;
            SmartRefreshLayout.finishLoadMore(false);
            return;
        }
        SmartRefreshLayout.setVisibility(View.GONE);
        NoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType){
            case "地址列表":
                // A page counts as good only when the status is 0 and the data is not null; the
                // data is then cast to List<AddressBean>.
                if(baseBean.getStatus() == 0 && baseBean.getData() != null){
                    SmartRefreshLayout.setVisibility(View.VISIBLE);
                    NoData.setVisibility(View.GONE);
                    addressBeans  = (List<AddressBean>) baseBean.getData();
                    if(addressBeans.size() > 0){
                            // DelData is called only for page 1, before setAddressBeans receives
                            // the rows, so the rows from an earlier load are cleared when loading
                            // starts again from page 1.
                            if(curPage == 1){
                                buyAddressAdapter.DelData();
                            }
                            buyAddressAdapter.setAddressBeans(addressBeans);
                    }else{
                        // An empty page turns load-more off. The page-1 reload after adding an
                        // address turns it back on.
                        ToastUtil.showToast(this,"暂无更多数据");
                        SmartRefreshLayout.setEnableLoadMore(false);
                    }
                }else{
                    // A status of 0 with null data shows NoData without a toast. A non-zero status
                    // also shows the server's message. This branch hides the whole list even on a
                    // later page.
                    if(baseBean.getStatus() != 0){
                        ToastUtil.showToast(this,baseBean.getMessage());
                    }
                    SmartRefreshLayout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                // Every branch of this case reaches this call, so the load-more indicator is
                // always stopped.
                SmartRefreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        if(!enable){
            dialog.dismiss();
        }
    }
    @Override
    public void showLoading() {
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for request 1656 triggers a reload; other replies are ignored.
        if(resultCode == RESULT_OK){             //操作成功返回
             switch (requestCode){
                 case 1656:       //添加地址
                     curPage =1;
                     SmartRefreshLayout.setEnableLoadMore(true);
                     myAddressPreperter.listAddress(firshUserBean.getUid(),curPage);                //设置数据
                     break;
             }
        }
    }
}
