/*
 * Links a screen showing a user's works to its model through two requests: listMV, which sends
 * only the user id, and listMP3, which sends the user id and a page. Each request shows loading
 * and progress before calling the model. Both OnSucceedList overloads and OnError forward to the
 * view and then hide progress. ReqType is passed through unchanged, so telling the two replies
 * apart is left to the view.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.PersonalWorksListModel;
import com.velvovex.me.model.Interface.IPersonalWorksListModel;
import com.velvovex.me.presenter.Interface.IPersonalWorksListPrepenter;
import com.velvovex.me.view.Interface.IPersonalWorksListView;

import java.util.List;

public class PersonalWorksListPrepenter implements IPersonalWorksListPrepenter {
    private IPersonalWorksListView personalWorksListView;
    private IPersonalWorksListModel personalWorksListModel;

    public PersonalWorksListPrepenter(IPersonalWorksListView personalWorksListView) {
        this.personalWorksListView = personalWorksListView;
        personalWorksListModel = new PersonalWorksListModel(this);
    }

    @Override
    public void OnError(Throwable throwable) {
        personalWorksListView.OnError(throwable);
        personalWorksListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        personalWorksListView.OnSucceedList(succeedList, ReqType);
        personalWorksListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        personalWorksListView.OnSucceedList(succeedList, ReqType);
        personalWorksListView.showProgress(false);
    }

    /**
     * No page number is sent for this request, only uid.
     */
    @Override
    public void listMV(int uid) {
        personalWorksListView.showLoading();
        personalWorksListView.showProgress(true);
        personalWorksListModel.listMV(uid);

    }

    /**
     * curPage goes to the model as given; zero or negative pages are not checked here.
     */
    @Override
    public void listMP3(int uid, int curPage) {
        personalWorksListView.showLoading();
        personalWorksListView.showProgress(true);
        personalWorksListModel.listMP3(uid,curPage);

    }


}
