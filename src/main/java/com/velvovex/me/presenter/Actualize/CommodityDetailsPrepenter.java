/*
 * Serves the commodity detail screen with four requests: commity_XQ, addShoppingCar, addColleetion
 * and delsColleetion. Each shows loading and progress on the view, then calls the model method of
 * the same name with the same arguments. The outcome of every request comes through the same
 * OnError and OnSucceedList methods, so the view receives only the result and ReqType. Each path
 * hides progress after the view has handled it.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.CommodityDetailsModel;
import com.velvovex.me.model.Interface.ICommodityDetailsModel;
import com.velvovex.me.presenter.Interface.ICommodityDetailsPrepenter;
import com.velvovex.me.view.Interface.ICommodityDetailsView;

import java.util.List;

public class CommodityDetailsPrepenter implements ICommodityDetailsPrepenter{
    private ICommodityDetailsView commodityDetailsView;
    private ICommodityDetailsModel commodityDetailsModel;

    public CommodityDetailsPrepenter(ICommodityDetailsView commodityDetailsView) {
        this.commodityDetailsView=commodityDetailsView;
        commodityDetailsModel=new CommodityDetailsModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        commodityDetailsView.OnError(e);
        commodityDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        commodityDetailsView.OnSucceedList(beanList, ReqType);
        commodityDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        commodityDetailsView.OnSucceedList(bean, ReqType);
        commodityDetailsView.showProgress(false);
    }

    @Override
    public void commity_XQ(int uid, String bianid) {
        commodityDetailsView.showLoading();
        commodityDetailsView.showProgress(true);
        commodityDetailsModel.commity_XQ(uid, bianid);
    }

    @Override
    public void addShoppingCar(int uid, int suid, String snumber, String bianid, String smonery, String ssum, String imgid, String sPick) {
        commodityDetailsView.showLoading();
        commodityDetailsView.showProgress(true);
        // snumber, smonery and ssum arrive as Strings and are passed on without parsing, so a
        // non-numeric value is not caught here.
        commodityDetailsModel.addShoppingCar(uid, suid, snumber, bianid, smonery, ssum,imgid,sPick);
    }

    /**
     * addColleetion and delsColleetion take the same uid and bianid pair. No request state is
     * kept, so nothing here stops both being sent one after the other.
     */
    @Override
    public void addColleetion(int uid, String bianid, String imageid, String sname) {
        commodityDetailsView.showLoading();
        commodityDetailsView.showProgress(true);
        commodityDetailsModel.addColleetion(uid, bianid, imageid, sname);
    }

    @Override
    public void delsColleetion(int uid, String bianid) {
        commodityDetailsView.showLoading();
        commodityDetailsView.showProgress(true);
        commodityDetailsModel.delsColleetion(uid, bianid);
    }
}
