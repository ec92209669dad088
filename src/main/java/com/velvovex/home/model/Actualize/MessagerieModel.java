/*
 * Calls the message and notification endpoints (listing the notification categories, clearing
 * them, counting them, accepting or rejecting applications, and sending, listing and removing
 * private messages) and reports each outcome to one presenter. Every method gets a RequestService
 * from ToolsUtil.initData(), runs the call on the RxJava IO scheduler and observes it on the
 * Android main thread. A response is passed to OnSucceedList with a string naming the operation,
 * an error to OnError, and completion is only logged. The presenter given to the constructor is
 * the only shared state, so calls are independent and may be made in any order.
 */
package com.velvovex.home.model.Actualize;

import android.util.Log;

import com.velvovex.bean.BaseBean;
import com.velvovex.home.model.Interface.IMessagerieModel;
import com.velvovex.home.presenter.Interface.IMessageriePresenter;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述: 消息详情Api
 */

public class MessagerieModel implements IMessagerieModel {

    /**
     * Receiver of every result and error; each subscriber calls it without a null check, so it
     * must be non-null.
     */
    private IMessageriePresenter messageriePresenter;
    public MessagerieModel(IMessageriePresenter messageriePresenter){
        this.messageriePresenter=messageriePresenter;
    }

    /**
     * Lists one notification category for user uid, page curPage; Active_Type_No chooses both the
     * server-side category and the tag reported back.
     */
    @Override
    public void list_Voice_avtice(int uid,  String Active_Type_No,  int curPage) {
        RequestService houseInfoService = ToolsUtil.initData();
        // The type string goes to the server unchanged, so the same value selects the data and, in
        // onNext, the tag.
        houseInfoService.list_Voice_avtice(uid,  Active_Type_No,  curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // The tag is chosen by comparing Active_Type_No with "1" to "5"; for
                        // example "3" reports the result as "消息评论通知列表". Calling equals on the
                        // literal means a null type gives no exception, but null or any other
                        // value matches no branch, so the response is dropped and the presenter
                        // hears nothing.
                        if ("1".equals(Active_Type_No)){
                            messageriePresenter.OnSucceedList(baseBean, "系统通知列表");
                        }else if ("2".equals(Active_Type_No)){
                            messageriePresenter.OnSucceedList(baseBean, "任务通知列表");
                        }else if("3".equals(Active_Type_No)){
                            messageriePresenter.OnSucceedList(baseBean, "消息评论通知列表");
                        }else if("4".equals(Active_Type_No)){
                            messageriePresenter.OnSucceedList(baseBean, "语音通知列表");
                        }else if("5".equals(Active_Type_No)){
                            messageriePresenter.OnSucceedList(baseBean, "申请通知列表");
                        }
                    }
                });
    }

    /**
     * Lists system notifications through a separate endpoint for the same arguments.
     */
    @Override
    public void list_Voice_avticeSys(int uid,  String Active_Type_No,  int curPage) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.list_Voice_avticeSys(uid,  Active_Type_No,  curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        // This uses the same tag "系统通知列表" as type "1" of list_Voice_avtice, so the
                        // presenter cannot tell the two calls apart by tag alone.
                        messageriePresenter.OnSucceedList(baseBean, "系统通知列表");
                    }
                });
    }

    /**
     * Clears the system notifications of user uid; the result is labelled "系统通知清空".
     */
    @Override
    public void del_System(int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.del_System(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "系统通知清空");
                    }
                });
    }

    /**
     * Clears the task notifications of user uid; the result is labelled "任务通知清空".
     */
    @Override
    public void del_IdolTask(int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.del_IdolTask(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "任务通知清空");
                    }
                });
    }

    /**
     * Clears the message notifications of user uid; the result is labelled "消息通知清空".
     */
    @Override
    public void del_Dynamic(int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.del_Dynamic(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "消息通知清空");
                    }
                });
    }

    /**
     * Clears the voice notifications of user uid; the result is labelled "语音通知清空".
     */
    @Override
    public void del_Voice(int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.del_Voice(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "语音通知清空");
                    }
                });
    }

    /**
     * Fetches the notification counts for user uid; the result is labelled "通知数量".
     */
    @Override
    public void listActive_Count(int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.listActive_Count(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "通知数量");
                    }
                });
    }

    /**
     * Accepts the application identified by cirUserEcNo for user uid; the argument order is
     * reversed against the method name's uid-first habit, so keep cirUserEcNo first when calling.
     */
    @Override
    public void editTongYi(String cirUserEcNo, int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.editTongYi(cirUserEcNo,  uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "同意申请");
                    }
                });

    }

    /**
     * Rejects the application identified by cirUserEcNo; it sends the same arguments as
     * editTongYi, and only the endpoint and the tag "拒绝申请" differ.
     */
    @Override
    public void editBuTongYi(String cirUserEcNo, int uid) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.editBuTongYi(cirUserEcNo,  uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "拒绝申请");
                    }
                });
    }

    /**
     * Sends messageContent from senderId to receiverId; the content is forwarded without checking
     * for null or empty text.
     */
    @Override
    public void addPrivateMessage(int senderId, int receiverId, String messageContent) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.addPrivateMessage(senderId,  receiverId, messageContent).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "发送私信");
                    }
                });
    }

    /**
     * Removes the conversation between uid and receiverId; the result is labelled "删除会话".
     */
    @Override
    public void updateMessage(int uid, int receiverId) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.updateMessage(uid,  receiverId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "删除会话");
                    }
                });
    }

    /**
     * Pages through the private-message conversations of user uid; curPage is forwarded as given.
     */
    @Override
    public void listPrivateMessageMe(int uid, int curPage) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.listPrivateMessageMe(uid,  curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "私信列表");
                    }
                });
    }

    /**
     * Pages through the messages exchanged between uid and receiverId; the result is labelled
     * "私信详情", distinct from the conversation list's "私信列表".
     */
    @Override
    public void listPrivateMessageMeXq(int uid, int receiverId, int curPage) {
        RequestService houseInfoService = ToolsUtil.initData();
        houseInfoService.listPrivateMessageMeXq(uid,  receiverId,  curPage).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        Log.e("REQ_STATE", "成功了");
                    }
                    @Override
                    public void onError(Throwable e) {
                        messageriePresenter.OnError(e);
                    }
                    @Override
                    public void onNext(BaseBean baseBean) {
                        messageriePresenter.OnSucceedList(baseBean, "私信详情");
                    }
                });
    }
}
