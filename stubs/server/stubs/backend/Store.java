// Stand-in for the app's backend server: its in-memory data (what a database held on the real server).
package stubs.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

/** Rows the endpoints work on. Every reply is computed from here. */
final class Store {

    static final class User {
        int uid;
        String uphone = "";
        String upassword = "";      // as the app sends it (an MD5 hex)
        String uname = "";
        String uimg = "";
        String usex = "";
        String uaddress = "";
        String utext = "";
        String ustate = "2";         // 0 trainee, 1 idol, 2 fan (9 blocked)
        String myinvitationcode = "";
        String invitationcode = "";  // the code of who invited this user
        String uqqid = "";           // open id of a WeChat/QQ/Weibo sign-in
        String logintype = "1";
        String token = "";
        String phoneBid = "";
        boolean online;
        String payPassword = "";     // MD5(uid + password), as the app sends it
        int isSoM = 2;               // real-name check: 2 none
        int isIod_Statues;           // idol application: 0 none, 1 pending, 2 certified
        int isLoX_Statues;           // trainee application: same values
        String lastSignDay = "";
        int signDays;
        double money;                // balance (yuan)
        int pick;                    // picks held
        Map<String, String> bank;    // bound bank card
        String idnumber = "";

        int isPoY() {
            return payPassword.isEmpty() ? 2 : 1;
        }

        int isBnK() {
            return bank == null ? 2 : 1;
        }

        int isLoN() {
            return upassword.isEmpty() ? 2 : 1;
        }
    }

    static final class Upload {
        final String name;
        final String filename;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Dynamic {
        int did, uid;
        String dtext = "", daddress = "", duptime = "", filetype = "1", source;   // no source: left out
        List<String> files = new ArrayList<>();
        List<int[]> sizes = new ArrayList<>();   // width, height of each file (0, 0 for a video)
    }

    static final class Review {      // a comment on a dynamic
        int rid, did, uid;
        String rtext = "", ruptime = "";
    }

    static final class Answer {      // a reply under a comment
        int drid, rid, uid, toUid;
        String drtext = "", druptime = "";
    }

    static final class Task {
        int tid, uid, tnumber, tnumbermin, ustate;
        String ttitle = "", ttext = "", location = "", money = "0.0", timagesid = "",
                tuptime = "", toutime = "", tsude = "";
        boolean deleted;
    }

    static final class SignUp {      // a user who joined a task
        int tid, uid, sign;
        String payType = "", price = "", time = "";
    }

    static final class Message {
        int id, sender, receiver;
        String content = "", time = "";
        boolean read;
    }

    static final class Active {      // a notification; type 1 system, 2 task, 3 comment, 4 voice, 5 apply
        int id, uid, fromUid, did;
        String type = "1", sub = "1", title = "", value = "", time = "", ecNo = "";
        boolean read;
        double amount;               // apply: the money held for the task owner (yuan)
        int heldPicks;               // apply: or the picks held
        int payerUid, tid;
        int state;                   // apply: 0 open, 1 agreed, 2 declined
    }

    static final class Mx {          // a wallet movement
        int uid, type;               // 1 income, 2 spending
        String text = "", value = "", time = "";
    }

    static final class Commodity {
        int sid, uid, stock, sold;
        String bianid = "", sname = "", smoery = "", imgid = "", sPick = "", stext = "";
        long suptime;
    }

    static final class Address {
        int adid, uid, adstate;
        String adphone = "", adaddress = "", adname = "";
        long aduptime;
    }

    static final class CartItem {
        int uid, suid, ssum;
        String bianid = "", smonery = "", imgid = "", sPick = "", stime = "";
    }

    static final class Order {
        String orNo = "";
        int uid, shopId, orderStatusNo = 1, orderType = 1;  // status 1 unpaid, 2 to ship, 3 to receive, 4 done, 5 closed; type 1 goods, 2 voice
        String productAmountTotal = "0", sPickTotal = "", productName = "", productPhone = "",
                productAddress = "", remarks = "", orderStartTime = "", orderlogisticsId = "",
                voiceUrl = "", voiceTime = "0";
        List<Map<String, Object>> lines = new ArrayList<>();
        boolean deleted;
    }

    /** A WeChat account as WeChat's sign-in service knows it. */
    static final class WxAccount {
        String openid = "", nickname = "", headimgurl = "";
        int sex;                     // 1 male, 2 female, 0 unknown
    }

    static final class Work {
        int wid, uid;
        String kind = "MV", wname = "", wcover = "", wpath = "", wvtime = "", wtime = "";
    }

