/*
 * Issues three independent requests through RequestService: loadUserXx by uid, listVersion by a
 * type string, and getSurfaceplot with no argument. Each request runs on the IO scheduler and
 * delivers its result on the Android main thread. The single response goes to the IHomePrepenter
 * given at construction, or the failure goes to its OnError. Each success is tagged with a fixed
 * request-type string so the receiver can tell which call answered. No other state is kept, so
 * calls may overlap and answers arrive in whatever order they come back.
 */
package com.velvovex.otherActivity.Model;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.otherActivity.Prepenter.IHomePrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeModel implements IHomeModel {

    /**
     * Target of every callback. It is dereferenced inside each subscriber, so it must not be null.
     */
    private IHomePrepenter startPrepenter;
    public HomeModel(IHomePrepenter startPrepenter) {
        this.startPrepenter=startPrepenter;
    }

    @Override
    public void loadUserXx(int uid) {
        // A RequestService is obtained on every call rather than held in a field.
        RequestService  mRequestService= ToolsUtil.initData();
        // subscribeOn moves the network work off the caller's thread, and observeOn brings the
        // callbacks back to the main thread so the presenter may touch views. Without observeOn,
        // the presenter would run on an IO thread.
        mRequestService.loadUserXx(uid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean<FirshUserBean>>() {
                            @Override
                            public void onCompleted() {
                                // In RxJava 1, onCompleted runs only when the stream ends without
                                // error; a failure reaches onError instead, so this log never
                                // follows an error.
                                Log.e("REQ_STATE","成功了");
                            }

                            @Override
                            public void onError(Throwable e) {
                                startPrepenter.OnError(e);
                            }

                            @Override
                            public void onNext(BaseBean<FirshUserBean> listBean) {
                                // The whole BaseBean wrapper is passed on, not its payload, and
                                // the tag "更新用户信息" marks it as this request's answer.
                                startPrepenter.OnSucceedList(listBean,"更新用户信息");
                            }
                        });
    }

    @Override
    public void listVersion(String cirType) {
        RequestService  mRequestService= ToolsUtil.initData();
        mRequestService.listVersion(cirType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                Log.e("REQ_STATE","成功了");
                            }

                            @Override
                            public void onError(Throwable e) {
                                startPrepenter.OnError(e);
                            }

                            @Override
                            public void onNext(BaseBean listBean) {
                                startPrepenter.OnSucceedList(listBean,"版本更新");
                            }
                        });
    }

    @Override
    public void getSurfaceplot() {
        RequestService  mRequestService= ToolsUtil.initData();
        mRequestService.getSurfaceplot()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseBean>() {
                            @Override
                            public void onCompleted() {
                                Log.e("REQ_STATE","成功了");
                            }

                            @Override
                            public void onError(Throwable e) {
                                startPrepenter.OnError(e);
                            }

                            @Override
                            public void onNext(BaseBean listBean) {
                                startPrepenter.OnSucceedList(listBean,"广告图");
                            }
                        });
    }
}
