/*
 * Handles phone binding: sending a verification SMS and then submitting the phone number with the
 * code, each through the shared RequestService. Requests run on the IO scheduler and callbacks
 * arrive on the main thread. Successes reach OnSucceedList with a per-request label, and failures
 * reach OnError. The order is not enforced here, so editMePhone can be called without a prior
 * addSMS.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IBingdingPhoneModel;
import com.velvovex.me.presenter.Interface.IBindingPhonePresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BingdingPhoneModel implements IBingdingPhoneModel {
    private IBindingPhonePresenter bindingPhonePresenter;

    public BingdingPhoneModel(IBindingPhonePresenter bindingPhonePresenter) {
        this.bindingPhonePresenter = bindingPhonePresenter;
    }

    /**
     * 发送短信消息
     *
     * @param uphone
     */
    @Override
    public void addSMS(String uphone) {
        RequestService requestService = ToolsUtil.initData();
        // Only the phone number is sent, with no uid, unlike the pay-password SMS request.
        requestService.addSMS(uphone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindingPhonePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The presenter gets "发送验证码" here and "绑定手机" from editMePhone. It must
                        // branch on that string because both deliver a plain BaseBean.
                        bindingPhonePresenter.OnSucceedList(baseBean, "发送验证码");
                    }
                });
    }

    /**
     * 绑定手机号
     *
     * @param uid
     * @param uphone           手机号
     * @param VerificationCode 验证码
     */
    @Override
    public void editMePhone(int uid, String uphone, String VerificationCode) {
        RequestService requestService = ToolsUtil.initData();
        // uid, phone and code are forwarded unchanged, with no local check on format or emptiness.
        requestService.editMePhone(uid, uphone, VerificationCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindingPhonePresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        bindingPhonePresenter.OnSucceedList(baseBean, "绑定手机");
                    }
                });
    }
}
