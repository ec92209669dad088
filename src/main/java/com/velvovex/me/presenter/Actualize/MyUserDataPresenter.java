/*
 * Updates the user's profile data: the head image by file URL, and the sex value. Each edit shows
 * loading, turns progress on and delegates to a MyUserDataModel created with this presenter. That
 * model's OnError or OnSucceedList calls are relayed to the view, followed by showProgress(false).
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyUserDataModel;
import com.velvovex.me.model.Interface.IMyUserDataModel;
import com.velvovex.me.presenter.Interface.IMyUserDataPresenter;
import com.velvovex.me.view.Interface.IMyUserDataView;

import java.util.List;

public class MyUserDataPresenter implements IMyUserDataPresenter {
    private IMyUserDataView myUserDataView;
    private IMyUserDataModel myUserDataModel;

    public MyUserDataPresenter(IMyUserDataView myUserDataView) {
        this.myUserDataView = myUserDataView;
        // One model per presenter, wired back to this instance for callbacks.
        myUserDataModel = new MyUserDataModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myUserDataView.OnError(e);
        myUserDataView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // Both edits share these callbacks, so the view must use ReqType to tell a head update
        // from a sex update.
        myUserDataView.OnSucceedList(beanList, ReqType);
        myUserDataView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myUserDataView.OnSucceedList(bean, ReqType);
        myUserDataView.showProgress(false);
    }

    @Override
    public void editMeHead(int uid, String fileUrl) {
        myUserDataView.showLoading();
        myUserDataView.showProgress(true);
        // fileUrl is passed as received; the presenter does no upload or validation itself.
        myUserDataModel.editMeHead(uid, fileUrl);
    }

    @Override
    public void editMeUsex(int uid, String usex) {
        myUserDataView.showLoading();
        myUserDataView.showProgress(true);
        // Same order as editMeHead: loading state and progress first, then the model call.
        myUserDataModel.editMeUsex(uid, usex);
    }
}
