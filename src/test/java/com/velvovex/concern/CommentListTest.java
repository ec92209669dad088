/*
 * Robolectric test of the reply thread under one comment. Through Api, other users create a
 * dynamic, a comment on it and a first reply. A third user then opens DynamicDetailsActivity, taps
 * the comment's reply card and lands on CommentListActivity. There the test replies, checks that a
 * blank reply is refused with a toast, deletes its own reply through the delete popup and confirms
 * the server agrees. Finally, tearing down the reply screen must make the still-open details
 * screen reload its comments. Helpers from DynamicDetailsTest and ConcernFeedTest find popups and
 * rows and lay out lists.
 */
package com.velvovex.concern;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.view.View;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.concern.CommentListAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.concern.view.Actualize.CommentListActivity;
import com.velvovex.concern.view.Actualize.DynamicDetailsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.Backend;

import static com.velvovex.concern.ConcernFeedTest.layout;
import static com.velvovex.concern.DynamicDetailsTest.commentRow;
import static com.velvovex.concern.DynamicDetailsTest.comments;
import static com.velvovex.concern.DynamicDetailsTest.popup;
import static org.junit.Assert.assertEquals;

/** 一条评论的回复：从详情页的回复卡片进入，回复，删掉自己的回复，详情页随之刷新 */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * The reply list's adapter, read directly so that its count and beans can be checked.
     */
    static CommentListAdapter replies(CommentListActivity c) {
        return (CommentListAdapter) ((RecyclerView) c.findViewById(R.id.comment_Recy)).getAdapter();
    }

    static void reply(CommentListActivity c, String words) throws Exception {
        // Tapping reply_edit opens a popup that has its own reply_edit field; the text goes into
        // the popup's field.
        c.findViewById(R.id.reply_edit).performClick();
        View box = popup(c, "popupWindow");
        ((EditText) box.findViewById(R.id.reply_edit)).setText(words);
        box.findViewById(R.id.reply_Send).performClick();
    }

    @Test
    public void replyThenDeleteTheReplyInAThread() throws Exception {
        int author = Accounts.register("13808080601", "pass1234").getUid();
        int commenter = Accounts.register("13808080602", "pass1234").getUid();
        int did = Api.dynamic(author, "周末舞台");
        Api.ok(Api.service().addAppDynamicdw(did, commenter, "太好看了", author, ""));
        // The new comment's rid comes from the first page of comments, which holds only this
        // comment.
        int rid = Api.service().listAppDyreview(did, 1).toBlocking().first().getData().get(0).getRid();
        // The author's reply means the thread starts with one reply.
        Api.ok(Api.service().addAppDyreply(author, rid, "谢谢", commenter, ""));

        HomeActivity home = Accounts.home("13808080603", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        DynamicDetailsActivity d = Loop.launch(new Intent(home, DynamicDetailsActivity.class).putExtra("did", did));
        Loop.until(() -> comments(d).size() == 1);
        // The reply card of the only comment opens the reply screen.
        commentRow(d, 0).findViewById(R.id.dyn_details_comment_reply_Card).performClick();

        // Built through a controller instead of Loop.launch, so the test can later pause, stop and
        // destroy it.
        ActivityController<CommentListActivity> screen = Robolectric.buildActivity(CommentListActivity.class, Loop.nextStarted()).setup();
        CommentListActivity c = screen.get();
        // The title shows the thread's reply count, here one.
        assertEquals("1条回复", ((android.widget.TextView) c.findViewById(R.id.base_title_name)).getText().toString());
        Loop.until(() -> replies(c).getItemCount() == 1);

        reply(c, "我也觉得");
        Loop.until(() -> replies(c).getItemCount() == 2);
        // The new reply is appended last and belongs to the signed-in user.
        assertEquals(me, replies(c).getCommentBeans().get(1).getUid());

        // Whitespace-only text is refused with a toast.
        reply(c, "   ");
        Loop.until(() -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));

        RecyclerView rv = c.findViewById(R.id.comment_Recy);
        // Rows must be measured and laid out before findViewHolderForAdapterPosition returns a
        // holder.
        layout(rv);
        // Clicking the text of the user's own reply, at position 1, opens the delete popup.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.dyn_details_comment_Context).performClick();
        popup(c, "delCommentWindow").findViewById(R.id.select_Del).performClick();
        Loop.until(() -> replies(c).getItemCount() == 1);
        // Server check: only the author's reply remains.
        assertEquals(1, Api.service().listAppDyreply(rid, 1).toBlocking().first().getData().size());

        // 期间又有人评论；离开回复页时详情页收到 dynDetails 广播，重新加载
        Api.ok(Api.service().addAppDynamicdw(did, commenter, "再来一条", author, ""));
        // While the reply screen is alive, the details screen still shows the old single comment.
        assertEquals(1, comments(d).size());
        screen.pause().stop().destroy();
        Loop.until(() -> comments(d).size() == 2);
    }
}
