package com.velvovex.me.model.Interface;

/**
 * 帮助页面
 */

public interface IUserHelp {
}
