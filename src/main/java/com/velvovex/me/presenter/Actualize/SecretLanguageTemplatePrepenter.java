/*
 * Loads a user's voice templates page by page for a list screen. list_Voice_me shows loading and
 * progress, then passes uid and curPage to the model, which was built with this presenter as its
 * argument. Both OnSucceedList overloads and OnError forward what they receive to the view and
 * then hide progress, so the view always gets the data before the indicator goes away.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.SecretLanguageTemplateModel;
import com.velvovex.me.model.Interface.ISecretLanguageTemplateModel;
import com.velvovex.me.presenter.Interface.ISecretLanguageTemplatePrepenter;
import com.velvovex.me.view.Interface.ISecretLanguageTemplateView;

import java.util.List;

public class SecretLanguageTemplatePrepenter implements ISecretLanguageTemplatePrepenter {
    private ISecretLanguageTemplateView secretLanguageTemplateView;
    private ISecretLanguageTemplateModel secretLanguageTemplateModel;

    public SecretLanguageTemplatePrepenter(ISecretLanguageTemplateView secretLanguageTemplateView) {
        this.secretLanguageTemplateView = secretLanguageTemplateView;
        secretLanguageTemplateModel = new SecretLanguageTemplateModel(this);

    }

    @Override
    public void OnError(Throwable throwable) {
        secretLanguageTemplateView.OnError(throwable);
        secretLanguageTemplateView.showProgress(false);

    }

    @Override
    public void OnSucceedList(List succeedList, String ReqType) {
        secretLanguageTemplateView.OnSucceedList(succeedList, ReqType);
        secretLanguageTemplateView.showProgress(false);

    }

    @Override
    public void OnSucceedList(Object succeedList, String ReqType) {
        secretLanguageTemplateView.OnSucceedList(succeedList, ReqType);
        secretLanguageTemplateView.showProgress(false);

    }

    /**
     * No paging state is kept here. The caller tracks curPage and calls again for each further
     * page.
     */
    @Override
    public void list_Voice_me(int uid, int curPage) {
        secretLanguageTemplateView.showLoading();
        secretLanguageTemplateView.showProgress(true);
        secretLanguageTemplateModel.list_Voice_me(uid, curPage);

    }
}
