/*
 * Shows a paged list of the current user's voice orders with status code 6 in a RecyclerView that
 * offers load-more but no pull-to-refresh. onCreateView builds the views, adapter, loading dialog
 * and presenter. lazyLoadData then asks the presenter for page 1, and each load-more gesture asks
 * for the next page. The presenter answers through the IYuyinOrderListView callbacks:
 * OnSucceedList fills or clears the adapter and switches panels, and OnError shows the no-network
 * panel. Tapping a row opens YuyinEditDetailsActivity for that row.
 */
package com.velvovex.me.view.Actualize.Fragment.YuyinOrder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.YuyinOrderListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BaseForFragment;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.YuyinOrderListPrepenter;
import com.velvovex.me.presenter.Interface.IYuyinOrderListPrepenter;
import com.velvovex.me.view.Actualize.YuyinEditDetailsActivity;
import com.velvovex.me.view.Interface.IYuyinOrderListView;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 代录订单取消status=6
 */
public class CancelRecordFragment extends BaseForFragment implements IYuyinOrderListView {
    private View view;
    private RecyclerView yuyinOrderRecy;
    private SmartRefreshLayout SmartRefreshLayout;
    private YuyinOrderListAdapter yuyinOrderListAdapter;
    /**
     * Starts as the empty list the adapter is built with. A successful response reassigns it to
     * that response's page alone, which is why row taps index the adapter's own list instead.
     */
    private List<MyMallOrderListBean> myMallOrderListBeans;
    /**
     * The callbacks switch these three panels: NoWork after an error, NoData after an empty page 1
     * or a failed result, and Data_Layout when rows arrive.
     */
    private LinearLayout NoWork;
    private LinearLayout Data_Layout;
    private LinearLayout NoData;
    private IYuyinOrderListPrepenter yuyinOrderListPrepenter;
    /**
     * Read from BaseAppction.firshUserBean in lazyLoadData. The load-more listener reads its uid,
     * so lazyLoadData has to run before any load-more request.
     */
    private FirshUserBean firshUserBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private BaseBean baseBean;
    /**
     * 1-based number of the page last requested. lazyLoadData resets it to 1 and each load-more
     * adds 1 before sending, so after two load-mores the request is for page 3.
     */
    private int curPage=1;
    private int orderStatusNo = 6;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
        if(myMallOrderListBeans==null){
            myMallOrderListBeans = new ArrayList<>();
        }
        initView();
        builder = new LoadingDialog.Builder(this.getActivity());
        dialog = builder.create();
        yuyinOrderListPrepenter=new YuyinOrderListPrepenter(this);

        initData();
        // setOpation has to follow initView because it registers listeners on the adapter and
        // refresh layout that initView creates.
        setOpation();
        return view;
    }
    @Override
    protected void lazyLoadData() {
        firshUserBean = BaseAppction.firshUserBean;
        curPage=1;
        yuyinOrderListPrepenter.listOrder_voice(firshUserBean.getUid(),orderStatusNo,curPage);
    }
    private void initView() {
        yuyinOrderRecy = (RecyclerView)view.findViewById(R.id.RecyclerView_item);
        NoWork = (LinearLayout)view.findViewById(R.id.not_Work);

        Data_Layout = (LinearLayout)view.findViewById(R.id.Data_Layout);
        NoData = (LinearLayout)view.findViewById(R.id.not_Data);

        SmartRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.wave_swipe_refresh_layout);
        // Pull-to-refresh is off, so only load-more at the bottom sends further requests.
        SmartRefreshLayout.setEnableRefresh(false);

        yuyinOrderRecy.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false));
        yuyinOrderListAdapter = new YuyinOrderListAdapter(getActivity(),myMallOrderListBeans);
        yuyinOrderRecy.setAdapter(yuyinOrderListAdapter);
    }
    private void setOpation() {

        yuyinOrderListAdapter.setOnCallBack(new YuyinOrderListAdapter.onCallBack() {
            @Override
            public void LookYuyinDetails(int pos) {
                Intent intent=new Intent();
                intent.setClass(getActivity(), YuyinEditDetailsActivity.class);
                intent.putExtra("orderStatusNo",orderStatusNo);
                // The position indexes the adapter's list, not myMallOrderListBeans. The cast
                // requires the bean to be Parcelable so it can travel as an intent extra.
                intent.putExtra("MyMallOrderListBean",(Parcelable)yuyinOrderListAdapter.getMyMallOrderListBeans().get(pos));
                startActivity(intent);
            }

            @Override
            public void DelYuyinOrderItem(int pos) {
                ToastUtil.showToast(getActivity(),"删除");
            }
        });
        SmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so OnSucceedList sees curPage above 1
                // and keeps the rows already shown.
                curPage++;
                yuyinOrderListPrepenter.listOrder_voice(firshUserBean.getUid(),orderStatusNo,curPage);
            }
        });
    }

    private void initData() {




    }
    @Override
    public void showProgress(boolean enable) {
        // Only hides the dialog; showLoading is what shows it.
        if(enable == false){
            dialog.dismiss();
        }
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX",String.valueOf(e.getMessage()));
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
        // Any response hides the no-network panel, even for a ReqType this switch does not handle.
        NoWork.setVisibility(View.GONE);
        baseBean=(BaseBean)bean;
        switch (ReqType){
            case "语音订单列表":
                if(baseBean.getStatus()==0&&baseBean.getData()!=null){
                    myMallOrderListBeans=(List)baseBean.getData();
                    if(myMallOrderListBeans.size()>0){
                        NoData.setVisibility(View.GONE);
                        Data_Layout.setVisibility(View.VISIBLE);
                        // Page 1 clears old rows first so the new page replaces them, while later
                        // pages go in without clearing. For example, with curPage 1 and 10 rows
                        // the adapter is cleared and then given 10; with curPage 2 it is only
                        // given the new rows.
                        if(curPage==1){
                            yuyinOrderListAdapter.DelMyMallOrderListBeans();
                        }
                        yuyinOrderListAdapter.setMyMallOrderListBeans(myMallOrderListBeans);
                    }else{
                        // An empty later page leaves the current rows and layout visibility as
                        // they are. An empty page 1 clears the rows and shows the empty state.
                        if(curPage==1){
                            yuyinOrderListAdapter.DelMyMallOrderListBeans();
                            NoData.setVisibility(View.VISIBLE);
                            Data_Layout.setVisibility(View.GONE);
                        }
                        ToastUtil.showToast(getActivity(),"暂无更多数据");
                    }
                }else{
                    // Reached on a nonzero status, or on status 0 with null data. Only a nonzero
                    // status toasts the server message, so null data shows the empty panel
                    // silently.
                    NoData.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                    if(baseBean.getStatus()!=0){

                        ToastUtil.showToast(getActivity(),baseBean.getMessage());
                    }
                }
                // Runs after every outcome for this request type and ends the load-more footer.
                SmartRefreshLayout.finishLoadMore();
                break;
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
