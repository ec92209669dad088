/*
 * Fetches one page of a user's wallet detail entries and reports it to the presenter given at
 * construction. listMX runs the request on the IO scheduler and delivers on the Android main
 * thread. The list bean goes with a fixed label to OnSucceedList, or the error goes to OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.DetailedBean;
import com.velvovex.me.model.Interface.IMyWalletDetailListModel;
import com.velvovex.me.presenter.Actualize.MyWalletDetailListPrepenter;
import com.velvovex.me.presenter.Interface.IMyWalletDetailPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletDetailListModel implements IMyWalletDetailListModel {

    private IMyWalletDetailPrepenter myWalletDetailPrepenter;

    /**
     * Takes the concrete MyWalletDetailListPrepenter rather than the interface, so callers must
     * pass that class. It is stored and used only through IMyWalletDetailPrepenter.
     */
    public MyWalletDetailListModel(MyWalletDetailListPrepenter myWalletDetailPrepenter) {
        this.myWalletDetailPrepenter = myWalletDetailPrepenter;
    }

    @Override
    public void listMX(int uid, int curPage) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // uid and curPage are sent unchanged. Each page is a separate request, so callers that
        // append pages must cope with answers arriving out of order.
        requestService.listMX(uid, curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<DetailedBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myWalletDetailPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<DetailedBean>> baseBean) {
                        myWalletDetailPrepenter.OnSucceedList(baseBean, "明细列表");
                    }
                });
    }
}
