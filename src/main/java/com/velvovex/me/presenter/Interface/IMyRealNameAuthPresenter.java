/*
 * Declares addReal, which sends uid, three identity strings and a list of image strings.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

import java.util.List;

public interface IMyRealNameAuthPresenter extends RequestOnListener {

    void addReal(int uid, String realName, String cardID, String phone, List<String> images);

}
