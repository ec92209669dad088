/*
 * Sets, changes and checks a pay password, hashing every value before it reaches the model. Each
 * of the five request methods shows loading and progress. It then builds the string of uid
 * followed by the password value, hashes it with MD5Util.generateMD5, and passes the hash to the
 * model with uid and, where taken, uphone. chongzhiPay hashes both an old and a new value. Replies
 * handed to OnSucceedList or OnError go to the view, and then progress is hidden.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.UpdateUserPayPwdModel;
import com.velvovex.me.model.Interface.IUpdateUserPayPwdModel;
import com.velvovex.me.presenter.Interface.IUpdateUserPayPwdPrepenter;
import com.velvovex.me.view.Interface.IUpdateUserPayPwdView;
import com.velvovex.tools.MD5Util;

import java.util.List;

public class UpdateUserPayPwdPresenter implements IUpdateUserPayPwdPrepenter {
    private IUpdateUserPayPwdView updateUserPayPwdView;
    private IUpdateUserPayPwdModel updateUserPayPwdModel;

    public UpdateUserPayPwdPresenter(IUpdateUserPayPwdView updateUserPayPwdView) {
        this.updateUserPayPwdView = updateUserPayPwdView;
        updateUserPayPwdModel = new UpdateUserPayPwdModel(this);
    }


    @Override
    public void OnError(Throwable throwable) {
        updateUserPayPwdView.OnError(throwable);
        updateUserPayPwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        updateUserPayPwdView.OnSucceedList(succeedList, ReqType);
        updateUserPayPwdView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        updateUserPayPwdView.OnSucceedList(succeedList, ReqType);
        updateUserPayPwdView.showProgress(false);
    }


    @Override
    public void addPay(int uid, String pvalue) {
        updateUserPayPwdView.showLoading();
        updateUserPayPwdView.showProgress(true);
        // String concatenation puts the decimal uid directly before pvalue. For example, uid 42
        // and pvalue "123456" give "42123456", and the trailing "" leaves that unchanged. A null
        // pvalue becomes "42null". Every method here builds the string the same way, so a value
        // hashed in one method matches the same value hashed in another.
        String add = uid + pvalue + "";
        String md5 = MD5Util.generateMD5(add);
        updateUserPayPwdModel.addPay(uid, md5);
    }

    @Override
    public void editPay(String uphone, int uid, String pvalue) {
        updateUserPayPwdView.showLoading();
        updateUserPayPwdView.showProgress(true);
        String add = uid + pvalue + "";
        String md5 = MD5Util.generateMD5(add);
        updateUserPayPwdModel.editPay(uphone, uid, md5);
    }

    @Override
    public void chongzhiPay(String uphone, int uid, String oldpvalue, String pvalue) {
        updateUserPayPwdView.showLoading();
        updateUserPayPwdView.showProgress(true);

        // The old and new values get the same uid-prefix hashing, and the model receives the old
        // hash first and the new one second.
        String add = uid + oldpvalue + "";
        String old = MD5Util.generateMD5(add);
        String nle = MD5Util.generateMD5(uid + pvalue + "");
        updateUserPayPwdModel.chongzhiPay(uphone, uid, old, nle);

    }

    @Override
    public void selectPayPassword(String uphone, int uid, String oldpvalue) {
        updateUserPayPwdView.showLoading();
        updateUserPayPwdView.showProgress(true);
        // Only one value is hashed, built as in addPay, and it is sent with uphone and uid.
        String add = uid + oldpvalue + "";
        String old = MD5Util.generateMD5(add);
        updateUserPayPwdModel.selectPayPassword(uphone, uid, old);

    }

    /**
     * Builds the hash exactly like editPay. The local is named old although it holds the hash of
     * pvalue.
     */
    @Override
    public void editPay_2(String uphone, int uid, String pvalue) {

        updateUserPayPwdView.showLoading();
        updateUserPayPwdView.showProgress(true);
        String add = uid + pvalue + "";
        String old = MD5Util.generateMD5(add);
        updateUserPayPwdModel.editPay_2(uphone, uid, old);
    }
}
