/*
 * Declares three requests whose results come back through callbacks, not return values.
 */
package com.velvovex.otherActivity.Model;

/**
 * 用来实现model层的接口
 */

public interface IHomeModel {
    void loadUserXx(int uid);

    void listVersion(String cirType);

    void getSurfaceplot();
}
