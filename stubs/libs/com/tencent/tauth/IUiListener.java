// Stand-in for the QQ connect SDK (com.tencent.tauth.IUiListener): the callback of QQ sign-in/share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
