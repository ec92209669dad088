/*
 * Connects the idol-trainee application screen to its model. addIdolTrain puts the view into its
 * loading state and then passes the seven values to the model unchanged. OnError and OnSucceedList
 * hand an outcome to the view and then switch progress off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.BecomeIdolTraineeModel;
import com.velvovex.me.model.Interface.IBecomeIdolTraineeModel;
import com.velvovex.me.presenter.Interface.IBecomeIdolTraineePresenter;
import com.velvovex.me.view.Interface.IBecomeIdoTraineelView;

import java.util.List;

/**Presenter层实现*/
public class BecomeIdolTraineePresenter implements IBecomeIdolTraineePresenter{

    private IBecomeIdoTraineelView becomeIdolView;
    private IBecomeIdolTraineeModel becomeIdolModel;

    public BecomeIdolTraineePresenter(IBecomeIdoTraineelView becomeIdolView) {
        this.becomeIdolView=becomeIdolView;
        // Each presenter builds and owns its model and hands it this presenter, the object whose
        // OnError and OnSucceedList update the view.
        becomeIdolModel=new BecomeIdolTraineeModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        becomeIdolView.OnError(e);
        becomeIdolView.showProgress(false);
    }

    /**
     * Java picks this overload over the Object one only when the argument's static type is List. A
     * list held in an Object variable goes to the next method instead, and both end by hiding
     * progress.
     */
    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        becomeIdolView.OnSucceedList(beanList, ReqType);
        becomeIdolView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        becomeIdolView.OnSucceedList(bean, ReqType);
        becomeIdolView.showProgress(false);
    }

    @Override
    public void addIdolTrain(int uid, String itname, String itcompany, String itphone, String itaddress, String ittext, int itustate) {
        becomeIdolView.showLoading();
        becomeIdolView.showProgress(true);
        // The model is called last, after progress is switched on. So a callback that arrives even
        // before this call returns still leaves progress switched off.
        becomeIdolModel.addIdolTrain(uid, itname, itcompany, itphone, itaddress, ittext, itustate);
    }
}
