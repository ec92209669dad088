/*
 * Tests WeChat, QQ and Weibo sign-in from LoginActivity. wechatAnswers plays the WeChat app's
 * side: it sends a SendAuth response through the opensdk channel and returns the Intent that
 * reached WXEntryActivity, which the test then launches through Loop. A code from
 * Backend.wechatCode must lead to HomeActivity, and the home screen must then load that WeChat
 * user's profile into BaseAppction.firshUserBean. A cancel or a code WeChat never issued must
 * leave the user on the login screen with a toast. QQ and Weibo must show their error toast and
 * close the loading dialog.
 */
package com.velvovex.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.velvovex.user.view.Actualize.LoginActivity;
import com.velvovex.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 第三方登录：微信（WXEntryActivity 收到微信送回的授权结果）、QQ、微博。 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * What the WeChat app does after its user answers the sign-in request: it sends the SendAuth
     * response to the app's wxapi.WXEntryActivity through the opensdk's message channel
     * (the response's bundle, WeChat's token key, content and checksum extras).
     */
    static Intent wechatAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The opensdk forms the receiving activity from this package name plus
        // wxapi.WXEntryActivity, which the assertion below checks.
        args.targetPkgName = "com.velvovex";
        args.content = "weixin://sendresp?appid=" + BaseAppction.WeixinAPP_ID;
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Under Robolectric the send only records the started Intent. Nothing runs until a caller
        // launches it.
        Intent delivered = Loop.nextStarted();
        assertEquals(WXEntryActivity.class.getName(), delivered.getComponent().getClassName());
        return delivered;
    }

    @Test
    public void weChatSignInOpensHomeAsTheWeChatUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_login_weixin).performClick();
        // The nickname and the 2 passed here are expected back below as the profile's name and 女.
        Loop.launch(wechatAnswers(BaseResp.ErrCode.ERR_OK, Backend.wechatCode("微信小美", 2)));
        final Intent[] next = new Intent[1];
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SharedpreferencesUtil.getUserToken(login).length() > 0);

        // Launching HomeActivity makes it load the profile. The wait ends only once firshUserBean
        // carries the uid that login saved, so name and sex are checked on the right user.
        final int uid = SharedpreferencesUtil.getUUid(login);
        Loop.launch(next[0]);
        Loop.until(() -> BaseAppction.firshUserBean.getUid() == uid);
        assertEquals("微信小美", BaseAppction.firshUserBean.getUname());
        assertEquals("女", BaseAppction.firshUserBean.getUsex());
    }

    @Test
    public void aWeChatCancelOrAStaleCodeStaysOnLogin() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.user_login_weixin).performClick();
        Loop.launch(wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        // The cancel toast is expected once the login screen pauses and resumes, as it would on
        // coming back from WeChat. No wait is needed.
        controller.pause().resume();
        assertEquals("您已取消授权", ShadowToast.getTextOfLatestToast());

        // a code WeChat never issued (or already used): WeChat refuses it, and the open id stays empty
        ShadowToast.reset();
        controller.get().findViewById(R.id.user_login_weixin).performClick();
        Loop.launch(wechatAnswers(BaseResp.ErrCode.ERR_OK, "5f3c9a"));
        Loop.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("第三方登录信息不完整", ShadowToast.getTextOfLatestToast());
        // Neither the cancel nor the refused code may start a screen.
        assertNull(Loop.nextStarted());
    }

    @Test
    public void qqAndWeiboAnswerWithTheirError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        int[] buttons = {R.id.user_login_qq, R.id.user_login_weibo};
        String[] messages = {"QQ不可用", "微博不可用"};
        for (int i = 0; i < buttons.length; i++) {
            login.findViewById(buttons[i]).performClick();
            // Runs the posted work so the error toast and the dialog's closing have happened
            // before the checks. The latest dialog is the loading one raised by that button.
            Loop.idle();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            Dialog loading = ShadowDialog.getLatestDialog();
            assertFalse("the loading dialog is closed", loading.isShowing());
        }
        assertNull(Loop.nextStarted());
    }
}
