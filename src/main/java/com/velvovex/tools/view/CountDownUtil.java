/*
 * Turns a TextView into a resend-code button that is disabled and shows the remaining seconds,
 * then gets its earlier text, color and enabled state back. Call the chained setters before
 * start(). start() saves the current text and builds a CountDownTimer whose onFinish puts
 * everything back. The detach listener added in the constructor shares mTimer with start(), so
 * when the view leaves the window the countdown is cancelled and the same restore path runs.
 */
package com.velvovex.tools.view;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：开始后按钮不可点，显示剩余秒数，时间到后恢复。
 * 用法：new CountDownUtil(textView).setCountDownMillis(60000L).setCountDownColor(可点颜色, 倒计时颜色).start();
 */
public class CountDownUtil {

    private final TextView mTextView;
    /*倒计时总时长*/
    private long mCountDownMillis = 60000L;
    /*可点击时的文字颜色（颜色资源）*/
    private int mAvailableColorRes;
    /*倒计时中的文字颜色（颜色资源）*/
    private int mUnavailableColorRes;
    /**
     * Holds the timer from the latest start(). It is null before the first start and after a
     * detach.
     */
    private CountDownTimer mTimer;

    public CountDownUtil(TextView textView) {
        this.mTextView = textView;
        // 按钮离开窗口时停止倒计时并恢复可点状态
        this.mTextView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mTimer != null) {
                    mTimer.cancel();
                    // cancel() does not run onFinish, so it is called by hand. This re-enables the
                    // view and puts back its color and saved text before the view goes away.
                    mTimer.onFinish();
                    mTimer = null;
                }
            }
        });
    }

    public CountDownUtil setCountDownMillis(long millis) {
        this.mCountDownMillis = millis;
        return this;
    }

    public CountDownUtil setCountDownColor(int availableColorRes, int unavailableColorRes) {
        this.mAvailableColorRes = availableColorRes;
        this.mUnavailableColorRes = unavailableColorRes;
        return this;
    }

    public void start() {
        // Cancels a timer that is still running, so two timers never write the label at the same
        // time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // The text is saved before the label changes so that onFinish can put it back.
        final CharSequence oldText = mTextView.getText();
        mTextView.setEnabled(false);
        // A color resource of 0 means none was set, and the current text color is kept.
        if (mUnavailableColorRes != 0) {
            mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), mUnavailableColorRes));
        }
        // The label is set at once rather than waiting for the first tick. Integer division makes
        // 60000 ms show as 60, and 1500 ms as 1.
        mTextView.setText(mCountDownMillis / 1000 + "秒后重新获取");
        mTimer = new CountDownTimer(mCountDownMillis, 1000) {
            // Worked example: with 59001 ms left, (59001 + 999) / 1000 = 60, and with 58000 ms
            // left the label shows 58.
            @Override
            public void onTick(long millisUntilFinished) {
                // 向上取整，避免 59.9 秒显示成 59
                mTextView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                mTextView.setEnabled(true);
                if (mAvailableColorRes != 0) {
                    mTextView.setTextColor(ContextCompat.getColor(mTextView.getContext(), mAvailableColorRes));
                }
                mTextView.setText(oldText);
            }
        };
        mTimer.start();
    }
}
