/*
 * Uploads identity data and document photos in one multipart request and reports back to the
 * presenter. addReal turns each path in nageList into a file part, keeping the list's order, then
 * calls the service on an IO thread and delivers results on the main thread. onNext passes the
 * reply on tagged "实名认证", and onError passes the raw Throwable on.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IMyRealNameAuthModel;
import com.velvovex.me.presenter.Interface.IMyRealNameAuthPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的实名认证model实现类
 */
public class MyRealNameAuthModel implements IMyRealNameAuthModel {
    private IMyRealNameAuthPresenter myRealNameAuthPresenter;
    //文件集
    private ArrayList<MultipartBody.Part> parts = null;

    public MyRealNameAuthModel(IMyRealNameAuthPresenter myRealNameAuthPresenter) {
        this.myRealNameAuthPresenter = myRealNameAuthPresenter;
    }

    /**
     * 实名认证
     *
     * 接口的参数名写作 (realName, realCode, phone)，但调用方按
     * (姓名, 手机号, 身份证号) 的顺序传入，与 RequestService.addReal 的
     * (realname, realphone, rdcardnumber) 一致，这里按位置原样转发。
     *
     * @param uid
     * @param realname     姓名
     * @param realphone    手机
     * @param rdcardnumber 身份证号
     * @param nageList     证件照片路径，正面在前、反面在后
     */
    @Override
    public void addReal(int uid, String realname, String realphone, String rdcardnumber, List<String> nageList) {
        RequestService requestService = ToolsUtil.initData();

        //证件照片
        parts = new ArrayList<>();
        // An empty list sends the request with no file parts, while a null list throws at size()
        // before anything is sent.
        for (int i = 0; i < nageList.size(); i++) {
            File file = new File(nageList.get(i));
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every photo uses the same part name "file", so their order in parts is the only
            // thing that separates front from back.
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            parts.add(body);
        }
        //传参数
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "");

        // parts is handed over as built. Because the field is replaced on each call, an earlier
        // request still in flight keeps its own list.
        requestService.addReal(uid, realname, realphone, rdcardnumber, description, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myRealNameAuthPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myRealNameAuthPresenter.OnSucceedList(baseBean, "实名认证");
                    }
                });
    }
}
