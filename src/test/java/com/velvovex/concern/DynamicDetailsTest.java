/*
 * Tests the dynamic-details screen under Robolectric: loading a post, liking it, commenting,
 * replying, deleting comments and deleting the post. The backend starts once per class and is
 * never reset, so each test registers its own phone numbers. Reflection helpers reach the screen's
 * private PopupWindow fields so the tests can type into the input box and press its buttons.
 * comments and commentRow read the comment list and row views from the details RecyclerView. Each
 * test seeds data through Accounts and Api, opens the screen with a "did" extra, and polls with
 * Loop.until before checking views, adapter data and server replies.
 */
package com.velvovex.concern;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.concern.ConcernDynamicListAdapter;
import com.velvovex.adapter.concern.DetailsZanListAdapter;
import com.velvovex.adapter.concern.DynamicDetailsCommentAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.concern.CommentBean;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static com.velvovex.concern.ConcernFeedTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 动态详情：加载、点赞、评论、回复、删评论、删自己的动态，回到来处的列表带着新的数字 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 界面上的弹窗（PopupWindow 字段）的内容 */
    static View popup(Object screen, String field) throws Exception {
        // getDeclaredField finds only fields declared on the screen's own class, not inherited
        // ones. The isShowing assertion fails with the field name if the caller never opened the
        // window, instead of failing later on a view lookup.
        java.lang.reflect.Field f = screen.getClass().getDeclaredField(field);
        f.setAccessible(true);
        PopupWindow pop = (PopupWindow) f.get(screen);
        assertTrue(field + " showing", pop.isShowing());
        return pop.getContentView();
    }

    static String text(Activity a, int id) {
        // A wrong id gives a null view and throws when its text is read. A view that is not a
        // TextView fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 在详情页写一条评论（Type 0）或回复（从评论行的「回复」进来） */
    static void send(DynamicDetailsActivity d, String words) throws Exception {
        // The popup must already be showing, which callers arrange by first tapping the comment
        // button or a row's reply action. The same box then sends either a comment or a reply.
        // Passing an empty string is how the empty-message toast is tested.
        View box = popup(d, "popupWindow");
        ((EditText) box.findViewById(R.id.reply_edit)).setText(words);
        box.findViewById(R.id.reply_Send).performClick();
    }

    static List<CommentBean> comments(DynamicDetailsActivity d) {
        // The list runs newest first: after the fan's two comments, "第一条" is at index 1, and the
        // author's own later comment is at index 0. Calling this inside Loop.until reads the
        // adapter again on each check.
        RecyclerView rv = d.findViewById(R.id.dynamic_datails_RecyclerView);
        return ((DynamicDetailsCommentAdapter) rv.getAdapter()).getCommentBeans();
    }

    static View commentRow(DynamicDetailsActivity d, int pos) {
        RecyclerView rv = d.findViewById(R.id.dynamic_datails_RecyclerView);
        // findViewHolderForAdapterPosition returns null for rows that have not been laid out, and
        // .itemView would then throw. So the RecyclerView is laid out before the lookup.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void likeAndCommentFromTheConcernFeedComeBackToIt() throws Exception {
        // Author and viewer are two accounts. Accounts.home logs in the viewer, so the
        // firshUserBean read on the next lines holds the viewer's uid.
        int author = Accounts.register("13808080501", "pass1234").getUid();
        int did = Api.dynamic(author, "新歌练习中");
        HomeActivity home = Accounts.home("13808080502", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // Following the author is what puts this dynamic into the viewer's concern feed, opened
        // from the home_attention tab.
        Api.ok(Api.service().addFollwu(author, me));
        home.findViewById(R.id.home_attention).performClick();
        Loop.idle();
        final RecyclerView feed = home.findViewById(R.id.concern_userdynamic_RecyclerView);
        Loop.until(() -> feed.getAdapter().getItemCount() == 1);
        layout(feed);
        // The comment icon of the feed's only row starts the details screen. The intent is
        // captured, checked for the dynamic's id, and launched by hand.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.concern_msg).performClick();
        Intent open = Loop.nextStarted();
        assertEquals(did, open.getIntExtra("did", 0));

        DynamicDetailsActivity d = Loop.launch(open);
        Loop.until(() -> "新歌练习中".equals(text(d, R.id.home_task_item_title)));
        // The delete button is hidden because the viewer is not the author. In the author test it
        // is VISIBLE.
        assertEquals(View.GONE, d.findViewById(R.id.base_delDetails).getVisibility());
        assertEquals("赞·0", text(d, R.id.dynamic_datails_starcount));

        // One tap on the star moves the counter from "赞·0" to "赞·1" and adds exactly one liker,
        // whose uid must be the viewer's.
        d.findViewById(R.id.dynamic_datails_starState).performClick();
        Loop.until(() -> "赞·1".equals(text(d, R.id.dynamic_datails_starcount)));
        final RecyclerView likers = d.findViewById(R.id.dynamic_datails_Zan_RecyclerView);
        Loop.until(() -> likers.getAdapter().getItemCount() == 1);
        assertEquals(me, ((DetailsZanListAdapter) likers.getAdapter()).getDetailsZanBeans().get(0).getUid());

        d.findViewById(R.id.dyn_datails_comment).performClick();
        send(d, "加油！");
        Loop.until(() -> comments(d).size() == 1);
        assertEquals("评论·1", text(d, R.id.dynamic_datails_comment_count));
        assertEquals("加油！", comments(d).get(0).getRtext());
        // The viewer's own comment shows "删除" (delete) in the reply slot of its row, not a reply
        // action.
        assertEquals("删除", ((TextView) commentRow(d, 0).findViewById(R.id.dyn_details_comment_reply)).getText().toString());

        // Back finishes the details screen. The next asserts show the feed row's data now holds 1
        // reply, 1 like and a liked flag of 1, with no feed reload in this test.
        d.findViewById(R.id.base_title_back).performClick();
        Loop.idle();
        assertTrue(d.isFinishing());
        ConcernDynamicListAdapter rows = (ConcernDynamicListAdapter) feed.getAdapter();
        assertEquals(1, rows.getData().get(0).getReplycount());
        assertEquals(1, rows.getData().get(0).getLikecount());
        assertEquals(1, rows.getData().get(0).getLikeb());
    }

    /** 作者打开自己的动态：回复较早的一条评论，再删掉这条回复（那一行的回复随之消失），删自己的评论，最后删掉动态 */
    @Test
    public void theAuthorRepliesDeletesAndRemovesTheDynamic() throws Exception {
        int fan = Accounts.register("13808080503", "pass1234").getUid();
        HomeActivity home = Accounts.home("13808080504", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        int did = Api.dynamic(me, "见面会回顾");
        // Two comments by the fan, posted straight to the server, so the screen finds both on its
        // first load.
        Api.ok(Api.service().addAppDynamicdw(did, fan, "第一条", me, ""));
        Api.ok(Api.service().addAppDynamicdw(did, fan, "第二条", me, ""));

        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        Loop.until(() -> comments(d).size() == 2);
        // The delete button is visible because the logged-in user wrote this dynamic.
        assertEquals(View.VISIBLE, d.findViewById(R.id.base_delDetails).getVisibility());
        assertEquals("第一条", comments(d).get(1).getRtext());
        // Reply on the older comment's row, position 1. The same input popup then posts a reply to
        // that comment, and its replyCount goes from 0 to 1.
        commentRow(d, 1).findViewById(R.id.dyn_details_comment_reply).performClick();
        send(d, "谢谢你");
        Loop.until(() -> comments(d).get(1).getReplyCount() == 1);
        assertEquals(View.VISIBLE, commentRow(d, 1).findViewById(R.id.dyn_details_comment_reply_Card).getVisibility());

        // Tapping the reply text opens delCommentWindow. Its select_Del removes the reply, after
        // which the card is hidden and the server lists no replies under that comment's rid.
        commentRow(d, 1).findViewById(R.id.dyn_details_comment_reply_context).performClick();
        popup(d, "delCommentWindow").findViewById(R.id.select_Del).performClick();
        Loop.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, commentRow(d, 1).findViewById(R.id.dyn_details_comment_reply_Card).getVisibility());
        int rid = comments(d).get(1).getRid();
        // Checked straight on the service, blocking on the first emitted result, so the deletion
        // is verified on the server and not only on screen.
        assertEquals(0, Api.service().listAppDyreply(rid, 1).toBlocking().first().getData().size());

        d.findViewById(R.id.dyn_datails_comment).performClick();
        // An empty message gets only a toast. The popup is still showing, since the next send
        // asserts it, and the final server count of 2 shows nothing was posted.
        send(d, "");
        assertEquals("您的评论消息不能为空哦.", ShadowToast.getTextOfLatestToast());
        send(d, "我自己的");
        Loop.until(() -> comments(d).size() == 3);
        // The author's own new comment is newest, at row 0, and its reply slot deletes it.
        // Afterwards the list and the server both hold just the fan's two comments.
        commentRow(d, 0).findViewById(R.id.dyn_details_comment_reply).performClick();
        Loop.until(() -> comments(d).size() == 2);
        assertEquals(2, Api.service().listAppDyreview(did, 1).toBlocking().first().getData().size());

        // Delete, then yes in the confirm dialog. The screen finishes with RESULT_OK, and loading
        // the dynamic again returns a non-zero status.
        d.findViewById(R.id.base_delDetails).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_yes).performClick();
        Loop.until(d::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertNotEquals(0, Api.service().loadMyAppDynamic(did, me).toBlocking().first().getStatus());
    }

    /** 删除一条在别处已被删掉的动态：服务器的拒绝显示出来，页面留着 */
    @Test
    public void deletingAnAlreadyDeletedDynamicShowsTheServersMessage() throws Exception {
        HomeActivity home = Accounts.home("13808080505", "pass1234");
        int did = Api.dynamic(BaseAppction.firshUserBean.getUid(), "马上删掉");
        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        Loop.until(() -> "马上删掉".equals(text(d, R.id.home_task_item_title)));
        // The post is deleted on the server after the screen has loaded it, so the screen still
        // offers delete. The server then refuses, and its message appears as a toast.
        Api.ok(Api.service().delDynamic(did));
        d.findViewById(R.id.base_delDetails).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_determine_yes).performClick();
        Loop.until(() -> "该动态已被删除".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!d.isFinishing());
    }

    /** 打开一条已被删掉的动态（详情读不到）：返回键照样关掉页面 */
    @Test
    public void backFromADeletedDynamicClosesIt() throws Exception {
        HomeActivity home = Accounts.home("13808080506", "pass1234");
        int did = Api.dynamic(BaseAppction.firshUserBean.getUid(), "已删掉");
        // Deleted before launch, so the details never load. The back tap is checked without any
        // waiting, yet it still finishes the screen.
        Api.ok(Api.service().delDynamic(did));
        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        d.findViewById(R.id.base_title_back).performClick();
        assertTrue(d.isFinishing());
    }
}
