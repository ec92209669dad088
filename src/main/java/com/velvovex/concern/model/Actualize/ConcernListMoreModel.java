/*
 * Loads a page of followed users and sends follow and unfollow requests for one user against
 * another. Each method gets a RequestService from ToolsUtil.initData(), runs the call on the IO
 * scheduler, and delivers callbacks on the Android main thread. Results from all three calls go to
 * the constructor's presenter through OnSucceedList, told apart by a tag string. Failures go to
 * OnError.
 */
package com.velvovex.concern.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.ConcernTopUserBean;
import com.velvovex.concern.model.Interface.IConcernListMoreModel;
import com.velvovex.concern.presenter.Interface.IConcernListMorePresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConcernListMoreModel implements IConcernListMoreModel {
    /**
     * Set once in the constructor and used by every subscriber callback.
     */
    private IConcernListMorePresenter concernListMorePresenter;
    public ConcernListMoreModel(IConcernListMorePresenter concernListMorePresenter){
        this.concernListMorePresenter = concernListMorePresenter;
    }
    @Override
    public void listFollowuser(int uid, int curPage) {
        RequestService requestService= ToolsUtil.initData();
        // curPage is forwarded unchanged, so the caller keeps the paging position. The typed list
        // result reaches the presenter on the main thread.
        requestService.listFollowuser(uid,curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<ConcernTopUserBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE","成功了");
            }

            @Override
            public void onError(Throwable e) {
                concernListMorePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<ConcernTopUserBean>> datailsBeanBaseBean) {
                // The presenter gets all three results through this one method, so this tag is
                // what marks the payload as the user list.
                concernListMorePresenter.OnSucceedList(datailsBeanBaseBean,"更多关注列表");
            }
        });
    }

    @Override
    public void addFollwu(int uid, int puid) {
        RequestService requestService= ToolsUtil.initData();
        // Takes the acting user and the target user. Its raw BaseBean result is handed on with its
        // own tag, which separates follow from unfollow.
        requestService.addFollwu(uid,puid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE","成功");
            }

            @Override
            public void onError(Throwable e) {
                concernListMorePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                concernListMorePresenter.OnSucceedList(baseBean,"添加关注");
            }
        });
    }

    @Override
    public void delFollwu(int uid, int puid) {
        RequestService requestService= ToolsUtil.initData();
        // An independent request. If it runs close to an addFollwu call, the two results can reach
        // the presenter in either order.
        requestService.delFollwu(uid,puid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE","成功");
            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the unfollow call ends here, with no onNext or onCompleted
                // afterwards.
                concernListMorePresenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                concernListMorePresenter.OnSucceedList(baseBean,"取消关注");
            }
        });
    }
}
