/*
 * Submits a real-name authentication request. addReal shows loading, turns progress on and hands
 * the user id, name, phone, card number and image list to a MyRealNameAuthModel. That model is
 * built with this presenter and reports back through OnError or OnSucceedList, which relay to the
 * view and then switch progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.MyRealNameAuthModel;
import com.velvovex.me.model.Interface.IMyRealNameAuthModel;
import com.velvovex.me.presenter.Interface.IMyRealNameAuthPresenter;
import com.velvovex.me.view.Interface.IMyRealNameAuthView;

import java.util.List;

public class MyRealNameAuthPresenter implements IMyRealNameAuthPresenter {
    private IMyRealNameAuthView myRealNameAuthView;
    private IMyRealNameAuthModel myRealNameAuthModel;

    public MyRealNameAuthPresenter(IMyRealNameAuthView myRealNameAuthView) {
        this.myRealNameAuthView = myRealNameAuthView;
        // Each presenter creates and owns its own model, passing itself in as the callback target.
        myRealNameAuthModel = new MyRealNameAuthModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        // The error is shown first and progress is turned off after it.
        myRealNameAuthView.OnError(e);
        myRealNameAuthView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        myRealNameAuthView.OnSucceedList(beanList, ReqType);
        myRealNameAuthView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myRealNameAuthView.OnSucceedList(bean, ReqType);
        myRealNameAuthView.showProgress(false);
    }

    @Override
    public void addReal(int uid, String realname, String realphone, String rdcardnumber, List<String> imageLists) {
        myRealNameAuthView.showLoading();
        myRealNameAuthView.showProgress(true);
        // All five arguments go through without checks. The same list reference is passed on, and
        // the presenter makes no copy of it.
        myRealNameAuthModel.addReal(uid, realname, realphone, rdcardnumber, imageLists);
    }
}
