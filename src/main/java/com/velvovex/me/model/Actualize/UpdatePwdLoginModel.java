/*
 * Sends login-password requests: changing an existing password from old and new values, and
 * setting one keyed by phone number and uid. Both requests use the same chain: the request runs on
 * the io scheduler, callbacks arrive on the Android main thread, the response goes to
 * OnSucceedList with a per-method tag, and a failure goes to OnError. Nothing is checked or stored
 * locally, and both password strings reach the service exactly as passed.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IUpdatePwdLoginModel;
import com.velvovex.me.presenter.Interface.IUpdatePwdLoginPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdatePwdLoginModel implements IUpdatePwdLoginModel {
    /**
     * Receives the outcome of both password calls. The distinct tag strings are the only way its
     * shared callback can tell them apart.
     */
    private IUpdatePwdLoginPresenter updatePwdPresenter;

    public UpdatePwdLoginModel(IUpdatePwdLoginPresenter updatePwdPresenter) {
        this.updatePwdPresenter = updatePwdPresenter;
    }

    //修改登陆密码
    @Override
    public void editMePassword(int uid, String newPwd,String oldPwd) {
        RequestService requestService = ToolsUtil.initData();
        // The service takes the new password before the old one. Swapping these arguments would
        // send each value in the other's place.
        requestService.editMePassword(uid,newPwd,oldPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures arrive here instead of onNext, and no
                        // completion log follows them.
                        updatePwdPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        updatePwdPresenter.OnSucceedList(baseBean,"修改密码");
                    }
                });
    }

    //设置登陆密码
    @Override
    public void addLoginPassword(String uphone, int uid, String upassword) {
        RequestService requestService = ToolsUtil.initData();
        // Setting a login password also sends the phone number alongside uid, unlike
        // editMePassword, which sends no phone number.
        requestService.addLoginPassword(uphone,uid,upassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        updatePwdPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        updatePwdPresenter.OnSucceedList(baseBean,"设置密码");
                    }
                });
    }
}
