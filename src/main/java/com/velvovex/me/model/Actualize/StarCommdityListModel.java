/*
 * Fetches one page of a user's collection list and reports it to the presenter given at
 * construction. The request runs on Schedulers.io, and the result or error is delivered on the
 * Android main thread through OnSucceedList with a fixed tag, or through OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.StarCommodityBean;
import com.velvovex.me.model.Interface.IStarCommdityListModel;
import com.velvovex.me.presenter.Interface.IStarCommdityListPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StarCommdityListModel implements IStarCommdityListModel {
    /**
     * Dereferenced in every callback, so it must be non-null whenever a reply can still arrive.
     */
    private IStarCommdityListPrepenter starCommdityListPrepenter;


    public StarCommdityListModel(IStarCommdityListPrepenter starCommdityListPrepenter) {
        this.starCommdityListPrepenter = starCommdityListPrepenter;
    }

    /**
     * Sends uid and curPage to listCollection; the reply is typed as a list of StarCommodityBean,
     * and this class keeps no page counter, so moving to the next page takes a new call with the
     * next curPage.
     */
    @Override
    public void listCollection(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listCollection(uid,curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<StarCommodityBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                starCommdityListPrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<StarCommodityBean>> baseBean) {
                starCommdityListPrepenter.OnSucceedList(baseBean,"收藏列表");
            }
        });
    }
}
