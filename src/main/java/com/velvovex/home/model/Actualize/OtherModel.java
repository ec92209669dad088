/*
 * Sends the share request for a user and reports its outcome to a presenter: the call runs on the
 * RxJava IO scheduler, the callbacks come back on the Android main thread, a response goes to
 * OnSucceedList tagged "分享", an error to OnError, and completion is only logged.
 */
package com.velvovex.home.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.home.model.Interface.IOtherModel;
import com.velvovex.home.presenter.Interface.IOtherPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述:分享 接口实现层
 */

public class OtherModel implements IOtherModel {

    //p 层实例接口
    private IOtherPresenter otherPresenter;

    /**
     * The presenter passed in receives every callback; it must be non-null, because the subscriber
     * uses it without a check.
     */
    public OtherModel(IOtherPresenter homePresenter) {
        otherPresenter = homePresenter;
    }

    @Override
    public void share(String uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.share(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        otherPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The whole BaseBean is passed on, with the tag naming the share request.
                        otherPresenter.OnSucceedList(baseBean,"分享");
                    }
                });

    }


}
