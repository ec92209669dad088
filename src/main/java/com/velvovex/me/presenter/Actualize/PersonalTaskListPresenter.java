/*
 * Links the screen listing a user's app tasks to its model. listMyAppTasks turns on loading and
 * progress, then passes uid and curPage to the model, which was built with this presenter as its
 * argument. Replies handed to OnSucceedList or OnError go to the view first, and then progress is
 * switched off, so the view has the outcome before the indicator goes away.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.PersonalTaskListModel;
import com.velvovex.me.model.Interface.IPersonalTaskListModel;
import com.velvovex.me.presenter.Interface.IPersonalTaskListPresenter;
import com.velvovex.me.view.Interface.IPersonTaskListView;

import java.util.List;

public class PersonalTaskListPresenter implements IPersonalTaskListPresenter {
    private IPersonTaskListView personTaskListView;
    private IPersonalTaskListModel personalTaskListModel;

    public PersonalTaskListPresenter(IPersonTaskListView personTaskListView) {
        this.personTaskListView = personTaskListView;
        // The model gets this presenter when it is built; this is the only place the field is set.
        personalTaskListModel = new PersonalTaskListModel(this);
    }


    @Override
    public void OnError(Throwable throwable) {
        personTaskListView.OnError(throwable);
        personTaskListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        personTaskListView.OnSucceedList(succeedList, ReqType);
        personTaskListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        personTaskListView.OnSucceedList(succeedList, ReqType);
        personTaskListView.showProgress(false);
    }




    @Override
    public void listMyAppTasks(int uid, int curPage) {
        personTaskListView.showLoading();
        // Indicators are raised before the model call, so a reply that arrives at once still finds
        // progress on and can turn it off.
        personTaskListView.showProgress(true);
        personalTaskListModel.listMyAppTasks(uid,curPage);
    }
}
