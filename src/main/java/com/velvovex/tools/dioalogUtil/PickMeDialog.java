/*
 * Inflates the layout, finds its views and attaches the click handlers in the constructor. Each
 * click forwards to whichever listener field is set at that moment, and a null field means the
 * click is ignored. Callers set the title, button texts and listeners through setters, which may
 * run in any order, and read the entered count back through getCountView().
 */
package com.velvovex.tools.dioalogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvovex.R;

/**
 * 赠送pick(饭票)对话框：标题、数量输入框(默认10)、取消/确定。
 * 数量由调用方通过getCountView()读取，最少10个的判断也在调用方。
 * 控件在构造时就创建好，所以show()之后再设置文字和监听也有效。
 */
public class PickMeDialog extends Dialog {

    private TextView messageTv;
    private TextView countTv;
    private TextView yesTv;
    private TextView noTv;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    private onCountOnclickListener countOnclickListener;

    public PickMeDialog(Context context) {
        super(context);
        // Must be called before setContentView, which needs the feature set beforehand.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_me);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; the back key still cancels, because a dialog is
        // cancelable by default.
        setCanceledOnTouchOutside(false);
        messageTv = (TextView) findViewById(R.id.dialog_pick_message);
        countTv = (TextView) findViewById(R.id.dialog_pick_count);
        yesTv = (TextView) findViewById(R.id.dialog_pick_yes);
        noTv = (TextView) findViewById(R.id.dialog_pick_no);
        // Each handler reads its field at click time, so a listener set or replaced later still
        // takes effect.
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
        countTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countOnclickListener != null) {
                    countOnclickListener.onCountClick(v);
                }
            }
        });
    }

    /**
     * 设置标题
     */
    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * 数量输入框，调用方从这里读取赠送数量
     */
    public TextView getCountView() {
        return countTv;
    }

    /**
     * 设置确定按钮的文字和监听，空字符串保持原文字
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Null or "" keeps the text from the layout; the listener is stored either way, so passing
        // null clears the previous one.
        if (str != null && !str.equals("")) {
            yesTv.setText(str);
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置取消按钮的文字和监听，空字符串保持原文字
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null && !str.equals("")) {
            noTv.setText(str);
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 数量输入框被点击，回传被点击的控件
     */
    public void setCountOnclickListener(onCountOnclickListener onCountOnclickListener) {
        // The callback receives the clicked view, which is the count view itself.
        this.countOnclickListener = onCountOnclickListener;
    }

    /**
     * Callback for the confirm button; the dialog does not close itself on the click, so
     * dismissing it is up to the listener.
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onCountOnclickListener {
        void onCountClick(View view);
    }
}
