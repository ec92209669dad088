/*
 * Sends a user's edited address text to the server and reports the single response, or the error,
 * to the presenter passed in. The request runs on the io scheduler and the callbacks run on the
 * Android main thread. There is one call, with no local state besides the presenter reference.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IUpdateUserAddressModel;
import com.velvovex.me.presenter.Interface.IUpdateUserAddressPreseter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 编辑地址
 */

public class UpdateUserAddressModel implements IUpdateUserAddressModel {
    /**
     * Set once in the constructor. Both the response and any failure of editaddress are forwarded
     * to it.
     */
    private IUpdateUserAddressPreseter updateUserAddressPreseter;

    public UpdateUserAddressModel(IUpdateUserAddressPreseter updateUserAddressPreseter) {
        this.updateUserAddressPreseter = updateUserAddressPreseter;
    }

    @Override
    public void editaddress(int uid, String uaddress) {
        RequestService requestService = ToolsUtil.initData();
        // uaddress is sent unchanged, with no null or empty check here, so any validation has to
        // happen before this call.
        requestService.editaddress(uid,uaddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including network or parse errors, reaches the presenter
                        // here. onCompleted does not run afterwards.
                        updateUserAddressPreseter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        updateUserAddressPreseter.OnSucceedList(baseBean,"修改地址");
                    }
                });
    }
}
