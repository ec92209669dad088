/*
 * Sends editLogin for a user and device value and reports the server's answer to the presenter
 * given at construction. The call runs on the IO scheduler and delivers on the Android main
 * thread. The untyped BaseBean goes with a fixed label to OnSucceedList, or the error goes to
 * OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IMySettingModel;
import com.velvovex.me.presenter.Interface.IMySettingPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySettingModel implements IMySettingModel {
    private IMySettingPrepenter mySettingPrepenter;

    public MySettingModel(IMySettingPrepenter mySettingPrepenter) {
        this.mySettingPrepenter = mySettingPrepenter;
    }

    @Override
    public void editLogin(int uid, String phone_bid) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // uid and phone_bid are passed as given. Nothing local is changed here; this class only
        // relays the server's answer.
        requestService.editLogin(uid, phone_bid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the presenter gets the Throwable and OnSucceedList is not
                        // called.
                        mySettingPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        mySettingPrepenter.OnSucceedList(baseBean, "退出登录");
                    }
                });
    }
}
