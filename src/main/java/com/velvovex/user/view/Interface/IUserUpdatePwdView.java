/*
 * Password-change view contract: request listener plus loading and progress-visibility callbacks.
 */
package com.velvovex.user.view.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IUserUpdatePwdView extends RequestOnListener{
    void showLoading();

    void showProgress(boolean show);
}
