/*
 * Declares one update call that takes a user id and replacement text.
 */
package com.velvovex.me.model.Interface;

/**
 * 修改自我介绍
 */

public interface IUpdateUserIntroduceModel {
    void editTtext(  int uid,   String text);
}
