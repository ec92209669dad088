/*
 * Loads the user's wallet data and hands it to the presenter given at construction. loadMeMoney
 * calls the server on the IO scheduler and switches to the Android main thread. It then forwards
 * the BaseBean<WalletBean> with a fixed label to OnSucceedList, or any failure to OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.WalletBean;
import com.velvovex.me.model.Interface.IMyWalletModel;
import com.velvovex.me.presenter.Interface.IMyWalletPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletModel implements IMyWalletModel {

    private IMyWalletPrepenter myWalletPrepenter;

    public MyWalletModel(IMyWalletPrepenter myWalletPrepenter) {
        this.myWalletPrepenter = myWalletPrepenter;
    }

    @Override
    public void loadMeMoney(int uid) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // Only uid is sent. The wallet answer arrives as one WalletBean through onNext, before the
        // log-only onCompleted.
        requestService.loadMeMoney(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<WalletBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myWalletPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<WalletBean> baseBean) {
                        myWalletPrepenter.OnSucceedList(baseBean, "我的钱包");
                    }
                });
    }
}
