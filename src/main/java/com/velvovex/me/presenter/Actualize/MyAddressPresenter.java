/*
 * Runs the address list screen with three requests. listAddress sends a user id and page,
 * editdefault sends two address ids, and delAddress sends two ids and a user id. Each shows
 * loading and progress before the model call. OnError and the OnSucceedList overloads forward to
 * the view and hide progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyAddressModel;
import com.velvovex.me.model.Interface.IMyAddressModel;
import com.velvovex.me.presenter.Interface.IMyAddressPreperter;
import com.velvovex.me.view.Interface.IMyAddressView;

import java.util.List;

/**Prepenter 层的实现*/
public class MyAddressPresenter implements IMyAddressPreperter {
    private IMyAddressView myAddressView;
    private IMyAddressModel myAddressModel;

    public MyAddressPresenter(IMyAddressView myAddressView) {
        this.myAddressView=myAddressView;
        myAddressModel=new MyAddressModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myAddressView.OnError(e);
        myAddressView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        myAddressView.OnSucceedList(beanList, ReqType);
        myAddressView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myAddressView.OnSucceedList(bean, ReqType);
        myAddressView.showProgress(false);
    }

    @Override
    public void editdefault(String adid, String adid2) {
        myAddressView.showLoading();
        myAddressView.showProgress(true);
        // The pair adid, adid2 is forwarded in this order. Both are Strings, so a swap compiles
        // unnoticed.
        myAddressModel.editdefault(adid, adid2);
    }

    @Override
    public void delAddress(String adid, String adid2, String uid) {
        myAddressView.showLoading();
        myAddressView.showProgress(true);
        // uid is a String here but an int in listAddress, so callers holding an int must convert
        // it before this call.
        myAddressModel.delAddress(adid, adid2, uid);
    }

    @Override
    public void listAddress(int uid, int curPage) {
        myAddressView.showLoading();
        myAddressView.showProgress(true);
        myAddressModel.listAddress(uid, curPage);
    }
}
