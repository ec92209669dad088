package com.velvovex.home.model.Interface;

/**
 * 推荐用户
 */
public interface IRecommendUserListModel {
}
