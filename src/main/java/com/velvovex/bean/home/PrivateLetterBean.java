/*
 * Holds one private-message summary as plain mutable fields: sender record id, receiver identity
 * and image, message text, time and a count. It has no logic beyond one getter and setter per
 * field. It implements java.io.Serializable rather than Parcelable, so it is passed by Java
 * serialization. Unset int fields read as 0 and unset String fields read as null.
 */
package com.velvovex.bean.home;

import java.io.Serializable;

/**
 * @Description: 私信
 */

public class PrivateLetterBean implements Serializable {

    private int id;
    private int receiverUid;
    private String receiverName;
    private String receiverImage;
    private int receiverUstate;
    private String messageContent;
    /**
     * Stored as text exactly as supplied; nothing here parses or formats it.
     */
    private String creaTime;
    /**
     * Nothing here derives this count; it holds whatever was set, 0 by default.
     */
    private int messageCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(int receiverUid) {
        this.receiverUid = receiverUid;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverImage() {
        return receiverImage;
    }

    public void setReceiverImage(String receiverImage) {
        this.receiverImage = receiverImage;
    }

    public int getReceiverUstate() {
        return receiverUstate;
    }

    public void setReceiverUstate(int receiverUstate) {
        this.receiverUstate = receiverUstate;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getCreaTime() {
        return creaTime;
    }

    public void setCreaTime(String creaTime) {
        this.creaTime = creaTime;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

}
