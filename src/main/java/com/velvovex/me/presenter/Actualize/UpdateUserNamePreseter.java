/*
 * Saves a new user name through its model. editMeName raises loading and progress and then sends
 * uid and uname as received. The model is built with this presenter. Replies handed to
 * OnSucceedList or OnError are forwarded to the view, and only then is progress hidden.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.UpdateUserNameModel;
import com.velvovex.me.model.Interface.IUpdateUserNameModel;
import com.velvovex.me.presenter.Interface.IUpdateUserNamePreseter;
import com.velvovex.me.view.Interface.IUpdateUserNameView;

import java.util.List;

public class UpdateUserNamePreseter implements IUpdateUserNamePreseter {
    private IUpdateUserNameView updateUserNameView;
    private IUpdateUserNameModel updateUserNameModel;

    public UpdateUserNamePreseter(IUpdateUserNameView updateUserNameView) {
        this.updateUserNameView = updateUserNameView;
        updateUserNameModel = new UpdateUserNameModel(this);
    }


    @Override
    public void OnError(Throwable throwable) {
        updateUserNameView.OnError(throwable);
        updateUserNameView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        updateUserNameView.OnSucceedList(succeedList, ReqType);
        updateUserNameView.showProgress(false);

    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        updateUserNameView.OnSucceedList(succeedList, ReqType);
        updateUserNameView.showProgress(false);

    }

    /**
     * uname is not trimmed or checked here, so empty, null or duplicate names go to the model
     * unchanged.
     */
    @Override
    public void editMeName(int uid, String uname) {
        updateUserNameView.showLoading();
        updateUserNameView.showProgress(true);
        updateUserNameModel.editMeName(uid, uname);

    }
}
