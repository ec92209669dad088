package com.velvovex.user;

import com.velvovex.Loop;
import com.velvovex.bean.BaseBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.tools.MD5Util;
import com.velvovex.user.presenter.Actualize.RegisterPresenter;
import com.velvovex.user.view.Interface.IRegisterView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 注册与登录：presenter → model → ToolsUtil → 后端替身。 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /** 记录 presenter 交回的每个结果，按请求标签存放。 */
    static class RecordingView implements IRegisterView {
        final Map<String, BaseBean> results = new LinkedHashMap<>();
        Throwable error;

        @Override public void showLoading() { }
        @Override public void showProgress(boolean show) { }
        @Override public void OnSucceedList(Object bean, String ReqType) { results.put(ReqType, (BaseBean) bean); }
        @Override public void OnSucceedList(List beanList, String ReqType) { }
        @Override public void OnError(Throwable e) { error = e; }

        BaseBean await(final String tag) throws Exception {
            Loop.until(() -> results.containsKey(tag) || error != null);
            if (error != null) throw new AssertionError(error);
            return results.remove(tag);
        }
    }

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() throws Exception {
        RecordingView view = new RecordingView();
        RegisterPresenter presenter = new RegisterPresenter(view);
        String phone = "13800000001";
        String pwd = MD5Util.generateMD5("secret1");

        presenter.registerService(phone);
        assertEquals(0, view.await("请求验证码").getStatus());

        presenter.examineRegisterCode(phone, pwd, "000000");
        assertNotEquals("a wrong code is refused", 0, view.await("注册用户").getStatus());

        presenter.examineRegisterCode(phone, pwd, Backend.lastCode(phone));
        assertEquals(0, view.await("注册用户").getStatus());

        presenter.getLogin(phone, pwd, "1", "", "", "", "", "");
        BaseBean<FanUserBean> login = view.await("登录");
        assertEquals(0, login.getStatus());
        assertTrue(login.getData().getUid() > 0);
        assertTrue(!login.getData().getToken().isEmpty());
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() throws Exception {
        RecordingView view = new RecordingView();
        RegisterPresenter presenter = new RegisterPresenter(view);
        String phone = "13800000002";
        presenter.registerService(phone);
        view.await("请求验证码");
        presenter.examineRegisterCode(phone, MD5Util.generateMD5("right"), Backend.lastCode(phone));
        assertEquals(0, view.await("注册用户").getStatus());

        presenter.getLogin(phone, MD5Util.generateMD5("wrong"), "1", "", "", "", "", "");
        BaseBean login = view.await("登录");
        assertNotEquals(0, login.getStatus());
        assertTrue(login.getMessage().length() > 0);
    }
}
