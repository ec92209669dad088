/*
 * Backs the add and edit address form. addMyAddress and editMyAddress both show loading and
 * progress, then pass the form fields to the model. OnError and the OnSucceedList overloads report
 * back to the view and hide progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyAddAddressModel;
import com.velvovex.me.model.Interface.IMyAddAddressModel;
import com.velvovex.me.presenter.Interface.IMyAddAddressPreperter;
import com.velvovex.me.view.Interface.IMyAddAddressView;

import java.util.List;

public class MyAddAddressPresenter implements IMyAddAddressPreperter{
    private IMyAddAddressView myAddAddressView;
    private IMyAddAddressModel myAddAddressModel;

    public MyAddAddressPresenter(IMyAddAddressView myAddAddressView) {
        this.myAddAddressView=myAddAddressView;
        // The model is given this presenter. Its callbacks are the only place in this class where
        // progress is switched off after a request.
        myAddAddressModel=new MyAddAddressModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myAddAddressView.OnError(e);
        myAddAddressView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        myAddAddressView.OnSucceedList(beanList, ReqType);
        myAddAddressView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myAddAddressView.OnSucceedList(bean, ReqType);
        myAddAddressView.showProgress(false);

    }

    @Override
    public void addMyAddress(String adid2, int uid, String adphone, String adaddress, String adname, int adstate) {
        myAddAddressView.showLoading();
        myAddAddressView.showProgress(true);
        myAddAddressModel.addMyAddress(adid2,uid, adphone, adaddress, adname,adstate);
    }

    @Override
    public void editMyAddress(String adid, String adid2, int uid, String adphone, String adaddress, String adname, int adstate) {
        myAddAddressView.showLoading();
        myAddAddressView.showProgress(true);
        // Takes the same fields as addMyAddress plus a leading adid, so the two differ only in
        // that first argument. Both pass adstate through as the int they were given.
        myAddAddressModel.editMyAddress(adid,adid2,uid, adphone, adaddress, adname, adstate);
    }
}
