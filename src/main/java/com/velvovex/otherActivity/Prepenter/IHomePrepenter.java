/*
 * Combines the three home requests with the RequestOnListener callbacks that the model reports
 * into.
 */
package com.velvovex.otherActivity.Prepenter;

import com.velvovex.tools.network.RequestOnListener;

/**
 * 用来实现Prepenter层的接口
 */

public interface IHomePrepenter extends RequestOnListener{
    void loadUserXx(int uid);

    void listVersion(String cirType);

    void getSurfaceplot();
}
