package com.velvovex.me;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.tools.ToolsUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

/** 个人主页及其标签页、粉丝列表、pick 贡献榜（J40–J46）。星星（uid 1）是后端替身开服时就有的明星。 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static final int STAR = 1;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 另一位用户填写当前用户的邀请码，当前用户得到邀请奖励（pick） */
    static void invitedBy(String phone) throws Exception {
        FanUserBean friend = Accounts.register(phone, "secret1");
        ToolsUtil.initData().addInvitationcode("" + friend.getUid(), BaseAppction.firshUserBean.getMyinvitationcode())
                .toBlocking().single();
    }

    static PersonalHomepageActivity open(int uid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
        return Loop.launch(intent);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void followTheStarAndGiveHerPicks() throws Exception {
        Accounts.home("13840000001", "secret1");
        invitedBy("13840000002");
        final PersonalHomepageActivity page = open(STAR);
        Loop.until(() -> "星星".equals(text(page, R.id.user_name)));

        page.findViewById(R.id.user_followState).performClick();
        Loop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(page, R.id.user_velvovex_count));

        page.findViewById(R.id.personal_PickMe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_pick_count)).setText("12");
        dialog.findViewById(R.id.dialog_pick_yes).performClick();
        Loop.until(() -> "12".equals(text(page, R.id.user_pick)));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BaseAppction.firshUserBean.getUname(), text(page, R.id.user_Name_one));
        assertEquals("12", text(page, R.id.user_pickcount_one));
    }
}
