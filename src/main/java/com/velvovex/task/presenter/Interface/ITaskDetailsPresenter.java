/*
 * Lists the task details screen's actions; RequestOnListener supplies OnError and OnSucceedList.
 * WXpay_Circleitem_task is overloaded: the five-argument form's pvalue ends up as the model's
 * pay_pwd for MePay_moneyTask.
 */
package com.velvovex.task.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface ITaskDetailsPresenter extends RequestOnListener {

    void loadAppTaskXq(int tid,int uid);

    void getOrderInfoByAliPay(int uid, int tid, String subject, String total_amount);

    void WXpay_Circleitem_task(int uid, int tid, String body, String total_fee);

    void MePay_pick(int uid, int tid, String pickValue, int shopid);

    void WXpay_Circleitem_task(int uid, int tid, String body, String pvalue, String total_fee);

    void add_idolk_accep(int uid, int tid);

    void delIdolTask(int tid,int uid);

    void addTaskColl(int uid, int tid);

    void delTaskColl(int uid, int tid);

}
