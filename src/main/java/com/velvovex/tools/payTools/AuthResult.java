/*
 * Reads the status and result entries from the authorization map, then splits result on & and
 * takes each pair's name up to the first =, keeping only result_code and auth_code. A field stays
 * null when the map, the result entry or the matching pair is missing.
 */
package com.velvovex.tools.payTools;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果(AuthTask.authV2返回的Map)：
 * resultStatus，以及从result("k=v&k=v")里取出的result_code、auth_code。
 * resultStatus为"9000"且result_code为"200"表示授权成功。
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param rawResult      授权返回的Map
     * @param removeBrackets 是否去掉result里各个值两边的引号
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without = are skipped. A value may contain further = signs, so a=b=c gives the
            // name a and the value b=c, and a repeated name keeps its last value.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String name = pair.substring(0, index);
            String value = pair.substring(index + 1);
            if (removeBrackets) {
                value = removeBrackets(value);
            }
            if (name.equals("result_code")) {
                resultCode = value;
            } else if (name.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    /**
     * 去掉两边的双引号
     */
    private String removeBrackets(String str) {
        if (!TextUtils.isEmpty(str)) {
            // For example, "200" wrapped in double quotes becomes 200; a single unmatched quote at
            // either end is also removed.
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
