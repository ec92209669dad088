/*
 * Runs the first two steps of password recovery: asking for a verification code for a phone
 * number, then submitting that number with the received code. Both requests run on the IO
 * scheduler and report to one presenter on the main thread. Each success carries its own tag
 * string, so the shared success callback can tell them apart. Failures of either request go to the
 * same OnError.
 */
package com.velvovex.user.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;
import com.velvovex.user.model.Interface.IRetrievePwdModel;
import com.velvovex.user.presenter.Interface.IRetrievePwdPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrievePwdModel implements IRetrievePwdModel{
    private IRetrievePwdPresenter retrievePwdPresenter;

    public RetrievePwdModel(IRetrievePwdPresenter retrievePwdPresenter) {
        this.retrievePwdPresenter = retrievePwdPresenter;
    }

    @Override
    public void doApppasswordreset(String uphome) {
        RequestService initData = ToolsUtil.initData();
        // Asks the server to send a reset code to the given number; the reply carries no typed
        // payload.
        initData.getdoApppasswordrese(uphome)
                .subscribeOn(Schedulers.io())              //线程调度
                .observeOn(AndroidSchedulers.mainThread()) //操作订阅消息代码
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        retrievePwdPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean registerRequestCodeBean) {
                        retrievePwdPresenter.OnSucceedList(registerRequestCodeBean, "找回密码");
                    }
                });
    }

    @Override
    public void Dosss(String uphone, String VerificationCode) {
        RequestService initData = ToolsUtil.initData();
        // The server decides whether the code matches; this method only forwards its reply or
        // failure.
        initData.getDosss(uphone, VerificationCode)
                .subscribeOn(Schedulers.io())              //线程调度
                .observeOn(AndroidSchedulers.mainThread()) //操作订阅消息代码
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        retrievePwdPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean registerRequestCodeBean) {
                        retrievePwdPresenter.OnSucceedList(registerRequestCodeBean, "验证码验证");
                    }
                });
    }
}
