/*
 * Loads one page of the user's voice templates and forwards the reply to the presenter given at
 * construction. The request is subscribed on Schedulers.io and observed on the Android main
 * thread. The presenter gets a BaseBean<List<VoicetemplateBean>> through OnSucceedList with a
 * fixed tag, or the error through OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.VoicetemplateBean;
import com.velvovex.me.model.Interface.ISecretLanguageTemplateModel;
import com.velvovex.me.presenter.Interface.ISecretLanguageTemplatePrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecretLanguageTemplateModel implements ISecretLanguageTemplateModel {
    /**
     * Sole receiver of this model's results; it is dereferenced on the main thread when the reply
     * arrives.
     */
    private ISecretLanguageTemplatePrepenter secretLanguageTemplatePrepenter;

    public SecretLanguageTemplateModel(ISecretLanguageTemplatePrepenter secretLanguageTemplatePrepenter) {
        this.secretLanguageTemplatePrepenter = secretLanguageTemplatePrepenter;
    }

    /**
     * uid and curPage are forwarded unchanged; each call starts a new request with its own
     * subscriber, so no page state survives between calls.
     */
    @Override
    public void list_Voice_me(int uid, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.list_Voice_me(uid,curPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<List<VoicetemplateBean>>>() {
            @Override
            public void onCompleted() {
                Log.e("REQ_STATE", "成功");
            }

            @Override
            public void onError(Throwable e) {
                secretLanguageTemplatePrepenter.OnError(e);
            }

            @Override
            public void onNext(BaseBean<List<VoicetemplateBean>> baseBean) {
                secretLanguageTemplatePrepenter.OnSucceedList(baseBean,"语音模板");
            }
        });
    }
}
