/*
 * Uploads a user's avatar file and changes the user's sex setting, reporting both to the presenter
 * given at construction. editMeHead builds its own Retrofit stack with 60-second connect and read
 * timeouts and a logging interceptor, wraps the local file as a multipart part, and sends it.
 * editMeUsex uses the RequestService from ToolsUtil.initData(). Both run on the IO scheduler,
 * deliver on the Android main thread, and forward the bean with a fixed label to OnSucceedList or
 * the error to OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IMyUserDataModel;
import com.velvovex.me.presenter.Interface.IMyUserDataPresenter;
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

public class MyUserDataModel implements IMyUserDataModel {

    private IMyUserDataPresenter myUserDataPresenter;

    public MyUserDataModel(IMyUserDataPresenter myUserDataPresenter) {
        this.myUserDataPresenter = myUserDataPresenter;
    }

    @Override
    public void editMeHead(int uid, String fileUrl) {

        // A dedicated client is built here, apart from ToolsUtil.initData(), so the upload gets
        // 60000 ms (60 s) limits for both connecting and reading.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .build();
//添加日志拦截器
        LoggingInterceptor logging = new LoggingInterceptor();
        builder.addInterceptor(logging);
        // Retrofit uses this client, which carries the timeouts and the logging interceptor set on
        // the builder. The interceptor must be added before this build to apply.
        OkHttpClient okHttpClient = builder.build();
//根据okhttp 和 baseurl生成 retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://app-server.example/api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
//根据retrofit 生成 最终的 接口类
        RequestService requestService = retrofit.create(RequestService.class);

        //Retrofit2.0传文件类型
        File file = new File(fileUrl);
        // RequestBody.create with a File reads the file only when the request body is written, so
        // a path that does not exist fails during the upload and reaches onError rather than
        // throwing here. The next step attaches the body under the form field "file" with the
        // file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //单独文件
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        //传参数
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"),
                "");

        // uid, the text part and the file part go out in one multipart request. Subscribing on IO
        // keeps the file read and the upload off the main thread.
        requestService.editMeHead(uid, description, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myUserDataPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The avatar upload and editMeUsex both end in OnSucceedList, told apart
                        // only by their labels.
                        myUserDataPresenter.OnSucceedList(baseBean, "上传头像");
                    }
                });
    }

    @Override
    public void editMeUsex(int uid, String usex) {
        //请求服务器
        RequestService requestService = ToolsUtil.initData();
        // usex is sent as a String exactly as given. No value check is made here, so the server
        // decides what is accepted.
        requestService.editMeUsex(uid, usex).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myUserDataPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myUserDataPresenter.OnSucceedList(baseBean, "修改性别");
                    }
                });
    }


}
