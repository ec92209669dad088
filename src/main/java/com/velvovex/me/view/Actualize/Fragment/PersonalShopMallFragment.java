/*
 * Shows the goods list of the user whose id is in PersonalHomepageActivity.childUid, as a
 * three-column grid. onCreateView registers a receiver for the "mall" broadcast and requests the
 * current page from the presenter. It then builds the grid on an empty list. The presenter reports
 * back through OnSucceedList, OnError, showLoading and showProgress. A page change comes from
 * setCurPage or from the broadcast; both overwrite curPage and request again. Tapping a cell opens
 * CommodityDetailsActivity with the user held in BaseAppction.firshUserBean and that item's id.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvovex.R;
import com.velvovex.adapter.me.PersonalShopMallAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.CommodityBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.PersonalShopMallPrepenter;
import com.velvovex.me.presenter.Interface.IPersonalShopMallPrepenter;
import com.velvovex.me.view.Actualize.CommodityDetailsActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Interface.IPersonalShopMallView;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalShopMallFragment extends Fragment implements IPersonalShopMallView {

    private BaseBean baseBean;
    private List<CommodityBean> commodityBeans;
    private View view = null;
    private IPersonalShopMallPrepenter personalShopMallPrepenter;
    private RecyclerView personal_dynamic_RecyclerView;
    private PersonalShopMallAdapter personalShopMallAdapter;
    /**
     * Page number sent with each request; starts at 1 and is overwritten by setCurPage and by the
     * "mall" broadcast.
     */
    private int curPage = 1;
    private FirshUserBean firshUserBean;
    private LinearLayout Data_Layout;
    private LinearLayout NoData;
    private IntentFilter intentFilter;
    private SmaRe smaRe;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only reacts while this
     * fragment's view exists.
     */
    class SmaRe extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only "mall", so this check repeats it; any other action does
            // nothing.
            if (intent.getAction().equals("mall")) {
                int curPageSm = intent.getIntExtra("curPage", 1);
                // Missing extras default to 1 for both page and uid. The uid is written to the
                // activity's static field, so this fragment's later requests use it too.
                PersonalHomepageActivity.childUid = intent.getIntExtra("uid", 1);
                curPage = curPageSm;
                // The reply arrives through OnSucceedList or OnError.
                personalShopMallPrepenter.listCommodity(PersonalHomepageActivity.childUid, curPage);
            }
        }
    }

    //创建Dialog
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.personal_shopmall_layout, container, false);
        personalShopMallPrepenter = new PersonalShopMallPrepenter(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(getActivity());
        dialog = builder.create();
        intentFilter = new IntentFilter();
        intentFilter.addAction("mall");
        smaRe = new SmaRe();
        // Registered on the host activity, so onDestroyView unregisters it from the activity
        // returned by getActivity() there.
        getActivity().registerReceiver(smaRe, intentFilter);

        // The request starts before initView and initData run. The callbacks use the views and
        // adapter those two create.
        personalShopMallPrepenter.listCommodity(PersonalHomepageActivity.childUid, curPage);
        initView(view);
        setOpation();
        initData();
        return view;
    }

    private RelativeLayout notData;

    private void initView(View view) {
        notData = (RelativeLayout) view.findViewById(R.id.notData);
        personal_dynamic_RecyclerView = (RecyclerView) view.findViewById(R.id.personal_dynamic_RecyclerView);
        // With nested scrolling off, the grid does not take part in a scrolling parent's nested
        // scroll.
        personal_dynamic_RecyclerView.setNestedScrollingEnabled(false);
        // Three columns: items 0–2 fill the first row, items 3–5 the second, and so on.
        personal_dynamic_RecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        NoData = (LinearLayout) view.findViewById(R.id.NoData);
        Data_Layout = (LinearLayout) view.findViewById(R.id.Data_Layout);
    }

    private void setOpation() {
    }

    private void initData() {
        // Keeps a list left over from an earlier reply when the view is rebuilt; on the first
        // creation it is a new empty list.
        if (commodityBeans == null) {
            commodityBeans = new ArrayList<>();
        }
        personalShopMallAdapter = new PersonalShopMallAdapter(getActivity(), commodityBeans);
        personal_dynamic_RecyclerView.setAdapter(personalShopMallAdapter);
        personalShopMallAdapter.setShop(new PersonalShopMallAdapter.onCallBack() {
            @Override
            public void onShop(int posistion) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommodityDetailsActivity.class);
                // The uid, name and image come from firshUserBean, not from childUid, whose goods
                // are listed.
                intent.putExtra("uid", firshUserBean.getUid());
                intent.putExtra("uname", firshUserBean.getUname());
                intent.putExtra("uimg", firshUserBean.getUimg());
                // The position indexes the adapter's own list, not the commodityBeans field, so it
                // matches the cell that was tapped.
                intent.putExtra("bianid", personalShopMallAdapter.getCommodityBeans().get(posistion).getBianid());
                startActivity(intent);
            }
        });
    }

    /**
     * Called by the host to change pages; the result comes back through OnSucceedList like any
     * other request.
     */
    public void setCurPage(int curPage) {
        this.curPage = curPage;
        personalShopMallPrepenter.listCommodity(PersonalHomepageActivity.childUid, curPage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, one unregistration for each created view.
        getActivity().unregisterReceiver(smaRe);
    }

    @Override
    public void OnError(Throwable e) {
        Log.e("XXX", String.valueOf(e.getMessage()));
        // The empty state appears only when nothing is on screen; a failed later page keeps the
        // items already shown.
        if (personalShopMallAdapter.getItemCount() == 0) {
            NoData.setVisibility(View.VISIBLE);
            Data_Layout.setVisibility(View.GONE);
        }
    }

    /**
     * No-op; this screen's results arrive through the Object overload below.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        // Assumes the presenter passes a BaseBean; any other type throws ClassCastException.
        baseBean = (BaseBean) bean;
        // Only this one request label is handled; any other label leaves the screen unchanged.
        switch (ReqType) {
            case "周边列表":
                if (baseBean.getStatus() == 0 && baseBean.getData() != null) {
                    commodityBeans = (List<CommodityBean>) baseBean.getData();
                    // A non-empty page goes to the adapter and the data layout is shown. An empty
                    // page only shows a toast, and the grid and visibility stay as they were.
                    if (commodityBeans.size() > 0) {
                        personalShopMallAdapter.setCommodityBeans(commodityBeans);
                        NoData.setVisibility(View.GONE);
                        Data_Layout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(getActivity(), "暂无更多数据");
                    }
                } else {
                    // A non-zero status shows the server's message. Status 0 with null data shows
                    // the empty state with no toast.
                    if (baseBean.getStatus() != 0) {
                        ToastUtil.showToast(getActivity(), baseBean.getMessage());
                    }
                    NoData.setVisibility(View.VISIBLE);
                    Data_Layout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean enable) {
        // showProgress(true) does nothing; showLoading shows the dialog and showProgress(false)
        // hides it.
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
