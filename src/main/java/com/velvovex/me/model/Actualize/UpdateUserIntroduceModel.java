/*
 * Sends a user's edited introduction text to the server and reports the response or the error to
 * the presenter given at construction. The request runs on the io scheduler and the callbacks run
 * on the Android main thread. The presenter reference is the only state.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IUpdateUserIntroduceModel;
import com.velvovex.me.presenter.Interface.IUpdateUserIntroducePrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUserIntroduceModel implements IUpdateUserIntroduceModel {
    /**
     * Target of both callbacks of editTtext. It is assigned once and never replaced.
     */
    private IUpdateUserIntroducePrepenter updateUserIntroducePrepenter;

    public UpdateUserIntroduceModel(IUpdateUserIntroducePrepenter updateUserIntroducePrepenter) {
        this.updateUserIntroducePrepenter = updateUserIntroducePrepenter;
    }

    @Override
    public void editTtext(int uid, String utext) {
        RequestService requestService = ToolsUtil.initData();
        // utext is passed to the service unchanged. This code does no trimming, length check or
        // null check.
        requestService.editTtext(uid,utext)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are forwarded as the raw Throwable, and turning them into
                        // messages is left to the presenter.
                        updateUserIntroducePrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        updateUserIntroducePrepenter.OnSucceedList(baseBean,"修改简介");
                    }
                });
    }
}
