/*
 * Declares one call that sends a user's free-text content, keyed by user id.
 */
package com.velvovex.me.model.Interface;

/**
 * 反馈信息
 */

public interface IFeedBackModel {
    void addFeedBack(  int uid,   String content);
}
