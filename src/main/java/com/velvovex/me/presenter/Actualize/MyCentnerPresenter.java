/*
 * Serves the personal centre screen. addSign, loadActivities, addSignActivities and getJobsList
 * put the view into its loading state and call the model method of the same name. OnError and the
 * OnSucceedList overloads forward outcomes to the view and hide progress. addInvitationcode
 * differs: it first validates the code. On a failure it shows a toast through the stored Context
 * and returns without touching the view or the model.
 */
package com.velvovex.me.presenter.Actualize;

import android.content.Context;
import android.text.TextUtils;

import com.velvovex.base.BaseAppction;
import com.velvovex.me.model.Actualize.MyCentnerModel;
import com.velvovex.me.model.Interface.IMyCentnerModel;
import com.velvovex.me.presenter.Interface.IMyCentnerPresenter;
import com.velvovex.me.view.Interface.IMyCentnerView;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

public class MyCentnerPresenter implements IMyCentnerPresenter{
    private IMyCentnerView myCentnerView;
    private IMyCentnerModel myCentnerModel;
    /**
     * Used only to show the toasts in addInvitationcode.
     */
    private Context context;

    public MyCentnerPresenter(IMyCentnerView myCentnerView, Context context) {
        this.myCentnerView=myCentnerView;
        this.context=context;
        myCentnerModel=new MyCentnerModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        myCentnerView.OnError(e);
        myCentnerView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        myCentnerView.OnSucceedList(beanList, ReqType);
        myCentnerView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        myCentnerView.OnSucceedList(bean, ReqType);
        myCentnerView.showProgress(false);
    }

    @Override
    public void addSign(int uid) {
        myCentnerView.showLoading();
        myCentnerView.showProgress(true);
        myCentnerModel.addSign(uid);
    }

    @Override
    public void loadActivities(int uid, int tid) {
        myCentnerView.showLoading();
        myCentnerView.showProgress(true);
        myCentnerModel.loadActivities(uid, tid);
    }

    @Override
    public void addSignActivities(int uid, int tid) {
        myCentnerView.showLoading();
        myCentnerView.showProgress(true);
        myCentnerModel.addSignActivities(uid, tid);
    }

    @Override
    public void getJobsList(String userId) {
        myCentnerView.showLoading();
        myCentnerView.showProgress(true);
        myCentnerModel.getJobsList(userId);
    }

    @Override
    public void addInvitationcode(String uid, String invitationcode) {
        // TextUtils.isEmpty is true for null and for a zero-length string, and running it first
        // keeps the equals call below from seeing null. A code made of spaces is not empty and
        // passes this check.
        if (TextUtils.isEmpty(invitationcode)){
            ToastUtil.showToast(context,"请填写您的邀请人");
        }else if(invitationcode.equals(BaseAppction.firshUserBean.getMyinvitationcode())){
            ToastUtil.showToast(context,"您不能填写自己的邀请码哦");
        }else {
            myCentnerView.showLoading();
            myCentnerView.showProgress(true);
            myCentnerModel.addInvitationcode(uid, invitationcode);
        }
    }
}
