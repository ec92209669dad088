// Stand-in for the app's backend server: profiles, follows, dynamics, comments, likes and works
// (CircleAppPersonal, Circledynamicupload, CircleAppLike, MyWorkContro).
package stubs.backend;

import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;
import static stubs.backend.Backend.route;
import static stubs.backend.HomeRoutes.ustate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SocialRoutes {

    private SocialRoutes() {
    }

    static Store st() {
        return Backend.store;
    }

    /** Who gave a user picks, biggest giver first: {uid, total}. */
    private static List<int[]> givers(int uid) {
        Map<Integer, Integer> sum = new LinkedHashMap<>();
        for (int[] p : st().picks) {
            if (p[1] == uid) {
                sum.put(p[0], (sum.containsKey(p[0]) ? sum.get(p[0]) : 0) + p[2]);
            }
        }
        List<int[]> l = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : sum.entrySet()) {
            l.add(new int[]{e.getKey(), e.getValue()});
        }
        Collections.sort(l, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return b[1] != a[1] ? Integer.compare(b[1], a[1]) : Integer.compare(a[0], b[0]);
            }
        });
        return l;
    }

    private static List<Map<String, Object>> pickRanking(int owner, int viewer) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int[] g : givers(owner)) {
            Store.User u = st().user(g[0]);
            l.add(obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "pickcount", String.valueOf(g[1]),
                    "follow", st().follows(viewer, u.uid) ? "1" : "0", "ustate", ustate(u)));
        }
        return l;
    }

    private static Map<String, Object> reviewRow(Store.Review r) {
        Store.User u = st().user(r.uid);
        List<Store.Answer> as = answersOf(r.rid);
        Store.Answer last = as.isEmpty() ? null : as.get(as.size() - 1);
        Store.User lu = last == null ? null : st().user(last.uid);
        return obj("rid", r.rid, "rUid", r.uid, "uname", u.uname, "uimg", u.uimg, "rtext", r.rtext,
                "ruptime", r.ruptime, "ustate", ustate(u), "replyCount", as.size(),
                "drid", last == null ? 0 : last.drid, "drtext", last == null ? "" : last.drtext,
                "drUid", last == null ? 0 : last.uid, "runame", lu == null ? "" : lu.uname);
    }

    private static List<Store.Answer> answersOf(int rid) {
        List<Store.Answer> l = new ArrayList<>();
        for (Store.Answer a : st().answers.values()) {
            if (a.rid == rid) {
                l.add(a);
            }
        }
        return l;
    }

    private static void removeReview(Store.Review r) {
        st().reviews.remove(r.rid);
        for (Iterator<Store.Answer> it = st().answers.values().iterator(); it.hasNext(); ) {
            if (it.next().rid == r.rid) {
                it.remove();
            }
        }
    }

    static void register() {
        // ---------------------------------------------------------------- CircleAppPersonal (uid = the profile, puid = who looks)
        route("CircleAppPersonal/loadPersonal", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            return ok("获取成功", obj("uid", u.uid, "uname", u.uname, "uimg", u.uimg, "usex", u.usex,
                    "uaddress", u.uaddress, "utext", u.utext, "upick", st().picksReceived(u.uid),
                    "ufollow", st().fansOf(u.uid), "numbertop", HomeRoutes.rank(u), "ustate", ustate(u),
                    "follow", st().follows(q.i("puid"), u.uid) ? 1 : 0, "idnumber", u.idnumber));
        });

        route("CircleAppPersonal/listPersonalPick", q -> ok("获取成功", page(pickRanking(q.i("uid"), q.i("uid")), 1)));
        route("CircleAppPersonal/listPick", q -> ok("获取成功", pickRanking(q.i("uid"), q.i("puid"))));

        route("CircleAppPersonal/listFans", q -> {
            int owner = q.i("uid");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.User u : st().users.values()) {
                if (st().follows(u.uid, owner)) {
                    l.add(obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "utext", u.utext,
                            "follow", st().follows(q.i("puid"), u.uid) ? 1 : 0, "ustate", ustate(u)));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("CircleAppPersonal/addFollwu", q -> {
            Store.User target = st().user(q.i("uid"));
            Store.User me = st().user(q.i("puid"));
            if (target == null || me == null) {
                return fail("用户不存在");
            }
            if (target == me) {
                return fail("不能关注自己");
            }
            if (!st().follows.add(me.uid + ":" + target.uid)) {
                return fail("您已关注该用户");
            }
            st().event(me.uid, "关注");
            return ok("关注成功");
        });

        route("CircleAppPersonal/delFollwu", q -> {
            if (!st().follows.remove(q.i("puid") + ":" + q.i("uid"))) {
                return fail("您还没有关注该用户");
            }
            return ok("取消关注成功");
        });

        // ---------------------------------------------------------------- dynamics
        route("Circledynamicupload/addCircleDynamic", q -> {
            Store.User u = st().user(q.i("uUid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (q.s("dtext").trim().isEmpty() && q.files.isEmpty()) {
                return fail("请输入动态内容");
            }
            Store.Dynamic d = new Store.Dynamic();
            d.did = st().id();
            d.uid = u.uid;
            d.dtext = q.s("dtext");
            d.daddress = q.s("daddress");
            // the release screen sends "1" for pictures and "0" for a video
            d.filetype = q.s("filetype").isEmpty() || "1".equals(q.s("filetype")) ? "1" : "2";
            d.duptime = Store.now();
            for (Store.Upload f : q.files) {
                d.files.add(st().keep(f));
                d.sizes.add(Store.size(f.bytes));
            }
            st().dynamics.put(d.did, d);
            st().event(u.uid, "发布动态");
            return ok("发布成功", d.did);
        });

        route("Circledynamicupload/listAppDynamic", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Dynamic d : st().dynamics.values()) {
                if (d.uid == q.i("uUid")) {
                    l.add(0, obj("did", d.did, "duptime", d.duptime, "dtext", d.dtext,
                            "filedynamicid", d.files.isEmpty() ? "" : d.files.get(0),
                            "filedytype", d.files.isEmpty() ? "" : "2".equals(d.filetype) ? "视频" : "图片",
                            "filedCount", d.files.size()));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("Circledynamicupload/loadMyAppDynamic", q -> {
            Store.Dynamic d = st().dynamics.get(q.i("did"));
            if (d == null) {
                return fail("该动态已被删除");
            }
            Store.User u = st().user(d.uid);
            List<Map<String, Object>> files = new ArrayList<>();
            for (int i = 0; i < d.files.size(); i++) {
                files.add(obj("filed", d.files.get(i), "width", d.sizes.get(i)[0], "heigth", d.sizes.get(i)[1]));
            }
            String kind = d.files.isEmpty() ? "" : "2".equals(d.filetype) ? "视频" : "图片";
            return ok("获取成功", obj("did", d.did, "uid", d.uid, "uname", u.uname, "uimg", u.uimg, "dtext", d.dtext,
                    "daddress", d.daddress, "duptime", d.duptime, "filedynamicid", d.files.isEmpty() ? "" : d.files.get(0),
                    "filedytype", kind, "likesCount", st().likesOf(d.did), "commeCount", st().reviewsOf(d.did),
                    "filedynamicids", files, "likeb", st().likes.contains(q.i("uid") + ":" + d.did) ? 1 : 0,
                    "ustate", ustate(u), "source", d.source, "filed", d.files.isEmpty() ? "" : d.files.get(0)));
        });

        route("Circledynamicupload/delDynamic", q -> {
            Store.Dynamic d = st().dynamics.remove(q.i("did"));
            if (d == null) {
                return fail("该动态已被删除");
            }
            for (Store.Review r : new ArrayList<>(st().reviews.values())) {
                if (r.did == d.did) {
                    removeReview(r);
                }
            }
            st().likes.removeIf(l -> l.endsWith(":" + d.did));
            st().likeOrder.removeIf(l -> l.endsWith(":" + d.did));
            return ok("删除成功");
        });

        route("Circledynamicupload/addAppDynamicdw", q -> {
            Store.Dynamic d = st().dynamics.get(q.i("rDid"));
            Store.User u = st().user(q.i("rUid"));
            if (d == null) {
                return fail("该动态已被删除");
            }
            if (u == null) {
                return fail("用户不存在");
            }
            if (q.s("rtext").trim().isEmpty()) {
                return fail("请输入评论内容");
            }
            Store.Review r = new Store.Review();
            r.rid = st().id();
            r.did = d.did;
            r.uid = u.uid;
            r.rtext = q.s("rtext");
            r.ruptime = Store.now();
            st().reviews.put(r.rid, r);
            if (d.uid != u.uid) {
                Store.Active a = st().active(d.uid, "3", "评论通知", r.rtext);
                a.sub = "1";
                a.did = d.did;
                a.fromUid = u.uid;
            }
            st().event(u.uid, "每日评论");
            return ok("评论成功");
        });

        route("Circledynamicupload/addAppDyreply", q -> {
            Store.Review r = st().reviews.get(q.i("drRid"));
            Store.User u = st().user(q.i("drUid"));
            if (r == null) {
                return fail("该评论已被删除");
            }
            if (u == null) {
                return fail("用户不存在");
            }
            if (q.s("drtext").trim().isEmpty()) {
                return fail("请输入回复内容");
            }
            Store.Answer a = new Store.Answer();
            a.drid = st().id();
            a.rid = r.rid;
            a.uid = u.uid;
            a.toUid = r.uid;
            a.drtext = q.s("drtext");
            a.druptime = Store.now();
            st().answers.put(a.drid, a);
            if (r.uid != u.uid) {
                Store.Active n = st().active(r.uid, "3", "回复通知", a.drtext);
                n.sub = "2";
                n.did = r.did;
                n.fromUid = u.uid;
            }
            st().event(u.uid, "每日评论");
            return ok("回复成功");
        });

        route("Circledynamicupload/listAppDyreview", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Review r : st().reviews.values()) {
                if (r.did == q.i("did")) {
                    l.add(0, reviewRow(r));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("Circledynamicupload/listAppDyreply", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Answer a : answersOf(q.i("rid"))) {
                Store.User u = st().user(a.uid);
                l.add(obj("drid", a.drid, "uid", a.uid, "uname", u.uname, "uimg", u.uimg, "drtext", a.drtext,
                        "druptime", a.druptime, "ustate", ustate(u)));
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        // One path for both: "rid" deletes a comment (with its replies), "drid" one reply.
        route("Circledynamicupload/deleteMyReview", q -> {
            int uid = q.i("uid");
            if (q.params.containsKey("drid")) {
                Store.Answer a = st().answers.get(q.i("drid"));
                if (a == null) {
                    return fail("该回复已被删除");
                }
                if (a.uid != uid) {
                    return fail("只能删除自己的回复");
                }
                st().answers.remove(a.drid);
                return ok("删除成功");
            }
            Store.Review r = st().reviews.get(q.i("rid"));
            if (r == null) {
                return fail("该评论已被删除");
            }
            Store.Dynamic d = st().dynamics.get(r.did);
            if (r.uid != uid && (d == null || d.uid != uid)) {
                return fail("只能删除自己的评论");
            }
            removeReview(r);
            return ok("删除成功");
        });

        route("Circledynamicupload/listLike", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String key : st().likeOrder) {
                String[] p = key.split(":");
                if (p[1].equals(String.valueOf(q.i("did")))) {
                    Store.User u = st().user(Integer.parseInt(p[0]));
                    l.add(0, obj("uid", u.uid, "uimg", u.uimg, "uname", u.uname, "utext", u.utext, "ustate", ustate(u)));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("Circledynamicupload/tasksignList", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.SignUp s : st().signUpsOf(q.i("tid"))) {
                Store.User u = st().user(s.uid);
                l.add(obj("auid", u.uid, "idnumber", u.idnumber, "uname", u.uname, "uimg", u.uimg, "sign", s.sign,
                        "signPerson", s.sign == 0 ? "已报名" : "已签到"));
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        // ---------------------------------------------------------------- likes
        route("CircleAppLike/addLike", q -> {
            Store.User u = st().user(q.i("uid"));
            Store.Dynamic d = st().dynamics.get(q.i("did"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (d == null) {
                return fail("该动态已被删除");
            }
            String key = u.uid + ":" + d.did;
            if (!st().likes.add(key)) {
                return fail("您已点过赞");
            }
            st().likeOrder.add(key);
            st().event(u.uid, "每日点赞");
            return ok("点赞成功");
        });

        route("CircleAppLike/delLike", q -> {
            String key = q.i("uid") + ":" + q.i("did");
            if (!st().likes.remove(key)) {
                return fail("您还没有点赞");
            }
            st().likeOrder.remove(key);
            return ok("取消点赞成功");
        });

        // ---------------------------------------------------------------- works
        route("MyWorkContro/listMV", q -> ok("获取成功", page(works(q.i("uid"), "MV"), 1)));
        route("MyWorkContro/listMV_M", q -> ok("获取成功", page(works(q.i("uid"), "MV"), q.i("curPage"))));
        route("MyWorkContro/listMP3", q -> ok("获取成功", page(works(q.i("uid"), "MP3"), q.i("curPage"))));
    }

    private static List<Map<String, Object>> works(int uid, String kind) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Store.Work w : st().works) {
            if (w.uid == uid && kind.equals(w.kind)) {
                l.add(obj("wid", String.valueOf(w.wid), "wname", w.wname, "wcover", w.wcover, "wpath", w.wpath,
                        "wvtime", w.wvtime, "wtime", w.wtime, "wuid", String.valueOf(w.uid)));
            }
        }
        return l;
    }
}
