/*
 * Sends a template order and its payment requests from a detail screen to its model.
 * add_order_shopYUYIN hands over the order data as one string. getOrderInfoByAliPay and WXpay pass
 * an order number, user id, amount and description. Every request first shows loading and
 * progress. Replies handed to OnSucceedList or OnError reach the view before progress is hidden,
 * and ReqType is passed through unchanged.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.SecretLanguageTemplateDetailsModel;
import com.velvovex.me.model.Interface.ISecretLanguageTemplateDetailsModel;
import com.velvovex.me.presenter.Interface.ISecretLanguageTemplateDetailsPrepenter;
import com.velvovex.me.view.Interface.ISecretLanguageTemplateDetailsView;

import java.util.List;

public class SecretLanguageTemplateDetailsPrepenter implements ISecretLanguageTemplateDetailsPrepenter {
    private ISecretLanguageTemplateDetailsView secretLanguageTemplateDetailsView;
    private ISecretLanguageTemplateDetailsModel secretLanguageTemplateDetailsModel;

    public SecretLanguageTemplateDetailsPrepenter(ISecretLanguageTemplateDetailsView secretLanguageTemplateDetailsView) {
        this.secretLanguageTemplateDetailsView = secretLanguageTemplateDetailsView;
        secretLanguageTemplateDetailsModel = new SecretLanguageTemplateDetailsModel(this);

    }

    @Override
    public void OnError(Throwable throwable) {
        secretLanguageTemplateDetailsView.OnError(throwable);
        secretLanguageTemplateDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        secretLanguageTemplateDetailsView.OnSucceedList(succeedList,ReqType);
        secretLanguageTemplateDetailsView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        secretLanguageTemplateDetailsView.OnSucceedList(succeedList,ReqType);
        secretLanguageTemplateDetailsView.showProgress(false);

    }

    /**
     * listOrders is a single String rather than a list, so the caller must fit all the order data
     * into that one string.
     */
    @Override
    public void add_order_shopYUYIN(String listOrders) {
        secretLanguageTemplateDetailsView.showLoading();
        secretLanguageTemplateDetailsView.showProgress(true);
        secretLanguageTemplateDetailsModel.add_order_shopYUYIN(listOrders);

    }

    /**
     * totalAmount is a String here but an int in WXpay, so the caller must supply the total in the
     * form each method takes. This class neither converts nor checks either amount.
     */
    @Override
    public void getOrderInfoByAliPay(String orNo, int uid, String totalAmount, String body) {
        secretLanguageTemplateDetailsView.showLoading();
        secretLanguageTemplateDetailsView.showProgress(true);
        secretLanguageTemplateDetailsModel.getOrderInfoByAliPay(orNo,uid,totalAmount,body);
    }

    /**
     * Same steps as getOrderInfoByAliPay: indicators first, then orNo, uid, totalAmount and body
     * go to the model unchanged.
     */
    @Override
    public void WXpay(String orNo, int uid, int totalAmount, String body) {
        secretLanguageTemplateDetailsView.showLoading();
        secretLanguageTemplateDetailsView.showProgress(true);
        secretLanguageTemplateDetailsModel.WXpay(orNo,uid,totalAmount,body);

    }
}
