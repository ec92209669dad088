package com.velvovex.home.model.Interface;

/**
 * 用户列表model
 */
public interface IRankingUserListModel {
}
