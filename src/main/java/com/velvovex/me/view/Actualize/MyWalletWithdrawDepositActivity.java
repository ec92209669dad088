/*
 * Withdraws either the account balance or pick, depending on the "pageType" intent extra, for an
 * amount the user types in. The "monery" extra holds the current total, and Calculation turns it
 * into the amount that can be withdrawn, in yuan. That figure fills the hint texts and bounds the
 * entered amount. The balance path checks a minimum that depends on Ustate, then opens a
 * pay-password popup whose completed input calls addPasswordC. The pick path accepts whole numbers
 * only, asks for confirmation in a dialog, then calls addPick_TX. The presenter answers through
 * OnSucceedList, keyed by "pick提现" or "余额提现", and a balance success hands the amount back to the
 * calling screen.
 */
package com.velvovex.me.view.Actualize;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.AppManager;
import com.velvovex.base.BaseAppction;
import com.velvovex.base.BasePermissionActivity;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.presenter.Actualize.MyWalletWithdrawDepositPrepenter;
import com.velvovex.me.presenter.Interface.IMyWalletWithdrawDepositPrepenter;
import com.velvovex.me.view.Interface.IMyWalletWithdrawDepositView;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.dioalogUtil.VelvoVexDetermineDialog;
import com.velvovex.tools.dioalogUtil.LoadingDialog;
import com.velvovex.tools.network.OnPasswordInputFinish;
import com.velvovex.tools.toastUtil.ToastUtil;
import com.velvovex.tools.view.PayPassView;

import java.util.List;

/**
 * 我的钱包    提现
 */

@SuppressWarnings("deprecation")
public class MyWalletWithdrawDepositActivity extends BasePermissionActivity implements IMyWalletWithdrawDepositView, View.OnClickListener {

    private LinearLayout basetitle;
    private TextView basetitlename;
    private ImageView basetitleback;
    private LoadingDialog.Builder builder;
    private LoadingDialog dialog;
    private FirshUserBean firshUserBean;
    private BaseBean baseBean;
    private Intent intent;
    private Button moneryNext;
    private EditText moneryM;
    private TextView moneryContext;
    /**
     * The intent extra replaces this default. initData and Calculation parse it with
     * Double.parseDouble, so the caller must pass a numeric "monery" string.
     */
    private String moneryCount = "";
    private IMyWalletWithdrawDepositPrepenter myWalletWithdrawDepositPrepenter;
    private LinearLayout Reminder;
    private TextView oneReminder;//1提现余额满100元可提现 : 一天只限提一次 或 提现100后 100个pick兑换1元
    private TextView twoReminder;//2提现平台手续费为20% : 提现到平台账户余额
    private TextView threeReminder;//3提出提现申请后  平台会审核后发放

    private PopupWindow YueWindow;
    private PayPassView payPassView;
    private ImageView clear_Popwindow;
    private TextView ForgetPass;
    private View no_View;
    private String UserPayPass;

