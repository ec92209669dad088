/*
 * Sends a new task to the server as a multipart request with one image and hands the outcome to
 * the presenter. addAppIdolTask builds the file part, issues the call on an IO thread and delivers
 * results on the main thread. onNext passes the parsed BaseBean on with the tag "发布任务", and
 * onError passes the Throwable on. The parts field is rebuilt on every call, so a second call
 * replaces the earlier list.
 */
package com.velvovex.issue.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.issue.model.Interface.IReleaseTaskModel;
import com.velvovex.issue.presenter.Interface.IReleaseTaskPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * MVP模式下发布任务Model数据获取层接口实现类
 *
 */
public class ReleaseTaskModel implements IReleaseTaskModel {
    //发布任务Presenter层对象
    private IReleaseTaskPresenter releaseTaskPresenter;
    //文件集
    private ArrayList<MultipartBody.Part> parts = null;

    /**
     * 供外部引用的构造函数，参入发布任务的Presenter层对象
     * @param releaseTaskPresenter
     */
    public ReleaseTaskModel(IReleaseTaskPresenter releaseTaskPresenter) {
        this.releaseTaskPresenter = releaseTaskPresenter;
    }

    /**
     * 发布任务
     *
     * @param uid         粉丝ID
     * @param ttitle      任务标题
     * @param ttext       任务内容
     * @param location    任务地点
     * @param fileUrl     任务图片地址
     * @param tnumber     参与人数
     * @param mintnumber  最少参与人数
     * @param money       单人应付金额
     * @param toutime     结束时间
     * @param tsude
     * @param ustate      用户身份
     */
    @Override
    public void addAppIdolTask(int uid, String ttitle, String ttext, String location, String fileUrl, int tnumber,
                               int mintnumber, String money, String toutime, String tsude, String ustate) {
        RequestService requestService = ToolsUtil.initData();

        //任务图片，一张
        parts = new ArrayList<>();
        // A null fileUrl makes the File constructor throw before any request is made.
        File file = new File(fileUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part is named "file" and keeps the image's own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        parts.add(body);
        //传参数
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "");

        // After onNext, only one of onError or onCompleted follows. onCompleted just logs, so the
        // presenter learns of success only through onNext.
        requestService.addAppIdolTask(uid, ttitle, ttext, location, description, parts, tnumber, mintnumber, money, toutime, tsude, ustate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        releaseTaskPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        releaseTaskPresenter.OnSucceedList(baseBean, "发布任务");
                    }
                });
    }
}
