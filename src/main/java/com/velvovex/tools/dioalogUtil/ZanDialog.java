/*
 * Borderless popup that shows a fixed layout and nothing else; with no buttons or setters, showing
 * and dismissing it is up to the caller.
 */
package com.velvovex.tools.dioalogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.velvovex.R;

/**
 * 点赞成功的提示框(红心 + "点赞成功")，由调用方show()后定时dismiss()。
 */
public class ZanDialog extends Dialog {

    public ZanDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_zan);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A dim amount of zero keeps the screen behind the popup from being darkened.
            window.setDimAmount(0f);
        }
    }
}
