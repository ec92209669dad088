/*
 * Paged list of the user's saved addresses, with delete, edit and set-default actions. onCreate
 * asks the presenter for page 1, and responses come back through OnSucceedList keyed by request
 * type: a list page, a delete or a default change. curPage, operationPos and ChekedPos carry a row
 * or page from the triggering callback to the matching response. Adding and editing open
 * MyAddAddressActivity with request code 1656, and a RESULT_OK from it resets to page 1,
 * re-enables load-more and reloads.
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
import com.velvovex.adapter.me.MyAddressAdapter;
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
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BasePermissionActivity implements IMyAddressView,View.OnClickListener{
    private Activity mActivity;
    private ImageView base_title_back;
    private TextView base_title_name;
    private RecyclerView  receivingaddressRecyclerView;
    private Button addaddress;
    private IMyAddressPreperter myAddressPreperter;
    private MyAddressAdapter myAddressAdapter;
    private List<AddressBean> addressBeans;
    private BaseBean baseBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private FirshUserBean firshUserBean;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout NoData;
    /**
     * Row chosen for set-default, kept until the response marks it; -1 before any request.
     */
    private int ChekedPos=-1;
    /**
     * 1-based page number. It is raised before each load-more request and lowered again when that
     * request fails.
     */
    private int curPage=1;
    /**
     * Row chosen for deletion; it is removed from the adapter only when the delete response
     * succeeds.
     */
    private int operationPos=-1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_setting_receiving);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        myAddressPreperter=new MyAddressPresenter(this);
        mActivity=this;
        firshUserBean= BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        myAddressPreperter.listAddress(firshUserBean.getUid(),curPage);
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        base_title_back=(ImageView)findViewById(R.id.base_title_back);
        base_title_name=(TextView)findViewById(R.id.base_title_name);
        base_title_name.setText("管理收货地址");
        addaddress=(Button)findViewById(R.id.add_address);
        receivingaddressRecyclerView=(RecyclerView)findViewById(R.id.receiving_address_RecyclerView);
        smartRefreshLayout=(SmartRefreshLayout)findViewById(R.id.SmartRefreshLayout);
        // Pull-to-refresh is off; paging only grows through load-more, and a full reload comes
        // from onActivityResult.
        smartRefreshLayout.setEnableRefresh(false);
        NoData=(LinearLayout)findViewById(R.id.NoData);
    }
    private void setOpation() {
        addaddress.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
        base_title_back.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, so OnError can roll it back when the
                // load-more fails.
                curPage++;
                myAddressPreperter.listAddress(firshUserBean.getUid(),curPage);
            }
        });
    }

    private void initData(){
        LinearLayoutManager layoutManager=new LinearLayoutManager(MyAddressActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        receivingaddressRecyclerView.setLayoutManager(layoutManager);
        receivingaddressRecyclerView.setAdapter(myAddressAdapter);
        // addressBeans is still null on first entry, so the adapter starts with an empty list that
        // list responses fill.
        if (addressBeans == null) {
            addressBeans=new ArrayList<>();
        }
        myAddressAdapter=new MyAddressAdapter(this, addressBeans);
        receivingaddressRecyclerView.setAdapter(myAddressAdapter);
        myAddressAdapter.setOnCallBack(new MyAddressAdapter.onCallBack() {
            @Override
            public void DelItem(int position) {//删除
                 // Kept so the success branch in OnSucceedList removes the same row.
                 operationPos=position;//用于删除刷新界面用
                 AddressBean addressBean=new AddressBean();
                 // Scans the rows and keeps the last one with adstate 1, or an empty bean when
                 // none has it. For example, with states [0,1,0] row 1's adid is sent.
                 for (int j=0;j<myAddressAdapter.getAddressBeans().size();j++){
                     if (((AddressBean) myAddressAdapter.getAddressBeans().get(j)).getAdstate()==1){
                         addressBean=(AddressBean) myAddressAdapter.getAddressBeans().get(j);
                     }
                 }
                // Sends the deleted row's id, then the current default's id, then the user id.
                myAddressPreperter.delAddress(""+((AddressBean) myAddressAdapter.getAddressBeans().get(position)).getAdid(),
                        ""+addressBean.getAdid(),
                        ""+firshUserBean.getUid());
            }

            @Override
            public void UpdateItem(int position) {//编辑
                Intent intent=new Intent();
                intent.setClass(mActivity, MyAddAddressActivity.class);
                AddressBean addressBean=new AddressBean();
                for (int j=0;j<myAddressAdapter.getAddressBeans().size();j++){
                    if (((AddressBean) myAddressAdapter.getAddressBeans().get(j)).getAdstate()==1){
                        addressBean=(AddressBean) myAddressAdapter.getAddressBeans().get(j);
                    }
                }
                intent.putExtra("Type","编辑");
                // The adapter list is untyped, so the row is cast to Parcelable.
                // MyAddAddressActivity reads it as NewaddressBean to prefill the form.
                intent.putExtra("NewaddressBean",(Parcelable) myAddressAdapter.getAddressBeans().get(position));
                intent.putExtra("addressBean",addressBean);
                // Code 1656 is the value onActivityResult checks for to trigger a reload.
                startActivityForResult(intent,1656);
            }

            @Override
            public void SetDefault(int position) {//设为默认
                AddressBean addressBean=new AddressBean();
              for (int j=0;j<myAddressAdapter.getAddressBeans().size();j++){
                  if (((AddressBean) myAddressAdapter.getAddressBeans().get(j)).getAdstate()==1){
                      addressBean=(AddressBean) myAddressAdapter.getAddressBeans().get(j);
                  }
              }
               // Stored so the default-address response can move the selection mark to this row.
               ChekedPos=position;
                // Sends the new default's id first, then the current default's id.
                myAddressPreperter.editdefault(""+((AddressBean) myAddressAdapter.getAddressBeans().get(position)).getAdid(),
                        ""+addressBean.getAdid());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.add_address://新增地址

                Intent intent=new Intent();
                intent.setClass(mActivity, MyAddAddressActivity.class);
                AddressBean addressBean=new AddressBean();
                for (int j=0;j<myAddressAdapter.getAddressBeans().size();j++){
                    if (((AddressBean) myAddressAdapter.getAddressBeans().get(j)).getAdstate()==1){
                        addressBean=(AddressBean) myAddressAdapter.getAddressBeans().get(j);
                    }
                }
                // addressBean is never null here, so the add screen always takes its branch that
                // sends this bean's adid.
                intent.putExtra("Type","添加");
                intent.putExtra("addressBean",addressBean);
                startActivityForResult(intent,1656);
                break;
        }

    }


    @Override
    public void OnError(Throwable e) {
        Log.e("XXX",""+e.getMessage());
        // A failed request swaps the list for the empty view only when no addresses are shown; a
        // failed load-more is asked for again next time.
        if (smartRefreshLayout.getState() == RefreshState.Loading) curPage--;
        smartRefreshLayout.finishLoadMore();
        if (myAddressAdapter.getAddressBeans().size()==0){
            smartRefreshLayout.setVisibility(View.GONE);
            NoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean=(BaseBean)bean;
        switch (ReqType){
            case "地址列表":
                // A list page counts only with status 0 and non-null data; anything else shows the
                // empty view.
                if (baseBean.getStatus()==0&&baseBean.getData()!=null){
                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    NoData.setVisibility(View.GONE);
                    addressBeans=(List<AddressBean>)baseBean.getData();
                    if (addressBeans.size()>0){
                        // Page 1 clears old rows before the new ones are set, so a reload after an
                        // add or edit replaces the list rather than duplicating it.
                        if (curPage==1){
                            myAddressAdapter.DelData();
                        }
                        myAddressAdapter.setAddressBeans(addressBeans);
                    }else{
                        ToastUtil.showToast(this,"暂无更多数据");
                        // An empty page turns load-more off; the page-1 reload turns it back on.
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }else{
                    // Status 0 with null data shows the empty view without a toast.
                    if (baseBean.getStatus()!=0){
                        ToastUtil.showToast(this,baseBean.getMessage());
                    }
                    smartRefreshLayout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }
                // Stops the load-more footer for every list outcome, success or not.
                smartRefreshLayout.finishLoadMore();
                break;
            case "删除地址":
                if (baseBean.getStatus()==0){
                    // Removes by the stored position, relying on the list not having changed since
                    // DelItem.
                    myAddressAdapter.getAddressBeans().remove(operationPos);
                    myAddressAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                // Checked after every delete response, so an empty list switches to the empty view
                // even when the delete failed.
                if(myAddressAdapter.getAddressBeans().size()==0){
                    smartRefreshLayout.setVisibility(View.GONE);
                    NoData.setVisibility(View.VISIBLE);
                }else{
                    // A single remaining row is marked selected at index 0.
                    if (myAddressAdapter.getAddressBeans().size()==1){
                        myAddressAdapter.isSelected(0);
                        myAddressAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case"默认地址":
                if(baseBean.getStatus()==0){
                    // The mark moves to the row stored in ChekedPos only after the server accepts
                    // the change.
                    myAddressAdapter.isSelected(ChekedPos);
                    myAddressAdapter.notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(this,baseBean.getMessage());
                }
                break;
        }
    }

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list as it is.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                    case 1656:
                        // Back to page 1 with load-more re-enabled, because an earlier empty page
                        // may have switched it off. The next list response then clears the old
                        // rows.
                        curPage=1;
                        smartRefreshLayout.setEnableLoadMore(true);
                        myAddressPreperter.listAddress(firshUserBean.getUid(),curPage);
                        break;
            }
        }
    }
}
