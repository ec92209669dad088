/*
 * Drives the bank-card binding screen through three requests: queryTrue, queryWhere and
 * addBankCard. Each one shows loading and progress on the view, then calls the model method of the
 * same name with its arguments untouched. The two OnSucceedList overloads and OnError pass the
 * outcome to the view before hiding progress. Nothing here checks the values or orders the
 * requests, and the view receives only the result and its ReqType.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.BindingBankModel;
import com.velvovex.me.model.Interface.IBindingBankModel;
import com.velvovex.me.presenter.Interface.IBindingBankPrepenter;
import com.velvovex.me.view.Interface.IBindingBankView;

import java.util.List;

public class BindingBankPresenter implements IBindingBankPrepenter{
    private IBindingBankView bindingBankView;
    private IBindingBankModel bindingBankModel;

    public BindingBankPresenter(IBindingBankView bindingBankView) {
        this.bindingBankView=bindingBankView;
        bindingBankModel=new BindingBankModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        bindingBankView.OnError(e);
        // Progress is hidden only after the view has handled the error, so the view sees the error
        // while the indicator is still showing.
        bindingBankView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        bindingBankView.OnSucceedList(beanList, ReqType);
        bindingBankView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        bindingBankView.OnSucceedList(bean, ReqType);
        bindingBankView.showProgress(false);
    }

    @Override
    public void queryTrue(String realname, String idcard, String bankcard, String uorderid, int isshow) {
        bindingBankView.showLoading();
        bindingBankView.showProgress(true);
        bindingBankModel.queryTrue(realname, idcard, bankcard, uorderid,isshow);
    }

    @Override
    public void queryWhere(String bankcard) {
        bindingBankView.showLoading();
        bindingBankView.showProgress(true);
        bindingBankModel.queryWhere(bankcard);
    }

    @Override
    public void addBankCard(int uid, String realname, String bankcard,String realidcard, String bankname, String bankkh,String cardtype, String nature, String province, String city) {
        bindingBankView.showLoading();
        bindingBankView.showProgress(true);
        // Nine of the ten values are Strings, so passing them in the wrong order still compiles.
        // The model call keeps exactly the parameter order of this method.
        bindingBankModel.addBankCard(uid, realname, bankcard,realidcard, bankname, bankkh,cardtype, nature, province, city);
    }


}
