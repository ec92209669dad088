/*
 * Sends add-address and edit-address requests for a user and reports each outcome to the presenter
 * passed to the constructor. Both methods run the call on the IO scheduler and deliver callbacks
 * on the main thread. Successes reach OnSucceedList with a label that separates the two requests;
 * failures reach OnError.
 */
package com.velvovex.me.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.me.model.Interface.IMyAddAddressModel;
import com.velvovex.me.presenter.Interface.IMyAddAddressPreperter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyAddAddressModel implements IMyAddAddressModel {
    /**
     * Target for every callback in this class. It is assigned once and never null-checked, so a
     * null value surfaces only when a request finishes.
     */
    private IMyAddAddressPreperter myAddAddressPreperter;

    public MyAddAddressModel(IMyAddAddressPreperter myAddAddressPreperter) {
        this.myAddAddressPreperter = myAddAddressPreperter;
    }

    /**
     * All six values go to the server as given. adstate is an int that is not range-checked here.
     */
    @Override
    public void addMyAddress(String adid, int uid, String adphone, String adaddress, String adname, int adstate) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.addMyAddress(adid,uid,adphone,adaddress,adname,adstate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        myAddAddressPreperter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myAddAddressPreperter.OnSucceedList(baseBean,"添加地址");
                    }
                });

    }

    /**
     * The two address ids, adid and adid2, are both Strings and are forwarded in this order.
     * Swapping them at a call site compiles and is not detected here.
     */
    @Override
    public void editMyAddress(String adid, String adid2, int uid, String adphone, String adaddress, String adname, int adstate) {
        final RequestService requestService = ToolsUtil.initData();
        requestService.editMyAddress(adid,adid2,uid,adphone,adaddress,adname,adstate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE","成功");
                    }

                    // Network and conversion failures end the stream here, so onNext is not called
                    // for this request and onCompleted does not follow.
                    @Override
                    public void onError(Throwable e) {
                        myAddAddressPreperter.OnError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        myAddAddressPreperter.OnSucceedList(baseBean,"修改地址");
                    }
                });

    }
}