    // ------------------------------------------------------------------ tables
    final Random random = new Random();
    int nextId = 1;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Set<String> resetAllowed = new HashSet<>();
    final Map<String, Upload> files = new HashMap<>();
    final Set<String> follows = new HashSet<>();            // "uid:puid"
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    final Map<Integer, Review> reviews = new LinkedHashMap<>();
    final Map<Integer, Answer> answers = new LinkedHashMap<>();
    final Set<String> likes = new HashSet<>();              // "uid:did"
    final List<String> likeOrder = new ArrayList<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final List<SignUp> signUps = new ArrayList<>();
    final List<String> taskColls = new ArrayList<>();       // "uid:tid"
    final List<Message> messages = new ArrayList<>();
    final Set<String> hiddenChats = new HashSet<>();        // "uid:other"
    final List<Active> actives = new ArrayList<>();
    final List<Mx> mx = new ArrayList<>();
    final List<int[]> picks = new ArrayList<>();            // {from, to, count}
    final List<String[]> feedback = new ArrayList<>();
    final List<String[]> events = new ArrayList<>();         // {uid, job title, day}: daily-job progress
    final List<Map<String, Object>> banners = new ArrayList<>();
    final Map<String, String> versions = new HashMap<>();
    final Map<String, WxAccount> wxAccounts = new HashMap<>();  // nickname -> WeChat account
    final Map<String, WxAccount> wxCodes = new HashMap<>();     // one-time sign-in code -> account
    final Map<String, WxAccount> wxTokens = new HashMap<>();    // access token -> account
    final List<int[]> rechargeOptions = new ArrayList<>();  // {pick, yuan}
    final List<Map<String, Object>> jobs = new ArrayList<>();
    final Map<Integer, Commodity> commodities = new LinkedHashMap<>();
    final Set<String> collections = new HashSet<>();        // "uid:bianid"
    final List<String> collectionOrder = new ArrayList<>();
    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final List<CartItem> cart = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Map<String, Object>> voiceTemplates = new ArrayList<>();
    final Map<String, String[]> payments = new LinkedHashMap<>();  // no -> {uid, what, amount, state}
    final List<Work> works = new ArrayList<>();
    String splashImage = "";

    Store() {
        // The few rows a fresh server holds before any user acts: the splash/banner pictures, the
        // current app version, recharge options and the daily-job catalogue.
        splashImage = FILE("splash.png");
        banners.add(obj("btype", "2", "bimg", FILE("banner1.png"), "burl", "#"));
        banners.add(obj("btype", "2", "bimg", FILE("banner2.png"), "burl", "http://app.example/fxrHtml/platStated.html"));
        versions.put("android", "1.0");
        rechargeOptions.add(new int[]{10, 1});
        rechargeOptions.add(new int[]{60, 6});
        rechargeOptions.add(new int[]{300, 30});
        rechargeOptions.add(new int[]{980, 98});
        job(1, "每日签到", "每天签到领取pick", "5", 1);
        job(2, "邀请好友", "邀请一位好友注册", "20", 1);
        job(3, "完善资料", "完善个人资料", "10", 1);
        job(4, "每日分享", "分享一次", "5", 1);
        job(5, "每日点赞", "给动态点赞", "2", 5);
        job(6, "每日评论", "评论一条动态", "2", 5);
        job(7, "关注", "关注一位用户", "2", 5);
        job(8, "发布动态", "发布一条动态", "5", 1);
        // What the app itself cannot create (the seller and studio side is not in it): one star
        // with a shop, voice-message templates and works.
        User star = newUser();
        star.uname = "星星";
        star.ustate = "1";
        star.uimg = FILE("star.png");
        star.utext = "欢迎来到我的小店";
        star.usex = "女";
        goods(star, "签名照", "39.90", "", 20);
        goods(star, "应援灯牌", "88.00", "500", 10);
        goods(star, "纪念T恤", "129.00", "", 0);
        voiceTemplates.add(obj("vid", String.valueOf(id()), "uid", star.uid, "value", "生日祝福", "monery", "52.00"));
        voiceTemplates.add(obj("vid", String.valueOf(id()), "uid", star.uid, "value", "早安问候", "monery", "20.00"));
        work(star, "MV", "第一支单曲MV", "03:25");
        work(star, "MV", "舞蹈练习室", "02:58");
        work(star, "MP3", "第一支单曲", "03:25");
    }

    private void goods(User owner, String name, String price, String pickPrice, int stock) {
        Commodity c = new Commodity();
        c.sid = id();
        c.uid = owner.uid;
        c.bianid = "SP" + (1000 + c.sid);
        c.sname = name;
        c.smoery = price;
        c.sPick = pickPrice;
        c.stock = stock;
        c.imgid = FILE("goods" + c.sid + ".png");
        c.stext = FILE("goods" + c.sid + "_detail.png");
        c.suptime = System.currentTimeMillis();
        commodities.put(c.sid, c);
    }

    private void work(User owner, String kind, String name, String length) {
        Work w = new Work();
        w.wid = id();
        w.uid = owner.uid;
        w.kind = kind;
        w.wname = name;
        w.wcover = FILE("work" + w.wid + ".png");
        w.wpath = Backend.FILE_BASE + "static/work" + w.wid + ("MV".equals(kind) ? ".mp4" : ".mp3");
        w.wvtime = length;
        w.wtime = today();
        works.add(w);
    }

