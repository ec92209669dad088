/*
 * Connects the accepted-task view to AcceptTaskModel. A request first shows the loading indicator
 * and then starts the model call. Every result the model reports, success or error, is forwarded
 * to the view before the progress indicator is hidden. The model is built with this presenter as
 * its listener, so the presenter is both the request entry point and the callback target.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.AcceptTaskModel;
import com.velvovex.me.model.Interface.IAcceptTaskModel;
import com.velvovex.me.presenter.Interface.IAcceptTaskPrepenter;
import com.velvovex.me.view.Interface.IAcceptTaskView;

import java.util.List;

public class AcceptTaskPresenter implements IAcceptTaskPrepenter{
    private IAcceptTaskModel acceptTaskModel;
    private IAcceptTaskView acceptTaskView;
    public AcceptTaskPresenter(IAcceptTaskView acceptTaskView) {
        this.acceptTaskView=acceptTaskView;
        acceptTaskModel=new AcceptTaskModel(this);
    }
    @Override
    public void OnError(Throwable e) {
        acceptTaskView.OnError(e);
        acceptTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        acceptTaskView.OnSucceedList(beanList,ReqType);
        acceptTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        acceptTaskView.OnSucceedList(bean,ReqType);
        acceptTaskView.showProgress(false);
    }

    @Override
    public void listMyAccepTask(int uid, int curPage) {
        acceptTaskView.showLoading();
        acceptTaskView.showProgress(true);
        acceptTaskModel.listMyAccepTask(uid, curPage);
    }
}
