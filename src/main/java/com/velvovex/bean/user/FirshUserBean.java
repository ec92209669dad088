/*
 * Holds the signed-in user's profile and account flags as plain getter and setter pairs with no
 * logic between them, so whatever a setter stores, the matching getter returns unchanged.
 * Yes-or-no states are kept as int codes rather than booleans, and ustate is a string code, so
 * callers compare the flags as numbers and ustate with equals. With default Java serialization,
 * all nineteen fields are written and read as one unit.
 */
package com.velvovex.bean.user;

import java.io.Serializable;

/**
 * 当前登录的用户（loadUserXx 的 data），BaseAppction.firshUserBean 持有，FirshUserDao 存进 SQLite，
 * 也通过 putExtra 传给其他页面，所以是 Serializable。
 * 字段和 firshuser 表的列一一对应。无参构造给出默认值：字符串为 ""（ustate 为 "0"），
 * isLoN / isPoY / isBnK / isSoM 为 2（未设置、未绑定、未认证），其余数字为 0，
 * 这样表里没有用户时 findSearchList 返回的 bean 也能直接 equals / 拼接。
 */
public class FirshUserBean implements Serializable {

    /**
     * Adding, removing or retyping a field changes the default serialized form, so copies
     * serialized before such a change may fail to read back.
     */
    private int uid;//用户 id
    private String uname;//用户名
    private String uimg;//头像
    private String utext;//个性签名
    private String usex;//性别
    /**
     * ustate defaults to the string "0", so a bean that was never filled reads as the first
     * identity code rather than as null.
     */
    private String ustate;//身份：0 练习生，1 偶像，2 其他用户
    private String uaddress;//地址
    private String uphone;//手机号
    /**
     * For these four flags 1 means done and 2 means not done. 0 is neither, which is why the
     * constructor starts them at 2 rather than at the int default.
     */
    private int isLoN;//登录密码：1 已设置，2 未设置
    private int isPoY;//支付密码：1 已设置，2 未设置
    private int isBnK;//银行卡：1 已绑定，2 未绑定
    private int isSoM;//实名认证：1 已认证，2 未认证
    private int isIod;//是否申请偶像
    /**
     * The two review states use 1 for pending and 2 for approved, so the same number means
     * something different here than in the four flags above.
     */
    private int isIod_Statues;//偶像认证：1 审核中，2 已认证，其他 未认证
    private int isLoX;//是否申请练习生
    private int isLoX_Statues;//练习生认证：1 审核中，2 已认证，其他 未认证
    private int isQianDao;//签到记录（签到成功后本地记为 2）
    private String myinvitationcode;//我的邀请码
    private String invitationcode;//填写的邀请码

    /**
     * Sets every field explicitly so no string starts as null; without this, Java would leave
     * strings null and ints 0.
     */
    public FirshUserBean() {
        this.uid = 0;
        this.uname = "";
        this.uimg = "";
        this.utext = "";
        this.usex = "";
        this.ustate = "0";
        this.uaddress = "";
        this.uphone = "";
        this.isLoN = 2;
        this.isPoY = 2;
        this.isBnK = 2;
        this.isSoM = 2;
        this.isIod = 0;
        this.isIod_Statues = 0;
        this.isLoX = 0;
        this.isLoX_Statues = 0;
        this.isQianDao = 0;
        this.myinvitationcode = "";
        this.invitationcode = "";
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUtext() {
        return utext;
    }

    public void setUtext(String utext) {
        this.utext = utext;
    }

    public String getUsex() {
        return usex;
    }

    public void setUsex(String usex) {
        this.usex = usex;
    }

    public String getUstate() {
        return ustate;
    }

    public void setUstate(String ustate) {
        this.ustate = ustate;
    }

    public String getUaddress() {
        return uaddress;
    }

    public void setUaddress(String uaddress) {
        this.uaddress = uaddress;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public int getIsLoN() {
        return isLoN;
    }

    public void setIsLoN(int isLoN) {
        this.isLoN = isLoN;
    }

    public int getIsPoY() {
        return isPoY;
    }

    public void setIsPoY(int isPoY) {
        this.isPoY = isPoY;
    }

    public int getIsBnK() {
        return isBnK;
    }

    public void setIsBnK(int isBnK) {
        this.isBnK = isBnK;
    }

    public int getIsSoM() {
        return isSoM;
    }

    public void setIsSoM(int isSoM) {
        this.isSoM = isSoM;
    }

    public int getIsIod() {
        return isIod;
    }

    public void setIsIod(int isIod) {
        this.isIod = isIod;
    }

    public int getIsIod_Statues() {
        return isIod_Statues;
    }

    public void setIsIod_Statues(int isIod_Statues) {
        this.isIod_Statues = isIod_Statues;
    }

    public int getIsLoX() {
        return isLoX;
    }

    public void setIsLoX(int isLoX) {
        this.isLoX = isLoX;
    }

    public int getIsLoX_Statues() {
        return isLoX_Statues;
    }

    public void setIsLoX_Statues(int isLoX_Statues) {
        this.isLoX_Statues = isLoX_Statues;
    }

    public int getIsQianDao() {
        return isQianDao;
    }

    public void setIsQianDao(int isQianDao) {
        this.isQianDao = isQianDao;
    }

    public String getMyinvitationcode() {
        return myinvitationcode;
    }

    public void setMyinvitationcode(String myinvitationcode) {
        this.myinvitationcode = myinvitationcode;
    }

    public String getInvitationcode() {
        return invitationcode;
    }

    public void setInvitationcode(String invitationcode) {
        this.invitationcode = invitationcode;
    }
}
