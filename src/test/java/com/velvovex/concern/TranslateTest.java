/*
 * Tests the details screen's translate button: the result appears in translate_Layout, which is
 * hidden until then. open posts a dynamic as the logged-in user and waits until its text is
 * displayed, so the translate tap always acts on loaded content. A text-less picture dynamic
 * exercises the refusal path, where the service's error code is toasted and a placeholder result
 * is shown.
 */
package com.velvovex.concern;

import android.content.Intent;
import android.view.View;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.Backend;

import static com.velvovex.concern.DynamicDetailsTest.text;
import static org.junit.Assert.assertEquals;

/** 翻译动态：先识别语种（language），再译成中文（translate），百度接口由替身作答 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    static DynamicDetailsActivity open(HomeActivity home, String words) throws Exception {
        int did = Api.dynamic(BaseAppction.firshUserBean.getUid(), words);
        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        Loop.until(() -> words.equals(text(d, R.id.home_task_item_title)));
        return d;
    }

    @Test
    public void anEnglishDynamicIsTranslatedIntoChinese() throws Exception {
        HomeActivity home = Accounts.home("13808080801", "pass1234");
        DynamicDetailsActivity d = open(home, "Good morning, fans! New song today");
        // Before any tap, the result area is GONE.
        assertEquals(View.GONE, d.findViewById(R.id.translate_Layout).getVisibility());
        d.findViewById(R.id.translate_Iv).performClick();
        Loop.until(() -> d.findViewById(R.id.translate_Layout).getVisibility() == View.VISIBLE);
        // The expected string is exactly what the service returns for this English text.
        assertEquals("早上好，粉丝！新歌今天", text(d, R.id.translate_ResultTv));
    }

    /** 只有图片、没有文字的动态：百度拒绝空文本，页面提示它的说明并显示「无翻译结果」 */
    @Test
    public void aDynamicWithoutTextGetsBaidusRefusal() throws Exception {
        HomeActivity home = Accounts.home("13808080803", "pass1234");
        // Empty text with a single picture, so the service has nothing to translate.
        int did = com.velvovex.otherActivity.PictureVideoTest.dynamicWith(BaseAppction.firshUserBean.getUid(), "", "1", "p.png");
        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        // Waiting for the image to show and the title to be GONE confirms the details loaded
        // without text before translate is tapped.
        Loop.until(() -> d.findViewById(R.id.Task_datails_Image).getVisibility() == View.VISIBLE
                && d.findViewById(R.id.home_task_item_title).getVisibility() == View.GONE);
        d.findViewById(R.id.translate_Iv).performClick();
        Loop.until(() -> d.findViewById(R.id.translate_Layout).getVisibility() == View.VISIBLE);
        assertEquals("无翻译结果", text(d, R.id.translate_ResultTv));
        // The toast shows the service's raw error code, not a translated message.
        assertEquals("PARAM_FROM_TO_OR_Q_EMPTY", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
