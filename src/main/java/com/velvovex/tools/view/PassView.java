/*
 * A full-page password entry that reuses all of PayPassView's digit handling and its callback and
 * only inflates a different layout. That layout must hold the same six box ids, ten key ids and
 * the delete key.
 */
package com.velvovex.tools.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velvovex.R;

/**
 * 整页的支付密码界面：标题栏（base_title_back / base_title_name）、提示（set_pay_state）、六位密码框、数字键盘。
 * 输入与回调同 PayPassView。
 */
public class PassView extends PayPassView {

    public PassView(Context context) {
        this(context, null);
    }

    public PassView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_pass_page);
    }
}
