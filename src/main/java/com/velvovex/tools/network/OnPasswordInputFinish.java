/*
 * Callback without arguments that only signals the input is complete.
 */
package com.velvovex.tools.network;

/**
 * 密码输入完成的回调(PassView/PayPassView输满6位时调用)。
 */
public interface OnPasswordInputFinish {
    void inputFinish();
}
