/*
 * Stores and reads small pieces of login and app state in private Android SharedPreferences files
 * through static methods. Each method opens one named file ("qqUserBean", "startUser", "UserToken"
 * or "FanUserBean"), then reads or writes fixed keys and returns. Writers call commit, so the data
 * is on disk before the method returns. Readers fall back to "" for strings and 0 for ints when a
 * key was never written, so callers must treat those defaults as "not set".
 */
package com.velvovex.tools.sharedpreferencesUtil;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovex.base.BaseAppction;
import com.velvovex.bean.thirdparty.QQUserBean;

public class SharedpreferencesUtil {
    /**
     * Hands the QQ credentials to the shared BaseAppction.tencent object first, then saves them so
     * getQQUserAccess_token can rebuild the same bean later. The three keys written here must
     * match the keys read there exactly, including their case.
     */
    public static void setQQUserAccess_token(Context context, QQUserBean qqUserBean) {
        //设置qq登录信息
        BaseAppction.tencent.setOpenId(qqUserBean.getOpenid());
        BaseAppction.tencent.setAccessToken(qqUserBean.getAccess_token(), qqUserBean.getExpires_in());
        SharedPreferences spf = context.getSharedPreferences("qqUserBean", Context.MODE_PRIVATE); //使用SharedPreferences存入
        SharedPreferences.Editor editor = spf.edit();
        //放入qq的登录信息
        editor.putString("access_token", qqUserBean.getAccess_token());
        editor.putString("Openid", qqUserBean.getOpenid());
        editor.putString("Expires_in", qqUserBean.getExpires_in());
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    /**
     * Returns a new bean on each call, and when nothing was saved, all three fields are "" rather
     * than null. It only reads storage and does not push the values back into
     * BaseAppction.tencent.
     */
    public static QQUserBean getQQUserAccess_token(Context context) {
        QQUserBean qqUserBean = new QQUserBean();
        //获取qq登录信息
        SharedPreferences spf = context.getSharedPreferences("qqUserBean", Context.MODE_PRIVATE);
        qqUserBean.setAccess_token(spf.getString("access_token", ""));
        qqUserBean.setOpenid(spf.getString("Openid", ""));
        qqUserBean.setExpires_in(spf.getString("Expires_in", ""));
        return qqUserBean;

    }

    /**
     * "start" and "login" share the "startUser" file under separate keys, so setting one leaves
     * the other unchanged.
     */
    public static void setStart(Context context, String start) {
        //设置是否第一次进入应用
        SharedPreferences spf = context.getSharedPreferences("startUser", Context.MODE_PRIVATE); //使用SharedPreferences存入
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("start", start);
        editor.commit();

    }

    /**
     * Returns "" until setLogin has stored a value under "login".
     */
    public static String getLogin(Context context) {
        //获取是否已经登录过
        SharedPreferences spf = context.getSharedPreferences("startUser", Context.MODE_PRIVATE);
        String start = spf.getString("login", "");
        return start;
    }

    public static void setLogin(Context context, String start) {
        //设置是否已经登录过
        SharedPreferences spf = context.getSharedPreferences("startUser", Context.MODE_PRIVATE); //使用SharedPreferences存入
        SharedPreferences.Editor editor = spf.edit();
        editor.putString("login", start);
        editor.commit();

    }

    public static String getStart(Context context) {
        //获取是否第一次进入应用
        SharedPreferences spf = context.getSharedPreferences("startUser", Context.MODE_PRIVATE);
        String start = spf.getString("start", "");
        return start;
    }

    //用户token
    public static void setUserToken(Context context, String UserToken) {
        // The file name and the key are both "UserToken", and a saved token is read back by
        // getUserToken.
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("UserToken", UserToken);
        editor.commit();
    }

    public static String getUserToken(Context context) {
        SharedPreferences spf = context.getSharedPreferences("UserToken", Context.MODE_PRIVATE);
        String start = spf.getString("UserToken", "");
        return start;
    }


    /**
     * UUID and did share the "FanUserBean" file, which getLoginUser also reads.
     */
    public static void setUUid(Context context, int uUid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FanUserBean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("UUID", uUid);
        editor.commit();
    }

    public static int getUUid(Context context) {
        SharedPreferences spf = context.getSharedPreferences("FanUserBean", Context.MODE_PRIVATE);
        // A missing value reads as 0, so a stored 0 cannot be told apart from "never set".
        int uUid = spf.getInt("UUID", 0);
        return uUid;
    }


    public static void setDid(Context context, int Did) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FanUserBean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("did", Did);
        editor.commit();
    }

    public static int getDid(Context context) {
        SharedPreferences spf = context.getSharedPreferences("FanUserBean", Context.MODE_PRIVATE);
        int did = spf.getInt("did", 0);
        return did;
    }


    /**
     * True only when "uphone" holds a non-empty string. A missing key reads as "", which gives
     * false, while any value such as "x" gives true.
     */
    public static boolean getLoginUser(Context context) {
        SharedPreferences spf = context.getSharedPreferences("FanUserBean", Context.MODE_PRIVATE);
        boolean user = !spf.getString("uphone", "").equals("");
        return user;
    }


}
