/*
 * Binds a bank card for the current user in three presenter-driven requests. When the card-number
 * field loses focus with at least 15 characters, a bank lookup fills OpenCard and the service
 * phone and keeps the result in bankWhereBean. Submit validates the fields and asks the presenter
 * to verify name, ID number and card number; a successful check immediately sends the bind
 * request, built partly from the stored lookup result. A successful bind sets the user's bank flag
 * in the local store and in memory, then closes the screen.
 */
package com.velvovex.me.view.Actualize;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.thirdparty.BankBean;
import com.velvovex.bean.thirdparty.BankTrueBean;
import com.velvovex.bean.thirdparty.BankWhereBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.BindingBankPresenter;
import com.velvovex.me.presenter.Interface.IBindingBankPrepenter;
import com.velvovex.me.view.Interface.IBindingBankView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dbHelper.firshUser.FirshUserDao;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.toastUtil.ToastUtil;

import java.util.List;

/**
 * 绑定银行卡
 */
public class BindingBankActivity extends BasePermissionActivity implements IBindingBankView, View.OnClickListener {

    private ImageView base_title_back;
    private TextView base_title_name;
    private TextView submit;
    /**
     * Filled only by a successful bank lookup; IsReq treats non-empty text as proof that a lookup
     * succeeded for the current number.
     */
    private TextView OpenCard;//根据卡号获得开户银行
    private TextView BankKefuPhone;//开户行客服

    private EditText CardidentityNumber;//身份证
    private EditText CardBankNumber;//银行卡号
    private EditText CardName;//持卡人
    private TextView OpenCardWhere;//开户行
    /**
     * Holds the latest reply of either query; bankWhereBean keeps the last successful lookup,
     * which is read again when binding.
     */
    private BankBean bankBean;
    private BankWhereBean bankWhereBean;
    private BankTrueBean bankTrueBean;
    private IBindingBankPrepenter bindingBankPrepenter;
    private FirshUserBean firshUserBean;
    private BaseBean baseBean;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private FirshUserDao firshUserDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seting_binding_bank_layout);
        AppManager.getAppManager().addActivity(this);
        ToolsUtil.highApiEffects(this);
        firshUserBean = BaseAppction.firshUserBean;

        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();

        firshUserDao = new FirshUserDao(this);
        bindingBankPrepenter = new BindingBankPresenter(this);
        initView();
        setOpation();
    }

    private void initView() {
        base_title_back = findViewById(R.id.base_title_back);
        base_title_name = findViewById(R.id.base_title_name);
        base_title_name.setText("绑定银行卡");

        submit = findViewById(R.id.submit);
        OpenCard = findViewById(R.id.OpenCard);

        CardBankNumber = findViewById(R.id.CardBankNumber);
        CardidentityNumber = findViewById(R.id.CardidentityNumber);
        CardName = findViewById(R.id.CardName);
        OpenCardWhere = (EditText) findViewById(R.id.OpenCardWhere);
        BankKefuPhone = findViewById(R.id.BankKefuPhone);
    }

    private void setOpation() {
        base_title_back.setOnClickListener(this);
        submit.setOnClickListener(this);
        // A changed card number clears the bank found for the old one, so IsReq waits for a new
        // lookup.
        CardBankNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                OpenCard.setText("");
            }
        });
        // The lookup runs when focus leaves the field, not while typing, and only for 15 or more
        // characters: a 16-digit number triggers one query on blur, a 14-digit one none.
        CardBankNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (CardBankNumber.length() >= 15) {
                    if (hasFocus == false)
                        bindingBankPrepenter.queryWhere(CardBankNumber.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The trailing empty string and 0 are fixed values in every verification request.
                if (IsReq()) {
                    bindingBankPrepenter.queryTrue(CardName.getText().toString(), CardidentityNumber.getText().toString(), CardBankNumber.getText().toString(), "", 0);
                }
                break;

            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
        }
    }

    /**
     * Checks in order: name at least 2 characters, ID at least 15, card at least 15, then a
     * non-empty OpenCard; only the first failure is toasted, and spaces count toward each length.
     */
    private boolean IsReq() {
        boolean isOk = false;
        if (CardName.length() < 2) {
            ToastUtil.showToast(this, "请输入您的真实姓名");
        } else if (CardidentityNumber.length() < 15) {
            ToastUtil.showToast(this, "请输入正确的身份证号");
        } else if (CardBankNumber.length() < 15) {
            ToastUtil.showToast(this, "请输入您的银行卡号");
        } else if (OpenCard.getText().length() == 0) {
            ToastUtil.showToast(this, "请输入您详情的开户行");
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void OnError(Throwable e) {
        // Every request failure shows the same generic toast, whichever call failed.
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        switch (ReqType) {
            case "获得三要素":
                // Both queries reply with a BankBean whose error_code 0 means success, and its
                // result is cast to the type that matches the label.
                bankBean = (BankBean) bean;

                if (bankBean.getError_code() == 0) {
                    bankTrueBean = (BankTrueBean) bankBean.getResult();
                    // bankWhereBean is read here; the OpenCard check in IsReq means a lookup has
                    // succeeded since the number last changed, so it is set.
                    bindingBankPrepenter.addBankCard(firshUserBean.getUid(), CardName.getText().toString(), CardBankNumber.getText().toString(), CardidentityNumber.getText().toString(),
                            bankWhereBean.getBankname(), OpenCard.getText().toString(), bankWhereBean.getCardtype(), bankWhereBean.getNature(), bankWhereBean.getProvince(), bankWhereBean.getCity());

                } else {
                    ToastUtil.showToast(this, bankBean.getReason());
                }
                break;
            case "获得开户行":
                bankBean = (BankBean) bean;

                if (bankBean.getError_code() == 0) {
                    bankWhereBean = (BankWhereBean) bankBean.getResult();
                    OpenCard.setText(bankWhereBean.getBankname());
                    // Shows the service number next to the bank name; both come from the same
                    // lookup.
                    BankKefuPhone.setText("银行客服电话:" + bankWhereBean.getKefu());

                } else {
                    ToastUtil.showToast(this, bankBean.getReason());
                }
                break;
            case "绑定银行卡":
                baseBean = (BaseBean) bean;
                // Status 0 means success; the bank flag is set to 1 both in the local store and in
                // the shared BaseAppction.firshUserBean, so other screens see it without
                // reloading.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "绑定成功");
                    firshUserDao.setisBank(1, firshUserBean.getUid());
                    BaseAppction.firshUserBean.setIsBnK(1);
                    AppManager.getAppManager().finishActivity();

                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
        }
    }

    @Override
    public void showProgress(boolean isShow) {
        // Only hides; showing is left to showLoading, so showProgress(true) does nothing.
        if (!isShow)
            dialog.dismiss();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }
}
