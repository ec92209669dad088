package com.velvovex.issue.presenter.Interface;

import com.velvovex.tools.network.RequestOnListener;

/**
 *
 * MVP模式下发布任务Presenter接口
 *
 */
public interface IReleaseTaskPresenter extends RequestOnListener {
    //发布任务接口
    public void addAppIdolTask(int uid, String ttitle, String ttext, String location, String fileUrl,int tnumber,
                         int mintnumber, String money, String toutime,String tsude,String ustate);

}
