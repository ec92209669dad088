/*
 * Declares addIdolTrain, which takes seven arguments, with RequestOnListener callbacks for its
 * results.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IBecomeIdolTraineePresenter extends RequestOnListener {

    void addIdolTrain(int uid, String realName, String idCard, String phone, String intro, String photo, int insider);


}
