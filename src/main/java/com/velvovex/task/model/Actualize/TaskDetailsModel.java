/*
 * Issues the requests behind a task's detail screen: loading details, joining a task through
 * Alipay, WeChat, balance, PICK or free entry, deleting it, and following or unfollowing it. Every
 * method has the same shape. It gets a RequestService from ToolsUtil.initData(), subscribes on an
 * RxJava IO thread and observes on the Android main thread. It then forwards the single response
 * to OnSucceedList with a fixed tag, or the error to OnError. The methods keep no state between
 * calls, so they can be called in any order and several requests may be in flight at once.
 */
package com.velvovex.task.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.task.model.Interface.ITaskDetailsModel;
import com.velvovex.task.presenter.Actualize.TaskDetailsPresenter;
import com.velvovex.task.presenter.Interface.ITaskDetailsPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskDetailsModel implements ITaskDetailsModel {

    /**
     * Typed as the interface, though the constructor only accepts the concrete
     * TaskDetailsPresenter; all callbacks go through it.
     */
    private ITaskDetailsPresenter taskDetailsPresenter;

    /**
     * Stores the presenter without starting any request; nothing is sent until a method below is
     * called.
     */
    public TaskDetailsModel(TaskDetailsPresenter taskDetailsPresenter) {
        this.taskDetailsPresenter = taskDetailsPresenter;
    }


    /**
     * 查询任务详情
     *
     * @param tid
     * @param uid
     */
    @Override
    public void loadAppTaskXq(int tid, int uid) {
        // Takes tid then uid and passes them to the request in that same order, unlike the payment
        // methods, which take uid first.
        RequestService requestService = ToolsUtil.initData();
        Observable<? extends BaseBean> observable = requestService.loadAppTaskXq(tid, uid);
        // subscribeOn puts the network call on an IO thread, and observeOn brings onNext and
        // onError back to the main thread; without observeOn, presenter code would run off the UI
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // Reached only after a successful finish; a failing call ends in onError
                        // and never logs here.
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Every method here reports through this same callback, so besides the
                        // bean, the tag string is the only per-request value the presenter
                        // receives.
                        taskDetailsPresenter.OnSucceedList(baseBean, "任务详情");
                    }
                });

    }

    /**
     * Sends subject and total_amount exactly as the caller formatted them; no parsing or rounding
     * happens here, and the returned BaseBean is passed on untouched.
     */
    @Override
    public void getOrderInfoByAliPay(int uid, int tid, String subject, String total_amount) {
        RequestService requestService = ToolsUtil.initData();
        // Declared with exact type BaseBean here, while loadAppTaskXq and WXpay_Circleitem_task
        // use a wildcard; the same Subscriber<BaseBean> fits either way.
        Observable<BaseBean> observable = requestService.getOrderInfoByAliPay(uid, tid, subject, total_amount);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or conversion failure arrives here and is the only signal the
                        // presenter gets, with no retry made.
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The four join routes share one tag prefix and differ only in the part
                        // after the dash, so a new route needs its own suffix to stay
                        // distinguishable.
                        taskDetailsPresenter.OnSucceedList(baseBean, "任务参与-支付宝");
                    }
                });
    }


    /**
     * Follows the same flow as the Alipay call, but the amount travels as total_fee and the
     * description as body, both as strings.
     */
    @Override
    public void WXpay_Circleitem_task(int uid, int tid, String body, String total_fee) {
        RequestService requestService = ToolsUtil.initData();
        Observable<? extends BaseBean> observable = requestService.WXpay_Circleitem_task(uid, tid, body, total_fee);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        taskDetailsPresenter.OnSucceedList(baseBean, "任务参与-微信");
                    }
                });
    }


    /**
     * 余额付款
     *
     * @param uid
     * @param tid
     * @param body
     * @param pvalue
     * @param total_fee
     */
    @Override
    public void MePay_moneyTask(int uid, int tid, String body, String pvalue, String total_fee) {
        // Adds pvalue between body and total_fee; all five values go to the request in the order
        // received.
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean> observable = requestService.MePay_moneyTask(uid, tid, body, pvalue, total_fee);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        taskDetailsPresenter.OnSucceedList(baseBean, "任务参与-余额");
                    }
                });
    }


    /**
     * PICK任务报名
     *
     * @param uid
     * @param tid
     * @param pickValue
     * @param shopid
     */
    @Override
    public void MePay_pick(int uid, int tid, String pickValue, int shopid) {
        // Takes no amount; pickValue and shopid are passed through with uid and tid, and the
        // result arrives under the PICK join tag.
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean> observable = requestService.MePay_pick(uid, tid, pickValue, shopid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        taskDetailsPresenter.OnSucceedList(baseBean, "任务参与-PICK");
                    }
                });
    }


    /**
     * 免费任务
     *
     * @param uid
     * @param tid
     */
    @Override
    public void add_idolk_accep(int uid, int tid) {
        // Sends only uid and tid, with no amount or payment data.
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean> observable = requestService.add_idolk_accep(uid, tid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        taskDetailsPresenter.OnSucceedList(baseBean, "免费任务");
                    }
                });

    }


    /**
     * 删除任务
     *
     * @param tid
     * @param uid
     */
    @Override
    public void delIdolTask(int tid, int uid) {
        // Takes tid before uid, like loadAppTaskXq, so callers must not swap them; the request
        // receives them in that order.
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean> observable = requestService.delIdolTask(tid, uid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        taskDetailsPresenter.OnSucceedList(baseBean, "删除任务");
                    }
                });
    }

    /**
     * 关注任务
     *
     * @param uid
     * @param tid
     */
    @Override
    public void addTaskColl(int uid, int tid) {
        // Takes uid before tid, the reverse of delIdolTask; the response is reported under its own
        // tag.
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean> observable = requestService.addTaskColl(uid, tid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        taskDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "关注任务");
                    }
                });
    }

    /**
     * 取消关注任务
     */
    @Override
    public void delTaskColl(int uid, int tid) {
        // Mirrors addTaskColl with the same argument order; only the request and the tag differ.
        RequestService requestService = ToolsUtil.initData();
        Observable<BaseBean> observable = requestService.delTaskColl(uid, tid);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        taskDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "取消关注任务");
                    }
                });
    }
}
