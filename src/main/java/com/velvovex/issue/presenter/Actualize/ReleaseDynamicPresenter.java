/*
 * Handles publishing a circle post. The view calls addCircleDynamics, which shows loading and
 * progress and then hands the request to the model created in the constructor. The model reports
 * back through OnError or an OnSucceedList overload. Each of these forwards the result to the view
 * first and then hides the progress.
 */
package com.velvovex.issue.presenter.Actualize;

import android.content.Context;

import com.velvovex.issue.model.Actualize.ReleaseDynamicModel;
import com.velvovex.issue.model.Interface.IReleaseDynamicModel;
import com.velvovex.issue.presenter.Interface.IReleaseDynamicPresenter;
import com.velvovex.issue.view.Interface.IReleaseDynamicView;

import java.util.List;

/**
 * 发布动态Presenter层实现类
 *
 */
public class ReleaseDynamicPresenter implements IReleaseDynamicPresenter {
    private Context context;
    //发布动态view层接口
    private IReleaseDynamicView releaseDynamicView;
    //发布动态model层
    private IReleaseDynamicModel releaseDynamicModel;

    /**
     * The model is built here and given this presenter, so every result of a publish request comes
     * back to this instance.
     */
    public ReleaseDynamicPresenter(Context context,IReleaseDynamicView releaseDynamicView) {
        this.context=context;
        this.releaseDynamicView=releaseDynamicView;
        //传入当前Presenter对象并获取Model层实例
        releaseDynamicModel = new ReleaseDynamicModel(this);
    }

    /**
     * 请求失败
     * @param e
     */
    @Override
    public void OnError(Throwable e) {
        releaseDynamicView.OnError(e);
        // Progress is hidden only after the view has handled the error, so a failed upload does
        // not leave the indicator running.
        releaseDynamicView.showProgress(false);
    }

    /**
     * 请求数据List成功
     *
     * @param o
     * @param reqType
     */
    @Override
    public void OnSucceedList(List o, String reqType) {
        releaseDynamicView.OnSucceedList(o,reqType);
        releaseDynamicView.showProgress(false);
    }

    /**
     * 请求数据Bean成功
     *
     * @param o
     * @param reqType
     */
    @Override
    public void OnSucceedList(Object o, String reqType) {
        // This Object overload is the one the model's onNext uses for the BaseBean result.
        releaseDynamicView.OnSucceedList(o,reqType);
        releaseDynamicView.showProgress(false);
    }





    /**
     * 发布动态
     *
     * @param uUid             用户id
     * @param filetype         文件类型1-图像，2-视频
     * @param dtext            动态文本内容
     * @param daddress         定位地址
     * @param fileUrls          动态文件地址
     * @param userName         动态发送用户名称
     */
    @Override
    public void addCircleDynamics(int uUid, String filetype, String dtext, String daddress, List<String> fileUrls,String userName) {
        // Loading and progress are turned on before the model call because the model returns at
        // once and reports later on the main thread.
        releaseDynamicView.showLoading();
        releaseDynamicView.showProgress(true);
        releaseDynamicModel.addCircleDynamics(uUid,filetype,dtext,daddress,fileUrls,userName);
    }
}
