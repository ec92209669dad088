/*
 * A six-digit password pad. It inflates a layout, binds six display boxes, ten digit keys and a
 * delete key, and keeps the typed digits in strPassword. Digit clicks go through addDigit and
 * delete drops the last character. Both then redraw through showPassword, which shows a dot for
 * each digit entered. When the sixth digit arrives, inputFinish is called. The caller then reads
 * getStrPassword and can call DelPass to start again. Subclasses pass another layout through the
 * protected constructor.
 */
package com.velvovex.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvovex.R;
import com.velvovex.tools.network.OnPasswordInputFinish;

/**
 * 支付密码弹出框的内容：关闭按钮（clear_Popwindow）、六位密码框、忘记密码（ForgetPass）、数字键盘。
 * 输满 6 位后回调 OnPasswordInputFinish.inputFinish()，密码用 getStrPassword() 取。
 */
public class PayPassView extends FrameLayout {

    private static final int PASS_LENGTH = 6;
    private static final int[] BOX_IDS = {R.id.pass_box_1, R.id.pass_box_2, R.id.pass_box_3,
            R.id.pass_box_4, R.id.pass_box_5, R.id.pass_box_6};
    /**
     * The array index equals the digit typed: KEY_IDS[i] adds String.valueOf(i), so pass_key_0
     * must stay first.
     */
    private static final int[] KEY_IDS = {R.id.pass_key_0, R.id.pass_key_1, R.id.pass_key_2,
            R.id.pass_key_3, R.id.pass_key_4, R.id.pass_key_5, R.id.pass_key_6, R.id.pass_key_7,
            R.id.pass_key_8, R.id.pass_key_9};

    private final TextView[] boxes = new TextView[PASS_LENGTH];
    private String strPassword = "";
    private OnPasswordInputFinish onPasswordInputFinish;

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_pay_pass_popup);
    }

    /*layout 为含六位密码框和数字键盘的布局*/
    protected PayPassView(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this, true);
        for (int i = 0; i < PASS_LENGTH; i++) {
            boxes[i] = findViewById(BOX_IDS[i]);
        }
        for (int i = 0; i < KEY_IDS.length; i++) {
            // Each listener captures its own final digit string from this loop pass.
            final String digit = String.valueOf(i);
            findViewById(KEY_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDigit(digit);
                }
            });
        }
        findViewById(R.id.pass_key_del).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does nothing when no digits have been typed.
                if (strPassword.length() > 0) {
                    strPassword = strPassword.substring(0, strPassword.length() - 1);
                    showPassword();
                }
            }
        });
    }

    private void addDigit(String digit) {
        // Once six digits are in, further keys are ignored until delete or DelPass. inputFinish
        // therefore fires each time the length goes from five to six, for example again after one
        // delete and one new digit.
        if (strPassword.length() >= PASS_LENGTH) {
            return;
        }
        strPassword = strPassword + digit;
        showPassword();
        if (strPassword.length() == PASS_LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    /*已输入的位显示圆点*/
    private void showPassword() {
        for (int i = 0; i < PASS_LENGTH; i++) {
            // For example, with strPassword "123", boxes 0 to 2 show a dot and boxes 3 to 5 are
            // blank.
            boxes[i].setText(i < strPassword.length() ? "●" : "");
        }
    }

    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    public String getStrPassword() {
        return strPassword;
    }

    /**
     * 清空已输入的密码
     */
    public void DelPass() {
        // Clearing does not call the listener. It only empties the stored digits and blanks the
        // boxes.
        strPassword = "";
        showPassword();
    }
}
