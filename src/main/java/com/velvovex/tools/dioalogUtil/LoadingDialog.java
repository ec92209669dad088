/*
 * Transparent, undimmed progress dialog whose window setup is done only in Builder.create(); a
 * LoadingDialog made directly with the constructor skips all of it.
 */
package com.velvovex.tools.dioalogUtil;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.velvovex.R;

/**
 * 请求网络时显示的加载框(进度圈 + "加载中...")。
 * 只通过Builder创建：new LoadingDialog.Builder(context).create()，之后show()/dismiss()。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public LoadingDialog create() {
            LoadingDialog loadingDialog = new LoadingDialog(context);
            // Must come before setContentView, or Android throws when the feature is requested.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            Window window = loadingDialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the layout's own shape visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 不遮暗背后的界面
                window.setDimAmount(0f);
            }
            // 返回键可以关闭，点外面不关闭
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            return loadingDialog;
        }
    }
}
