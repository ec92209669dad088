/*
 * Requests one page of a user's orders for a given status through the shared request service. The
 * network call runs on an IO thread and its result comes back on the Android main thread. Each
 * response is handed to the presenter given at construction, together with a fixed label, and any
 * error goes to that presenter's error callback.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MyMallOrderListBean;
import com.velvovex.me.model.Interface.IYuyinOrderListModel;
import com.velvovex.me.presenter.Interface.IYuyinOrderListPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 语音订单列表Model
 */

public class YuyinOrderListModel implements IYuyinOrderListModel {
    /**
     * Receives both success and failure callbacks; the constructor assigns it once.
     */
    private IYuyinOrderListPrepenter yuyinOrderListPrepenter;

    public YuyinOrderListModel(IYuyinOrderListPrepenter yuyinOrderListPrepenter) {
        this.yuyinOrderListPrepenter = yuyinOrderListPrepenter;
    }

    @Override
    public void listOrder_voice(int uid, int orderStatusNo, int curPage) {
        RequestService service = ToolsUtil.initData();

        // subscribeOn moves the request off the calling thread, and observeOn makes every callback
        // below, including the presenter calls, run on the main thread.
        service.listOrder_voice(uid, orderStatusNo, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<MyMallOrderListBean>>>() {
                    @Override
                    public void onCompleted() {
                        // Completion is only logged; the presenter receives data through onNext
                        // alone.
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        yuyinOrderListPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<MyMallOrderListBean>> baseBean) {
                        // Every response from this method is passed on with the same label string.
                        yuyinOrderListPrepenter.OnSucceedList(baseBean,"语音订单列表");
                    }
                });
    }


}
