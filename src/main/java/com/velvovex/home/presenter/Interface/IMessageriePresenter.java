/*
 * Declares message-centre requests and inherits RequestOnListener. MessagerieActivity calls
 * listActive_Count for the unread counts, listPrivateMessageMe with page 1 for the conversations,
 * and updateMessage with its own uid and a receiver uid when a conversation is swiped away.
 */
package com.velvovex.home.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

public interface IMessageriePresenter  extends RequestOnListener{

    void del_System(int likeid);

    void del_Dynamic(int aid);

    void del_IdolTask(int topicid);

    void del_Voice(int uid);

    void listActive_Count(final int uid);

    void list_Voice_avticeSys(int uid, String count ,int numm);

    void list_Voice_avtice(int uid, String count ,int numm);

    void editTongYi(String type , int topicid);

    void editBuTongYi(String type, int topicid);

    void listPrivateMessageMe(int uid, int Num);

    void listPrivateMessageMeXq(int uid, int ReceiverUserid,int Num);

    void addPrivateMessage(int uid, int ReceiverUserid,String msg);

    void updateMessage(int uid, int ReceiverUserid);
}
