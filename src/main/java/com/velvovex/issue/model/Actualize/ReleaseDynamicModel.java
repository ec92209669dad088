/*
 * Uploads a new circle post to the server as a multipart request and reports the outcome to the
 * release-dynamic presenter. The presenter constructs this model with itself and then calls
 * addCircleDynamics. That method builds a fresh HTTP client and Retrofit service, turns every file
 * path into a "files" part, and subscribes to the request. The call runs on an IO thread and its
 * callbacks run on the Android main thread, where onError and onNext hand the result to the
 * presenter's OnError and OnSucceedList.
 */
package com.velvovex.issue.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.issue.model.Interface.IReleaseDynamicModel;
import com.velvovex.issue.presenter.Actualize.ReleaseDynamicPresenter;
import com.velvovex.issue.presenter.Interface.IReleaseDynamicPresenter;
import com.velvovex.tools.BitmapUtil;
import com.velvovex.tools.network.LoggingInterceptor;
import com.velvovex.tools.network.RequestService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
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
 *
 * MVP模式下Model数据获取层接口实现类
 *
 */
public class ReleaseDynamicModel implements IReleaseDynamicModel {
    //发布动态Presenter层对象
    private IReleaseDynamicPresenter releaseDynamicPresenter;
    //文件集
    private ArrayList<MultipartBody.Part> parts =null;

    /**
     * 供外部引用的构造函数，参入发布动态的Presenter层对象
     * @param releaseDynamicPresenter
     */
    public ReleaseDynamicModel(ReleaseDynamicPresenter releaseDynamicPresenter){
        // Stored so that the subscriber created later can report results to this presenter after
        // the upload finishes.
        this.releaseDynamicPresenter=releaseDynamicPresenter;
    }


    /**
     * 发布动态
     *
     * @param uUid             用户id
     * @param filetype         文件类型1-图像，2-视频
     * @param dtext            动态文本内容
     * @param daddress         定位地址
     * @param fileUrls         动态文件地址
     * @param userName         动态发送用户名称
     */
    @Override
    public void addCircleDynamics(int uUid, String filetype, String dtext, String daddress, List<String> fileUrls, String userName) {
        //自定义okhttp
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts are 60 * 1000 ms, that is 60 seconds, and are set on the builder that
        // later produces the client.
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
                .build();
        // The logging interceptor is added before the build on the next line, so every request
        // made by this client passes through it.
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient client = builder.build();
        //自定义retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/CircleAppItemFans/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // A new client, Retrofit instance and service proxy are created on every call to this
        // method instead of being shared between uploads.
        RequestService request = retrofit.create(RequestService.class);

        //文件
        parts = new ArrayList<>();
        // The parts field gets a fresh list just before this loop, so parts from an earlier upload
        // are not resent. An empty fileUrls still sends the request, with no file parts.
        for (int i = 0; i < fileUrls.size(); i++) {
            File file=null;
            // filetype must be non-null. Only "1" (image) goes through BitmapUtil.compressImage,
            // and the path it returns is uploaded. Any other value, such as "2" for video, uploads
            // the original file unchanged.
            if(filetype.equals("1")){
                file = new File(BitmapUtil.compressImage(fileUrls.get(i)));
            }else {
                file = new File(fileUrls.get(i));
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part uses the same form field name "files" and keeps the file's own name, so
            // the server receives one repeated field in list order.
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", file.getName(), requestFile);
            parts.add(body);
        }
        // An empty multipart body is sent as the description argument, while the post text travels
        // separately in dtext.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "");
        // subscribeOn moves the request to the IO scheduler and observeOn delivers the callbacks
        // on the main thread, so the presenter can update views directly.
        request.addCircleDynamics(uUid,description,parts,filetype,dtext,daddress,userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        // Only logs. Hiding the progress is left to the presenter callbacks
                        // reached from onNext or onError.
                        Log.e("REQ_STATE", "上传操作完成");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures go to the presenter, which forwards them to
                        // the view and hides the progress.
                        releaseDynamicPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        Log.e("REQ_STATE", "上传操作完成"+String.valueOf(fileUrls));
                        // The BaseBean goes through the Object overload of OnSucceedList with the
                        // request tag "发布动态", which lets the view tell this result apart from
                        // others.
                        releaseDynamicPresenter.OnSucceedList(baseBean,"发布动态");
                    }
                });
    }


}
