/*
 * Fetches one page of a user's dynamics list and reports it to the presenter given at
 * construction. listAppDynamic builds a RequestService via ToolsUtil.initData(), runs on the IO
 * scheduler and delivers on the Android main thread. It forwards the BaseBean<List<DynamicBean>>
 * with a fixed label to OnSucceedList, or the error to OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.DynamicBean;
import com.velvovex.me.model.Interface.IPersonalDynamicListModel;
import com.velvovex.me.presenter.Actualize.PersonalDynamicListPresenter;
import com.velvovex.me.presenter.Interface.IPersonalDynamicListPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalDynamicListModel implements IPersonalDynamicListModel {

    private IPersonalDynamicListPresenter personalDynamicListPresenter;

    /**
     * Requires the concrete PersonalDynamicListPresenter but keeps it as
     * IPersonalDynamicListPresenter, so every later call goes through the interface.
     */
    public PersonalDynamicListModel(PersonalDynamicListPresenter personalDynamicListPresenter) {
        this.personalDynamicListPresenter = personalDynamicListPresenter;
    }

    @Override
    public void listAppDynamic(int uUid, int curPage) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // uUid selects whose dynamics are listed and curPage selects the page. Both are sent
        // unchanged, and each page is its own request.
        requestService.listAppDynamic(uUid, curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<DynamicBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        personalDynamicListPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<DynamicBean>> dynamicBeanBaseBean) {
                        personalDynamicListPresenter.OnSucceedList(dynamicBeanBaseBean, "动态列表");
                    }
                });
    }
}
