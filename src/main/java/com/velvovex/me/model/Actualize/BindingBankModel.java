/*
 * Runs the bank-card binding requests: two lookups against an external card service and one call
 * that stores the card, each reporting to the presenter given at construction. The two lookups
 * build their own OkHttp client and Retrofit instance with a LoggingInterceptor and a fixed base
 * URL. addBankCard uses the shared RequestService from ToolsUtil.initData instead. All three
 * subscribe on the IO scheduler and observe on the main thread. Each success goes to OnSucceedList
 * with its own label and each error goes to OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.thirdparty.BankBean;
import com.velvovex.bean.thirdparty.BankTrueBean;
import com.velvovex.bean.thirdparty.BankWhereBean;
import com.velvovex.me.model.Interface.IBindingBankModel;
import com.velvovex.me.presenter.Interface.IBindingBankPrepenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.LoggingInterceptor;
import com.velvovex.tools.network.RequestService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindingBankModel implements IBindingBankModel {
    private IBindingBankPrepenter bindingBankPrepenter;

    public BindingBankModel(IBindingBankPrepenter bindingBankPrepenter) {
        this.bindingBankPrepenter = bindingBankPrepenter;
    }

    /**
     * 三要素验证
     *
     * @param realname
     * @param idcard
     * @param bankcard
     * @param uorderid
     * @param isshow
     */
    @Override
    public void queryTrue(String realname, String idcard, String bankcard, String uorderid, int isshow) {
        // A new client and Retrofit instance are built on every call. The interceptor is added on
        // the builder because a built OkHttpClient cannot take more interceptors.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient client = builder.build();
        // Retrofit rejects a base URL that does not end with a slash. Gson parses the body into
        // BankBean, and the RxJava adapter makes the RequestService method return an Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://v.juhe.cn/verifybankcard3/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestService requestService = retrofit.create(RequestService.class);
        // The form values are forwarded without local checks, so an empty name, ID or card number
        // still triggers a network request.
        requestService.queryTrue(realname, idcard, bankcard, uorderid, isshow, "YOUR_JUHE_VERIFY_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankBean<BankTrueBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindingBankPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BankBean<BankTrueBean> baseBean) {
                        // This label marks the BankBean as the three-element check result, since
                        // queryWhere's response also arrives as a BankBean through the same
                        // presenter method.
                        bindingBankPrepenter.OnSucceedList(baseBean, "获得三要素");
                    }
                });
    }

    /**
     * 查询卡所在银行类型
     *
     * @param bankcard
     */
    @Override
    public void queryWhere(String bankcard) {
        // Same per-call client setup as queryTrue, only with a different base URL, so a change to
        // logging or client settings must be made in both places.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://apis.juhe.cn/bankcardcore/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        RequestService requestService = retrofit.create(RequestService.class);
        requestService.queryWhere(bankcard, "YOUR_JUHE_BANKCARD_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankBean<BankWhereBean>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindingBankPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BankBean<BankWhereBean> baseBean) {
                        // Labelled as the issuing-bank result so the presenter can route it apart
                        // from queryTrue's response.
                        bindingBankPrepenter.OnSucceedList(baseBean, "获得开户行");
                    }
                });
    }

    /**
     * 添加银行卡信息
     *
     * @param uid
     * @param realname
     * @param bankcard
     * @param realidcard
     * @param bankname
     * @param bankkh
     * @param cardtype
     * @param nature
     * @param province
     * @param city
     */
    @Override
    public void addBankCard(int uid, String realname, String bankcard, String realidcard, String bankname, String bankkh, String cardtype, String nature, String province, String city) {
        // Unlike the two lookups, this call goes through the shared RequestService, so it uses
        // whatever base URL and client ToolsUtil.initData configures.
        RequestService requestService = ToolsUtil.initData();
        // The ten fields are forwarded as given. Nothing here checks them against the earlier
        // lookup results, so the caller must pass consistent values.
        requestService.addBankCard(uid, realname, bankcard, realidcard, bankname, bankkh, cardtype, nature, province, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindingBankPrepenter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        bindingBankPrepenter.OnSucceedList(baseBean, "绑定银行卡");
                    }
                });
    }
}
