package com.velvovex.me.model.Interface;

/**
 * 关注列表model
 */

public interface IAttentionUserListModel {

}
