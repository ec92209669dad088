/*
 * Connects the home screen view to HomeModel. Request methods put the view into its loading state
 * and then hand the call to the model. The model reports back through OnError or one of the two
 * OnSucceedList overloads, which forward to the view and switch its progress indicator off. The
 * constructor builds the model and passes this presenter to it, so the screen's callbacks come
 * back through this object.
 */
package com.velvovex.home.presenter.Actualize;

import com.velvovex.home.model.Actualize.HomeModel;
import com.velvovex.home.model.Interface.IHomeModel;
import com.velvovex.home.presenter.Interface.IHomePresenter;
import com.velvovex.home.view.Interface.IHomeView;

import java.util.List;

public class HomePresenter implements IHomePresenter {
    private IHomeView homeView;
    private IHomeModel homeModel;

    public HomePresenter(IHomeView homeView) {
        this.homeView = homeView;
        this.homeModel = new HomeModel(HomePresenter.this);
    }

    @Override
    public void OnError(Throwable e) {
        homeView.OnError(e);
        // Progress is hidden only after the view has handled the error, so the view sees the error
        // while the indicator is still shown.
        homeView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        homeView.OnSucceedList(beanList, ReqType);
        homeView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        homeView.OnSucceedList(bean, ReqType);
        homeView.showProgress(false);
    }

    @Override
    public void listMyAppTaskTj(String ustate) {
        homeView.showLoading();
        // Here the progress indicator is turned on after the model call, whereas the other request
        // methods set it before they call the model.
        homeModel.listMyAppTaskTj(ustate);
        homeView.showProgress(true);
    }

    @Override
    public void listHomeUtj(String ustate, int curPage) {
        homeView.showLoading();
        // Like listHomeUtjList, addLike, delLike and listIsTrue, this request keeps the progress
        // indicator off while it runs.
        homeView.showProgress(false);
        homeModel.listHomeUtj(ustate,curPage);
    }

    @Override
    public void listHomeUtjList(String ustate, int curPage) {
        homeView.showLoading();
        homeView.showProgress(false);
        homeModel.listHomeUtjList(ustate,curPage);
    }

    @Override
    public void listHomeTOP(String ustate) {
        homeView.showLoading();
        homeView.showProgress(true);
        homeModel.listHomeTOP(ustate);
    }

    @Override
    public void loadBanner(String btype) {
        homeView.showLoading();
        homeView.showProgress(true);
        homeModel.loadBanner(btype);
    }

    @Override
    public void listHomeDynamic(int uid,String ustate, int curPage) {
        homeView.showLoading();
        homeView.showProgress(true);
        homeModel.listHomeDynamic(uid,ustate,curPage);
    }

    @Override
    public void addLike(int uid, int did) {
        homeView.showLoading();
        homeView.showProgress(false);
        homeModel.addLike(uid,did);
    }

    @Override
    public void delLike(int uid, int did) {
        homeView.showLoading();
        homeView.showProgress(false);
        homeModel.delLike(uid,did);
    }

    @Override
    public void listIsTrue(int uid) {
        homeView.showLoading();
        homeView.showProgress(false);
        homeModel.listIsTrue(uid);
    }
}
