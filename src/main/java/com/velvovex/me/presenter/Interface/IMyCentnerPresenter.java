/*
 * Declares five requests. addInvitationcode and getJobsList take uid as a String, and the other
 * three take it as an int.
 */
package com.velvovex.me.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMyCentnerPresenter extends RequestOnListener {

    void loadActivities(int uid, int type);

    void addInvitationcode(String uid, String invitationCode);

    void getJobsList(String uid);

    void addSign(int uid);

    void addSignActivities(int uid, int activityNo);
}
