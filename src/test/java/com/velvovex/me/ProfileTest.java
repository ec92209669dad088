/*
 * Tests the personal homepage against the stub backend, for both another user's page and the
 * user's own page. It covers following and gifting picks to the seeded star, posting a dynamic
 * from the album, the task, works and shop tabs, deleting one's only task, the paged fans list and
 * the pick contribution ranking. Tests seed server state through ToolsUtil.initData() calls made
 * synchronous with toBlocking().single(), then drive the screens and poll with Loop.until. Because
 * the backend is reset before each test, follower and pick counts are asserted as absolute values.
 * The gallery and the media duration reader are answered through Robolectric shadows.
 */
package com.velvovex.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velvovex.Accounts;
import com.velvovex.Loop;
import com.velvovex.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvovex.adapter.me.PersonalDynamicAdapter;
import com.velvovex.adapter.me.PersonalShopMallAdapter;
import com.velvovex.adapter.me.PersonalTaskListAdapter;
import com.velvovex.adapter.me.WorkMvListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.me.DynamicBean;
import com.velvovex.bean.me.WorkBean;
import com.velvovex.issue.view.Actualize.ReleaseDynamicImageActivity;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.me.view.Actualize.CommodityDetailsActivity;
import com.velvovex.me.view.Actualize.FansUserActivity;
import com.velvovex.me.view.Actualize.PersonalHomepageActivity;
import com.velvovex.me.view.Actualize.PickContributionRankingActivity;
import com.velvovex.me.view.Actualize.WorkMvListActivity;
import com.velvovex.task.Tasks;
import com.velvovex.task.view.Actualize.TaskDetailsActivity;
import com.velvovex.tools.ToolsUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import stubs.backend.Backend;
import stubs.backend.Operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velvovex.me.Ui.row;
import static com.velvovex.me.Ui.tap;
import static com.velvovex.me.Ui.text;
import static org.robolectric.Shadows.shadowOf;

