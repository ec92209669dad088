/*
 * Runs the pay-password operations: setting a first password, resetting it by phone, changing it
 * from old to new, checking an old one, and setting a new one. All five methods build the same
 * chain. The request runs on the io scheduler and the callbacks run on the Android main thread.
 * Each response goes to the same OnSucceedList with its own tag string, and each failure goes to
 * OnError. Nothing here enforces an order between the calls. For example, selectPayPassword does
 * not have to succeed before editPay_2 is called, so any such sequence is left to the caller.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IUpdateUserPayPwdModel;
import com.velvovex.me.presenter.Interface.IUpdateUserPayPwdPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserPayPwdModel implements IUpdateUserPayPwdModel {
    /**
     * The single presenter for all five calls. Because every method reports to the same callback,
     * the five distinct tag strings are what tell their results apart.
     */
    private IUpdateUserPayPwdPrepenter payPwdPrepenter;

    public UpdateUserPayPwdModel(IUpdateUserPayPwdPrepenter payPwdPrepenter) {
        this.payPwdPrepenter = payPwdPrepenter;
    }

    //设置支付密码
    @Override
    public void addPay(int uid, String pvalue) {
        RequestService requestService = ToolsUtil.initData();
        // Setting a first pay password sends only uid and the new value, with no phone number and
        // no old password.
        requestService.addPay(uid,pvalue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        payPwdPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        payPwdPrepenter.OnSucceedList(baseBean,"设置支付密码");
                    }
                });
    }

    //忘记支付密码
    @Override
    public void editPay(String uphone, int uid, String pvalue) {
        RequestService requestService = ToolsUtil.initData();
        // This call identifies the user by both phone number and uid. It sends only the new value,
        // with no old password.
        requestService.editPay(uphone,uid,pvalue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        payPwdPrepenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        payPwdPrepenter.OnSucceedList(baseBean,"忘记支付密码");
                    }
                });
    }
    //重置支付密码
    @Override
    public void chongzhiPay(String uphone, int uid, String oldpvalue, String pvalue) {
        RequestService requestService = ToolsUtil.initData();
        // This is the only call that sends the old and new values together, so the server can
        // check the old one within the same request.
        requestService.chongzhiPay(uphone,uid,oldpvalue,pvalue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request reaches the presenter here. A response that reports a
                        // wrong old password still arrives through onNext as a BaseBean.
                        payPwdPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        payPwdPrepenter.OnSucceedList(baseBean,"修改支付密码");
                    }
                });
    }
    //验证旧密码
    @Override
    public void selectPayPassword(String uphone, int uid, String oldpvalue) {
        RequestService requestService = ToolsUtil.initData();
        // Sends only the old value for checking. It does not change anything by itself, and its
        // result arrives under its own tag.
        requestService.selectPayPassword(uphone,uid,oldpvalue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        payPwdPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        payPwdPrepenter.OnSucceedList(baseBean,"验证旧密码");
                    }
                });
    }
    //设置新密码
    @Override
    public void editPay_2(String uphone, int uid, String pvalue) {
        RequestService requestService = ToolsUtil.initData();
        // Takes the same arguments as editPay but calls a separate endpoint, editPay_2, and
        // reports under a different tag.
        requestService.editPay_2(uphone,uid,pvalue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }
                    @Override
                    public void onError(Throwable e) {
                        payPwdPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // If two of these calls are in flight at once, their results can arrive in
                        // either order, and only the tag tells them apart.
                        payPwdPrepenter.OnSucceedList(baseBean,"设置新密码");
                    }
                });
    }
}
