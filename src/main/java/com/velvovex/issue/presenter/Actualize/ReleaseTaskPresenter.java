/*
 * Handles publishing a task. addAppIdolTask shows loading and progress, then passes all eleven
 * fields unchanged to the task model created in the constructor. OnError and both OnSucceedList
 * overloads forward a result to the view and then hide the progress.
 */
package com.velvovex.issue.presenter.Actualize;

import android.content.Context;

import com.velvovex.issue.model.Actualize.ReleaseTaskModel;
import com.velvovex.issue.model.Interface.IReleaseTaskModel;
import com.velvovex.issue.presenter.Interface.IReleaseTaskPresenter;
import com.velvovex.issue.view.Interface.IReleaseTaskView;

import java.util.List;

/**
 * 发布任务Presenter层实现类
 *
 */
public class ReleaseTaskPresenter implements IReleaseTaskPresenter {
    private Context context;
    //发布任务view层接口
    private IReleaseTaskView releaseTaskView;
    //发布任务model层
    private IReleaseTaskModel releaseTaskModel;

    /**
     * The task model is created here with this presenter as its constructor argument, so each
     * presenter owns its own model.
     */
    public ReleaseTaskPresenter(Context context,IReleaseTaskView releaseTaskView) {
        this.context=context;
        this.releaseTaskView=releaseTaskView;
        //传入当前Presenter对象并获取Model层实例
        releaseTaskModel = new ReleaseTaskModel(this);
    }

    /**
     * 请求失败
     * @param e
     */
    @Override
    public void OnError(Throwable e) {
        releaseTaskView.OnError(e);
        // Hiding progress after forwarding the error keeps the indicator from staying visible when
        // publishing fails.
        releaseTaskView.showProgress(false);
    }

    /**
     * 请求数据List成功
     *
     * @param o
     * @param reqType
     */
    @Override
    public void OnSucceedList(List o, String reqType) {
        releaseTaskView.OnSucceedList(o,reqType);
        releaseTaskView.showProgress(false);
    }

    /**
     * 请求数据Bean成功
     *
     * @param o
     * @param reqType
     */
    @Override
    public void OnSucceedList(Object o, String reqType) {
        // This follows the same order as the error path: the view sees the result before the
        // progress is cleared.
        releaseTaskView.OnSucceedList(o,reqType);
        releaseTaskView.showProgress(false);
    }



    /**
     * 发布任务
     *
     * @param uid         粉丝ID
     * @param ttitle      任务标题
     * @param ttext       任务内容
     */
    @Override
    public void addAppIdolTask(int uid, String ttitle, String ttext, String location, String fileUrl, int tnumber, int mintnumber, String money, String toutime, String tsude, String ustate) {
        // Progress is shown before the model call so that it covers the whole request.
        releaseTaskView.showLoading();
        releaseTaskView.showProgress(true);
        releaseTaskModel.addAppIdolTask(uid,ttitle,ttext,location,fileUrl,tnumber,mintnumber,money,toutime,tsude,ustate);
    }


}
