/*
 * Shows the user's pick balance and opens the recharge or withdrawal screens. onCreateView
 * inflates the layout, looks up the three text views and makes the fragment their click listener.
 * A host then pushes the balance in through setWalletBean. The withdraw tap forwards whatever text
 * the balance view shows at that moment.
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
import com.velvovex.bean.user.FirshUserBean;
import com.velvovex.me.view.Actualize.MyPickRechargeActivity;
import com.velvovex.me.view.Actualize.MyWalletWithdrawDepositActivity;

public class MyPickFragment extends Fragment implements View.OnClickListener {

    private TextView my_pick_withdraw_deposit, my_pick_recharge, pick_count;
    private FirshUserBean firshUserBean;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_userwallet_pick, container, false);
        firshUserBean = BaseAppction.firshUserBean;
        initView(view);
        setOpation();
        initData();
        return view;
    }

    private void initView(View view) {
        my_pick_withdraw_deposit = view.findViewById(R.id.my_pick_withdraw_deposit);
        my_pick_recharge = view.findViewById(R.id.my_pick_recharge);
        pick_count = view.findViewById(R.id.pick_count);
    }


    /**
     * Both buttons share this fragment's onClick, which tells them apart by view id.
     */
    public void setOpation() {
        my_pick_withdraw_deposit.setOnClickListener(this);
        my_pick_recharge.setOnClickListener(this);
    }

    private void initData() {
    }


    /**
     * 把接受的实体类从fragment绑定到控件上显示
     *
     * @param walletBean
     */

    public void setWalletBean(WalletBean walletBean) {
        pick_count.setText("" + walletBean.getPick());
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.my_pick_recharge:
                intent.setClass(getActivity(), MyPickRechargeActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.my_pick_withdraw_deposit:
                intent.setClass(getActivity(), MyWalletWithdrawDepositActivity.class);
                // The amount is read back from the displayed text, so before setWalletBean runs it
                // is whatever the layout shows by default; pageType "Pick" goes with it to the
                // shared withdraw screen.
                String monery = pick_count.getText().toString();
                intent.putExtra("monery", monery);
                intent.putExtra("pageType", "Pick");
                getActivity().startActivity(intent);
                break;
        }
    }
}
