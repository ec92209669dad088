/*
 * Tests the settings screen and the screens it links to: profile data, account security, feedback,
 * help centre, user agreement, contact and about, plus app sharing and image-cache clearing. Each
 * test logs in its own phone number through MeCentreTest.meTab against a backend started once for
 * the class. For the two web pages, the URL the WebView was asked to load is read from
 * Robolectric's shadow, then fetched over HTTP to confirm it really serves HTML. The cache test
 * resets two process-wide singletons by hand before logging in, so that the cache folder it fills
 * belongs to the current test's application.
 */
package com.velvovex.me;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.me.view.Actualize.AboutUsActivity;
import com.velvovex.me.view.Actualize.ContactServiceActivity;
import com.velvovex.me.view.Actualize.FeedBackActivity;
import com.velvovex.me.view.Actualize.MySettingActivity;
import com.velvovex.me.view.Actualize.MyUserAccountsecurityActivity;
import com.velvovex.me.view.Actualize.MyUserDataActivity;
import com.velvovex.otherActivity.HelpCenterActivity;
import com.velvovex.tools.glideUtil.ImageCatchUtil;
import com.velvovex.otherActivity.UserprotocolActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置、意见反馈、帮助中心与用户协议、关于我们与联系客服 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Runs once for the class. Tests stay apart only by using different phone numbers.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 个人中心右上角“设置” */
    static MySettingActivity settings(HomeActivity home) throws Exception {
        // Clicks the settings entry on the home screen, then launches the activity from the intent
        // that click started.
        home.findViewById(R.id.my_user_setting).performClick();
        return Loop.launch(Ui.started(MySettingActivity.class));
    }

    /** 网页视图会取回的内容：须是网页 */
    private static String page(String url) throws Exception {
        // Opens a real HTTP connection to the page the WebView would load. It requires status 200
        // and a content type starting with text/html, so a null content type would throw here.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getContentType().startsWith("text/html"));
        // The \A delimiter matches only at the start of input, so next() returns the whole body as
        // one token. An empty body would make next() throw NoSuchElementException.
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void settingsShowsTheUserAndOpensEachEntry() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000201");
        MySettingActivity set = settings(home);
        // The name on the settings screen must equal the one held in the shared logged-in user
        // bean.
        assertEquals(BaseAppction.firshUserBean.getUname(), Ui.text(set.getWindow().getDecorView(), R.id.user_name));

        // For these entries the test checks only that the click starts the expected screen,
        // without launching it.
        set.findViewById(R.id.my_setting_update_context).performClick();
        Ui.started(MyUserDataActivity.class);
        set.findViewById(R.id.my_user_accountsecurity).performClick();
        Ui.started(MyUserAccountsecurityActivity.class);
        set.findViewById(R.id.feedback_layout).performClick();
        Ui.started(FeedBackActivity.class);
        set.findViewById(R.id.user_setting_help_center).performClick();
        HelpCenterActivity help = Loop.launch(Ui.started(HelpCenterActivity.class));
        // The shadow WebView records the requested URL without any network access. page() then
        // checks what that URL serves.
        String helpUrl = shadowOf((WebView) help.findViewById(R.id.user_protocl_webview)).getLastLoadedUrl();
        assertEquals("http://app-host.example/html/help.html", helpUrl);
        assertTrue(page(helpUrl).contains("<h1>帮助中心</h1>"));
        set.findViewById(R.id.user_setting_user_protocol).performClick();
        UserprotocolActivity protocol = Loop.launch(Ui.started(UserprotocolActivity.class));
        String protocolUrl = shadowOf((WebView) protocol.findViewById(R.id.user_protocl_webview)).getLastLoadedUrl();
        assertEquals("http://app.example/fxrHtml/platStated.html", protocolUrl);
        assertTrue(page(protocolUrl).contains("<h1>用户协议</h1>"));
        set.findViewById(R.id.user_setting_user_service).performClick();
        ContactServiceActivity contact = Loop.launch(Ui.started(ContactServiceActivity.class));
        assertEquals("联系客服", Ui.text(contact.getWindow().getDecorView(), R.id.base_title_name));
        set.findViewById(R.id.about_us_Layout).performClick();
        AboutUsActivity about = Loop.launch(Ui.started(AboutUsActivity.class));
        assertEquals("关于我们", Ui.text(about.getWindow().getDecorView(), R.id.base_title_name));
        // The title-bar back button finishes the about screen.
        about.findViewById(R.id.base_title_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void shareTheAppCountsTheDailyShare() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000202");
        MySettingActivity set = settings(home);
        set.findViewById(R.id.user_setting_share).performClick();
        // Sharing through the QQ entry fails here and closes the popup.
        Ui.popup().getContentView().findViewById(R.id.qq_stare).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertFalse(Ui.popup().isShowing());

        set.findViewById(R.id.user_setting_share).performClick();
        Ui.popup().getContentView().findViewById(R.id.weibo_stare).performClick();
        // The Weibo success callback is called directly on the settings screen. It shows the toast
        // and counts the daily share task as 1 of 1.
        set.onWbShareSuccess();  // 微博客户端回报分享成功
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1/1", MeCentreTest.count(MeCentreTest.dailyTasks(home), "每日分享"));
    }

    @Test
    public void clearTheImageCache() throws Exception {
        // Glide 与 ImageCatchUtil 都是进程内单例，记着第一次见到的 Application；这里每个测试换一个
        Glide.tearDown();
        // Clearing the static field "inst" through reflection means the next use of ImageCatchUtil
        // builds a new instance for the current application.
        Field inst = ImageCatchUtil.class.getDeclaredField("inst");
        inst.setAccessible(true);
        inst.set(null, null);
        HomeActivity home = MeCentreTest.meTab("13711000203");
        // Writes 4096 bytes into Glide's photo cache folder, so the size shown is above "0.0KB"
        // before clearing.
        File dir = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "cached.0"))) {
            out.write(new byte[4096]);
        }
        MySettingActivity set = settings(home);
        assertNotEquals("0.0KB", Ui.text(set.getWindow().getDecorView(), R.id.user_setting_cache));

        set.findViewById(R.id.user_setting_clear_cache).performClick();
        // Clearing asks for confirmation first. The positive button starts the clearing, and
        // Loop.idle runs the pending main-thread work before the label is checked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Loop.idle();
        assertEquals("0.0KB", Ui.text(set.getWindow().getDecorView(), R.id.user_setting_cache));
        // The label reads "0.0KB" after idling, but the file's removal is waited for separately,
        // so it may finish after the label changes.
        Loop.until(() -> !new File(dir, "cached.0").exists());
    }

    @Test
    public void feedbackIsSentOrRefusedWhenEmpty() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000204");
        MySettingActivity set = settings(home);
        set.findViewById(R.id.feedback_layout).performClick();
        FeedBackActivity feedback = Loop.launch(Ui.started(FeedBackActivity.class));
        // An empty feedback text is refused locally. A non-empty one is sent, and the screen
        // finishes on success.
        feedback.findViewById(R.id.feedback_right).performClick();
        assertEquals("您的意见反馈不可为空哦.", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_Centext)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.feedback_right).performClick();
        Loop.until(feedback::isFinishing);
        assertEquals("反馈提交成功，感谢您的反馈，我们将尽力做到更好.", ShadowToast.getTextOfLatestToast());
    }
}
