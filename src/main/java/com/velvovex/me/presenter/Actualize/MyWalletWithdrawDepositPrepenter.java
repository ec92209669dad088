/*
 * Handles the withdrawal screen. addPasswordC hashes the entered value together with the user id
 * before passing it on with the amount, and addPick_TX forwards the pick and account values as
 * given. Both show loading and turn progress on, then delegate to a MyWalletWithdrawDepositModel
 * built with this presenter. Its results or errors come back through the callbacks, which relay
 * them to the view and then turn progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyWalletWithdrawDepositModel;
import com.velvovex.me.model.Interface.IMyWalletWithdrawDepositModel;
import com.velvovex.me.presenter.Interface.IMyWalletWithdrawDepositPrepenter;
import com.velvovex.me.view.Interface.IMyWalletWithdrawDepositView;
import com.velvovex.tools.MD5Util;

import java.util.List;

public class MyWalletWithdrawDepositPrepenter implements IMyWalletWithdrawDepositPrepenter {

    private IMyWalletWithdrawDepositView myWalletWithdrawDepositView;
    private IMyWalletWithdrawDepositModel myWalletWithdrawDepositModel;

    public MyWalletWithdrawDepositPrepenter(IMyWalletWithdrawDepositView myWalletWithdrawDepositView) {
        this.myWalletWithdrawDepositView = myWalletWithdrawDepositView;
        // The model receives this presenter as its callback target.
        myWalletWithdrawDepositModel = new MyWalletWithdrawDepositModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myWalletWithdrawDepositView.OnError(e);
        myWalletWithdrawDepositView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // Both requests share these callbacks; ReqType, forwarded unchanged, is what tells their
        // results apart.
        myWalletWithdrawDepositView.OnSucceedList(beanList, ReqType);
        myWalletWithdrawDepositView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myWalletWithdrawDepositView.OnSucceedList(bean, ReqType);
        myWalletWithdrawDepositView.showProgress(false);
    }

    @Override
    public void addPasswordC(int uid, String pvalues, String monery) {
        myWalletWithdrawDepositView.showLoading();
        myWalletWithdrawDepositView.showProgress(true);
        // the password is sent as MD5 of uid followed by the entered value
        String pmd5 = MD5Util.generateMD5(uid + pvalues);
        // Because uid is an int and pvalues a String, the + concatenates them as text: uid 12 with
        // pvalues "abc" hashes the string "12abc". The raw entered value is never passed to the
        // model, only pmd5; monery goes through unchanged.
        myWalletWithdrawDepositModel.addPasswordC(uid, pmd5, monery);
    }

    @Override
    public void addPick_TX(int uid, String upick, String uaccount) {
        myWalletWithdrawDepositView.showLoading();
        myWalletWithdrawDepositView.showProgress(true);
        // Unlike addPasswordC, nothing here is hashed or transformed.
        myWalletWithdrawDepositModel.addPick_TX(uid, upick, uaccount);
    }
}
