/*
 * Drives the messages screen under Robolectric against the backend stubs. Data is seeded through
 * Api.service() calls, the screen is opened from the home envelope, and Loop.until waits until the
 * asynchronous replies reach the adapters before anything is asserted. The static helpers
 * openMessages, chats, badge and chatRow are package-visible because NoticesTest reuses them. The
 * backend is started once for the class and never reset here, so each test registers its own
 * accounts under distinct numbers. The third test switches the signed-in user partway through with
 * signInAs, which replaces BaseAppction.firshUserBean for everything that follows.
 */
package com.velvovex.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velvovex.Accounts;
import com.velvovex.Api;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.adapter.home.PrivateLetterAdapter;
import com.velvovex.adapter.home.PrivateLetterItemAdapter;
import com.velvovex.base.BaseAppction;
import com.velvovex.bean.home.PrivateLetterBean;
import com.velvovex.bean.user.FanUserBean;
import com.velvovex.home.view.Actualize.MessagerieActivity;
import com.velvovex.home.view.Actualize.PrivateLetterDetailsActivity;
import com.velvovex.tools.sharedpreferencesUtil.SharedpreferencesUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;

/** 消息中心：各类通知的未读数、私信会话列表、侧滑删会话；和一个人的私信：读、发，对方看到 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @BeforeClass
    public static void startBackend() {
        // Runs once before any test in the class, so data from earlier tests is still there; that
        // is why every test uses fresh phone numbers.
        Backend.start();
    }

    /** 从首页的信封打开消息中心 */
    static MessagerieActivity openMessages(HomeActivity home) throws Exception {
        home.findViewById(R.id.envelope).performClick();
        // Robolectric does not start activities itself: the click only records the intent, which
        // is picked up here and launched by hand, and the class-name check catches a different
        // screen being started.
        Intent open = Loop.nextStarted();
        assertEquals(MessagerieActivity.class.getName(), open.getComponent().getClassName());
        return Loop.launch(open);
    }

    static List<PrivateLetterBean> chats(RecyclerView rv) {
        // SwipeMenuRecyclerView wraps the real adapter, so getOriginAdapter is used to reach
        // PrivateLetterAdapter and its list of conversation beans.
        return ((PrivateLetterAdapter) ((SwipeMenuRecyclerView) rv).getOriginAdapter()).getPrivateLetterBeans();
    }

    /**
     * Returns the unread count on one message-type row, or "" when the count view is hidden, so
     * "no badge" compares equal to "". Rows in these tests: 0 system, 1 task, 2 comment, 3
     * application.
     */
    static String badge(RecyclerView types, int row) {
        // Layout must run first, or findViewHolderForAdapterPosition returns null for rows that
        // are not yet bound.
        Views.layout(types);
        TextView count = types.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.msg_sysText);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /** 会话条目本身（侧滑菜单里的内容部分），点它打开会话 */
    static View chatRow(RecyclerView list, int position) {
        Views.layout(list);
        // Starts at the user-message view and climbs until its parent is the swipe content
        // container, giving the content view that sits inside the SwipeMenuLayout; a tap must land
        // there to open the conversation.
        View v = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.latter_UserMsg);
        while (((View) v.getParent()).getId() != com.yanzhenjie.recyclerview.swipe.R.id.swipe_content) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; returns null when
     * nothing matches, so a missing label fails the caller with a NullPointerException.
     */
    static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** 像另一个人登录后那样：存下他的登录，打开首页，等首页读到他 */
    static HomeActivity signInAs(FanUserBean user) throws Exception {
        // Token and uid go into shared preferences before HomeActivity is built, because building
        // the home screen is what reads the signed-in user.
        SharedpreferencesUtil.setUserToken(RuntimeEnvironment.getApplication(), user.getToken());
        SharedpreferencesUtil.setUUid(RuntimeEnvironment.getApplication(), user.getUid());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The user load finishes asynchronously, so the helper waits until the global
        // firshUserBean carries the new uid instead of returning right after setup().
        Loop.until(() -> BaseAppction.firshUserBean.getUid() == user.getUid());
        return home;
    }

    @Test
    public void countsAndConversationsShowAndASwipedConversationIsDeleted() throws Exception {
        // a and b only send messages; the home screen is signed in as the third account, whose uid
        // becomes me.
        int a = Accounts.register("13800160001", "pass1234").getUid();
        int b = Accounts.register("13800160002", "pass1234").getUid();
        HomeActivity home = Accounts.home("13800160003", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        // 一条系统通知（自己的认证申请）、一条评论通知（a 评论了我的动态）、两段私信
        Api.ok(Api.service().addIdolTrain(me, "我", "", "13800160003", "", "", 1));
        Api.ok(Api.service().addAppDynamicdw(Api.dynamic(me, "我的动态"), a, "好看", me, ""));
        // a sends to me; the list later shows a as the other party of this conversation.
        Api.ok(Api.service().addPrivateMessage(a, me, "你好"));
        Api.ok(Api.service().addPrivateMessage(b, me, "在吗"));

        MessagerieActivity messages = openMessages(home);
        RecyclerView types = messages.findViewById(R.id.home_msg_RecyclerView);
        RecyclerView list = messages.findViewById(R.id.private_letterRecy);
        // The conversation list and the type counts load separately, so the wait covers both; the
        // system badge of 1 comes from the addIdolTrain request.
        Loop.until(() -> chats(list).size() == 2 && "1".equals(badge(types, 0)));
        // The task row stays empty because nothing task-related was seeded.
        assertEquals("", badge(types, 1));
        // The comment row counts the comment a left on my dynamic.
        assertEquals("1", badge(types, 2));
        assertEquals("", badge(types, 3));
        // getReceiverUid holds the other party from the viewer's side, and the newest conversation
        // comes first: b wrote after a, so b is at index 0.
        assertEquals(b, chats(list).get(0).getReceiverUid());
        assertEquals("在吗", chats(list).get(0).getMessageContent());

        // 侧滑第一段会话，点“删除”
        Views.layout(list);
        ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(0);
        // smoothOpenRightMenu animates through a scroller, so the loop advances the clock 20 ms at
        // a time and calls computeScroll by hand, at most 50 steps (1000 ms), until the menu
        // reports open.
        SwipeMenuLayout row = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(0).itemView;
        for (int i = 0; i < 50 && !row.isMenuOpen(); i++) {
            Loop.advance(20);
            row.computeScroll();
        }
        ((View) withText(row, "删除").getParent()).performClick();
        // Deleting b's conversation leaves a as the only one.
        Loop.until(() -> chats(list).size() == 1);
        assertEquals(a, chats(list).get(0).getReceiverUid());

        // 服务器也不再列出它
        RecyclerView again = openMessages(home).findViewById(R.id.private_letterRecy);
        Loop.until(() -> chats(again).size() == 1);
        assertEquals(a, chats(again).get(0).getReceiverUid());
    }

    @Test
    public void twoConversationsDeletedBeforeTheRepliesBothGo() throws Exception {
        int a = Accounts.register("13800160011", "pass1234").getUid();
        int b = Accounts.register("13800160012", "pass1234").getUid();
        int c = Accounts.register("13800160013", "pass1234").getUid();
        HomeActivity home = Accounts.home("13800160014", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        Api.ok(Api.service().addPrivateMessage(a, me, "你好"));
        Api.ok(Api.service().addPrivateMessage(b, me, "在吗"));
        // c writes last, so c is at position 0, b at 1 and a at 2.
        Api.ok(Api.service().addPrivateMessage(c, me, "晚安"));
        RecyclerView list = openMessages(home).findViewById(R.id.private_letterRecy);
        Loop.until(() -> chats(list).size() == 3);
        assertEquals(c, chats(list).get(0).getReceiverUid());

        // 连点两段会话（c、b）的“删除”，回复还没到
        Views.layout(list);
        // Both deletes are clicked back to back, with one computeScroll per row and no clock
        // advance, so the second click fires while the first request is still pending.
        for (int i = 0; i < 2; i++) {
            SwipeMenuLayout row = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(i).itemView;
            row.smoothOpenRightMenu(0);
            row.computeScroll();
            ((View) withText(row, "删除").getParent()).performClick();
        }
        // Only a, the oldest conversation, is expected to remain after both replies arrive.
        Loop.until(() -> chats(list).size() == 1);
        assertEquals(a, chats(list).get(0).getReceiverUid());
    }

    @Test
    public void readAConversationReplyAndTheOtherSeesIt() throws Exception {
        FanUserBean friend = Accounts.register("13800170001", "pass1234");
        HomeActivity home = Accounts.home("13800170002", "pass1234");
        int me = BaseAppction.firshUserBean.getUid();
        Api.ok(Api.service().addPrivateMessage(friend.getUid(), me, "周末去看演出吗"));

        RecyclerView list = openMessages(home).findViewById(R.id.private_letterRecy);
        Loop.until(() -> chats(list).size() == 1);
        // Tapping the content view starts the details screen, passing the other party's uid in the
        // ReceiverUid extra.
        chatRow(list, 0).performClick();
        Intent open = Loop.nextStarted();
        assertEquals(PrivateLetterDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(friend.getUid(), open.getIntExtra("ReceiverUid", 0));

        PrivateLetterDetailsActivity chat = Loop.launch(open);
        RecyclerView thread = chat.findViewById(R.id.privateLetterRecy);
        PrivateLetterItemAdapter messages = (PrivateLetterItemAdapter) thread.getAdapter();
        // The thread loads asynchronously and starts with friend's single message.
        Loop.until(() -> messages.getItemCount() == 1);
        assertEquals("周末去看演出吗", messages.getPrivateLetterDetailsBeans().get(0).getMessageContent());
        Views.layout(thread);  // 第一条消息上方显示时间
        assertEquals(View.VISIBLE, thread.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.letter_Create).getVisibility());

        // 空的不发
        chat.findViewById(R.id.reply_Send).performClick();
        assertEquals("请您输入您要发送的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.reply_edit)).setText("好呀");
        chat.findViewById(R.id.reply_Send).performClick();
        // After a successful send the thread grows to two messages and the input box is cleared.
        Loop.until(() -> messages.getItemCount() == 2);
        assertEquals("好呀", messages.getPrivateLetterDetailsBeans().get(1).getMessageContent());
        assertEquals("", ((EditText) chat.findViewById(R.id.reply_edit)).getText().toString());

        // 对方登录后：会话里最新一条是回复，点进去看到两条
        HomeActivity theirs = signInAs(friend);
        RecyclerView theirList = openMessages(theirs).findViewById(R.id.private_letterRecy);
        Loop.until(() -> chats(theirList).size() == 1);
        // From friend's side the other party is me, the latest content is the reply, and the count
        // field reads 1 even though the thread holds two messages.
        assertEquals(me, chats(theirList).get(0).getReceiverUid());
        assertEquals("好呀", chats(theirList).get(0).getMessageContent());
        assertEquals(1, chats(theirList).get(0).getMessageCount());
        chatRow(theirList, 0).performClick();
        PrivateLetterDetailsActivity theirChat = Loop.launch(Loop.nextStarted());
        PrivateLetterItemAdapter theirMessages = (PrivateLetterItemAdapter) ((RecyclerView) theirChat.findViewById(R.id.privateLetterRecy)).getAdapter();
        Loop.until(() -> theirMessages.getItemCount() == 2);
        assertEquals("周末去看演出吗", theirMessages.getPrivateLetterDetailsBeans().get(0).getMessageContent());
        assertEquals("好呀", theirMessages.getPrivateLetterDetailsBeans().get(1).getMessageContent());
        // 自己发的在右（0），对方的在左（1）
        assertEquals(0, theirMessages.getItemViewType(0));
        assertEquals(1, theirMessages.getItemViewType(1));
    }
}
