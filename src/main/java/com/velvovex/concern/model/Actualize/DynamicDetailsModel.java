/*
 * Runs the network requests behind the dynamic details screen (动态详情) and hands each result to the
 * one presenter given at construction. Each method starts one request on an RxJava io thread and
 * delivers the reply on the Android main thread. Replies go to the presenter's OnSucceedList with
 * a fixed tag string that names the request, and failures go to OnError. Most methods use the
 * RequestService from ToolsUtil.initData. translate and language each build their own OkHttp
 * client and Retrofit instance for the Baidu translation API, and wrap its reply in a BaseBean
 * first.
 */
package com.velvovex.concern.model.Actualize;

import android.text.TextUtils;
import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.concern.CommentBean;
import com.velvovex.bean.me.DynamicDatailsBean;
import com.velvovex.bean.thirdparty.BaiDuTranslateLangageBean;
import com.velvovex.bean.thirdparty.BaiDuTranslateResultBean;
import com.velvovex.concern.model.Interface.IDynamicDetailsModel;
import com.velvovex.concern.presenter.Interface.IDynamicDetailsPresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.LoggingInterceptor;
import com.velvovex.tools.network.RequestService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 动态详情
 */
public class DynamicDetailsModel implements IDynamicDetailsModel {

    /**
     * Receives every success and error callback from every method. It is set only in the
     * constructor and never reassigned, so a null presenter makes the first callback throw a
     * NullPointerException.
     */
    private IDynamicDetailsPresenter dynamicDetailsPresenter;

    /**
     * Holds no other state, so one instance can serve any number of requests, in any order.
     */
    public DynamicDetailsModel(IDynamicDetailsPresenter dynamicDetailsPresenter) {
        this.dynamicDetailsPresenter = dynamicDetailsPresenter;
    }

