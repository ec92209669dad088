/*
 * Tests sharing a dynamic from the details screen's share popup, and checks that a finished share
 * is counted on the server. details posts a dynamic as the logged-in user and keeps its
 * ActivityController, because the Weibo result comes back through newIntent on that same activity.
 * sharesToday reads the daily-share job count from the user's job list. The WeChat result is built
 * by hand as a SendMessageToWX.Resp bundle and sent through the opensdk MMessageActV2 channel, and
 * the intent that produces is launched as WXEntryActivity.
 */
package com.velvovex.concern;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.DailyTaskBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;
import com.velvovex.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.velvovex.concern.DynamicDetailsTest.popup;
import static com.velvovex.concern.DynamicDetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 分享动态：详情页的分享框 → 微博 / 微信 / QQ 替身，完成的分享记到服务器（share） */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static ActivityController<DynamicDetailsActivity> details(HomeActivity home, String words) throws Exception {
        int did = Api.dynamic(BaseAppction.firshUserBean.getUid(), words);
        // buildActivity().setup() is used instead of Loop.launch so the caller can later deliver
        // newIntent. By the time the controller is returned, the dynamic's text is on screen.
        ActivityController<DynamicDetailsActivity> c = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent(home, DynamicDetailsActivity.class).putExtra("did", did)).setup();
        Loop.until(() -> words.equals(text(c.get(), R.id.home_task_item_title)));
        return c;
    }

    static int sharesToday(int uid) {
        // Looks for the job titled "每日分享" and returns its ujCount. If that job is absent it throws
        // AssertionError instead of returning a count.
        for (DailyTaskBean job : Api.service().getJobsList(String.valueOf(uid)).toBlocking().first().getData()) {
            if ("每日分享".equals(job.getJobsTitle())) return job.getUjCount();
        }
        throw new AssertionError("no share job");
    }

    @Test
    public void aWeiboShareIsRecorded() throws Exception {
        HomeActivity home = Accounts.home("13808080901", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        ActivityController<DynamicDetailsActivity> c = details(home, "分享给大家");
        DynamicDetailsActivity d = c.get();
        d.findViewById(R.id.base_stareDetails).performClick();
        // Weibo is chosen from the popup held in the screen's stareWindow field.
        popup(d, "stareWindow").findViewById(R.id.weibo_stare).performClick();
        // 微博客户端发完后回到分享的页面，带着它的结果
        c.newIntent(new Intent().putExtra(WbShareHandler.RESP_ERRCODE, 0));
        // The toast is checked right after newIntent with no wait. The server count is polled, and
        // it should be exactly 1 because this account is new.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        Loop.until(() -> sharesToday(me) == 1);
    }

    @Test
    public void weChatAnswersThroughWXEntryAndQQIsMissing() throws Exception {
        HomeActivity home = Accounts.home("13808080902", "pass1234");
        DynamicDetailsActivity d = details(home, "朋友圈见").get();
        d.findViewById(R.id.base_stareDetails).performClick();
        popup(d, "stareWindow").findViewById(R.id.weixin_peng_stare).performClick();

        // 微信发完后把 SendMessageToWX 的结果经 opensdk 的通道送到 wxapi.WXEntryActivity
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // ERR_OK marks the response as a completed share.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.velvovex";
        // targetPkgName is the app's own package and content carries the app's WeixinAPP_ID, which
        // lets the channel address this app.
        args.content = "weixin://sendresp?appid=" + BaseAppction.WeixinAPP_ID;
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The channel starts an activity. The captured intent must name WXEntryActivity before it
        // is launched.
        Intent delivered = Loop.nextStarted();
        assertEquals(WXEntryActivity.class.getName(), delivered.getComponent().getClassName());
        WXEntryActivity entry = Loop.launch(delivered);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // WXEntryActivity shows the success toast and finishes itself.
        assertTrue(entry.isFinishing());

        // Tapping share again opens the popup for the QQ choice; popup asserts it is showing.
        d.findViewById(R.id.base_stareDetails).performClick();
        View box = popup(d, "stareWindow");
        box.findViewById(R.id.qq_stare).performClick();
        // Choosing QQ reports failure at once, with no waiting.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
