/*
 * Connects one paged MV listing between a view and its model. listMV_M first puts the view into
 * its loading state, then passes uid and curPage to the model. The three RequestOnListener
 * callbacks hand the outcome back to the view. The progress indicator is switched off only inside
 * those callbacks, so it stays on until the model reports an error or a result.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.WorkMvListModel;
import com.velvovex.me.model.Interface.IWorkMvListModel;
import com.velvovex.me.presenter.Interface.IWorkMvListPrepenter;
import com.velvovex.me.view.Interface.IWorkMvListView;

import java.util.List;

public class WorkMvListPrepenter implements IWorkMvListPrepenter{

    private IWorkMvListView workMvListView;
    private IWorkMvListModel workMvListModel;

    public WorkMvListPrepenter(IWorkMvListView workMvListView) {
        this.workMvListView = workMvListView;
        // The model is built with this presenter as its RequestOnListener, and these callbacks are
        // the ones that clear the progress indicator.
        this.workMvListModel = new WorkMvListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        workMvListView.OnError(e);
        workMvListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // ReqType and the payload reach the view unchanged, and progress is cleared only after the
        // view has received them.
        workMvListView.OnSucceedList(beanList,ReqType);
        workMvListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        workMvListView.OnSucceedList(bean,ReqType);
        workMvListView.showProgress(false);
    }

    @Override
    public void listMV_M(int uid, int curPage) {
        workMvListView.showLoading();
        workMvListView.showProgress(true);
        workMvListModel.listMV_M(uid,curPage);
    }
}
