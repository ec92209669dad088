/*
 * Declares ranking-list requests that take user ids, topic ids and integer or string type codes,
 * plus the inherited RequestOnListener callbacks.
 */
package com.velvovex.home.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IRankingListPreseter extends RequestOnListener {

    void listHomeTOP_M(int uid, int datatype, int topType);

    void addFollwu(int ufuid, int fuid);

    void delFollwu(int ufuid, int fuid);

    void addPick(int ufuid, int topicid, String typestr);

}
