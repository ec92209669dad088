/*
 * Holds one private-message line, either from the server or built locally when sending, which is
 * why sender, content and receiver name have setters. receiverImage has only a getter, so a line
 * built locally carries no receiver image. v is a display flag set by list code.
 */
package com.velvovex.bean.home;

/**
 * 私信对话的一条（listPrivateMessageMeXq）；发送时也在本地创建一条先显示。
 */
public class PrivateLetterDetailsBean {

    private int senderUid;//发送者 id
    private String senderImage;//发送者头像
    private String receiverImage;//接收者头像
    private String receiverName;//接收者名称
    private String messageContent;//私信内容
    private String creaTime;//发送时间
    /**
     * Defaults to false, so a line shows no time divider unless list code sets it.
     */
    private boolean v;//本地标记：是否显示时间分隔，不是服务器数据

    public int getSenderUid() {
        return senderUid;
    }

    public void setSenderUid(int senderUid) {
        this.senderUid = senderUid;
    }

    public String getSenderImage() {
        return senderImage;
    }

    public void setSenderImage(String senderImage) {
        this.senderImage = senderImage;
    }

    public String getReceiverImage() {
        return receiverImage;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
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

    public boolean isV() {
        return v;
    }

    public void setV(boolean v) {
        this.v = v;
    }
}
