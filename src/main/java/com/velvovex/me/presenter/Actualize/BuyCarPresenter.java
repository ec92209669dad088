/*
 * Runs the shopping-cart screen. listShoppingCar sends a user id and page number to the model, and
 * delShoppingcar sends a user id and bianid, both after the view is put into its loading state.
 * OnError and the OnSucceedList overloads forward outcomes and then hide progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.BuyCarModel;
import com.velvovex.me.model.Interface.IBuyCarModel;
import com.velvovex.me.presenter.Interface.IBuyCarPrepenter;
import com.velvovex.me.view.Interface.IBuyCarView;

import java.util.List;

public class BuyCarPresenter implements IBuyCarPrepenter{
    private IBuyCarView buyCarView;
    private IBuyCarModel buyCarModel;

    public BuyCarPresenter(IBuyCarView buyCarView) {
        this.buyCarView=buyCarView;
        buyCarModel=new BuyCarModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        buyCarView.OnError(e);
        buyCarView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        buyCarView.OnSucceedList(beanList, ReqType);
        buyCarView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        buyCarView.OnSucceedList(bean, ReqType);
        buyCarView.showProgress(false);
    }

    @Override
    public void listShoppingCar(int uid, int curPage) {
        buyCarView.showLoading();
        buyCarView.showProgress(true);
        // curPage is passed as given with no bounds check, so a zero or negative page reaches the
        // model unchanged.
        buyCarModel.listShoppingCar(uid, curPage);
    }

    @Override
    public void delShoppingcar(int uid, String bianid) {
        buyCarView.showLoading();
        buyCarView.showProgress(true);
        buyCarModel.delShoppingcar(uid, bianid);
    }
}
