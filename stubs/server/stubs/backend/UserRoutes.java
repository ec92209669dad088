// Stand-in for the app's backend server: account endpoints (CircleApp, CircleAppMeController profile
// part, SurfaceplotController, CirVersion_Ctro) and the help and user agreement pages.
package stubs.backend;

import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.route;

import java.util.Map;

final class UserRoutes {

    private UserRoutes() {
    }

    static Store st() {
        return Backend.store;
    }

    /** The logged-in user as FirshUserBean reads it. */
    static Map<String, Object> firshUser(Store.User u) {
        return obj("uid", u.uid, "uname", u.uname, "uimg", u.uimg, "utext", u.utext, "usex", u.usex,
                "ustate", u.ustate, "uaddress", u.uaddress, "uphone", u.uphone,
                "isLoN", u.isLoN(), "isPoY", u.isPoY(), "isBnK", u.isBnK(), "isSoM", u.isSoM,
                "isIod", u.isIod_Statues == 0 ? 2 : 1, "isIod_Statues", u.isIod_Statues,
                "isLoX", u.isLoX_Statues == 0 ? 2 : 1, "isLoX_Statues", u.isLoX_Statues,
                "isQianDao", Store.today().equals(u.lastSignDay) ? 1 : 2,
                "myinvitationcode", u.myinvitationcode, "invitationcode", u.invitationcode);
    }

    private static Map<String, Object> issueCode(String phone) {
        String code = st().code();
        st().codes.put(phone, code);
        // Only stores the code under the phone number for the later check; no text message goes
        // out, although the reply says one was sent.
        return ok("验证码已发送", null);
    }

    private static boolean codeOk(String phone, String code) {
        String c = st().codes.get(phone);
        return c != null && c.equals(code);
    }

