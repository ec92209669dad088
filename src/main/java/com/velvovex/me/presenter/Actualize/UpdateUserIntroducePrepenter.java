/*
 * Saves a user's self-introduction text through its model. editTtext raises loading and progress
 * and then passes uid and utext as received. Replies handed to either OnSucceedList overload or to
 * OnError are forwarded to the view first, and then progress is turned off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.UpdateUserIntroduceModel;
import com.velvovex.me.model.Interface.IUpdateUserIntroduceModel;
import com.velvovex.me.presenter.Interface.IUpdateUserIntroducePrepenter;
import com.velvovex.me.view.Interface.IUpdateUserIntroduceView;

import java.util.List;

public class UpdateUserIntroducePrepenter implements IUpdateUserIntroducePrepenter {
    private IUpdateUserIntroduceView updateUserIntroduceView;
    private IUpdateUserIntroduceModel updateUserIntroduceModel;

    public UpdateUserIntroducePrepenter(IUpdateUserIntroduceView updateUserIntroduceView) {
        this.updateUserIntroduceView = updateUserIntroduceView;
        updateUserIntroduceModel = new UpdateUserIntroduceModel(this);
    }

    /**
     * Progress is hidden after the view has the error, so the view handles the failure while the
     * indicator is still showing.
     */
    @Override
    public void OnError(Throwable throwable) {
        updateUserIntroduceView.OnError(throwable);
        updateUserIntroduceView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        updateUserIntroduceView.OnSucceedList(succeedList, ReqType);
        updateUserIntroduceView.showProgress(false);

    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        updateUserIntroduceView.OnSucceedList(succeedList, ReqType);
        updateUserIntroduceView.showProgress(false);

    }

    /**
     * utext is sent without checks; length or empty text would be handled by the model or beyond.
     */
    @Override
    public void editTtext(int uid, String utext) {
        updateUserIntroduceView.showLoading();
        updateUserIntroduceView.showProgress(true);
        updateUserIntroduceModel.editTtext(uid, utext);
    }

}
