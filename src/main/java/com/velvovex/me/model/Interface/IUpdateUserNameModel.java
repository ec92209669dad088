/*
 * Declares one update call that takes a user id and a new name.
 */
package com.velvovex.me.model.Interface;

/**
 * 修改昵称
 */

public interface IUpdateUserNameModel {
    void editMeName(  int uid,   String name);
}
