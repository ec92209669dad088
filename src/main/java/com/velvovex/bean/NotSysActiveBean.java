/*
 * Carries one notification row. It adds the sender's avatar, name and identity value plus the
 * type, text, time and related id to the fields inherited from MsgApplyBean. None of these fields
 * has a setter, so they cannot be changed after the object is built.
 */
package com.velvovex.bean;

import com.velvovex.bean.me.MsgApplyBean;

/**
 * 消息通知（评论、任务、语音）的一条，MessagerieCommentAdapter / MessagerieTaskListAdapter / MessagerieYuyinAdapter 显示；
 * 同一接口也返回申请通知（MessagerieApplyListActivity 当作 MsgApplyBean 读取），故继承其字段。
 */
public class NotSysActiveBean extends MsgApplyBean {

    private String uimg;//用户头像
    private String uname;//用户名
    private int ustate;//用户身份
    private String activType;//通知类型，"1"、"3" ...
    private String activeValue;//通知内容
    private String activTime;//通知时间
    private String activeDid;//关联的动态/任务 id，十进制数字字符串

    public String getUimg() {
        return uimg;
    }

    public String getUname() {
        return uname;
    }

    public int getUstate() {
        return ustate;
    }

    public String getActivType() {
        return activType;
    }

    public String getActiveValue() {
        return activeValue;
    }

    public String getActivTime() {
        return activTime;
    }

    public String getActiveDid() {
        return activeDid;
    }
}
