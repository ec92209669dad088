// Stand-in for the app's backend server: tasks, sign-ups, task payments, check-in, daily jobs
// (CircleAppIdoltaskController, CirTaskController, Circleitem_Task_pay, CircleActivitiesInController,
// CircleJobsListController, CircleAppMeController/addSign).
package stubs.backend;

import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;
import static stubs.backend.Backend.route;
import static stubs.backend.HomeRoutes.taskRow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TaskRoutes {

    private TaskRoutes() {
    }

    static Store st() {
        return Backend.store;
    }

    /** Why this user cannot join this task, or null. */
    private static String cannotJoin(Store.Task t, Store.User u) {
        if (t == null || t.deleted) {
            return "任务不存在";
        }
        if (u == null) {
            return "用户不存在";
        }
        if (!"任务进行中".equals(st().examine(t))) {
            return st().examine(t);
        }
        if (t.uid == u.uid) {
            return "您不能参与自己的任务哦";
        }
        if (st().signUp(t.tid, u.uid) != null) {
            return "您已参与该任务";
        }
        if (t.tnumber - st().signUpsOf(t.tid).size() <= 0) {
            return "此任务人数已满，快去抢其他任务吧。";
        }
        return null;
    }

    private static Store.SignUp join(Store.Task t, Store.User u, String payType, String price) {
        Store.SignUp s = new Store.SignUp();
        s.tid = t.tid;
        s.uid = u.uid;
        s.payType = payType;
        s.price = price;
        s.time = Store.now();
        st().signUps.add(s);
        Store.Active a = st().active(t.uid, "2", "任务通知", u.uname + "参与了您的任务《" + t.ttitle + "》");
        a.sub = "3";
        a.did = t.tid;
        a.fromUid = u.uid;
        return s;
    }

    /** A paid sign-up: the payment is held until the task owner agrees or declines. */
    private static void hold(Store.Task t, Store.User payer, double yuan, int picks) {
        Store.Active a = st().active(t.uid, "5", "报名审核", payer.uname + "报名了您的任务《" + t.ttitle + "》，已支付"
                + (picks > 0 ? picks + "pick" : Store.money(yuan) + "元") + "，是否同意？");
        a.ecNo = "EC" + a.id;
        a.fromUid = payer.uid;
        a.payerUid = payer.uid;
        a.tid = t.tid;
        a.amount = yuan;
        a.heldPicks = picks;
    }

    private static List<Map<String, Object>> rows(List<Store.Task> tasks, int curPage) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Store.Task t : page(tasks, curPage)) {
            l.add(taskRow(t));
        }
        return l;
    }

    static void register() {
        route("CircleAppIdoltaskController/addAppIdolTask", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if ("2".equals(u.ustate) || "9".equals(u.ustate)) {
                return fail("您的身份，不可以发布任务哦");
            }
            if (q.s("ttitle").trim().isEmpty() || q.s("ttext").trim().isEmpty()) {
                return fail("请填写任务标题和内容");
            }
            if (q.s("stoutime").isEmpty() || q.s("stoutime").compareTo(Store.today()) < 0) {
                return fail("任务结束时间不能小于今天");
            }
            Store.Task t = new Store.Task();
            t.tid = st().id();
            t.uid = u.uid;
            t.ttitle = q.s("ttitle");
            t.ttext = q.s("ttext");
            t.location = q.s("location");
            t.tnumber = Math.max(1, q.i("tnumber"));
            t.tnumbermin = Math.max(1, q.i("tnumbermin"));
            t.money = String.valueOf(Math.max(0, q.d("money")));
            t.toutime = q.s("stoutime");
            t.tsude = q.s("tsude");
            t.ustate = q.s("ustate").isEmpty() ? HomeRoutes.ustate(u) : q.i("ustate");
            t.tuptime = Store.now();
            for (Store.Upload f : q.files) {
                String url = st().keep(f);
                if (t.timagesid.isEmpty()) {
                    t.timagesid = url;
                }
            }
            st().tasks.put(t.tid, t);
            return ok("发布成功", t.tid);
        });

        route("CircleAppIdoltaskController/loadAppTaskXq", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            if (t == null || t.deleted) {
                return fail("任务不存在");
            }
            Store.User u = st().user(t.uid);
            int viewer = q.i("uid");
            return ok("获取成功", obj("tid", t.tid, "ttitle", t.ttitle, "ttext", t.ttext, "money", t.money,
                    "timagesid", t.timagesid, "location", t.location, "tuptime", t.tuptime, "toutime", t.toutime,
                    "tnumber", t.tnumber, "cycount", st().signUpsOf(t.tid).size(),
                    "pickit", st().signUp(t.tid, viewer) == null ? 0 : 1, "uid", t.uid, "uname", u.uname, "uimg", u.uimg,
                    "examine", st().examine(t), "ustate", t.ustate,
                    "isColl", st().taskColls.contains(viewer + ":" + t.tid) ? 1 : 2));
        });

        // Filters as the task tab's panel sends them (0 = no filter): location (contained); tnumber 1 one
        // person, 2 several; tsude 1 supply provided (a task released with "供应商", tsude "0"), 2 not;
        // money 1 price from high to low; otherwise newest first.
        route("CircleAppIdoltaskController/listAppTasks", q -> {
            List<Store.Task> l = new ArrayList<>();
            for (Store.Task t : st().tasks.values()) {
                if (t.deleted || !q.s("ustate").equals(String.valueOf(t.ustate))) {
                    continue;
                }
                if (!q.s("location").isEmpty() && !t.location.contains(q.s("location"))) {
                    continue;
                }
                if (q.i("tnumber") > 0 && (t.tnumber > 1) != (q.i("tnumber") == 2)) {
                    continue;
                }
                if (q.i("tsude") > 0 && !String.valueOf(q.i("tsude") - 1).equals(t.tsude)) {
                    continue;
                }
                l.add(0, t);
            }
            final int order = q.i("money");
            if (order == 1) {
                l.sort((a, b) -> Double.compare(Double.parseDouble(b.money), Double.parseDouble(a.money)));
            }
            return ok("获取成功", rows(l, q.i("curPage")));
        });

        route("CircleAppIdoltaskController/delIdolTask", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            if (t == null || t.deleted) {
                return fail("任务不存在");
            }
            if (t.uid != q.i("userid")) {
                return fail("只能删除自己发布的任务");
            }
            // open paid sign-ups are refunded
            for (Store.Active a : new ArrayList<>(st().actives)) {
                if ("5".equals(a.type) && a.tid == t.tid && a.state == 0) {
                    HomeRoutes.settle(a.ecNo, t.uid, false);
                }
            }
            t.deleted = true;
            st().taskColls.removeIf(c -> c.endsWith(":" + t.tid));
            return ok("删除成功");
        });

        route("CircleAppIdoltaskController/listMyAppTasks", q -> {
            List<Store.Task> l = new ArrayList<>();
            for (Store.Task t : st().tasks.values()) {
                if (!t.deleted && t.uid == q.i("uid")) {
                    l.add(0, t);
                }
            }
            return ok("获取成功", rows(l, q.i("curPage")));
        });

        route("CircleAppIdoltaskController/listMyAccepTask", q -> {
            List<Store.Task> l = new ArrayList<>();
            for (Store.SignUp s : st().signUps) {
                Store.Task t = st().tasks.get(s.tid);
                if (s.uid == q.i("uid") && t != null && !t.deleted) {
                    l.add(0, t);
                }
            }
            return ok("获取成功", rows(l, q.i("curPage")));
        });

        // ---------------------------------------------------------------- followed (collected) tasks
        route("CirTaskController/addTaskColl", q -> {
            Store.Task t = st().tasks.get(q.i("aid"));
            if (st().user(q.i("uid")) == null) {
                return fail("用户不存在");
            }
            if (t == null || t.deleted) {
                return fail("任务不存在");
            }
            String key = q.i("uid") + ":" + t.tid;
            if (st().taskColls.contains(key)) {
                return fail("您已关注该任务");
            }
            st().taskColls.add(key);
            return ok("关注成功");
        });

        route("CirTaskController/delTaskColl", q -> {
            if (!st().taskColls.remove(q.i("uid") + ":" + q.i("aid"))) {
                return fail("您还没有关注该任务");
            }
            return ok("取消关注成功");
        });

        route("CirTaskController/listTaskColl", q -> {
            List<Store.Task> l = new ArrayList<>();
            for (String c : st().taskColls) {
                String[] p = c.split(":");
                Store.Task t = st().tasks.get(Integer.parseInt(p[1]));
                if (p[0].equals(String.valueOf(q.i("uid"))) && t != null && !t.deleted) {
                    l.add(0, t);
                }
            }
            return ok("获取成功", rows(l, q.i("curPage")));
        });

        // ---------------------------------------------------------------- joining a task
        route("Circleitem_Task_pay/add_idolk_accep", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            Store.User u = st().user(q.i("uid"));
            String why = cannotJoin(t, u);
            if (why != null) {
                return fail(why);
            }
            if (Double.parseDouble(t.money) > 0) {
                return fail("该任务需要支付报名费");
            }
            join(t, u, "免费", "0.00");
            return ok("报名成功");
        });

        route("Circleitem_Task_pay/MePay_pick", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            Store.User u = st().user(q.i("uid"));
            String why = cannotJoin(t, u);
            if (why != null) {
                return fail(why);
            }
            int picks = (int) Math.round(Double.parseDouble(t.money) * 100);
            if (u.pick < picks) {
                return fail("您的pick不足");
            }
            u.pick -= picks;
            st().mx(u.uid, 2, "任务报名《" + t.ttitle + "》", "-" + picks + "pick");
            join(t, u, "pick支付", Store.money(Double.parseDouble(t.money)));
            hold(t, u, 0, picks);
            return ok("报名成功");
        });

        route("Circleitem_Task_pay/MePay_money", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            Store.User u = st().user(q.i("uid"));
            String why = cannotJoin(t, u);
            if (why != null) {
                return fail(why);
            }
            if (u.payPassword.isEmpty()) {
                return fail("您还没有支付密码，请前往设置-账号安全设置支付密码");
            }
            if (!u.payPassword.equalsIgnoreCase(q.s("pvalue"))) {
                return fail("支付密码错误");
            }
            double yuan = Double.parseDouble(t.money);
            if (u.money < yuan) {
                return fail("余额不足");
            }
            u.money -= yuan;
            st().mx(u.uid, 2, "任务报名《" + t.ttitle + "》", "-" + Store.money(yuan));
            join(t, u, "余额支付", Store.money(yuan));
            hold(t, u, yuan, 0);
            return ok("报名成功");
        });

        route("Circleitem_Task_pay/WXpay_Circleitem_task", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            String why = cannotJoin(t, st().user(q.i("uid")));
            if (why != null) {
                return fail(why);
            }
            return ok("下单成功", WalletRoutes.wxOrder(q.i("uid"), "task:" + t.tid, q.s("total_fee")));
        });

        route("Circleitem_Task_pay/getOrderInfoByAliPay", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            String why = cannotJoin(t, st().user(q.i("uid")));
            if (why != null) {
                return fail(why);
            }
            return ok("下单成功", WalletRoutes.aliOrder(q.i("uid"), "task:" + t.tid, q.s("subject"), q.s("total_amount")));
        });

        // ---------------------------------------------------------------- check-in by QR code (tid)
        route("CircleActivitiesInController/loadActivities", q -> {
            Store.Task t = st().tasks.get(q.i("tid"));
            if (t == null || t.deleted) {
                return fail("活动不存在");
            }
            Store.SignUp s = st().signUp(t.tid, q.i("uid"));
            if (s == null) {
                return fail("您还没有参与该活动");
            }
            Store.User owner = st().user(t.uid);
            return ok("获取成功", obj("uimg", owner.uimg, "uname", owner.uname, "title", t.ttitle, "location", t.location,
                    "creatTime", t.tuptime, "payTime", s.time, "priceAll", s.price, "price", s.price,
                    "payType", s.payType, "sign", s.sign == 0 ? 1 : 2));
        });

        route("CircleActivitiesInController/addSignActivities", q -> {
            Store.SignUp s = st().signUp(q.i("tid"), q.i("uid"));
            if (s == null) {
                return fail("您还没有参与该活动");
            }
            if (s.sign != 0) {
                return fail("您已签到");
            }
            s.sign = 1;
            return ok("签到成功");
        });

        // ---------------------------------------------------------------- daily jobs and sign-in
        route("CircleJobsListController/getJobsList", q -> {
            int uid = q.i("userId");
            if (st().user(uid) == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> j : st().jobs) {
                int done = Math.min(st().jobDone(uid, (String) j.get("jobsTitle")), (Integer) j.get("jobsCount"));
                Map<String, Object> m = new java.util.LinkedHashMap<>(j);
                m.put("ujCount", done);
                m.put("jobsStatus", done >= (Integer) j.get("jobsCount") ? 1 : 0);
                l.add(m);
            }
            return ok("获取成功", l);
        });

        route("CircleAppMeController/addSign", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (Store.today().equals(u.lastSignDay)) {
                return fail("今天已经签到过了");
            }
            int before = u.pick;
            u.lastSignDay = Store.today();
            u.signDays++;
            st().event(u.uid, "每日签到");
            return ok("签到成功", obj("sdata", u.signDays, "pick", u.pick - before));
        });
    }
}
