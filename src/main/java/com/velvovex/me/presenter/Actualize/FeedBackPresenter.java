/*
 * Sends user feedback. addFeedBack shows loading and progress on the view and passes the user id
 * and text to the model. OnError or OnSucceedList then report the outcome to the view and hide
 * progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.FeedBackModel;
import com.velvovex.me.model.Interface.IFeedBackModel;
import com.velvovex.me.presenter.Interface.IFeedBackPrepenter;
import com.velvovex.me.view.Interface.IFeedBackView;

import java.util.List;

public class FeedBackPresenter implements IFeedBackPrepenter{
    private IFeedBackView feedBackView;
    private IFeedBackModel feedBackModel;

    public FeedBackPresenter(IFeedBackView feedBackView) {
        this.feedBackView=feedBackView;
        feedBackModel=new FeedBackModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        feedBackView.OnError(e);
        feedBackView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        feedBackView.OnSucceedList(beanList, ReqType);
        feedBackView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        feedBackView.OnSucceedList(bean, ReqType);
        feedBackView.showProgress(false);
    }

    @Override
    public void addFeedBack(int uid, String ftext) {
        feedBackView.showLoading();
        feedBackView.showProgress(true);
        // ftext is not checked for emptiness or length, so an empty string still starts a request
        // and shows progress.
        feedBackModel.addFeedBack(uid, ftext);
    }
}
