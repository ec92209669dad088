/*
 * Manages a user's saved addresses: paged listing, deletion, and marking one as the default, each
 * through a RequestService call. Calls run on the IO scheduler with callbacks on the main thread.
 * Results go to the presenter's OnSucceedList, tagged with a label per request; errors go to
 * OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.bean.me.AddressBean;
import com.velvovex.me.model.Interface.IMyAddressModel;
import com.velvovex.me.presenter.Interface.IMyAddressPreperter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAddressModel implements IMyAddressModel {
    /**
     * Shared by all three requests, so a single presenter must handle every label this class
     * sends.
     */
    private IMyAddressPreperter myAddressPreperter;

    public MyAddressModel(IMyAddressPreperter myAddressPreperter) {
        this.myAddressPreperter = myAddressPreperter;
    }

    /**
     * Both ids are Strings here, while listAddress takes an int uid. Callers convert to each
     * method's own types.
     */
    @Override
    public void editdefault(String id, String adid) {
        final RequestService requestService = ToolsUtil.initData();

        // The IO scheduler keeps the request off the main thread, and observeOn returns the
        // callbacks to it. Every method in this class repeats the same pair.
        requestService.editdefault(id,adid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myAddressPreperter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myAddressPreperter.OnSucceedList(baseBean,"默认地址");
                    }
                });

    }

    /**
     * uid is a String here but an int in listAddress. The three values are sent exactly as given,
     * with no empty or null check.
     */
    @Override
    public void delAddress(String id, String adid, String uid) {
        final RequestService requestService = ToolsUtil.initData();

        requestService.delAddress(id,adid,uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myAddressPreperter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myAddressPreperter.OnSucceedList(baseBean,"删除地址");
                    }
                });

    }

    /**
     * curPage is forwarded unchanged, and this class stores no page counter. The caller must track
     * which page to request next, for example asking for the next page after the first.
     */
    @Override
    public void listAddress(int uid, int curPage) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.listAddress(uid,curPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<List<AddressBean>>>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myAddressPreperter.OnError(e);
                    }

                    // The payload is typed as a List of AddressBean. It reaches the presenter
                    // whole, with no size or null check here.
                    @Override
                    public void onNext(BaseBean<List<AddressBean>> baseBean) {
                        myAddressPreperter.OnSucceedList(baseBean,"地址列表");
                    }
                });

    }
}
