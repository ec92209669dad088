/*
 * Shows the wallet balance and lets the user start a withdrawal. The host must call setBalance
 * after the view exists, because setBalance writes into balance_count. The withdraw button opens
 * the withdrawal screen only when the global user's bank-card flag is 1; any other value shows a
 * toast instead.
 */
package com.velvovex.me.view.Actualize.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.WalletBean;
import com.velvovex.me.view.Actualize.MyWalletWithdrawDepositActivity;
import com.velvovex.tools.toastUtil.ToastUtil;

public class MyBalanceFragment extends Fragment implements View.OnClickListener {


    private View view;
    private TextView my_balance_withdraw_deposit;

    private TextView balance_count;
    private WalletBean walletBean;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_userwallet_balance, container, false);

        initView(view);
        setOpation();

        return view;
    }

    private void initView(View view) {

        my_balance_withdraw_deposit = (TextView) view.findViewById(R.id.my_balance_withdraw_deposit);
        balance_count = (TextView) view.findViewById(R.id.balance_count);

    }

    /**
     * Must be called after onCreateView; it stores the bean for getWalletBean and shows uaccount
     * as text.
     */
    public void setBalance( WalletBean walletBean){
        this.walletBean = walletBean;

        balance_count.setText(""+ walletBean.getUaccount());
    }

    public WalletBean getWalletBean() {
        return walletBean;
    }

    public void setOpation() {
        my_balance_withdraw_deposit.setOnClickListener(this);
    }


    @Override public void onClick(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {

            case R.id.my_balance_withdraw_deposit:


                // Only an isBnK value of exactly 1 lets the withdrawal go ahead.
                if( BaseAppction.firshUserBean.getIsBnK() == 1){

                intent.setClass(getActivity(), MyWalletWithdrawDepositActivity.class);
                // Sends the balance text as shown on screen, not a value read from walletBean.
                intent.putExtra("monery", balance_count.getText().toString());
                intent.putExtra("pageType", "Balance");
                // Started through the activity, so the result for code 1093 reaches the host
                // activity's onActivityResult, not this fragment's.
                getActivity().startActivityForResult(intent, 1093);
                }else {

                    ToastUtil.showToast(  getActivity(), "您未绑定银行卡，无法提现余额");

                }

                break;

            default:
                break;
        }

    }
}
