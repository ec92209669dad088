// Stand-in for the app's backend server: wallet, picks, pay password, recharge and bank card
// (CircleAppMeController wallet part, PayPassw_Controller, PayController), and plain stand-ins for
// the juhe.cn bank-card lookups (v.juhe.cn/verifybankcard3/query, apis.juhe.cn/bankcardcore/query).
package stubs.backend;

import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;
import static stubs.backend.Backend.route;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WalletRoutes {

    private WalletRoutes() {
    }

    static Store st() {
        return Backend.store;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A WeChat prepay order (WeixinPayBean). It stays unpaid: the payment service is not here, so
     * nothing is credited until a payment is confirmed, which never happens in these runs.
     */
    static Map<String, Object> wxOrder(int uid, String what, String totalFee) {
        String no = "WX" + st().id() + System.currentTimeMillis();
        st().payments.put(no, new String[]{String.valueOf(uid), what, totalFee, "unpaid"});
        String nonce = md5(no).substring(0, 16);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign here is the uppercased MD5 of order number, nonce and timestamp with no
        // merchant key, unlike WeChat Pay, whose app signature is taken over the sorted request
        // fields together with the merchant's API key.
        return obj("prepayid", no, "apackage", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                "sign", md5(no + nonce + ts).toUpperCase());
    }

    /** An Alipay order string; unpaid for the same reason. */
    static String aliOrder(int uid, String what, String subject, String amount) {
        String no = "ALI" + st().id() + System.currentTimeMillis();
        st().payments.put(no, new String[]{String.valueOf(uid), what, amount, "unpaid"});
        String content = "{\"out_trade_no\":\"" + no + "\",\"subject\":\"" + subject + "\",\"total_amount\":\""
                + amount + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        // The sign is only the MD5 of the biz_content JSON, unlike Alipay, whose order string is
        // signed over all its sorted parameters with the app's RSA key.
        return "biz_content=" + content + "&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + no
                + "&sign=" + md5(content);
    }

    private static boolean luhn(String card) {
        if (!card.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = card.length() - 1; i >= 0; i--) {
            int n = card.charAt(i) - '0';
            if (dbl) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    private static boolean idCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String check = "10X98765432";
        int s = 0;
        for (int i = 0; i < 17; i++) {
            s += (id.charAt(i) - '0') * w[i];
        }
        return Character.toUpperCase(id.charAt(17)) == check.charAt(s % 11);
    }

    /** A few card-number prefixes and their banks; other valid numbers are answered as an unknown bank. */
    private static final String[][] BINS = {
            {"622202", "中国工商银行", "ICBC", "95588"}, {"621700", "中国建设银行", "CCB", "95533"},
            {"622848", "中国农业银行", "ABC", "95599"}, {"621661", "中国银行", "BOC", "95566"},
            {"622588", "招商银行", "CMB", "95555"}, {"622262", "交通银行", "COMM", "95559"}};

    private static Map<String, Object> bankResult(int code, String reason, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error_code", code);
        m.put("reason", reason);
        m.put("result", result);
        return m;
    }

    static void register() {
        // ---------------------------------------------------------------- wallet
        route("CircleAppMeController/loadMeMoney", q -> {
            Store.User u = st().user(q.i("uid"));
            return u == null ? fail("用户不存在") : ok("获取成功", obj("uaccount", Store.money(u.money), "pick", u.pick));
        });

        route("CircleAppMeController/listMePick", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (int[] o : st().rechargeOptions) {
                l.add(obj("pick", o[0], "pmoney", Store.money(o[1])));
            }
            return ok("获取成功", l);
        });

        route("CircleAppMeController/listMX", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Mx m : st().mx) {
                if (m.uid == u.uid) {
                    l.add(obj("uname", u.uname, "mtext", m.text, "mvalue", m.value, "mxtypeNo", m.type, "mxtime", m.time));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("CircleAppMeController/addBankCard", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (u.bank != null) {
                return fail("您已绑定银行卡，无需重复绑定");
            }
            if (!luhn(q.s("bankcard"))) {
                return fail("银行卡号有误");
            }
            Map<String, String> b = new LinkedHashMap<>();
            for (String k : new String[]{"realname", "bankcard", "realidcard", "bankname", "bankkh", "cardtype",
                    "nature", "province", "city"}) {
                b.put(k, q.s(k));
            }
            u.bank = b;
            return ok("绑定成功");
        });

        // ---------------------------------------------------------------- pay password (MD5(uid + password) as sent)
        route("PayPassw_Controller/addSMSPay", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (u.uphone.isEmpty() || !u.uphone.equals(q.s("uphone"))) {
                return fail("手机号与账号不符");
            }
            String code = st().code();
            st().codes.put(u.uphone, code);
            // the screen compares the typed code with the one in data
            return ok("验证码已发送", code);
        });

        route("PayController/addPay", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.payPassword.isEmpty()) {
                return fail("您已设置过支付密码");
            }
            if (q.s("pvalue").isEmpty()) {
                return fail("请输入支付密码");
            }
            u.payPassword = q.s("pvalue");
            return ok("设置成功");
        });

        route("PayController/selectPayPassword", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (u.payPassword.isEmpty() || !u.payPassword.equalsIgnoreCase(q.s("oldpvalue"))) {
                return fail("原支付密码错误");
            }
            return ok("验证成功");
        });

        route("PayController/editPay_2", q -> setPay(q.i("uid"), q.s("uphone"), q.s("pvalue")));
        route("PayPassw_Controller/editPay", q -> setPay(q.i("uid"), q.s("uphone"), q.s("pvalue")));

        route("PayPassw_Controller/chongzhiPay", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (!u.payPassword.equalsIgnoreCase(q.s("oldpvalue"))) {
                return fail("原支付密码错误");
            }
            return setPay(u.uid, q.s("uphone"), q.s("pvalue"));
        });

        // ---------------------------------------------------------------- withdraw and convert
        route("PayPassw_Controller/addPasswordC", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (u.bank == null) {
                return fail("请先绑定银行卡");
            }
            if (u.payPassword.isEmpty() || !u.payPassword.equalsIgnoreCase(q.s("pvalues"))) {
                return fail("支付密码错误");
            }
            double amount = q.d("monery");
            if (amount <= 0) {
                return fail("请输入提现金额");
            }
            if (u.money < amount) {
                return fail("余额不足");
            }
            u.money -= amount;
            st().mx(u.uid, 2, "提现到" + u.bank.get("bankname"), "-" + Store.money(amount));
            return ok("提现申请已提交");
        });

        route("PayPassw_Controller/addPick_TX", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            int picks = q.i("upick");
            double amount = q.d("uaccount");
            if (picks <= 0 || amount <= 0) {
                return fail("请输入提现数量");
            }
            if (u.pick < picks) {
                return fail("您的pick不足，无法提现");
            }
            u.pick -= picks;
            u.money += amount;
            st().mx(u.uid, 2, "pick提现", "-" + picks + "pick");
            st().mx(u.uid, 1, "pick提现到余额", "+" + Store.money(amount));
            return ok("提现成功");
        });

        // ---------------------------------------------------------------- recharge picks
        route("PayController/MePay_money", q -> {
            Store.User u = st().user(q.i("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (u.payPassword.isEmpty()) {
                return fail("您还没有支付密码，请前往设置-账号安全设置支付密码");
            }
            if (!u.payPassword.equalsIgnoreCase(q.s("pvalue"))) {
                return fail("支付密码错误");
            }
            double amount = q.d("total_fee");
            int picks = q.i("pickValue");
            if (amount <= 0 || picks <= 0) {
                return fail("充值金额有误");
            }
            if (u.money < amount) {
                return fail("余额不足");
            }
            u.money -= amount;
            u.pick += picks;
            st().mx(u.uid, 2, "余额充值pick", "-" + Store.money(amount));
            st().mx(u.uid, 1, "充值pick", "+" + picks + "pick");
            return ok("充值成功");
        });

        route("PayController/WXpay", q -> st().user(q.i("uid")) == null ? fail("用户不存在")
                : ok("下单成功", wxOrder(q.i("uid"), "pick:" + q.i("pick"), q.s("total_fee"))));

        route("PayController/getOrderInfoByAliPay", q -> st().user(q.i("uid")) == null ? fail("用户不存在")
                : ok("下单成功", aliOrder(q.i("uid"), "pick:" + q.i("pick"), q.s("subject"), q.s("total_amount"))));

        // ---------------------------------------------------------------- juhe.cn (plain stand-ins)
        route("bankcardcore/query", q -> {
            String card = q.s("bankcard");
            if (!luhn(card)) {
                return bankResult(10001, "银行卡号有误", null);
            }
            String[] bin = null;
            for (String[] b : BINS) {
                if (card.startsWith(b[0])) {
                    bin = b;
                }
            }
            // Any number that passes the Luhn check is answered as a debit card with empty
            // province, city, logo and website, and the bank comes only from the six prefixes in
            // BINS, unlike the real lookup, which reports these per card.
            return bankResult(0, "查询成功", obj("bankcard", card, "bankname", bin == null ? "其他银行" : bin[1],
                    "abbreviation", bin == null ? "" : bin[2], "cardtype", "借记卡", "nature", "借记卡",
                    "province", "", "city", "", "card_bin", card.substring(0, 6), "bin_digits", 6,
                    "card_digits", card.length(), "isLuhn", true, "banklogo", "", "weburl", "",
                    "kefu", bin == null ? "" : bin[3]));
        });

        route("verifybankcard3/query", q -> {
            if (q.s("realname").trim().isEmpty()) {
                return bankResult(10001, "请输入真实姓名", null);
            }
            if (!idCard(q.s("idcard"))) {
                return bankResult(10002, "身份证号码有误", null);
            }
            if (!luhn(q.s("bankcard"))) {
                return bankResult(10003, "银行卡号有误", null);
            }
            // Only the formats of name, ID number and card number are checked, and every
            // well-formed request is reported as matching ("res" 1), unlike the real service,
            // which checks that the three belong together.
            return bankResult(0, "认证通过", obj("jobid", q.s("uorderid"), "realname", q.s("realname"),
                    "bankcard", q.s("bankcard"), "idcard", q.s("idcard"), "res", "1", "message", "验证信息一致"));
        });
    }

    private static Map<String, Object> setPay(int uid, String phone, String pvalue) {
        Store.User u = st().user(uid);
        if (u == null) {
            return fail("用户不存在");
        }
        if (!u.uphone.equals(phone)) {
            return fail("手机号与账号不符");
        }
        if (pvalue.isEmpty()) {
            return fail("请输入支付密码");
        }
        u.payPassword = pvalue;
        return ok("修改成功");
    }
}
