/*
 * Handles three order operations, each reporting to one presenter under its own tag. add_Voice_FX
 * uploads a voice file as multipart form data. load_Order_Xq loads order details typed as
 * MallOrderDetailsBean. editVoiceType sends a rejection for an order number. The upload builds its
 * own OkHttp and Retrofit setup, with 60-second timeouts and a logging interceptor, while the
 * other two take a RequestService from ToolsUtil.initData(). In every case the request runs on the
 * io scheduler, and the callbacks run on the Android main thread.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.MallOrderDetailsBean;
import com.velvovex.me.model.Interface.IYuyinEditDetailsModel;
import com.velvovex.me.presenter.Interface.IYuyinEditDetailsPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.LoggingInterceptor;
import com.velvovex.tools.network.RequestService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description : 订单详情
 */

public class YuyinEditDetailsModel implements IYuyinEditDetailsModel {
    /**
     * Shared by all three calls. Their results differ only by tag and by the response type inside
     * the BaseBean.
     */
    private IYuyinEditDetailsPrepenter yuyinEditDetailsPrepenter;
    public YuyinEditDetailsModel(IYuyinEditDetailsPrepenter yuyinEditDetailsPrepenter) {
        this.yuyinEditDetailsPrepenter = yuyinEditDetailsPrepenter;
    }

    /**
        发送语音AND编辑完成
     * orNo  		订单编号
     * uid			ＵＩＤ
     * muiscFile	语音文件路径
     * muiscTime	语音播放时间
     */
    @Override
    public void add_Voice_FX(String orNo, int uid, String muiscFile, String muiscTime) {
        // A dedicated client is built here, so these timeout and logging settings apply only to
        // this upload, not to the other two requests.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 60 * 1000 milliseconds is 60,000 ms, which is 60 seconds for both connecting and
        // reading. A large upload longer than this can end in onError.
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS).build();
        // 添加拦截器 监听请求和响应
        builder.addInterceptor(new LoggingInterceptor());
        // 构建OkHttpClient 开启请求
        OkHttpClient client = builder.build();
        // The Gson converter and the RxJava call adapter make the service methods return
        // Observables whose bodies are parsed into BaseBean, just as in the other two methods.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://service.example/CircleAppItemFans/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // A new RequestService is created on every upload call and is not kept.
        RequestService requestService = retrofit.create(RequestService.class);
        // The path is not checked for existence or readability here.
        File muiscFiles = new File(muiscFile);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), muiscFiles);
        // The form part is named "file" and uses the file's own name as the filename. For example,
        // the path /a/b/v.amr gives the filename v.amr.
        MultipartBody.Part stringMuiscFile =MultipartBody.Part.createFormData("file",muiscFiles.getName(), requestFile);
        RequestBody longMuiscTime =
                RequestBody.create(MediaType.parse("multipart/form-data"),"");
        requestService.add_Voice_FX(orNo, uid, longMuiscTime,
                stringMuiscFile,muiscTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // This completion log text differs from the others, so upload completions
                        // can be told apart in the log.
                        Log.e("REQ_STATE", "上传操作完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        yuyinEditDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only upload results carry this tag. A failure goes through OnError, like
                        // the other two calls.
                        yuyinEditDetailsPrepenter.OnSucceedList(baseBean,"发送语音");
                    }
                });

    }

    //订单详情
    @Override
    public void load_Order_Xq(String orNo) {
        RequestService requestService = ToolsUtil.initData();
        // This response is typed as BaseBean<MallOrderDetailsBean>, so the presenter gets parsed
        // order details instead of a raw BaseBean.
        requestService.load_Order_Xq(orNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MallOrderDetailsBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        yuyinEditDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<MallOrderDetailsBean> baseBean) {
                        yuyinEditDetailsPrepenter.OnSucceedList(baseBean,"订单详情");
                    }
                });
    }
    //语音拒绝
    @Override
    public void editVoiceType(String orNo) {
        RequestService requestService = ToolsUtil.initData();
        // The rejection sends only the order number, with no uid and no file.
        requestService.editVoiceType(orNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        yuyinEditDetailsPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        yuyinEditDetailsPrepenter.OnSucceedList(baseBean,"语音拒绝");
                    }
                });
    }
}
