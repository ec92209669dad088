/*
 * Loads the list of pick recharge options from the server and hands it to the presenter given at
 * construction. listMePick builds a RequestService via ToolsUtil.initData(), runs the call on the
 * IO scheduler and delivers the result on the Android main thread. The list bean goes to
 * OnSucceedList with a fixed label, or the failure goes to OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.RechargePickBean;
import com.velvovex.me.model.Interface.IMyPickRechargeModel;
import com.velvovex.me.presenter.Interface.IMyPickRechargePrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyPickRechargeModel implements IMyPickRechargeModel {

    /**
     * Unlike the other models' presenter fields, this one has no access modifier, so code in this
     * package can replace it. The callbacks read it when they fire, not when the request starts.
     */
    IMyPickRechargePrepenter myPickRechargePrepenter;

    public MyPickRechargeModel(IMyPickRechargePrepenter myPickRechargePrepenter) {
        this.myPickRechargePrepenter = myPickRechargePrepenter;
    }

    @Override
    public void listMePick() {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // Takes no arguments, so no user id or page number is sent with this request.
        requestService.listMePick().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<RechargePickBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myPickRechargePrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<RechargePickBean>> baseBean) {
                        myPickRechargePrepenter.OnSucceedList(baseBean, "pick列表");
                    }
                });
    }
}
