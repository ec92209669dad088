/*
 * Sends the user-centre requests: daily sign-in, activity loading and activity sign-in by a task
 * id, the daily job list, and an invitation code. Each result goes to the presenter supplied at
 * construction. Every call uses the same pattern: fetch a RequestService, run on the IO scheduler,
 * observe on the main thread. Results go to OnSucceedList with a per-request label, and failures
 * go to OnError. No state is kept between calls, so the requests can be issued in any order.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.SignBean;
import com.velvovex.me.model.Interface.IMyCentnerModel;
import com.velvovex.me.presenter.Interface.IMyCentnerPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCentnerModel implements IMyCentnerModel {
    /**
     * The only state in this class. Every request reports to it, so its OnSucceedList must branch
     * on all five labels.
     */
    private IMyCentnerPresenter myCentnerPresenter;

    public MyCentnerModel(IMyCentnerPresenter myCentnerPresenter) {
        this.myCentnerPresenter = myCentnerPresenter;
    }

    /**
     * Only the uid is sent. The reply is typed as a BaseBean carrying a SignBean, the only typed
     * payload in this class.
     */
    @Override
    public void addSign(int uid) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.addSign(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<SignBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myCentnerPresenter.OnError(e);
                    }

                    // onNext hands the whole BaseBean over without inspecting it. Any check of a
                    // server-side status therefore happens in the presenter.
                    @Override
                    public void onNext(BaseBean<SignBean> baseBean) {
                        myCentnerPresenter.OnSucceedList(baseBean,"签到");
                    }
                });
    }

    /**
     * Takes the same uid/tid pair as addSignActivities but calls a different endpoint. The two
     * results differ to the presenter only by their label strings.
     */
    @Override
    public void loadActivities(int uid, int tid) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.loadActivities(uid,tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    // Errors from any request in this class arrive through this one method, with
                    // no label. The presenter cannot tell from this call alone which request
                    // failed.
                    @Override
                    public void onError(Throwable e) {
                        myCentnerPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myCentnerPresenter.OnSucceedList(baseBean,"扫描结果");
                    }
                });


    }

    /**
     * Uses the same uid and tid types as loadActivities. A caller that mixes up the two methods
     * gets no compile-time warning, only a different label in the reply.
     */
    @Override
    public void addSignActivities(int uid, int tid) {

        final RequestService requestService = ToolsUtil.initData();
        requestService.addSignActivities(uid,tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myCentnerPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myCentnerPresenter.OnSucceedList(baseBean,"任务签到");
                    }
                });


    }

    /**
     * userId is a String here, while the other methods take an int uid. The value is sent
     * unchanged.
     */
    @Override
    public void getJobsList(String userId) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.getJobsList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myCentnerPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myCentnerPresenter.OnSucceedList(baseBean,"每日任务列表");
                    }
                });

    }

    /**
     * Both values go to the server as given. A null or empty invitation code is not rejected here.
     */
    @Override
    public void addInvitationcode(String uid, String invitationcode) {

        final RequestService requestService = ToolsUtil.initData();
        requestService.addInvitationcode(uid,invitationcode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myCentnerPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The reply is an untyped BaseBean, so any payload it holds stays unparsed
                        // beyond what BaseBean itself maps.
                        myCentnerPresenter.OnSucceedList(baseBean,"填写邀请人");
                    }
                });

    }
}
