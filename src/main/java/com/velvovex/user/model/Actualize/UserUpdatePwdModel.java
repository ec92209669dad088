/*
 * Sends a phone number and a new password to reset the password, running the request on the IO
 * scheduler and delivering the reply or error to the presenter on the main thread.
 */
package com.velvovex.user.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;
import com.velvovex.user.model.Interface.IUserUpdatePwdModel;
import com.velvovex.user.presenter.Interface.IUserUpdatePwdPersenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserUpdatePwdModel implements IUserUpdatePwdModel {
    private IUserUpdatePwdPersenter userUpdatePwdPersenter;

    public UserUpdatePwdModel(IUserUpdatePwdPersenter userUpdatePwdPersenter) {
        this.userUpdatePwdPersenter = userUpdatePwdPersenter;
    }

    @Override
    public void ResetPwd(String uphone, String upassword) {
        RequestService initData = ToolsUtil.initData();
        // Only the phone number and the new password are sent; the reply is tagged so the view's
        // shared success callback can identify it.
        initData.getdosssNext(uphone,upassword)
                .subscribeOn(Schedulers.io())              //线程调度
                .observeOn(AndroidSchedulers.mainThread()) //操作订阅消息代码
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request goes to the presenter, which then hides the
                        // progress indicator.
                        userUpdatePwdPersenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean registerRequestCodeBean) {
                        userUpdatePwdPersenter.OnSucceedList(registerRequestCodeBean, "重置密码");
                    }
                });
    }
}
