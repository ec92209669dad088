/*
 * Backs a user's personal home page. It loads the profile seen from the viewing user, follows or
 * unfollows that user, lists picks and sends a pick from one user to another. Every request shows
 * loading, turns progress on and then calls a PersonalHomePageModel created with this presenter.
 * The callbacks at the end of the class relay results or errors to the view and then turn progress
 * off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.PersonalHomePageModel;
import com.velvovex.me.model.Interface.IPersonalHomePageModel;
import com.velvovex.me.presenter.Interface.IPersonalHomePagePresenter;
import com.velvovex.me.view.Interface.IPersonalHomePageView;

import java.util.List;

public class PersonalHomePagePresenter implements IPersonalHomePagePresenter {

    private IPersonalHomePageView personalHomePageView;
    private IPersonalHomePageModel personalHomePageModel;

    public PersonalHomePagePresenter(IPersonalHomePageView personalHomePageView) {
        this.personalHomePageView = personalHomePageView;
        // The model gets this presenter so its callbacks reach the methods below.
        personalHomePageModel = new PersonalHomePageModel(this);
    }

    @Override
    public void loadPersonal(int uid, int puid) {
        personalHomePageView.showLoading();
        personalHomePageView.showProgress(true);
        // uid and puid are passed in the same order the caller gives them; the presenter does not
        // swap or check them.
        personalHomePageModel.loadPersonal(uid, puid);
    }

    @Override
    public void addFollwu(int uid, int puid) {
        personalHomePageView.showLoading();
        personalHomePageView.showProgress(true);
        // Follow and unfollow differ only in the model method called, so the view tells their
        // results apart by ReqType.
        personalHomePageModel.addFollwu(uid, puid);
    }

    @Override
    public void delFollwu(int uid, int puid) {
        personalHomePageView.showLoading();
        personalHomePageView.showProgress(true);
        personalHomePageModel.delFollwu(uid, puid);
    }

    @Override
    public void listPersonalPick(int uid) {
        personalHomePageView.showLoading();
        personalHomePageView.showProgress(true);
        personalHomePageModel.listPersonalPick(uid);
    }

    @Override
    public void addPick(int zsuid, int szuid, String gpick) {
        personalHomePageView.showLoading();
        personalHomePageView.showProgress(true);
        // zsuid, szuid and gpick are forwarded unchanged, with no check on the pick value.
        personalHomePageModel.addPick(zsuid, szuid, gpick);
    }

    @Override
    public void OnError(Throwable e) {
        // The error is shown first and progress is cleared after it.
        personalHomePageView.OnError(e);
        personalHomePageView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // Five different requests share this callback and its Object overload, so ReqType is the
        // only way to route each result.
        personalHomePageView.OnSucceedList(beanList, ReqType);
        personalHomePageView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        personalHomePageView.OnSucceedList(bean, ReqType);
        personalHomePageView.showProgress(false);
    }
}
