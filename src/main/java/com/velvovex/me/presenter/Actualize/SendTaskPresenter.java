/*
 * Connects the user's-task view to SendTaskModel. listMyAppTasks shows loading and progress, then
 * starts the model call. Each success or error reported back is passed to the view, after which
 * progress is hidden. Because the model gets this presenter as its listener in the constructor,
 * results always return through this class.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.SendTaskModel;
import com.velvovex.me.model.Interface.ISendTaskModel;
import com.velvovex.me.presenter.Interface.ISendTaskPrepenter;
import com.velvovex.me.view.Interface.ISendTaskView;

import java.util.List;

public class SendTaskPresenter implements ISendTaskPrepenter{
    private ISendTaskModel sendTaskModel;
    private ISendTaskView sendTaskView;
    public SendTaskPresenter(ISendTaskView sendTaskView) {
        this.sendTaskView=sendTaskView;
        sendTaskModel=new SendTaskModel(this);
    }
    @Override
    public void OnError(Throwable e) {
        sendTaskView.OnError(e);
        sendTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        sendTaskView.OnSucceedList(beanList,ReqType);
        sendTaskView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        sendTaskView.OnSucceedList(bean,ReqType);
        sendTaskView.showProgress(false);
    }

    @Override
    public void listMyAppTasks(int uid, int curPage) {
        sendTaskView.showLoading();
        sendTaskView.showProgress(true);
        sendTaskModel.listMyAppTasks(uid, curPage);
    }
}
