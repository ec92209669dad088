/*
 * Loads pages of a user's commodities for the personal shop screen. listCommodity shows loading,
 * turns progress on and asks a PersonalShopMallModel for the given page. That model is built with
 * this presenter, and its callbacks are relayed to the view before progress is turned off.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.PersonalShopMallModel;
import com.velvovex.me.model.Interface.IPersonalShopMallModel;
import com.velvovex.me.presenter.Interface.IPersonalShopMallPrepenter;
import com.velvovex.me.view.Interface.IPersonalShopMallView;

import java.util.List;

public class PersonalShopMallPrepenter implements IPersonalShopMallPrepenter {
    private IPersonalShopMallView personalShopMallView;
    private IPersonalShopMallModel personalShopMallModel;

    public PersonalShopMallPrepenter(IPersonalShopMallView personalShopMallView) {
        this.personalShopMallView = personalShopMallView;
        // The model is created with this presenter as the receiver of its results.
        personalShopMallModel = new PersonalShopMallModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        personalShopMallView.OnError(e);
        personalShopMallView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        // The view gets the data first; ReqType passes through unchanged.
        personalShopMallView.OnSucceedList(beanList, ReqType);
        personalShopMallView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        personalShopMallView.OnSucceedList(bean, ReqType);
        personalShopMallView.showProgress(false);
    }

    @Override
    public void listCommodity(int uid, int curPage) {
        personalShopMallView.showLoading();
        personalShopMallView.showProgress(true);
        // uid and curPage are forwarded as given, and the caller keeps track of paging because no
        // page state is held here.
        personalShopMallModel.listCommodity(uid, curPage);
    }


}
