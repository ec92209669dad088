/*
 * Submits two kinds of withdrawal to the server, one from the balance and one in picks, and
 * reports each result to the presenter given at construction. Both methods build a RequestService
 * via ToolsUtil.initData(), run on the IO scheduler and deliver on the Android main thread. Each
 * passes an untyped BaseBean with its own label to OnSucceedList, or the error to OnError. The two
 * calls share no state besides that presenter.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IMyWalletWithdrawDepositModel;
import com.velvovex.me.presenter.Interface.IMyWalletWithdrawDepositPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletWithdrawDepositModel implements IMyWalletWithdrawDepositModel {

    private IMyWalletWithdrawDepositPrepenter myWalletWithdrawDepositPrepenter;

    public MyWalletWithdrawDepositModel(IMyWalletWithdrawDepositPrepenter myWalletWithdrawDepositPrepenter) {
        this.myWalletWithdrawDepositPrepenter = myWalletWithdrawDepositPrepenter;
    }

    /**
     * Balance withdrawal: uid, pvalues and the amount monery are sent as given. The amount stays a
     * String, so any number formatting must happen before the call, and nothing is validated here.
     */
    @Override
    public void addPasswordC(int uid, String pvalues, String monery) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        requestService.addPasswordC(uid, pvalues, monery).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myWalletWithdrawDepositPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myWalletWithdrawDepositPrepenter.OnSucceedList(baseBean, "余额提现");
                    }
                });
    }

    /**
     * Pick withdrawal to the account uaccount. upick is a String like monery above. The two
     * withdrawals reach the same presenter callback and differ there only by the label passed to
     * OnSucceedList.
     */
    @Override
    public void addPick_TX(int uid, String upick, String uaccount) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        requestService.addPick_TX(uid, upick, uaccount).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myWalletWithdrawDepositPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myWalletWithdrawDepositPrepenter.OnSucceedList(baseBean, "pick提现");
                    }
                });
    }
}