    /**
     * "Balance" selects balance mode; any other value, null included, selects pick mode.
     */
    private String pageType = "";//Balance   平台余额
    /**
     * Keeps the last entered text, because the password callback and the success result read it
     * after onClick has returned.
     */
    private String EditMoney = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_userwallet_withdrawdeposit_layout);
        ToolsUtil.highApiEffects(this);
        AppManager.getAppManager().addActivity(this);
        firshUserBean = BaseAppction.firshUserBean;
        builder = new LoadingDialog.Builder(this);
        dialog = builder.create();
        intent = getIntent();
        // If the intent has no extras, getStringExtra returns null for both fields; pageType then
        // falls to pick mode.
        if (intent != null) {
            pageType = intent.getStringExtra("pageType");
            moneryCount = intent.getStringExtra("monery");
        }
        myWalletWithdrawDepositPrepenter = new MyWalletWithdrawDepositPrepenter(this);
        initView();
        setOpation();
        initData();
    }

    private void initView() {
        basetitlename = findViewById(R.id.base_title_name);
        if ("Balance".equals(pageType)) {
            basetitlename.setText("余额提现");
        } else {
            basetitlename.setText("饭票提现");
        }
        basetitleback = findViewById(R.id.base_title_back);
        moneryNext = findViewById(R.id.monery_Next);//下一步
        moneryM = findViewById(R.id.monery_M);
        moneryContext = findViewById(R.id.monery_Context);

        basetitle = findViewById(R.id.base_title);//基类头部
        Reminder = findViewById(R.id.Reminder);
        threeReminder = findViewById(R.id.three_Reminder);
        twoReminder = findViewById(R.id.two_Reminder);
        oneReminder = findViewById(R.id.one_Reminder);
    }


    private void initData() {
        if ("Balance".equals(pageType)) {
            // The label shows the raw extra next to the formatted withdrawable figure. The hint on
            // the next line uses the unformatted double instead.
            moneryContext.setText("当前余额为" + moneryCount + ",可提现余额为" + ToolsUtil.doubleToString(Calculation(moneryCount)));
            moneryM.setHint("请输入提现余额，最多可提现" + Calculation(moneryCount));
            threeReminder.setVisibility(View.VISIBLE);
            // The minimum shown here, 100 for Ustate "1" and 10 otherwise, matches the checks in
            // onClick.
            if (BaseAppction.firshUserBean.getUstate().equals("1")) {
                oneReminder.setText("1.余额满100元可提现");
            } else {
                oneReminder.setText("1.余额满10元可提现");
            }
            twoReminder.setText("2.每人每天限定提现一次");
            threeReminder.setText("3.提出提现申请后，平台审核无误后发放");
            moneryNext.setText("下一步");
        } else {
            moneryContext.setText("当前" + getResources().getString(R.string.pick) + "为" + moneryCount + ",可提现余额为" + ToolsUtil.doubleToString(Calculation(moneryCount)));
            moneryM.setHint("请输入提现余额，最多可提现" + ToolsUtil.doubleToString(Calculation(moneryCount)));
            oneReminder.setText("1." + "100" + getResources().getString(R.string.pick) + "=1元");
            threeReminder.setVisibility(View.VISIBLE);
            // For Ustate "1" the texts name a 20% fee, which matches the 0.8 factor that
            // Calculation applies.
            if (BaseAppction.firshUserBean.getUstate().equals("1")) {
                twoReminder.setText("2.提现平台手续费为20%");
                threeReminder.setText("3.提现到账户余额");
            } else {
                twoReminder.setText("2.提现到账户余额");
                threeReminder.setVisibility(View.GONE);
            }

            moneryNext.setText("确定");
        }
    }

    /**
     * 拿到总余额计算真实可提现余额
     */
    private double Calculation(String moneryCount) {
        // Balance mode returns the parsed total unchanged, so "56.5" gives 56.5. Pick mode divides
        // by 100, and Ustate "1" keeps 80% of that: 2500 pick gives 20.0, or 25.0 for other users.
        double moneryB = Double.parseDouble(moneryCount);
        double CalculationMoney;
        if ("Balance".equals(pageType)) {
            CalculationMoney = moneryB;
        } else {
            if (BaseAppction.firshUserBean.getUstate().equals("1")) {
                CalculationMoney = (moneryB / 100) * 0.8;
            } else {
                CalculationMoney = (moneryB / 100);
            }
        }
        // These two logs only print derived figures; they do not change the returned value.
        Log.e("xxx", "===可提现金额" + ((moneryB / 100) * 0.8));
        Log.e("xxx", "===可提现pick" + ((CalculationMoney / 0.8) * 100));
        return CalculationMoney;
    }

    /**
     * 判断当前可提现金额是否不小于100
     */
    private boolean isD(double CalculationMoney) {
        // The > 0 test is already covered by >= 100. Example: 100.0 gives true and 99.9 gives
        // false.
        return CalculationMoney > 0 && CalculationMoney >= 100;
    }

    private void setOpation() {
        basetitleback.setOnClickListener(this);
        moneryNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.monery_Next://下一步
                // The typed text is read once here, and both branches work from this snapshot.
                EditMoney = moneryM.getText().toString();
                if ("Balance".equals(pageType)) {
                    if ("".equals(EditMoney)) {
                        ToastUtil.showToast(this, "请输入您的提款金额");
                        return;
                    } else if(Double.parseDouble(EditMoney)<100&&"1".equals(BaseAppction.firshUserBean.getUstate())){
                        ToastUtil.showToast(this, "提现金额不能小于100元");
                        return;
                    } else if (Double.parseDouble(EditMoney) < 10 && !"1".equals(BaseAppction.firshUserBean.getUstate())) {
                        ToastUtil.showToast(this, "提现金额不能小于10元");
                        return;
                    }else{
                        // The entered amount may not exceed the withdrawable total. Example: a
                        // total of 56.5 rejects 60 and accepts 56.5.
                        if (Calculation(moneryCount) < Double.parseDouble(EditMoney)) {
                            ToastUtil.showToast(this, "提款金额不能大于实际可提金额");
                            return;
                        } else {
                            // For Ustate "1" the password popup opens only when the whole available
                            // balance is at least 100, whatever amount was entered.
                            if (isD(Calculation(moneryCount)) || !"1".equals(BaseAppction.firshUserBean.getUstate())) {
                                // The keyboard is closed through the decor view's window token, so
                                // it closes whichever field had focus.
                                InputMethodManager imm = (InputMethodManager) getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                                if (imm != null) {
                                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                }
                                YueView(v);
                            } else {
                                ToastUtil.showToast(this, "您不符合提款的要求");
                            }
                        }

                    }

                } else {
                    if ("".equals(EditMoney)) {
                        ToastUtil.showToast(this, "请输入您的提款金额");
                        return;
                    }
                    // In pick mode the typed number is an amount in yuan, so it is compared
                    // directly with Calculation's result.
                    final double pick = Double.parseDouble((moneryM.getText().toString()));
                    if (pick < 0) {
                        ToastUtil.showToast(this, "您的" + getResources().getString(R.string.pick) + "不足，无法提现");
                    } else {
                        if (Calculation(moneryCount) < pick) {
                            ToastUtil.showToast(this, "提款金额不能大于实际可提金额");
                        } else {//没问题可以提现
                            // The whole-number check runs only after the bound check, so "12.5"
                            // within the limit gets the integer toast.
                            if (moneryM.getText().toString().contains(".")) {
                                ToastUtil.showToast(this, "请输入整数提现");
                            } else {
                                final VelvoVexDetermineDialog velvoVexDetermineDialog = new VelvoVexDetermineDialog(this);
                                velvoVexDetermineDialog.setTitle("");
                                velvoVexDetermineDialog.setMessage("您确定要将pick提现到余额吗？");
                                // The listener labelled 确定 is the one that sends the request; the
                                // 取消 one only dismisses the dialog.
                                velvoVexDetermineDialog.setNoOnclickListener("确定", new VelvoVexDetermineDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        int Dpick;
                                        // Pick count sent with the request: 100 per yuan normally,
                                        // 125 per yuan when Ustate is "1", as Calculation keeps 80%.
                                        // Example: 20 yuan gives 2000 or 2500.
                                        if (!BaseAppction.firshUserBean.getUstate().equals("1")) {
                                            Dpick = (int) Math.round(pick * 100);
                                        } else {
                                            Dpick = ((int) pick) * 125;
                                        }
                                        // Sends the uid, the pick count as a string, and the typed
                                        // yuan text unchanged.
                                        myWalletWithdrawDepositPrepenter.addPick_TX(firshUserBean.getUid(), Dpick + "", moneryM.getText().toString() + "");
                                    }
                                });
                                velvoVexDetermineDialog.setYesOnclickListener("取消", new VelvoVexDetermineDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        velvoVexDetermineDialog.dismiss();
                                    }
                                });
                                velvoVexDetermineDialog.show();

                            }
                        }
                    }
                }

                break;

        }
    }


    /**
     * The popup and its PayPassView are built on the first call and reused after that. The click
     * and finish listeners are set again on every call.
     */
    private void YueView(View view) {
        if (YueWindow == null) {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            payPassView = new PayPassView(getApplicationContext());
            clear_Popwindow = payPassView.findViewById(R.id.clear_Popwindow);
            ForgetPass = payPassView.findViewById(R.id.ForgetPass);
            no_View = payPassView.findViewById(R.id.no_View);

            // A focusable, full-screen popup so the password view takes the whole display and
            // receives input.
            YueWindow = new PopupWindow(payPassView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        YueWindow.setFocusable(true);
        YueWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it.
        YueWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        YueWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        YueWindow.showAsDropDown(view, 0, 0);
        clear_Popwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the typed digits before closing, so the next opening starts empty.
                payPassView.DelPass();
                if (YueWindow != null && YueWindow.isShowing()) {
                    YueWindow.dismiss();
                }
            }
        });
        //忘记支付密码
        ForgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletWithdrawDepositActivity.this, ForgetUserPayPwdActivity.class);
                startActivity(intent);
            }
        });

        payPassView.setOnFinishInput(new OnPasswordInputFinish() {

            @Override
            public void inputFinish() {
                // Fires once the password view reports complete input. It sends the uid, the
                // password and the amount saved in EditMoney, then closes the popup and clears the
                // digits.
                UserPayPass = payPassView.getStrPassword();

                myWalletWithdrawDepositPrepenter.addPasswordC(firshUserBean.getUid(), UserPayPass, EditMoney);
                if (YueWindow != null && YueWindow.isShowing()) {
                    YueWindow.dismiss();
                    payPassView.DelPass();
                }
            }
        });
    }


    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void showProgress(boolean enable) {
        if (!enable) {
            dialog.dismiss();
        }
    }

    @Override
    public void OnError(Throwable e) {
        // Every presenter error gets the same network toast, whichever request failed.
        ToastUtil.showToast(this, "网络异常，请稍后重试");
    }

    @Override
    public void OnSucceedList(List beanList, String ReqType) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnSucceedList(Object bean, String ReqType) {
        baseBean = (BaseBean) bean;
        switch (ReqType) {
            case "pick提现":
                // A pick withdrawal with status 0 closes the screen with no result set; any other
                // status shows the server's message and keeps the screen open.
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "已提现到余额");
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            case "余额提现":
                if (baseBean.getStatus() == 0) {
                    ToastUtil.showToast(this, "提现流程已发起，将会在3-7个工作日内处理，请留意银行短信");
                    /**
                     * 提示成功   返回界面  更新余额
                     */
                    Intent intent = new Intent();
                    intent.putExtra("money", EditMoney);
                    intent.putExtra("Type", "Deposit");
                    setResult(-1, intent);
                    AppManager.getAppManager().finishActivity(this);
                } else {
                    // On failure the password digits are cleared, so the user can type again when
                    // the popup reopens.
                    payPassView.DelPass();
                    ToastUtil.showToast(this, baseBean.getMessage());
                }
                break;
            default:
                break;

        }
    }

}