/** 个人主页及其标签页、粉丝列表、pick 贡献榜。星星（uid 1）是后端替身开服时就有的明星。 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Passed as the uid extra when opening the star's page, and used as the target of follows,
     * picks, seeded tasks and works.
     */
    static final int STAR = 1;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 星星的粉丝数、pick 都从开服时算起 */
    @Before
    public void freshServer() {
        // Runs before every test, so one test's follows and gifts cannot shift the counts another
        // test expects.
        Backend.reset();
    }

    /** 另一位用户填写当前用户的邀请码，当前用户得到邀请奖励（pick） */
    static void invitedBy(String phone) throws Exception {
        // Registers a second account and has it enter the current user's invitation code, blocking
        // until the server replies. followTheStarAndGiveHerPicks relies on the resulting reward to
        // afford its gift; the refusal test skips this step.
        FanUserBean friend = Accounts.register(phone, "secret1");
        ToolsUtil.initData().addInvitationcode("" + friend.getUid(), BaseAppction.firshUserBean.getMyinvitationcode())
                .toBlocking().single();
    }

    static PersonalHomepageActivity open(int uid) throws Exception {
        // uid selects the profile that is shown and puid is the viewer, which here is always the
        // current user. Self is not set, so the page acts as someone else's.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
        return Loop.launch(intent);
    }

    /** 我的主页：如“我的”页 my_user_homepage 所建 */
    static PersonalHomepageActivity openOwn() throws Exception {
        // Both uid and puid are the current user, and Self=true selects the own-page layout.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomepageActivity.class);
        intent.putExtra("uid", BaseAppction.firshUserBean.getUid());
        intent.putExtra("puid", BaseAppction.firshUserBean.getUid());
        intent.putExtra("Self", true);
        return Loop.launch(intent);
    }

    @Test
    public void followTheStarAndGiveHerPicks() throws Exception {
        Accounts.home("13840000001", "secret1");
        invitedBy("13840000002");
        final PersonalHomepageActivity page = open(STAR);
        // Waits until the profile request has filled in the name before clicking anything on the
        // page.
        Loop.until(() -> "星星".equals(text(page, R.id.user_name)));

        page.findViewById(R.id.user_followState).performClick();
        Loop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset the star has no followers, so one follow must show exactly 1.
        assertEquals("1", text(page, R.id.user_velvovex_count));

        page.findViewById(R.id.personal_PickMe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_pick_count)).setText("12");
        dialog.findViewById(R.id.dialog_pick_yes).performClick();
        // This is the only gift since the reset, so the star's total must equal the amount sent.
        Loop.until(() -> "12".equals(text(page, R.id.user_pick)));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        // 前三名由另一个请求刷新
        Loop.until(() -> BaseAppction.firshUserBean.getUname().equals(text(page, R.id.user_Name_one)));
        assertEquals("12", text(page, R.id.user_pickcount_one));
        // 点第一名的头像：打开他的主页，看的人仍是我
        page.findViewById(R.id.user_pick_one).performClick();
        // Because the top giver is the viewer, the opened homepage intent carries the current user
        // as both uid and puid.
        Intent giver = shadowOf(page).getNextStartedActivity();
        assertEquals(BaseAppction.firshUserBean.getUid(), giver.getIntExtra("uid", 0));
        assertEquals(BaseAppction.firshUserBean.getUid(), giver.getIntExtra("puid", 0));

        page.findViewById(R.id.UnGuanzhu).performClick();
        // Unfollowing must bring the count back to 0 and show the not-followed layout.
        Loop.until(() -> "0".equals(text(page, R.id.user_velvovex_count)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.not_guanzhu_Layout).getVisibility());
    }

    @Test
    public void aGiftBelowTenOrBeyondYourPicksIsRefused() throws Exception {
        Accounts.home("13840000051", "secret1");
        final PersonalHomepageActivity page = open(STAR);
        Loop.until(() -> "星星".equals(text(page, R.id.user_name)));
        page.findViewById(R.id.personal_PickMe).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.dialog_pick_count);

        count.setText("9");
        dialog.findViewById(R.id.dialog_pick_yes).performClick();
        // A value of 9 is refused on the client before any request, so the toast is there at once.
        assertEquals("赠送最小值为10个Pick", ShadowToast.getTextOfLatestToast());

        count.setText("10");
        dialog.findViewById(R.id.dialog_pick_yes).performClick();
        // A value of 10 passes the client check, but this account was never invited and has no
        // picks. The server refuses, the dialog stays open and the star's total stays 0.
        Loop.until(() -> "您的pick不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertEquals("0", text(page, R.id.user_pick));
    }

    @Test
    public void addADynamicFromTheAlbumOnYourOwnPage() throws Exception {
        Accounts.home("13840000011", "secret1");
        final PersonalHomepageActivity page = openOwn();
        Loop.until(() -> text(page, R.id.user_name).equals(BaseAppction.firshUserBean.getUname()));
        // On one's own page the follow button is INVISIBLE, so it keeps its space, while the gift
        // button is GONE.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.user_followState).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.personal_PickMe).getVisibility());

        page.findViewById(R.id.personal_dynamic_image).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The image button opens a popup, and its album entry starts the gallery for a result.
        pop.getContentView().findViewById(R.id.Album).performClick();
        // 相册是设备：替它交回选中的一张图片
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        // Before answering, the test checks that the gallery request resolves to an activity
        // through the package manager.
        assertNotNull(page.getPackageManager().resolveActivity(gallery.intent, 0));
        File png = File.createTempFile("pick", ".png");
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // A temporary file with a .png name is returned as the one selected image, in the result
        // format that PictureSelector.putIntentResult builds.
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(
                Collections.singletonList(new LocalMedia(png.getPath(), 0, "image/png"))));

        // After the image arrives, the page starts the release screen for a result. That result is
        // passed back with receiveResult, because Robolectric does not route results between
        // activities that were launched separately.
        ShadowActivity.IntentForResult release = shadowOf(page).getNextStartedActivityForResult();
        final ReleaseDynamicImageActivity rel = Loop.launch(release.intent);
        ((EditText) rel.findViewById(R.id.release_dynamic_content)).setText("今天的应援");
        rel.findViewById(R.id.title_right).performClick();
        Loop.until(() -> shadowOf(rel).getResultCode() == Activity.RESULT_OK);
        shadowOf(page).receiveResult(release.intent, Activity.RESULT_OK, shadowOf(rel).getResultIntent());

        final RecyclerView list = page.findViewById(R.id.personal_dynamic_RecyclerView);
        // The account is new, so exactly one dynamic is expected after posting.
        Loop.until(() -> list.getAdapter().getItemCount() == 1);
        DynamicBean d = ((PersonalDynamicAdapter) list.getAdapter()).getDynamicBeans().get(0);
        assertEquals("今天的应援", d.getDtext());
        // The single selected image must appear as a single attached file.
        assertEquals(1, d.getFiledCount());
    }

    @Test
    public void theStarsTasksWorksAndShopTabs() throws Exception {
        Accounts.home("13840000021", "secret1");
        // 明星一方发布任务不在本 app 的这些页面里：经 app 自己的接口替她发一条
        ToolsUtil.initData().addAppIdolTask(STAR, "生日应援", "一起来应援", "上海",
                RequestBody.create(MediaType.parse("text/plain"), ""), new ArrayList<MultipartBody.Part>(),
                10, 1, "0", "2099-12-31", "", "1").toBlocking().single();
        // 读视频时长的是设备的媒体解码器：替它报出每支 MV 的长度
        for (WorkBean w : ToolsUtil.initData().listMV_M(STAR, 1).toBlocking().single().getData()) {
            ShadowMediaMetadataRetriever.addMetadata(w.getWpath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "205000");
        }
        final PersonalHomepageActivity page = open(STAR);
        TabLayout tabs = page.findViewById(R.id.personal_TabLayout);

        // Tab 1 is the task tab. Idling lets the fragment commit before it is looked up by its
        // tag.
        tabs.getTabAt(1).select();
        Loop.idle();
        final RecyclerView tasks = page.getSupportFragmentManager().findFragmentByTag("task").getView()
                .findViewById(R.id.personal_dynamic_RecyclerView);
        // After the reset, the one task seeded above must be the only row.
        Loop.until(() -> tasks.getAdapter().getItemCount() == 1);
        tap(tasks, 0);
        Intent details = shadowOf(page).getNextStartedActivity();
        assertEquals(TaskDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details intent must carry the tapped task's tid. The default of -1 separates a
        // missing extra from a real id.
        assertEquals(((PersonalTaskListAdapter) tasks.getAdapter()).getTaskListBeans().get(0).getTid(),
                details.getIntExtra("tid", -1));

        tabs.getTabAt(2).select();
        Loop.idle();
        View works = page.getSupportFragmentManager().findFragmentByTag("works").getView();
        final RecyclerView mv = works.findViewById(R.id.personal_works_mv_RecyclerView);
        final RecyclerView music = works.findViewById(R.id.personal_works_music_RecyclerView);
        // Both lists fill from separate data, so the test waits until there are two MVs and one
        // music item together.
        Loop.until(() -> mv.getAdapter().getItemCount() == 2 && music.getAdapter().getItemCount() == 1);
        works.findViewById(R.id.works_MvMore).performClick();
        final WorkMvListActivity more = Loop.launch(shadowOf(page).getNextStartedActivity());
        final RecyclerView all = more.findViewById(R.id.work_Mv_Recy);
        Loop.until(() -> all.getAdapter().getItemCount() == 2);
        // The full list keeps the server's order, so its first row is the first MV.
        assertEquals("第一支单曲MV", ((WorkMvListAdapter) all.getAdapter()).getWorkBeans().get(0).getWname());

        tabs.getTabAt(3).select();
        Loop.idle();
        final RecyclerView goods = page.getSupportFragmentManager().findFragmentByTag("mall").getView()
                .findViewById(R.id.personal_dynamic_RecyclerView);
        Loop.until(() -> goods.getAdapter().getItemCount() == 3);
        // The click goes to the row's Relative_Layout child, and the intent must carry the second
        // commodity's bianid.
        row(goods, 1).findViewById(R.id.Relative_Layout).performClick();
        Intent commodity = shadowOf(page).getNextStartedActivity();
        assertEquals(CommodityDetailsActivity.class.getName(), commodity.getComponent().getClassName());
        assertEquals(((PersonalShopMallAdapter) goods.getAdapter()).getCommodityBeans().get(1).getBianid(),
                commodity.getStringExtra("bianid"));
    }

    @Test
    public void deletingYourOnlyTaskEmptiesYourTaskTab() throws Exception {
        Accounts.home("13840000061", "secret1");
        Operator.certify(BaseAppction.firshUserBean.getUid(), "1");  // 经运营认证的爱豆才能发任务
        Tasks.publish(BaseAppction.firshUserBean.getUid(), "1", "周末应援", "北京", 3, "0.0", Tasks.later(), "0");
        final PersonalHomepageActivity page = openOwn();
        ((TabLayout) page.findViewById(R.id.personal_TabLayout)).getTabAt(1).select();
        Loop.idle();
        final View tab = page.getSupportFragmentManager().findFragmentByTag("task").getView();
        final RecyclerView tasks = tab.findViewById(R.id.personal_dynamic_RecyclerView);
        Loop.until(() -> tasks.getAdapter().getItemCount() == 1);
        tap(tasks, 0);
        // The own task opens its details for a result, which is how the page learns of the
        // deletion.
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        final TaskDetailsActivity details = Loop.launch(asked.intent);
        // The delete button only becomes visible after the details have loaded, so the test waits
        // for it before clicking.
        Loop.until(() -> details.findViewById(R.id.task_datails_del).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.task_datails_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_yes).performClick();
        Loop.until(details::isFinishing);
        // The details result is passed back by hand. The page is then expected to empty its
        // adapter and show NoData.
        shadowOf(page).receiveResult(asked.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Loop.until(() -> tab.findViewById(R.id.NoData).getVisibility() == View.VISIBLE);
        assertEquals(0, tasks.getAdapter().getItemCount());
    }

    /** 一位粉丝关注了星星并送她 10 个 pick（经 app 自己的接口） */
    static int fanWhoGave(String phone) throws Exception {
        Accounts.home(phone, "secret1");
        // The inviter's phone is built from the fan's phone: keep characters 1 to 9, put 1 in
        // front and 9 at the end. For example, 13840000041 gives 13840000049, a different account.
        // Its invitation gives the fan picks to spend.
        invitedBy("1" + phone.substring(1, 10) + "9");
        int fan = BaseAppction.firshUserBean.getUid();
        // addFollwu takes (followed, follower), as the 12-fan setup shows by raising the star's
        // count.
        ToolsUtil.initData().addFollwu(STAR, fan).toBlocking().single();
        ToolsUtil.initData().addPick(fan, STAR, "10").toBlocking().single();
        return fan;
    }

    @Test
    public void followAFanFromTheStarsFansListAfterLoadingMore() throws Exception {
        for (int i = 10; i < 22; i++) {   // 12 fans: a page of 10 and one of 2
            // Each phone is the 9-digit prefix plus i (10 to 21), giving 12 distinct 11-digit
            // numbers.
            ToolsUtil.initData().addFollwu(STAR, Accounts.register("138400003" + i, "secret1").getUid()).toBlocking().single();
        }
        Accounts.home("13840000032", "secret1");
        int me = BaseAppction.firshUserBean.getUid();
        final PersonalHomepageActivity page = open(STAR);
        // The page must show the full count of 12 before the fans list is opened.
        Loop.until(() -> "12".equals(text(page, R.id.user_velvovex_count)));
        page.findViewById(R.id.user_velvovex_list).performClick();
        final FansUserActivity fans = Loop.launch(shadowOf(page).getNextStartedActivity());
        final RecyclerView list = fans.findViewById(R.id.RecyclerView_item);
        // The first page is expected to hold 10 rows, and autoLoadMore then pulls the remaining 2.
        Loop.until(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) fans.findViewById(R.id.wave_swipe_refresh_layout)).autoLoadMore();
        Loop.until(() -> list.getAdapter().getItemCount() == 12);
        // The second fan's uid is read from the API's first page for this viewer, in the order the
        // screen shows, so it matches row 1.
        int second = ToolsUtil.initData().listFans(STAR, me, 1).toBlocking().single().getData().get(1).getUid();
        TextView follow = row(list, 1).findViewById(R.id.my_attention_userattention);
        assertEquals("+关注", follow.getText().toString());

        follow.performClick();
        Loop.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", ((TextView) row(list, 1).findViewById(R.id.my_attention_userattention)).getText().toString());
        // The server's follow flag for that fan, seen by the viewer, must now be 1.
        assertEquals(1, ToolsUtil.initData().loadPersonal(second, me).toBlocking().single().getData().getFollow());
    }

    @Test
    public void theStarsPickRankingListsWhoGaveAndUnfollows() throws Exception {
        int fan = fanWhoGave("13840000041");
        Accounts.home("13840000042", "secret1");
        int me = BaseAppction.firshUserBean.getUid();
        // The viewer follows the fan, so the fan's ranking row must start as already followed.
        ToolsUtil.initData().addFollwu(fan, me).toBlocking().single();
        final PersonalHomepageActivity page = open(STAR);
        // The page shows the top giver's count once the ranking request has returned, which is the
        // signal that it is ready.
        Loop.until(() -> "10".equals(text(page, R.id.user_pickcount_one)));
        page.findViewById(R.id.pick_ranking_Line).performClick();
        final PickContributionRankingActivity ranking = Loop.launch(shadowOf(page).getNextStartedActivity());
        final RecyclerView list = ranking.findViewById(R.id.pick_contributionranking_RecyclerView);
        Loop.until(() -> list.getAdapter().getItemCount() == 1);
        View first = row(list, 0);
        assertEquals("贡献值:10", ((TextView) first.findViewById(R.id.pick_ranking_pickName)).getText().toString());
        assertEquals("已关注", ((TextView) first.findViewById(R.id.pick_ranking_conern)).getText().toString());

        // Clicking the followed button unfollows. The label flips back to the follow text, and the
        // server's follow flag drops to 0.
        first.findViewById(R.id.pick_ranking_conern).performClick();
        Loop.until(() -> "+关注".equals(((TextView) row(list, 0).findViewById(R.id.pick_ranking_conern)).getText().toString()));
        assertEquals(0, ToolsUtil.initData().loadPersonal(fan, me).toBlocking().single().getData().getFollow());
    }
}
