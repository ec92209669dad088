/*
 * Yes/no confirmation dialog whose title, message and two button views come from its own layout
 * and are looked up once in the constructor. Text setters write straight into those views, and
 * each button click goes to whatever listener is stored at that moment, so text and listeners can
 * be changed in any order, before or after showing.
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
 * 确认对话框：标题、内容、左边"取消"(No)、右边"确定"(Yes)。
 * 控件在构造时就创建好，所以show()前后都可以调用各个set方法；
 * 传入空字符串的按钮文字保持原来的文字。
 */
public class VelvoVexDetermineDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private TextView yesTv;
    private TextView noTv;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public VelvoVexDetermineDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView, or Android rejects the
        // request; the layout's own title view takes the place of the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_velvovex_determine);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touching outside does not close the dialog, but the back key still can, because
        // cancelable is left at its default.
        setCanceledOnTouchOutside(false);
        titleTv = (TextView) findViewById(R.id.dialog_determine_title);
        messageTv = (TextView) findViewById(R.id.dialog_determine_message);
        yesTv = (TextView) findViewById(R.id.dialog_determine_yes);
        noTv = (TextView) findViewById(R.id.dialog_determine_no);
        yesTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click does nothing, and neither button dismisses the
                // dialog here; closing it is left to the listener.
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
    }

    /**
     * 设置标题，空字符串时不显示标题
     */
    public void setTitle(String title) {
        // Null and empty both hide the title view. This String overload sits beside Dialog's own
        // setTitle(CharSequence), which does not touch this view.
        if (title == null || title.equals("")) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置内容
     */
    public void setMessage(String message) {
        messageTv.setText(message);
    }

    /**
     * 设置确定按钮文字
     */
    public void setYes(String str) {
        if (str != null && !str.equals("")) {
            yesTv.setText(str);
        }
    }

    /**
     * 设置取消按钮文字
     */
    public void setNo(String str) {
        if (str != null && !str.equals("")) {
            noTv.setText(str);
        }
    }

    /**
     * 设置确定按钮的文字和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        setYes(str);
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * 设置取消按钮的文字和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        setNo(str);
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 确定按钮被点击
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }

    /**
     * 取消按钮被点击
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }
}
