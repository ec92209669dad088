/*
 * Drives the phone-binding screen. addSMS sends a phone number to the model, and editMePhone sends
 * user id, number and verification code, each after putting the view into its loading state.
 * Outcomes come back through OnError and the two OnSucceedList overloads, which forward to the
 * view and then hide progress.
 */
package com.velvovex.me.presenter.Actualize;

import com.velvovex.me.model.Actualize.BingdingPhoneModel;
import com.velvovex.me.model.Interface.IBingdingPhoneModel;
import com.velvovex.me.presenter.Interface.IBindingPhonePresenter;
import com.velvovex.me.view.Interface.IBindingPhoneView;

import java.util.List;

/**Prepenter 层的实现*/
public class BingingPhonePresenter implements IBindingPhonePresenter{
    private IBindingPhoneView bindingPhoneView;
    private IBingdingPhoneModel bingdingPhoneModel;
    

   /**
    * The view is the only dependency passed in; the model is always created here, so swapping it
    * means changing this constructor.
    */
   public BingingPhonePresenter(IBindingPhoneView bindingPhoneView){
        this.bindingPhoneView=bindingPhoneView;
        bingdingPhoneModel=new BingdingPhoneModel(this);
    }

    @Override
    public void OnError(Throwable e) {
        bindingPhoneView.OnError(e);
        bindingPhoneView.showProgress(false);
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {
        bindingPhoneView.OnSucceedList(beanList, ReqType);
        bindingPhoneView.showProgress(false);
    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        bindingPhoneView.OnSucceedList(bean, ReqType);
        bindingPhoneView.showProgress(false);
    }

    @Override
    public void addSMS(String uphone) {
        bindingPhoneView.showLoading();
        bindingPhoneView.showProgress(true);
        bingdingPhoneModel.addSMS(uphone);
    }

    @Override
    public void editMePhone(int uid, String uphone, String VerificationCode) {
        bindingPhoneView.showLoading();
        bindingPhoneView.showProgress(true);
        // The code is forwarded as entered. Nothing here checks it, or links it to an earlier
        // addSMS request.
        bingdingPhoneModel.editMePhone(uid,uphone,VerificationCode);
    }
}
