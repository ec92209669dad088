/*
 * Synchronous helpers that act as other users on the backend. They call the app's RequestService
 * directly, block on each Rx request and fail the test on any non-zero status. dynamic and task
 * return the new id taken from the reply's data, and idol registers an account and certifies it.
 */
package com.velvovex;

import com.velvovex.bean.BaseBean;
import com.velvovex.tools.ToolsUtil;
import com.velvovex.tools.network.RequestService;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 测试用：别的用户在服务器上做过的事（发动态、发任务、评论、报名……），经 app 自己的 RequestService
 * （ToolsUtil.initData()）同步发出；被测的界面另行按用户的操作来走。
 */
public final class Api {
    private Api() {
    }

    public static RequestService service() {
        return ToolsUtil.initData();
    }

    /** 发出请求并要求成功，返回应答 */
    public static BaseBean ok(Observable<? extends BaseBean> request) {
        // Blocks the calling thread until the first emitted reply; status 0 counts as success, and
        // anything else fails with the server's message.
        BaseBean bean = request.toBlocking().first();
        if (bean.getStatus() != 0) throw new AssertionError(bean.getMessage());
        return bean;
    }

    private static RequestBody empty() {
        return RequestBody.create(MediaType.parse("text/plain"), "");
    }

    /** 发一条纯文字动态，返回它的 did */
    public static int dynamic(int uid, String text) {
        Object did = ok(service().addCircleDynamics(uid, empty(), new ArrayList<MultipartBody.Part>(), "1", text, "", "")).getData();
        // The id comes back untyped in the data field, so it is read through Number rather than
        // cast directly.
        return ((Number) did).intValue();
    }

    /** 发一个任务（报名费 money 元，places 个名额），返回它的 tid */
    public static int task(int uid, String title, String money, int places) {
        // The content is the title plus a fixed suffix; the empty body and empty part list post
        // the task without pictures.
        Object tid = ok(service().addAppIdolTask(uid, title, title + "的内容", "北京", empty(),
                new ArrayList<MultipartBody.Part>(), places, 1, money, "2099-12-31", "", "1")).getData();
        return ((Number) tid).intValue();
    }

    /** 注册一个账号，再经运营审核成为爱豆（ustate 1），返回 uid */
    public static int idol(String phone) throws Exception {
        int uid = Accounts.register(phone, "pass1234").getUid();
        stubs.backend.Operator.certify(uid, "1");
        return uid;
    }
}