    private static boolean phoneOk(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** A plain web page: the title, then a paragraph a line. */
    private static String page(String title, String... lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (String line : lines) {
            b.append("<p>").append(line).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    static void register() {
        // ---------------------------------------------------------------- web pages (help centre, user agreement)
        route("html/help.html", q -> page("帮助中心", "如何发布动态：点底部的「发布」，选图片或视频，写几句话后发布。",
                "如何报名任务：在任务详情里点「报名」，付报名费后等发布者确认。",
                "忘记密码：在登录页点「忘记密码」，用手机验证码重设。"));
        route("fxrHtml/platStated.html", q -> page("用户协议", "注册并使用本应用，即表示您同意本协议。",
                "您发布的动态、任务和评论须真实合法，不得侵犯他人权益。",
                "平台会保护您的个人信息，只在提供服务所需的范围内使用。"));

        // ---------------------------------------------------------------- start
        route("SurfaceplotController/getSurfaceplot", q -> ok("获取成功", obj("androidimage", st().splashImage)));

        route("CirVersion_Ctro/listVersion", q -> {
            String v = st().versions.get(q.s("cirType"));
            if (v == null) {
                return fail("没有该平台的版本信息");
            }
            return ok("获取成功", obj("cirType", q.s("cirType"), "cirVersion", v));
        });

        // ---------------------------------------------------------------- register / login
        route("CircleApp/addRegistered", q -> {
            String phone = q.s("uphone");
            if (!phoneOk(phone)) {
                return fail("请输入正确的手机号");
            }
            if (st().byPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            return issueCode(phone);
        });

        route("CircleApp/doRegistered", q -> {
            String phone = q.s("uphone");
            if (st().byPhone(phone) != null) {
                return fail("该手机号已注册");
            }
            if (!codeOk(phone, q.s("VerificationCode"))) {
                return fail("验证码错误");
            }
            if (q.s("upassword").isEmpty()) {
                return fail("请输入密码");
            }
            st().codes.remove(phone);
            Store.User u = st().newUser();
            u.uphone = phone;
            u.upassword = q.s("upassword");
            return ok("注册成功", obj("uid", u.uid));
        });

        route("CircleApp/doLogin", q -> {
            Store.User u;
            String type = q.s("logintype");
            if ("1".equals(type) || type.isEmpty()) {
                u = st().byPhone(q.s("uphone"));
                if (u == null) {
                    return fail("该手机号未注册");
                }
                if (u.upassword.isEmpty() || !u.upassword.equalsIgnoreCase(q.s("upassword"))) {
                    return fail("密码错误");
                }
            } else {
                // WeChat ("2"), QQ, Weibo: the open id names the account; the first sign-in creates it.
                String openId = q.s("uqqid");
                if (openId.isEmpty()) {
                    return fail("第三方登录信息不完整");
                }
                u = null;
                for (Store.User x : st().users.values()) {
                    if (openId.equals(x.uqqid) && type.equals(x.logintype)) {
                        u = x;
                    }
                }
                if (u == null) {
                    u = st().newUser();
                    u.uqqid = openId;
                    u.logintype = type;
                    if (!q.s("uname").isEmpty()) {
                        u.uname = q.s("uname");
                    }
                    u.usex = q.s("usex");
                    u.uimg = q.s("uimg");
                }
            }
            u.token = Long.toHexString(st().random.nextLong()) + Integer.toHexString(u.uid);
            u.phoneBid = q.s("phone_bid");
            u.online = true;
            return ok("登录成功", obj("uid", u.uid, "token", u.token));
        });

        route("CircleApp/editLogin", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            u.token = "";
            u.online = false;
            u.phoneBid = "";
            return ok("退出成功");
        });

        // ---------------------------------------------------------------- forgotten password
        route("CircleApp/doApppasswordreset", q -> {
            String phone = q.s("uphone");
            if (st().byPhone(phone) == null) {
                return fail("该手机号未注册");
            }
            return issueCode(phone);
        });

        route("CircleApp/dosss", q -> {
            String phone = q.s("uphone");
            if (st().byPhone(phone) == null) {
                return fail("该手机号未注册");
            }
            if (!codeOk(phone, q.s("VerificationCode"))) {
                return fail("验证码错误");
            }
            st().codes.remove(phone);
            st().resetAllowed.add(phone);
            return ok("验证成功");
        });

        route("CircleApp/dosssNext", q -> {
            String phone = q.s("uphone");
            Store.User u = st().byPhone(phone);
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!st().resetAllowed.remove(phone)) {
                return fail("请先验证手机号");
            }
            if (q.s("upassword").isEmpty()) {
                return fail("请输入密码");
            }
            u.upassword = q.s("upassword");
            u.token = "";
            return ok("密码重置成功");
        });

        // ---------------------------------------------------------------- sharing and invitations
        route("CircleApp/share", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            st().event(u.uid, "每日分享");
            return ok("分享成功");
        });

        route("CircleApp/addInvitationcode", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            String code = q.s("invitationcode");
            if (!u.invitationcode.isEmpty()) {
                return fail("您已填写过邀请码");
            }
            if (code.equals(u.myinvitationcode)) {
                return fail("不能填写自己的邀请码");
            }
            Store.User inviter = null;
            for (Store.User x : st().users.values()) {
                if (code.equals(x.myinvitationcode)) {
                    inviter = x;
                }
            }
            if (inviter == null) {
                return fail("邀请码不存在");
            }
            u.invitationcode = code;
            st().event(inviter.uid, "邀请好友");
            return ok("填写成功");
        });

        route("CircleApp/addLoginPassword", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.uphone.equals(q.s("uphone"))) {
                return fail("手机号与账号不符");
            }
            if (q.s("upassword").isEmpty()) {
                return fail("请输入密码");
            }
            u.upassword = q.s("upassword");
            return ok("设置成功");
        });

        // ---------------------------------------------------------------- profile
        route("CircleAppMeController/loadUserXx", q -> {
            Store.User u = st().user(q.i("uid"));
            return u == null ? fail("用户不存在") : ok("获取成功", firshUser(u));
        });

        route("CircleAppMeController/editaddress", q -> edit(q, "uaddress"));
        route("CircleAppMeController/editMeName", q -> edit(q, "uname"));
        route("CircleAppMeController/editMeUsex", q -> edit(q, "usex"));
        route("CircleAppMeController/editTtext", q -> edit(q, "utext"));

        route("CircleAppMeController/editMePassword", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.upassword.equalsIgnoreCase(q.s("oldpassword"))) {
                return fail("原密码错误");
            }
            u.upassword = q.s("newpassword");
            return ok("修改成功");
        });

        route("CircleAppMeController/editMeHead", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (q.files.isEmpty()) {
                return fail("请选择头像");
            }
            u.uimg = st().keep(q.files.get(0));
            profileDone(u);
            return ok("上传成功", u.uimg);
        });

        route("CircleAppMeController/addSMS", q -> {
            String phone = q.s("uphone");
            if (!phoneOk(phone)) {
                return fail("请输入正确的手机号");
            }
            if (st().byPhone(phone) != null) {
                return fail("该手机号已被绑定");
            }
            return issueCode(phone);
        });

        route("CircleAppMeController/editMePhone", q -> {
            Store.User u = st().user(q.i("uid"));
            String phone = q.s("uphone");
            if (u == null) {
                return fail("用户不存在");
            }
            Store.User other = st().byPhone(phone);
            if (other != null && other != u) {
                return fail("该手机号已被绑定");
            }
            if (!codeOk(phone, q.s("VerificationCode"))) {
                return fail("验证码错误");
            }
            st().codes.remove(phone);
            u.uphone = phone;
            return ok("绑定成功");
        });

        route("CircleAppMeController/addReal", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (q.s("realname").isEmpty() || q.s("rdcardnumber").isEmpty()) {
                return fail("请填写完整的认证信息");
            }
            if (!q.s("rdcardnumber").matches("\\d{17}[\\dXx]") || !phoneOk(q.s("realphone"))) {
                return fail("身份证号或手机号有误");
            }
            if (q.files.size() < 2) {
                return fail("请上传身份证正反面照片");
            }
            for (Store.Upload f : q.files) {
                st().keep(f);
            }
            u.isSoM = 1;
            return ok("提交成功");
        });

        route("CircleAppMeController/addIdolTrain", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (q.s("itname").isEmpty() || q.s("itphone").isEmpty()) {
                return fail("请填写完整的申请信息");
            }
            if (q.i("itustate") == 1) {
                if (u.isIod_Statues != 0) {
                    return fail("您已申请，无需重复申请");
                }
                u.isIod_Statues = 1;
            } else {
                if (u.isLoX_Statues != 0) {
                    return fail("您已申请，无需重复申请");
                }
                u.isLoX_Statues = 1;
            }
            st().active(u.uid, "1", "认证申请", "您的申请已提交，请等待审核");
            return ok("申请已提交，请等待审核");
        });

        route("CircleAppMeController/addFeedBack", q -> {
            if (st().user(q.i("uid")) == null) {
                return fail("用户不存在");
            }
            if (q.s("ftext").trim().isEmpty()) {
                return fail("请输入反馈内容");
            }
            st().feedback.add(new String[]{q.s("uid"), q.s("ftext"), Store.now()});
            return ok("感谢您的反馈");
        });
    }

    /** The "完善资料" job is done once avatar, name, sex, address and introduction are all filled. */
    private static void profileDone(Store.User u) {
        if (!u.uimg.isEmpty() && !u.usex.isEmpty() && !u.uaddress.isEmpty() && !u.utext.isEmpty()
                && st().jobDone(u.uid, "完善资料") == 0) {
            st().event(u.uid, "完善资料");
        }
    }

    private static Map<String, Object> edit(Backend.Req q, String field) {
        Store.User u = st().user(q.i("uid"));
        if (u == null) {
            return fail("用户不存在");
        }
        String v = q.s(field);
        switch (field) {
            case "uaddress":
                u.uaddress = v;
                break;
            case "uname":
                if (v.trim().isEmpty()) {
                    return fail("昵称不能为空");
                }
                u.uname = v;
                break;
            case "usex":
                u.usex = v;
                break;
            default:
                u.utext = v;
                break;
        }
        profileDone(u);
        return ok("修改成功");
    }
}
