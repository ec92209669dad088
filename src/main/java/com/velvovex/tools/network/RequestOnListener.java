package com.velvovex.tools.network;

import java.util.List;

/**
 * MVP回调的根接口：所有 I…View 和 I…Presenter 都继承它。
 * 请求结果按 ReqType（每个请求一个中文标签）交回，失败走 OnError。
 */
public interface RequestOnListener {

    /**
     * 请求失败
     */
    void OnError(Throwable e);

    /**
     * 请求数据List成功
     */
    void OnSucceedList(List beanList, String ReqType);

    /**
     * 请求数据Bean成功
     */
    void OnSucceedList(Object bean, String ReqType);
}
