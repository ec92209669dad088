/*
 * Submits a feedback text for a user and reports the result to the presenter given at
 * construction, running the request on the IO scheduler and the callbacks on the main thread.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IFeedBackModel;
import com.velvovex.me.presenter.Interface.IFeedBackPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedBackModel implements IFeedBackModel {
    private IFeedBackPrepenter feedBackPrepenter;

    public FeedBackModel(IFeedBackPrepenter feedBackPrepenter) {
        this.feedBackPrepenter = feedBackPrepenter;
    }

    /**
     * 意见反馈
     * @param uid
     * @param ftext 意见反馈之类的
     */
    @Override
    public void addFeedBack(int uid, String ftext) {
        RequestService requestService = ToolsUtil.initData();
        // ftext is sent as given, so the server decides whether an empty or very long text is
        // accepted.
        requestService.addFeedBack(uid,ftext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        feedBackPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Success reaches the presenter labelled "意见反馈". A network or parsing
                        // failure goes to OnError instead, and onCompleted only writes a log line.
                        feedBackPrepenter.OnSucceedList(baseBean, "意见反馈");
                    }
                });
    }
}
