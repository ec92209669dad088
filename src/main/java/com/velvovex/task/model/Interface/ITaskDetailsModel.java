/*
 * Declares the requests TaskDetailsPresenter forwards for a single task: loading its details,
 * signing up or cancelling, adding or removing a collection, and starting payment by several
 * routes. Argument order varies: loadAppTaskXq and delIdolTask take tid first, the others take uid
 * first.
 */
package com.velvovex.task.model.Interface;

public interface ITaskDetailsModel {

//   任务详情
    void loadAppTaskXq(int tid,int uid);

//    获取任务名片报名
    void MePay_pick(int uid, int tid, String pickValue, int shopid);

//    微信支付
    void WXpay_Circleitem_task(int uid, int tid, String body, String total_fee);

//    拿任务金钱去支付
    void MePay_moneyTask(int uid, int tid, String body, String pay_pwd, String total_fee);

//    添加偶像的任务报名
    void add_idolk_accep(int uid, int tid);

//    取消任务报名
    void delIdolTask(int tid, int uid);

//    支付宝支付获取签名
    void getOrderInfoByAliPay(int uid, int tid, String subject, String total_amount);

//    添加任务收藏
    void addTaskColl(int uid, int tid);

//    取消添加任务收藏
    void delTaskColl(int uid, int tid);
}
