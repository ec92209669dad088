/*
 * Sends the idol or trainee registration form and hands the outcome to the presenter given at
 * construction. addIdolTrain gets a RequestService from ToolsUtil.initData. It runs the request on
 * the IO scheduler and delivers the callbacks on the Android main thread, so the presenter can
 * update views directly. A response goes to OnSucceedList with a label chosen from itustate, a
 * failure goes to OnError, and completion is only logged.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IBecomeIdolTraineeModel;
import com.velvovex.me.presenter.Interface.IBecomeIdolTraineePresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BecomeIdolTraineeModel implements IBecomeIdolTraineeModel {
    ArrayList<MultipartBody.Part> parts = null;
    /**
     * Receives every result and error. The constructor stores it without a null check, so a null
     * presenter fails only when a callback fires.
     */
    private IBecomeIdolTraineePresenter becomeIdolPresenter;

    public BecomeIdolTraineeModel(IBecomeIdolTraineePresenter becomeIdolPresenter) {
        this.becomeIdolPresenter = becomeIdolPresenter;
    }

    /**
     * 我的成为偶像/成为练习生-登记信息
     *
     * @param uid
     * @param itname    真实姓名
     * @param itcompany 公司
     * @param itphone   手机号
     * @param itaddress 常居地址
     * @param ittext    自我介绍
     * @param itustate  身份  1偶像 2 练习生
     */
    @Override
    public void addIdolTrain(int uid, String itname, String itcompany, String itphone, String itaddress
            , String ittext, int itustate) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addIdolTrain(uid, itname, itcompany, itphone, itaddress, ittext, itustate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        becomeIdolPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only itustate 1 gets the idol label. Every other value, such as 2 or an
                        // unexpected 0, is reported with the trainee label.
                        if (itustate == 1) {
                            becomeIdolPresenter.OnSucceedList(baseBean, "成为偶像");
                        } else {
                            becomeIdolPresenter.OnSucceedList(baseBean, "成为练习生");
                        }
                    }
                });
    }
}