    /**
     * Fetches one dynamic's details for DId and uid. The reply, typed as
     * BaseBean<DynamicDatailsBean>, is forwarded whole with the tag 动态详情, and its status is not
     * checked here.
     */
    @Override
    public void loadMyAppDynamic(int DId, int uid) {
        // The service is fetched on each call rather than kept in a field, so each request uses
        // whatever ToolsUtil.initData returns at that moment.
        RequestService requestService = ToolsUtil.initData();
        // subscribeOn moves the HTTP call onto the io scheduler, and observeOn posts all three
        // callbacks to the main thread, so the presenter may update views directly. Without
        // observeOn the callbacks would run on a background thread.
        requestService.loadMyAppDynamic(DId, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<DynamicDatailsBean>>() {
                    // Only logs. RxJava calls onCompleted after onNext when the stream ends
                    // normally and never after onError, so this log appears only for requests that
                    // did not fail.
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures, non-2xx HTTP responses and Gson conversion errors all
                        // arrive here unchanged. No tag is sent with them, so the presenter cannot
                        // tell from this call which request failed.
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<DynamicDatailsBean> datailsBeanBaseBean) {
                        // The tag is how the presenter tells this reply apart, since every method
                        // shares the same OnSucceedList entry point.
                        dynamicDetailsPresenter.OnSucceedList(datailsBeanBaseBean, "动态详情");
                    }
                });
    }

    /**
     * Posts the comment text rtext on dynamic DId along with uid and uname. The reply is read as a
     * raw BaseBean, so its data has no declared element type, and it is forwarded with the tag
     * 动态评论.
     */
    @Override
    public void addAppDynamicdw(int DId, int rUid, String rtext, int uid, String uname) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addAppDynamicdw(DId, rUid, rtext, uid, uname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "动态评论");
                    }
                });
    }

    /**
     * Requests page curpage of the comments on DId. Nothing here collects pages: each page reaches
     * the presenter on its own under the tag 评论列表.
     */
    @Override
    public void listAppDyreview(int DId, int curpage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listAppDyreview(DId, curpage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<CommentBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean<List<CommentBean>> dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "评论列表");
                    }
                });
    }

    /**
     * Sends a reply drtext with the given ids and author. It is forwarded under the tag 回复评论, with
     * the same raw BaseBean handling as addAppDynamicdw.
     */
    @Override
    public void addAppDyreply(int druId, int drRId, String drtext, int uid, String uname) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addAppDyreply(druId, drRId, drtext, uid, uname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "回复评论");
                    }
                });
    }

    /**
     * addLike and delLike take the same (uid, did) pair and return the same raw BaseBean. Only the
     * tags 点赞 and 取消点赞 tell their replies apart.
     */
    @Override
    public void addLike(int uid, int did) {
        RequestService requestService = ToolsUtil.initData();
        requestService.addLike(uid, did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "点赞");
                    }
                });
    }

    @Override
    public void delLike(int uid, int did) {
        RequestService requestService = ToolsUtil.initData();
        requestService.delLike(uid, did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "取消点赞");
                    }
                });
    }

    /**
     * Needs only the dynamic id. The reply goes out under 删除动态, and no local state has to be
     * cleared afterwards.
     */
    @Override
    public void delDynamic(int did) {
        RequestService requestService = ToolsUtil.initData();
        requestService.delDynamic(did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "删除动态");
                    }
                });
    }

    /**
     * Paged like listAppDyreview, but declared as a raw BaseBean, so the liked-user data comes
     * with no declared type. It is tagged 点赞列表.
     */
    @Override
    public void listLike(int did, int curPage) {
        RequestService requestService = ToolsUtil.initData();
        requestService.listLike(did, curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "点赞列表");
                    }
                });
    }

    /**
     * deleteMyReview (tag 删除评论) and deleteMyReviewitem (tag 删除回复) differ only in the endpoint and
     * the id they send. Keep their tags distinct, or the presenter cannot route the results.
     */
    @Override
    public void deleteMyReview(int dyrId, int uid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.deleteMyReview(dyrId, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "删除评论");
                    }
                });
    }

    @Override
    public void deleteMyReviewitem(int drId, int uid) {
        RequestService requestService = ToolsUtil.initData();
        requestService.deleteMyReviewitem(drId, uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean dynamicBeanBaseBean) {
                        dynamicDetailsPresenter.OnSucceedList(dynamicBeanBaseBean, "删除回复");
                    }
                });
    }

    /**
     * Translates q from one language code to another through the Baidu API. sign is passed through
     * unchanged, and the app id and salt are fixed literals in the call.
     */
    @Override
    public void translate(String q, String from, String to, String sign) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and read timeouts are 60000 ms each, meaning up to 60 s for each phase before
        // onError gets a timeout.
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS).build();
        // The logging interceptor is added before builder.build() on the next line, so the client
        // built there logs its traffic. Anything added after that call would be missing from this
        // client.
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient build = builder.build();
        // The base URL ends in a slash, which Retrofit requires for relative endpoint paths. Gson
        // parses the body into BaiDuTranslateResultBean, and the RxJava adapter makes the call
        // return an Observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://fanyi-api.baidu.com/api/trans/vip/")
                .client(build)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        // A new client, Retrofit and service are built on every call and shared with nothing else.
        RequestService requestService = retrofit.create(RequestService.class);
        // the salt must match the one used to compute the sign
        requestService.translate(q, from, to, "YOUR_BAIDU_APP_ID", "1234567890", sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaiDuTranslateResultBean>() {
                    // Intentionally empty, with no log unlike the app endpoints. onNext has
                    // already delivered the wrapped result.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaiDuTranslateResultBean baiDuTranslateResultBean) {
                        // Wraps the Baidu reply in the same BaseBean envelope the app endpoints
                        // return, so the presenter can read status and message the same way.
                        BaseBean baseBean = new BaseBean();
                        // A non-empty error_code string means failure, and null or zero-length
                        // means success. A reply carrying an error code takes the status 1002
                        // branch with error_msg and no data. A reply without one gets 1001,
                        // message 成功 and the whole result bean as data.
                        if (!TextUtils.isEmpty(baiDuTranslateResultBean.getError_code())){
                            baseBean.setStatus(1002);
                            baseBean.setMessage(baiDuTranslateResultBean.getError_msg());
                        }else {
                            baseBean.setStatus(1001);
                            baseBean.setMessage("成功");
                            baseBean.setData(baiDuTranslateResultBean);
                        }
                        // Both branches reach the presenter through OnSucceedList with the tag
                        // 百度翻译. An API-level error is therefore reported as a normal reply with
                        // status 1002, not through OnError.
                        dynamicDetailsPresenter.OnSucceedList(baseBean, "百度翻译");
                    }
                });
    }

    /**
     * Uses the same client setup as translate, but sends only the text q and a caller-supplied
     * sign, to detect the text's language.
     */
    @Override
    public void language(String q,String sign) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS).build();
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient build = builder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://fanyi-api.baidu.com/api/trans/vip/")
                .client(build)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
        RequestService requestService = retrofit.create(RequestService.class);
        // Uses the same app id and salt literals as translate, so any change to them has to be
        // made in both methods.
        requestService.language(q, "YOUR_BAIDU_APP_ID", "1234567890", sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaiDuTranslateLangageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dynamicDetailsPresenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaiDuTranslateLangageBean baiDuTranslateLangageBean) {
                        BaseBean baseBean = new BaseBean();
                        // Here error_code is numeric, and 0 means success. Any other value,
                        // negative included, takes the 1002 branch carrying error_msg.
                        if (baiDuTranslateLangageBean.getError_code() != 0){
                            baseBean.setStatus(1002);
                            baseBean.setMessage(baiDuTranslateLangageBean.getError_msg());
                        }else {
                            baseBean.setStatus(1001);
                            baseBean.setMessage("成功");
                            baseBean.setData(baiDuTranslateLangageBean);
                        }
                        // Uses the tag 百度语言类型, so the presenter can tell language detection apart
                        // from the 百度翻译 reply, which has the same BaseBean shape.
                        dynamicDetailsPresenter.OnSucceedList(baseBean, "百度语言类型");
                    }
                });
    }

}
