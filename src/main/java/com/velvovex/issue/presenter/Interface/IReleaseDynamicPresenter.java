package com.velvovex.issue.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

import java.util.List;

/**
 *
 * MVP模式下发布动态Presenter接口
 *
 */
public interface IReleaseDynamicPresenter extends RequestOnListener {
    //发布动态接口
    public void addCircleDynamics(int uUid, String filetype, String dtext, String daddress, List<String> fileUrls,String userName);

}
