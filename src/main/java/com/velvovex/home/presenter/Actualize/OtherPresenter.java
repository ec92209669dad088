/*
 * Links the share view to OtherModel. The share method shows loading and calls the model, and
 * OnError or OnSucceedList pass the result to the view and hide its progress indicator.
 */
package com.velvovex.home.presenter.Actualize;

import android.content.Context;

import com.velvovex.home.model.Actualize.OtherModel;
import com.velvovex.home.model.Interface.IOtherModel;
import com.velvovex.home.presenter.Interface.IOtherPresenter;
import com.velvovex.home.view.Interface.IOtherView;

import java.util.List;

public class OtherPresenter implements IOtherPresenter {
    private IOtherView otherView;
    private IOtherModel otherModel;
    private Context context;
    public OtherPresenter(IOtherView otherView,Context context) {
        this.otherView = otherView;
        this.context = context;
        // The model receives this presenter so that its share result comes back through the
        // callbacks below.
        this.otherModel = new OtherModel(OtherPresenter.this);
    }

    @Override
    public void OnError(Throwable e) {
        otherView.OnError(e);
        otherView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        otherView.OnSucceedList(beanList, ReqType);
        otherView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        otherView.OnSucceedList(bean, ReqType);
        otherView.showProgress(false);
    }

    @Override
    public void share(String uid) {
        otherView.showLoading();
        // The share request runs with the progress indicator left off.
        otherView.showProgress(false);
        otherModel.share(uid);
    }
}
