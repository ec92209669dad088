// Stand-in for the app's backend server: home tab, rankings, search, feeds, notifications and private
// messages (CircleAppHome, CircleHomeController, CircleFollowuserController, CircleFollowtaskController,
// ActiveController, CirclePrivateMessageController, CircleSettleController).
package stubs.backend;

import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;
import static stubs.backend.Backend.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static Store st() {
        return Backend.store;
    }

    static int ustate(Store.User u) {
        try {
            return Integer.parseInt(u.ustate);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /** Users of one kind, most picks received first, then most fans. */
    static List<Store.User> ranked(String ustate) {
        List<Store.User> l = new ArrayList<>();
        for (Store.User u : st().users.values()) {
            if (ustate == null || ustate.equals(u.ustate)) {
                l.add(u);
            }
        }
        Collections.sort(l, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                int c = Integer.compare(st().picksReceived(b.uid), st().picksReceived(a.uid));
                if (c == 0) {
                    c = Integer.compare(st().fansOf(b.uid), st().fansOf(a.uid));
                }
                return c != 0 ? c : Integer.compare(a.uid, b.uid);
            }
        });
        return l;
    }

    /** 1-based place of a user among the users of its kind. */
    static int rank(Store.User u) {
        return ranked(u.ustate).indexOf(u) + 1;
    }

    /** One row of a feed (ConcernDynTaskBean) for a dynamic. */
    static Map<String, Object> feedItem(Store.Dynamic d, int viewer) {
        Store.User u = st().user(d.uid);
        List<Map<String, Object>> files = new ArrayList<>();
        String kind = "2".equals(d.filetype) ? "视频" : "图片";
        for (int i = 0; i < d.files.size(); i++) {
            files.add(obj("filed", d.files.get(i), "filedytype", kind, "width", d.sizes.get(i)[0], "heigth", d.sizes.get(i)[1]));
        }
        return obj("uid", d.uid, "uname", u == null ? "" : u.uname, "uimg", u == null ? "" : u.uimg,
                "fid", d.did, "ftitletext", d.dtext, "timage", d.files.isEmpty() ? "" : d.files.get(0),
                "faddressexame", d.daddress, "fuptime", d.duptime, "likecount", st().likesOf(d.did),
                "replycount", st().reviewsOf(d.did), "cycount", "", "likeb", st().likes.contains(viewer + ":" + d.did) ? 1 : 0,
                "type", "动态", "filedynamicids", files, "source", d.source, "ustate", u == null ? 2 : ustate(u),
                "examine", "", "filed", d.files.isEmpty() ? "" : d.files.get(0), "filedytype", d.files.isEmpty() ? "" : kind);
    }

    /** One row of a feed (ConcernDynTaskBean) for a task. */
    static Map<String, Object> feedItem(Store.Task t) {
        Store.User u = st().user(t.uid);
        return obj("uid", t.uid, "uname", u == null ? "" : u.uname, "uimg", u == null ? "" : u.uimg,
                "fid", t.tid, "ftitletext", t.ttitle, "timage", t.timagesid, "faddressexame", t.location,
                "fuptime", t.tuptime, "likecount", 0, "replycount", 0, "cycount", String.valueOf(st().signUpsOf(t.tid).size()),
                "likeb", 0, "type", "任务", "filedynamicids", new ArrayList<Object>(), "source", null,
                "ustate", t.ustate, "examine", st().examine(t), "filed", "", "filedytype", "");
    }

    /** Dynamics and tasks of the given authors, newest first. */
    static List<Map<String, Object>> feed(List<Integer> authors, int viewer) {
        List<Object[]> rows = new ArrayList<>();
        for (Store.Dynamic d : st().dynamics.values()) {
            if (authors.contains(d.uid)) {
                rows.add(new Object[]{d.duptime, d.did, feedItem(d, viewer)});
            }
        }
        for (Store.Task t : st().tasks.values()) {
            if (!t.deleted && authors.contains(t.uid)) {
                rows.add(new Object[]{t.tuptime, t.tid, feedItem(t)});
            }
        }
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                int c = ((String) b[0]).compareTo((String) a[0]);
                return c != 0 ? c : Integer.compare((Integer) b[1], (Integer) a[1]);
            }
        });
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object[] r : rows) {
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) r[2];
            out.add(m);
        }
        return out;
    }

    static List<Integer> followed(int uid) {
        List<Integer> l = new ArrayList<>();
        for (Store.User u : st().users.values()) {
            if (st().follows(uid, u.uid)) {
                l.add(u.uid);
            }
        }
        return l;
    }

    static Map<String, Object> recommendUser(Store.User u) {
        return obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "utext", u.utext, "idnumber", u.idnumber,
                "fansnumber", String.valueOf(st().fansOf(u.uid)), "numbertop", rank(u), "ustate", ustate(u));
    }

    static Map<String, Object> taskRow(Store.Task t) {
        Store.User u = st().user(t.uid);
        return obj("tid", t.tid, "uid", t.uid, "uname", u == null ? "" : u.uname, "uimg", u == null ? "" : u.uimg,
                "ttitle", t.ttitle, "timagesid", t.timagesid, "tuptime", t.tuptime, "examine", st().examine(t),
                "cycount", st().signUpsOf(t.tid).size(), "ustate", t.ustate);
    }

    private static boolean unread(int uid) {
        for (Store.Active a : st().actives) {
            if (a.uid == uid && !a.read) {
                return true;
            }
        }
        for (Store.Message m : st().messages) {
            if (m.receiver == uid && !m.read) {
                return true;
            }
        }
        return false;
    }

    private static int unreadCount(int uid, String type) {
        int n = 0;
        for (Store.Active a : st().actives) {
            if (a.uid == uid && type.equals(a.type) && !a.read) {
                n++;
            }
        }
        return n;
    }

    private static Map<String, Object> clear(int uid, String type) {
        if (st().user(uid) == null) {
            return fail("用户不存在");
        }
        List<Store.Active> keep = new ArrayList<>();
        for (Store.Active a : st().actives) {
            if (!(a.uid == uid && type.equals(a.type))) {
                keep.add(a);
            }
        }
        st().actives.clear();
        st().actives.addAll(keep);
        return ok("清空成功");
    }

    static void register() {
        // ---------------------------------------------------------------- CircleAppHome
        route("CircleAppHome/loadBanner", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> b : st().banners) {
                if (q.s("btype").isEmpty() || q.s("btype").equals(b.get("btype"))) {
                    l.add(b);
                }
            }
            return ok("获取成功", l);
        });

        route("CircleAppHome/listHomeTOP", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.User u : page(ranked(q.s("ustate")), 1)) {
                l.add(obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "ustate", ustate(u)));
            }
            return ok("获取成功", l);
        });

        route("CircleAppHome/listHomeTOP_M", q -> {
            Store.User me = st().user(q.i("uid"));
            List<Store.User> all = ranked(q.s("ustate"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.User u : page(all, q.i("curPage"))) {
                l.add(obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "ustate", ustate(u),
                        "ufollow", st().fansOf(u.uid), "follow", me != null && st().follows(me.uid, u.uid) ? 1 : 0));
            }
            Map<String, Object> r = new LinkedHashMap<>(ok("获取成功", l));
            if (me != null && all.contains(me)) {
                // the caller's own place, shown above the list
                r.put("uname", me.uname);
                r.put("uimg", me.uimg);
                r.put("numbertop", all.indexOf(me) + 1);
                r.put("ufollow", st().fansOf(me.uid));
                r.put("ustate", ustate(me));
            }
            return r;
        });

        route("CircleAppHome/listMyAppTaskTj", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Task t : st().tasks.values()) {
                if (!t.deleted && String.valueOf(t.ustate).equals(q.s("ustate")) && "任务进行中".equals(st().examine(t))) {
                    l.add(taskRow(t));
                }
            }
            Collections.reverse(l);
            return ok("获取成功", page(l, 1));
        });

        route("CircleAppHome/listHomeUtj", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.User u : page(ranked(q.s("ustate")), q.i("curPage"))) {
                l.add(recommendUser(u));
            }
            return ok("获取成功", l);
        });
        route("CircleAppHome/listHomeUtjList", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.User u : page(ranked(q.s("ustate")), q.i("curPage"))) {
                l.add(recommendUser(u));
            }
            return ok("获取成功", l);
        });

        route("CircleAppHome/listUserSS", q -> {
            String key = q.s("uname").trim();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.User u : st().users.values()) {
                if (!key.isEmpty() && (u.uname.contains(key) || u.idnumber.equals(key))) {
                    l.add(obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "utext", u.utext,
                            "follow", st().follows(q.i("uid"), u.uid) ? 1 : 0, "ustate", ustate(u)));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("CircleAppHome/listIdolTask", q -> {
            String key = q.s("ttitle").trim();
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Task t : st().tasks.values()) {
                if (!t.deleted && !key.isEmpty() && t.ttitle.contains(key)) {
                    l.add(0, taskRow(t));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("CircleAppHome/addPick", q -> {
            Store.User from = st().user(q.i("zsuid"));
            Store.User to = st().user(q.i("szuid"));
            int n = q.i("gpick");
            if (from == null || to == null) {
                return fail("用户不存在");
            }
            if (from == to) {
                return fail("不能给自己送pick");
            }
            if (n <= 0) {
                return fail("请输入赠送数量");
            }
            if (from.pick < n) {
                return fail("您的pick不足");
            }
            from.pick -= n;
            st().picks.add(new int[]{from.uid, to.uid, n});
            st().mx(from.uid, 2, "赠送" + to.uname, "-" + n + "pick");
            return ok("赠送成功");
        });

        // ---------------------------------------------------------------- feeds
        route("CircleHomeController/listHomeDynamic", q -> {
            List<Integer> authors = new ArrayList<>();
            for (Store.User u : st().users.values()) {
                if (q.s("ustate").isEmpty() || q.s("ustate").equals(u.ustate)) {
                    authors.add(u.uid);
                }
            }
            return ok("获取成功", page(feed(authors, q.i("uid")), q.i("curPage")));
        });

        route("CircleFollowtaskController/listAppFollowTask", q ->
                ok("获取成功", page(feed(followed(q.i("uid")), q.i("uid")), q.i("curPage"))));

        route("CircleFollowuserController/listFoll", q -> ok("获取成功", page(followedRows(q.i("uid")), 1)));
        route("CircleFollowuserController/listFollowuser", q ->
                ok("获取成功", page(followedRows(q.i("uid")), q.i("curPage"))));

        // ---------------------------------------------------------------- notifications
        route("ActiveController/listIsTrue", q -> ok("获取成功", obj("isTrue", unread(q.i("uid")))));

        route("ActiveController/listActive_Count", q -> {
            int uid = q.i("uid");
            return ok("获取成功", obj("systemCount", unreadCount(uid, "1"), "idltaskCount", unreadCount(uid, "2"),
                    "dynamicCount", unreadCount(uid, "3"), "economicsCount", unreadCount(uid, "5")));
        });

        // Both RequestService methods (system and the other kinds) share this path; the data is a list.
        route("ActiveController/list_Voice_avtice", q -> {
            int uid = q.i("uid");
            String type = q.s("Active_Type_No");
            List<Store.Active> mine = new ArrayList<>();
            for (Store.Active a : st().actives) {
                if (a.uid == uid && type.equals(a.type)) {
                    mine.add(a);
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Active a : page(mine, q.i("curPage"))) {
                a.read = true;
                Store.User from = st().user(a.fromUid);
                if ("5".equals(type)) {
                    l.add(obj("cirUserEcNo", a.ecNo, "seText", a.value, "seCreaTime", a.time, "seState", a.state));
                } else {
                    l.add(obj("activeTitle", a.title, "activeValue", a.value, "activTime", a.time, "activType", a.sub,
                            "activeDid", String.valueOf(a.did), "uname", from == null ? "" : from.uname,
                            "uimg", from == null ? "" : from.uimg, "ustate", from == null ? 2 : ustate(from)));
                }
            }
            return ok("获取成功", l);
        });

        route("ActiveController/del_System", q -> clear(q.i("uid"), "1"));
        route("ActiveController/del_IdolTask", q -> clear(q.i("uid"), "2"));
        route("ActiveController/del_Dynamic", q -> clear(q.i("uid"), "3"));
        route("ActiveController/del_Voice", q -> clear(q.i("uid"), "4"));

        // ---------------------------------------------------------------- settlement of paid sign-ups
        route("CircleSettleController/editTongYi", q -> settle(q.s("cirUserEcNo"), q.i("uid"), true));
        route("CircleSettleController/editBuTongYi", q -> settle(q.s("cirUserEcNo"), q.i("uid"), false));

        // ---------------------------------------------------------------- private messages
        route("CirclePrivateMessageController/addPrivateMessage", q -> {
            Store.User from = st().user(q.i("senderId"));
            Store.User to = st().user(q.i("receiverId"));
            if (from == null || to == null) {
                return fail("用户不存在");
            }
            if (from == to) {
                return fail("不能给自己发私信");
            }
            if (q.s("messageContent").trim().isEmpty()) {
                return fail("请输入私信内容");
            }
            Store.Message m = new Store.Message();
            m.id = st().id();
            m.sender = from.uid;
            m.receiver = to.uid;
            m.content = q.s("messageContent");
            m.time = Store.now();
            st().messages.add(m);
            st().hiddenChats.remove(from.uid + ":" + to.uid);
            st().hiddenChats.remove(to.uid + ":" + from.uid);
            return ok("发送成功");
        });

        route("CirclePrivateMessageController/listPrivateMessageMe", q -> {
            int uid = q.i("uid");
            // the latest message of each conversation, newest conversation first
            Map<Integer, Store.Message> last = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (Store.Message m : st().messages) {
                int other = m.sender == uid ? m.receiver : m.receiver == uid ? m.sender : -1;
                if (other < 0 || st().hiddenChats.contains(uid + ":" + other)) {
                    continue;
                }
                last.remove(other);
                last.put(other, m);
                if (m.receiver == uid && !m.read) {
                    unread.put(other, (unread.containsKey(other) ? unread.get(other) : 0) + 1);
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map.Entry<Integer, Store.Message> e : last.entrySet()) {
                Store.User o = st().user(e.getKey());
                l.add(0, obj("id", e.getValue().id, "receiverUid", o.uid, "receiverName", o.uname,
                        "receiverImage", o.uimg, "receiverUstate", ustate(o), "messageContent", e.getValue().content,
                        "creaTime", e.getValue().time, "messageCount", unread.containsKey(o.uid) ? unread.get(o.uid) : 0));
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("CirclePrivateMessageController/listPrivateMessageMeXq", q -> {
            int uid = q.i("uid");
            int other = q.i("receiverUid");
            List<Store.Message> chat = new ArrayList<>();
            for (Store.Message m : st().messages) {
                if ((m.sender == uid && m.receiver == other) || (m.sender == other && m.receiver == uid)) {
                    chat.add(0, m);
                    if (m.receiver == uid) {
                        m.read = true;
                    }
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Message m : page(chat, q.i("curPage"))) {
                Store.User s = st().user(m.sender);
                Store.User r = st().user(m.receiver);
                l.add(obj("id", m.id, "senderUid", m.sender, "senderImage", s.uimg, "senderName", s.uname,
                        "receiverUid", m.receiver, "receiverImage", r.uimg, "receiverName", r.uname,
                        "messageContent", m.content, "creaTime", m.time));
            }
            return ok("获取成功", l);
        });

        route("CirclePrivateMessageController/updateMessage", q -> {
            int uid = q.i("uid");
            int other = q.i("receiverUid");
            for (Store.Message m : st().messages) {
                if (m.sender == other && m.receiver == uid) {
                    m.read = true;
                }
            }
            st().hiddenChats.add(uid + ":" + other);
            return ok("删除成功");
        });
    }

    private static List<Map<String, Object>> followedRows(int uid) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int id : followed(uid)) {
            Store.User u = st().user(id);
            l.add(obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "ustate", ustate(u), "utext", u.utext, "ufollw", 1));
        }
        return l;
    }

    /** The task owner agrees (the held payment goes to the owner) or declines (refund, sign-up dropped). */
    static Map<String, Object> settle(String ecNo, int uid, boolean agree) {
        Store.Active a = null;
        for (Store.Active x : st().actives) {
            if ("5".equals(x.type) && ecNo.equals(x.ecNo)) {
                a = x;
            }
        }
        if (a == null || a.uid != uid) {
            return fail("申请不存在");
        }
        if (a.state != 0) {
            return fail("该申请已处理");
        }
        Store.User owner = st().user(a.uid);
        Store.User payer = st().user(a.payerUid);
        Store.Task t = st().tasks.get(a.tid);
        String title = t == null ? "" : t.ttitle;
        if (agree) {
            a.state = 2;
            owner.money += a.amount;
            owner.pick += a.heldPicks;
            st().mx(owner.uid, 1, "任务报名收入", a.heldPicks > 0 ? "+" + a.heldPicks + "pick" : "+" + Store.money(a.amount));
            Store.Active n = st().active(payer.uid, "2", "任务通知", "您参与的任务《" + title + "》已通过");
            n.sub = "1";
            n.did = a.tid;
            n.fromUid = owner.uid;
        } else {
            a.state = 1;
            payer.money += a.amount;
            payer.pick += a.heldPicks;
            st().mx(payer.uid, 1, "任务报名退款", a.heldPicks > 0 ? "+" + a.heldPicks + "pick" : "+" + Store.money(a.amount));
            st().signUps.remove(st().signUp(a.tid, payer.uid));
            Store.Active n = st().active(payer.uid, "2", "任务通知", "您参与的任务《" + title + "》未通过，费用已退回");
            n.sub = "2";
            n.did = a.tid;
            n.fromUid = owner.uid;
        }
        return ok(agree ? "已同意" : "已拒绝");
    }
}
