/*
 * Presents a single post's detail screen: the post itself, its reviews, replies and likes,
 * deletion, and translation of text. Most methods set loading, turn progress on and delegate to a
 * model the presenter constructs. Callbacks return the data or error to the view and hide
 * progress. The two text methods first build an MD5 request signature from fixed strings and the
 * query, then pass it to the model with the request.
 */
package com.velvovex.concern.presenter.Actualize;

import android.util.Log;

import com.velvovex.concern.model.Actualize.DynamicDetailsModel;
import com.velvovex.concern.model.Interface.IDynamicDetailsModel;
import com.velvovex.concern.presenter.Interface.IDynamicDetailsPresenter;
import com.velvovex.concern.view.Interface.IDynamicDetailsView;
import com.velvovex.tools.MD5Util;

import java.util.List;

public class DynamicDetailsPresenter implements IDynamicDetailsPresenter {

    private IDynamicDetailsView dynamicDetailsView;
    private IDynamicDetailsModel dynamicDetailsModel;

    public DynamicDetailsPresenter(IDynamicDetailsView dynamicDetailsView) {
        this.dynamicDetailsView = dynamicDetailsView;
        // The model is bound to this presenter as its listener, so replies to every request below
        // come back through these callbacks.
        this.dynamicDetailsModel= new DynamicDetailsModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        dynamicDetailsView.OnError(e);
        dynamicDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        dynamicDetailsView.OnSucceedList(beanList,ReqType);
        dynamicDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        dynamicDetailsView.OnSucceedList(bean,ReqType);
        dynamicDetailsView.showProgress(false);
    }

    @Override
    public void loadMyAppDynamic(int did, int uid) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        dynamicDetailsModel.loadMyAppDynamic(did,uid);
    }

    @Override
    public void addAppDynamicdw(int did, int rUid, String rtext, int uid, String uname) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        dynamicDetailsModel.addAppDynamicdw(did,rUid,rtext,uid,uname);
    }

    @Override
    public void listAppDyreview(int did, int curPage) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        dynamicDetailsModel.listAppDyreview(did,curPage);
    }

    @Override
    public void addAppDyreply(int druid, int drRid, String drtext, int uid, String uname) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        dynamicDetailsModel.addAppDyreply(druid,drRid,drtext,uid,uname);
    }

    @Override
    public void addLike(int uid, int did) {
        dynamicDetailsView.showLoading();
        // Likes keep progress off, unlike the list and load calls, which turn it on.
        dynamicDetailsView.showProgress(false);
        dynamicDetailsModel.addLike(uid,did);
    }

    @Override
    public void delLike(int uid, int did) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(false);
        dynamicDetailsModel.delLike(uid,did);
    }

    @Override
    public void delDynamic(int did) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        dynamicDetailsModel.delDynamic(did);
    }

    @Override
    public void listLike(int did, int curPage) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        // Paging is passed straight through. This presenter tracks no page state between calls.
        dynamicDetailsModel.listLike(did,curPage);

    }

    @Override
    public void deleteMyReview(int rid, int uid) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        dynamicDetailsModel.deleteMyReview(rid,uid);

    }

    @Override
    public void deleteMyReviewitem(int drid, int uid) {
        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        dynamicDetailsModel.deleteMyReviewitem(drid,uid);
    }

    @Override
    public void translate(String query, String from, String to) {
        // Request signature: MD5 of app id + query + salt + secret key
        String sign="YOUR_BAIDU_APP_ID"+query+"1234567890"+"YOUR_SECRET_KEY";

        // The raw concatenation is replaced by its MD5 digest. Only the digest is logged and sent
        // on.
        sign= MD5Util.generateMD5(sign);
        Log.e("XXX",sign);

        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);
        // The digest is handed to the model with the query and language codes. A different query
        // yields a different sign, so it is rebuilt on every call.
        dynamicDetailsModel.translate(query,from,to,sign);
    }

    @Override
    public void language(String query) {
        // Request signature: MD5 of app id + query + salt + secret key
        String sign="YOUR_BAIDU_APP_ID"+query+"1234567890"+"YOUR_SECRET_KEY";

        // The signature is built the same way as in translate, and it depends only on the query
        // text.
        sign= MD5Util.generateMD5(sign);

        dynamicDetailsView.showLoading();
        dynamicDetailsView.showProgress(true);

        // Only the query and sign go to the model. No source or target language is involved in
        // this request.
        dynamicDetailsModel.language(query,sign);
    }
}
