/*
 * Passes a paged, status-keyed voice order list request from a view to its model. listOrder_voice
 * shows loading and turns progress on, then the model call runs. The error callback and both
 * success callbacks forward to the view and then turn progress off, so progress ends only when the
 * model responds.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.YuyinOrderListModel;
import com.velvovex.me.model.Interface.IYuyinOrderListModel;
import com.velvovex.me.presenter.Interface.IYuyinOrderListPrepenter;
import com.velvovex.me.view.Interface.IYuyinOrderListView;

import java.util.List;

public class YuyinOrderListPrepenter implements IYuyinOrderListPrepenter{

    private IYuyinOrderListView yuyinOrderListView;
    private IYuyinOrderListModel yuyinOrderListModel;

    public YuyinOrderListPrepenter(IYuyinOrderListView yuyinOrderListView) {
        this.yuyinOrderListView = yuyinOrderListView;
        // The model is given this presenter, whose RequestOnListener callbacks below close the
        // loading cycle.
        this.yuyinOrderListModel = new YuyinOrderListModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        yuyinOrderListView.OnError(e);
        yuyinOrderListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        yuyinOrderListView.OnSucceedList(beanList,ReqType);
        yuyinOrderListView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        yuyinOrderListView.OnSucceedList(bean,ReqType);
        yuyinOrderListView.showProgress(false);
    }

    @Override
    public void listOrder_voice(int uid, int orderStatusNo, int curPage) {
        yuyinOrderListView.showLoading();
        yuyinOrderListView.showProgress(true);
        // uid, orderStatusNo and curPage are passed through unchanged and in this order, so paging
        // and status values are whatever the view supplies.
        yuyinOrderListModel.listOrder_voice(uid,orderStatusNo,curPage);
    }
}
