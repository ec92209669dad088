/*
 * Empty interface that declares no operations for implementers to provide.
 */
package com.velvovex.me.model.Interface;

public interface IBaseUserModel {
}
