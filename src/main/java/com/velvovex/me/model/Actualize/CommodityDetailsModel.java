/*
 * Backs the product detail actions with four independent requests: loading the details, adding to
 * the cart, and adding or removing a favourite. Every method gets a RequestService from
 * ToolsUtil.initData, subscribes on the IO scheduler and observes on the main thread. Each
 * response goes to OnSucceedList with a label naming the action, and each error goes to OnError.
 * The only shared state is the presenter reference.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.CommodityDetailsBean;
import com.velvovex.me.model.Interface.ICommodityDetailsModel;
import com.velvovex.me.presenter.Actualize.CommodityDetailsPrepenter;
import com.velvovex.me.presenter.Interface.ICommodityDetailsPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommodityDetailsModel implements ICommodityDetailsModel {
    /**
     * Stored as the interface type, but the constructor accepts only the concrete
     * CommodityDetailsPrepenter, so other implementations cannot be supplied.
     */
    private ICommodityDetailsPrepenter commodityDetailsPrepenter;

    public CommodityDetailsModel(CommodityDetailsPrepenter commodityDetailsPrepenter) {
        this.commodityDetailsPrepenter = commodityDetailsPrepenter;
    }

    /**
     * 商品详情
     *
     * @param uid
     * @param bianid 编号
     */
    @Override
    public void commity_XQ(int uid, String bianid) {
        // The details body is parsed as BaseBean<CommodityDetailsBean> and reaches the presenter
        // under the "商品详情" label.
        RequestService requestService = ToolsUtil.initData();
        requestService.commity_XQ(uid, bianid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<CommodityDetailsBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        commodityDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<CommodityDetailsBean> dynamicBeanBaseBean) {
                        commodityDetailsPrepenter.OnSucceedList(dynamicBeanBaseBean, "商品详情");
                    }
                });
    }

    /**
     * 加入购物车
     * @param uid
     * @param suid      店铺id
     * @param snumber   数量
     * @param bianid    商品编号
     * @param smonery   商品金钱
     * @param ssum      总金额
     * @param imgid     编号
     * @param sPick     颜色
     */
    @Override
    public void addShoppingCar(int uid, int suid, String snumber
            , String bianid, String smonery, String ssum
            , String imgid, String sPick) {
        RequestService requestService = ToolsUtil.initData();
        // The quantity and amounts travel as strings exactly as passed. Nothing here checks that
        // ssum matches snumber and smonery, so the server receives whatever total the caller
        // computed.
        requestService.addShoppingCar(uid, suid, snumber, bianid, smonery, ssum, imgid, sPick)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        commodityDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Cart, favourite and unfavourite results all arrive as a plain BaseBean,
                        // so the label string is the presenter's only way to tell them apart.
                        commodityDetailsPrepenter.OnSucceedList(baseBean, "加入购物车");
                    }
                });
    }

    /**
     * 添加收藏
     *
     * @param uid
     * @param bianid
     * @param imageid
     * @param sname
     */
    @Override
    public void addColleetion(int uid, String bianid, String imageid, String sname) {
        RequestService requestService = ToolsUtil.initData();
        // Adding a favourite sends the item number with an image id and a name. Removing one needs
        // only uid and bianid.
        requestService.addColleetion(uid, bianid, imageid, sname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        commodityDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        commodityDetailsPrepenter.OnSucceedList(baseBean, "添加收藏");
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param uid
     * @param bianid
     */
    @Override
    public void delsColleetion(int uid, String bianid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.delsColleetion(uid, bianid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in any of the four requests reaches the same OnError with no
                        // label, so the call alone does not tell the presenter which action
                        // failed.
                        commodityDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        commodityDetailsPrepenter.OnSucceedList(baseBean, "取消收藏");
                    }
                });
    }

}
