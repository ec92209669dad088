/*
 * Saves a user's address through its model. editaddress raises loading and progress and sends uid
 * and the address text as given. The model is built with this presenter, and replies handed to
 * OnSucceedList or OnError reach the view before progress is hidden.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.UpdateUserAddressModel;
import com.velvovex.me.model.Interface.IUpdateUserAddressModel;
import com.velvovex.me.presenter.Interface.IUpdateUserAddressPreseter;
import com.velvovex.me.view.Interface.IUpdateUserAddressView;

import java.util.List;

public class UpdateUserAddressPrepenter implements IUpdateUserAddressPreseter {

    /**
     * Set once in the constructor and used for every indicator change and reply.
     */
    private IUpdateUserAddressView updateUserAddressView;
    private IUpdateUserAddressModel updateUserAddressModel;

    public UpdateUserAddressPrepenter(IUpdateUserAddressView updateUserAddressView) {
        this.updateUserAddressView = updateUserAddressView;
        updateUserAddressModel = new UpdateUserAddressModel(this);
    }

    @Override
    public void OnError(Throwable throwable) {
        updateUserAddressView.OnError(throwable);
        updateUserAddressView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        updateUserAddressView.OnSucceedList(succeedList, ReqType);
        updateUserAddressView.showProgress(false);

    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        updateUserAddressView.OnSucceedList(succeedList, ReqType);
        updateUserAddressView.showProgress(false);

    }

    /**
     * uaddress is not trimmed or checked, so an empty or null value goes to the model unchanged.
     */
    @Override
    public void editaddress(int uid, String uaddress) {
        updateUserAddressView.showLoading();
        updateUserAddressView.showProgress(true);
        updateUserAddressModel.editaddress(uid, uaddress);
    }


}
