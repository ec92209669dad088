/*
 * Loads pages of a user's dynamic posts. listAppDynamic shows loading, turns progress on and asks
 * a PersonalDynamicListModel for one page of entries for the given user. That model is built with
 * this presenter, and its OnError or OnSucceedList calls are passed to the view, followed by
 * showProgress(false).
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.PersonalDynamicListModel;
import com.velvovex.me.model.Interface.IPersonalDynamicListModel;
import com.velvovex.me.presenter.Interface.IPersonalDynamicListPresenter;
import com.velvovex.me.view.Interface.IPersonalDynamicListView;

import java.util.List;

public class PersonalDynamicListPresenter implements IPersonalDynamicListPresenter {
    private IPersonalDynamicListView personalDynamicListView;
    private IPersonalDynamicListModel personalDynamicListModel;

    public PersonalDynamicListPresenter(IPersonalDynamicListView personalDynamicListView) {
        this.personalDynamicListView = personalDynamicListView;
        // Each presenter owns one model, wired back to this instance.
        personalDynamicListModel = new PersonalDynamicListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        personalDynamicListView.OnError(e);
        personalDynamicListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The list reaches the view before progress is hidden; ReqType is unchanged.
        personalDynamicListView.OnSucceedList(beanList, ReqType);
        personalDynamicListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        personalDynamicListView.OnSucceedList(bean, ReqType);
        personalDynamicListView.showProgress(false);
    }

    @Override
    public void listAppDynamic(int uUid, int curPage) {
        personalDynamicListView.showLoading();
        personalDynamicListView.showProgress(true);
        // uUid and curPage go through as given, and no paging state is kept here, so the caller
        // tracks the current page.
        personalDynamicListModel.listAppDynamic(uUid, curPage);
    }


}
