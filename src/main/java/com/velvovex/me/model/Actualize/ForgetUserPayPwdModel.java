/*
 * Requests the SMS code for resetting the payment password and passes the result to the presenter
 * given at construction. addSMSPay takes a RequestService from ToolsUtil.initData, runs on the IO
 * scheduler and calls back on the main thread.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IForgetUserPayPwdModel;
import com.velvovex.me.presenter.Interface.IForgetUserPayPwdPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ForgetUserPayPwdModel implements IForgetUserPayPwdModel {
    private IForgetUserPayPwdPrepenter forgetUserPayPwdPrepenter;

    public ForgetUserPayPwdModel(IForgetUserPayPwdPrepenter forgetUserPayPwdPrepenter) {
        this.forgetUserPayPwdPrepenter = forgetUserPayPwdPrepenter;
    }

    /**
     * 发送修改密码：短信验证码
     *
     * @param uphone
     * @param uid
     */
    @Override
    public void addSMSPay(String uphone, int uid) {
        RequestService requestService = ToolsUtil.initData();
        // Unlike the phone-binding SMS request, this one also sends uid, after the phone number.
        requestService.addSMSPay(uphone, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        forgetUserPayPwdPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // "发送验证码" is the only label this model emits, so any OnSucceedList call
                        // from it comes from addSMSPay. Whether the code was actually sent depends
                        // on the BaseBean contents.
                        forgetUserPayPwdPrepenter.OnSucceedList(baseBean, "发送验证码");
                    }
                });
    }


}
