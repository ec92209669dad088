/*
 * Runs the task details screen's actions through TaskDetailsModel. Each action calls the view's
 * showLoading and showProgress(true), then calls the model. Results come back through OnError or
 * OnSucceedList, which pass them to the view and then call showProgress(false). All methods pass
 * their arguments through unchanged except the five-argument WXpay_Circleitem_task overload, which
 * transforms its pvalue and calls the model's MePay_moneyTask instead.
 */
package com.velvovex.task.presenter.Actualize;

import com.velvovex.task.model.Actualize.TaskDetailsModel;
import com.velvovex.task.model.Interface.ITaskDetailsModel;
import com.velvovex.task.presenter.Interface.ITaskDetailsPresenter;
import com.velvovex.task.view.Interface.ITaskDetailsView;
import com.velvovex.tools.MD5Util;

import java.util.List;

public class TaskDetailsPresenter implements ITaskDetailsPresenter {

    private ITaskDetailsView taskDetailsView;
    private ITaskDetailsModel taskDetailsModel;

    public TaskDetailsPresenter(ITaskDetailsView taskDetailsView) {
        this.taskDetailsView = taskDetailsView;
        this.taskDetailsModel = new TaskDetailsModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        taskDetailsView.OnError(e);
        taskDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        taskDetailsView.OnSucceedList(beanList,ReqType);
        taskDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        taskDetailsView.OnSucceedList(bean,ReqType);
        taskDetailsView.showProgress(false);
    }

// 任务详情
    @Override
    public void loadAppTaskXq(int tid, int uid) {
        // Takes tid before uid, unlike most methods here, and keeps that order when calling the
        // model.
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        taskDetailsModel.loadAppTaskXq(tid, uid);
    }

//    支付宝支付
    @Override
    public void getOrderInfoByAliPay(int uid, int tid, String subject, String total_amount) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        taskDetailsModel.getOrderInfoByAliPay(uid, tid, subject, total_amount);
    }

//    微信支付
    @Override
    public void WXpay_Circleitem_task(int uid, int tid, String body, String total_fee) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        taskDetailsModel.WXpay_Circleitem_task(uid, tid, body, total_fee);
    }

//    获取任务名片报名
    @Override
    public void MePay_pick(int uid, int tid, String pickValue, int shopid) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        taskDetailsModel.MePay_pick(uid, tid, pickValue, shopid);
    }

//    拿任务金钱去支付
    @Override
    public void WXpay_Circleitem_task(int uid, int tid, String body, String pvalue, String total_fee) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        // The model receives MD5Util.generateMD5 of the user id joined to pvalue, not pvalue
        // itself. With uid 12 and pvalue "abc", the string passed in is "12abc", because
        // concatenation turns the int into its decimal text.
        pvalue = MD5Util.generateMD5(uid+pvalue);
        // Although it shares a name with the four-argument overload, this overload ends in the
        // model's MePay_moneyTask, and the hashed value is passed as that method's pay_pwd. The
        // four-argument form goes to the model's WXpay_Circleitem_task.
        taskDetailsModel.MePay_moneyTask(uid, tid, body, pvalue, total_fee);
    }

//    添加偶像的任务报名
    @Override
    public void add_idolk_accep(int uid, int tid) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        taskDetailsModel.add_idolk_accep(uid, tid);
    }

//  取消报名
    @Override
    public void delIdolTask(int tid,int uid) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        // tid comes first here, matching the model's delIdolTask signature.
        taskDetailsModel.delIdolTask(tid,uid);
    }

//    任务添加收藏
    @Override
    public void addTaskColl(int uid, int tid) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        taskDetailsModel.addTaskColl(uid, tid);
    }

//    取消收藏
    @Override
    public void delTaskColl(int uid, int tid) {
        taskDetailsView.showLoading();
        taskDetailsView.showProgress(true);
        taskDetailsModel.delTaskColl(uid, tid);
    }


}
