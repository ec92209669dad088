/*
 * Declares three requests keyed by orNo, implemented by YuyinEditDetailsPrepenter; only
 * add_Voice_FX also takes uid, musicFile and musicTime.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IYuyinEditDetailsPrepenter  extends RequestOnListener{

    void load_Order_Xq(String orNo);

    void add_Voice_FX(String orNo, int uid, String musicFile, String musicTime);

    void editVoiceType(String orNo);

}
