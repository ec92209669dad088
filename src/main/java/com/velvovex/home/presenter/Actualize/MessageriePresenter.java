/*
 * Mediates between the messaging view and MessagerieModel for chat lists, system messages,
 * clearing message categories, the agree and disagree calls, and private messages. Every request
 * method calls showLoading, turns the progress indicator on and then delegates to the model with
 * its arguments unchanged. The constructor creates the model with this presenter as its listener.
 * The model answers through OnError or OnSucceedList, which forward to the view and then switch
 * progress off.
 */
package com.velvovex.home.presenter.Actualize;

import com.velvovex.home.model.Actualize.MessagerieModel;
import com.velvovex.home.model.Interface.IMessagerieModel;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.home.view.Interface.IMessagerieView;

import java.util.List;

public class MessageriePresenter implements IMessageriePresenter {
    private IMessagerieView messagerieView;
    private IMessagerieModel messagerieModel;

    public MessageriePresenter(IMessagerieView messagerieView) {
        this.messagerieView = messagerieView;
        // The model is given this presenter so that its results can be reported back here.
        this.messagerieModel = new MessagerieModel(MessageriePresenter.this);
    }

    @Override
    public void OnError(Throwable e) {
        messagerieView.OnError(e);
        messagerieView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // Both OnSucceedList overloads behave the same way. Which one runs depends on the static
        // type the model passes: a List or any other object.
        messagerieView.OnSucceedList(beanList, ReqType);
        messagerieView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        messagerieView.OnSucceedList(bean, ReqType);
        messagerieView.showProgress(false);
    }

    @Override
    public void list_Voice_avtice(int uid, String Active_Type_No, int curPage) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.list_Voice_avtice(uid, Active_Type_No, curPage);
    }

    @Override
    public void list_Voice_avticeSys(int uid, String Active_Type_No, int curPage) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.list_Voice_avticeSys(uid, Active_Type_No, curPage);
    }

    @Override
    public void del_System(int uid) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        // The four del_ methods differ only in which model call they make, and each one takes just
        // the user id.
        messagerieModel.del_System(uid);
    }

    @Override
    public void del_IdolTask(int uid) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.del_IdolTask(uid);
    }

    @Override
    public void del_Dynamic(int uid) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.del_Dynamic(uid);
    }

    @Override
    public void del_Voice(int uid) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.del_Voice(uid);
    }

    @Override
    public void listActive_Count(int uid) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.listActive_Count(uid);
    }

    @Override
    public void editTongYi(String cirUserEcNo, int uid) {
        messagerieView.showLoading();
        // cirUserEcNo is forwarded as given, with no check for null or empty here.
        messagerieView.showProgress(true);
        messagerieModel.editTongYi(cirUserEcNo,uid);
    }

    @Override
    public void editBuTongYi(String cirUserEcNo, int uid) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.editBuTongYi(cirUserEcNo,uid);
    }

    @Override
    public void addPrivateMessage(int senderId, int receiverId, String messageContent) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.addPrivateMessage(senderId, receiverId, messageContent);
    }

    @Override
    public void updateMessage(int uid, int receiverId) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        // The first parameter is named uid here but fills the model's senderId slot. The arguments
        // pass through in the same order.
        messagerieModel.updateMessage(uid, receiverId);
    }

    @Override
    public void listPrivateMessageMe(int uid, int curPage) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        messagerieModel.listPrivateMessageMe(uid, curPage);
    }

    @Override
    public void listPrivateMessageMeXq(int uid, int receiverId, int curPage) {
        messagerieView.showLoading();
        messagerieView.showProgress(true);
        // As with updateMessage, uid is passed as senderId. curPage is forwarded untouched, so the
        // caller is responsible for paging.
        messagerieModel.listPrivateMessageMeXq(uid, receiverId, curPage);
    }
}
