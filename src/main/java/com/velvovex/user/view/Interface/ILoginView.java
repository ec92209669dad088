/*
 * Login view contract adding loading, progress, cancel and two SDK-specific error callbacks to the
 * request listener it extends.
 */
package com.velvovex.user.view.Interface;

import com.velvovex.tools.network.RequestOnListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.tencent.tauth.UiError;

public interface ILoginView extends RequestOnListener{
    void showLoading();

    void showProgress(boolean show);

    void cancel();

    void OnError(UiError e);

    void OnError(WbConnectErrorMessage errorMessage);

}
