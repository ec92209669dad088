/*
 * Sends a user's new nickname to the server and forwards the response or the error to the
 * presenter given at construction. The request runs on the io scheduler and the callbacks run on
 * the Android main thread. The presenter reference is the only state.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IUpdateUserNameModel;
import com.velvovex.me.presenter.Interface.IUpdateUserNamePreseter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserNameModel implements IUpdateUserNameModel {
    /**
     * Receives both the success and the failure of editMeName. It is set once in the constructor.
     */
    private IUpdateUserNamePreseter updateUserNamePreseter;

    public UpdateUserNameModel(IUpdateUserNamePreseter updateUserNamePreseter) {
        this.updateUserNamePreseter = updateUserNamePreseter;
    }

    @Override
    public void editMeName(int uid, String uname) {
        RequestService requestService = ToolsUtil.initData();
        // uname is sent exactly as given. Empty or duplicate names are not checked here.
        requestService.editMeName(uid,uname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the Throwable is passed on, and no completion log
                        // follows it.
                        updateUserNamePreseter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        updateUserNamePreseter.OnSucceedList(baseBean,"修改昵称");
                    }
                });
    }
}
