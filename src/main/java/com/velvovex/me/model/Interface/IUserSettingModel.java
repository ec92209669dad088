package com.velvovex.me.model.Interface;

/**
 * 用户设置
 */

public interface IUserSettingModel {
}