    private void job(int id, String title, String detail, String award, int count) {
        jobs.add(obj("jobsid", id, "jobsTitle", title, "jobsDetail", detail, "jobsAward", award,
                "jobsCount", count, "jobsPic", ""));
    }

    private String FILE(String name) {
        files.put("static/" + name, new Upload("file", name, "image/png", png(name.hashCode())));
        return Backend.FILE_BASE + "static/" + name;
    }

    /** A small one-colour picture for the rows a fresh server starts with. */
    private static byte[] png(int rgb) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64,
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) {
                    img.setRGB(x, y, rgb & 0xffffff);
                }
            }
            java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", bo);
            return bo.toByteArray();
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    static Map<String, Object> obj(Object... kv) {
        return Backend.obj(kv);
    }

    // ------------------------------------------------------------------ helpers
    int id() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    String code() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    User user(int uid) {
        return users.get(uid);
    }

    User byPhone(String phone) {
        if (phone == null || phone.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (phone.equals(u.uphone)) {
                return u;
            }
        }
        return null;
    }

    User newUser() {
        User u = new User();
        u.uid = id();
        u.uname = "用户" + u.uid;
        u.idnumber = String.valueOf(10000 + u.uid);
        u.myinvitationcode = "YQ" + (100000 + u.uid);
        users.put(u.uid, u);
        return u;
    }

    /** Keeps an upload and returns the URL the server answers it at. */
    /** Width and height of a picture's bytes; 0, 0 for what is no picture (a video). */
    static int[] size(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            return img == null ? new int[2] : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException e) {
            return new int[2];
        }
    }

    String keep(Upload up) {
        String key = id() + "/" + (up.filename == null || up.filename.isEmpty() ? "file" : up.filename);
        files.put(key, up);
        return Backend.FILE_BASE + key;
    }

    boolean follows(int uid, int puid) {
        return follows.contains(uid + ":" + puid);
    }

    int fansOf(int uid) {
        int n = 0;
        for (String f : follows) {
            if (f.endsWith(":" + uid)) {
                n++;
            }
        }
        return n;
    }

    int followingOf(int uid) {
        int n = 0;
        for (String f : follows) {
            if (f.startsWith(uid + ":")) {
                n++;
            }
        }
        return n;
    }

    int picksReceived(int uid) {
        int n = 0;
        for (int[] p : picks) {
            if (p[1] == uid) {
                n += p[2];
            }
        }
        return n;
    }

    int likesOf(int did) {
        int n = 0;
        for (String l : likes) {
            if (l.endsWith(":" + did)) {
                n++;
            }
        }
        return n;
    }

    int reviewsOf(int did) {
        int n = 0;
        for (Review r : reviews.values()) {
            if (r.did == did) {
                n++;
            }
        }
        return n;
    }

    List<SignUp> signUpsOf(int tid) {
        List<SignUp> l = new ArrayList<>();
        for (SignUp s : signUps) {
            if (s.tid == tid) {
                l.add(s);
            }
        }
        return l;
    }

    SignUp signUp(int tid, int uid) {
        for (SignUp s : signUps) {
            if (s.tid == tid && s.uid == uid) {
                return s;
            }
        }
        return null;
    }

    /** "任务进行中" while the end time is ahead and places are left, else why not. */
    String examine(Task t) {
        if (t.deleted) {
            return "任务已取消";
        }
        if (!t.toutime.isEmpty() && t.toutime.compareTo(today()) < 0) {
            return "任务已结束";
        }
        return "任务进行中";
    }

    void mx(int uid, int type, String text, String value) {
        Mx m = new Mx();
        m.uid = uid;
        m.type = type;
        m.text = text;
        m.value = value;
        m.time = now();
        mx.add(0, m);
    }

    /** Records one step of a daily job; within the job's daily count it earns the job's award in picks. */
    void event(int uid, String title) {
        User u = user(uid);
        Map<String, Object> job = null;
        for (Map<String, Object> j : jobs) {
            if (title.equals(j.get("jobsTitle"))) {
                job = j;
            }
        }
        if (u == null || job == null) {
            return;
        }
        int done = jobDone(uid, title);
        events.add(new String[]{String.valueOf(uid), title, today()});
        if (done < (Integer) job.get("jobsCount")) {
            int award = Integer.parseInt((String) job.get("jobsAward"));
            u.pick += award;
            mx(uid, 1, title + "奖励", "+" + award + "pick");
        }
    }

    /** Steps done today ("完善资料" counts once for good). */
    int jobDone(int uid, String title) {
        int n = 0;
        for (String[] e : events) {
            if (e[0].equals(String.valueOf(uid)) && e[1].equals(title)
                    && ("完善资料".equals(title) || e[2].equals(today()))) {
                n++;
            }
        }
        return n;
    }

    Active active(int uid, String type, String title, String value) {
        Active a = new Active();
        a.id = id();
        a.uid = uid;
        a.type = type;
        a.title = title;
        a.value = value;
        a.time = now();
        actives.add(0, a);
        return a;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
