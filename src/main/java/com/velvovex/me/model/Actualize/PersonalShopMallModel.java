/*
 * Loads one page of a user's commodity list and passes it to the presenter given at construction.
 * The request runs on Schedulers.io, and its callbacks come back on the Android main thread. The
 * reply goes to OnSucceedList under a fixed tag, and any error goes to OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.CommodityBean;
import com.velvovex.me.model.Interface.IPersonalShopMallModel;
import com.velvovex.me.presenter.Interface.IPersonalShopMallPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalShopMallModel implements IPersonalShopMallModel {
    /**
     * Sole receiver of results and errors, dereferenced in every callback.
     */
    private IPersonalShopMallPrepenter personalShopMallPrepenter;

    public PersonalShopMallModel(IPersonalShopMallPrepenter personalShopMallPrepenter) {
        this.personalShopMallPrepenter = personalShopMallPrepenter;
    }

    /**
     * curPage is forwarded as is; each call is an independent request, so paging means calling
     * again with a new curPage, and replies to overlapping calls can arrive in either order.
     */
    @Override
    public void listCommodity(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listCommodity(uid,curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<CommodityBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                personalShopMallPrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<CommodityBean>> commodityBeans) {
                personalShopMallPrepenter.OnSucceedList(commodityBeans,"周边列表");
            }
        });
    }
}
