/*
 * Loads one page of the shopping cart and deletes cart entries by number, reporting both to the
 * presenter given at construction. Each call gets a RequestService from ToolsUtil.initData, runs
 * on the IO scheduler and delivers on the main thread. Successes carry a label, and failures go to
 * OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.BuyCarShopBean;
import com.velvovex.me.model.Interface.IBuyCarModel;
import com.velvovex.me.presenter.Interface.IBuyCarPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BuyCarModel implements IBuyCarModel {
    private IBuyCarPrepenter buyCarPrepenter;

    public BuyCarModel(IBuyCarPrepenter buyCarPrepenter) {
        this.buyCarPrepenter = buyCarPrepenter;
    }

    /**
     * Fetches page curPage of uid's cart. The body is parsed as a list of BuyCarShopBean, and page
     * numbering is left to the server.
     */
    @Override
    public void listShoppingCar(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listShoppingCar(uid, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<BuyCarShopBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        buyCarPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<BuyCarShopBean>> baseBean) {
                        // Labelled "购物车列表" so the presenter can tell the list apart from a delete
                        // result.
                        buyCarPrepenter.OnSucceedList(baseBean, "购物车列表");
                    }
                });
    }

    /**
     * Removes the entry identified by bianid. The cart is not reloaded here, so the caller must
     * request listShoppingCar again to show the change.
     */
    @Override
    public void delShoppingcar(int uid, String bianid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.delShoppingcar(uid,bianid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        buyCarPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        buyCarPrepenter.OnSucceedList(baseBean, "删除购物车");
                    }
                });
    }
}
