/*
 * Declares one share request that takes the user id as a string.
 */
package com.velvovex.home.model.Interface;

import retrofit2.http.Query;

public interface IOtherModel {
    /**
     * 请求分享
     */
    void share(@Query("uid") String uid);

}
