// Stand-in for the app's backend server: shop, favourites, addresses, cart, orders and voice orders
// (ShopCommodity, ShopMallMyAddress, ShoppingCarController, OrderController, Pay_shop,
// Pay_Vicoe_Controller, VoiceT_Me_is).
package stubs.backend;

import static stubs.backend.Backend.fail;
import static stubs.backend.Backend.obj;
import static stubs.backend.Backend.ok;
import static stubs.backend.Backend.page;
import static stubs.backend.Backend.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {

    private ShopRoutes() {
    }

    static Store st() {
        return Backend.store;
    }

    static Store.Commodity goods(String bianid) {
        for (Store.Commodity c : st().commodities.values()) {
            if (c.bianid.equals(bianid)) {
                return c;
            }
        }
        return null;
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> addressRow(Store.Address a) {
        return obj("adid", a.adid, "aduid", a.uid, "adphone", a.adphone, "adaddress", a.adaddress, "adname", a.adname,
                "adstate", a.adstate, "aduptime", a.aduptime);
    }

    private static List<Store.Address> addressesOf(int uid) {
        List<Store.Address> l = new ArrayList<>();
        for (Store.Address a : st().addresses.values()) {
            if (a.uid == uid) {
                l.add(a);
            }
        }
        return l;
    }

    private static void makeDefault(Store.Address a) {
        for (Store.Address x : addressesOf(a.uid)) {
            x.adstate = x == a ? 1 : 0;
        }
    }

    private static Map<String, Object> orderRow(Store.Order o) {
        Store.User shop = st().user(o.shopId);
        int count = 0;
        for (Map<String, Object> l : o.lines) {
            count += (Integer) l.get("ssum");
        }
        return obj("orNo", o.orNo, "shopId", o.shopId, "uname", shop == null ? "" : shop.uname,
                "uimg", shop == null ? "" : shop.uimg, "productCount", count, "productAmountTotal", o.productAmountTotal,
                "orderStatusNo", o.orderStatusNo, "orderType", o.orderType, "ustate", shop == null ? 2 : HomeRoutes.ustate(shop),
                "sPick", o.sPickTotal, "sPickTotal", o.sPickTotal, "shopValue", o.lines);
    }

    /** Orders named by one number or a comma-joined list, all the caller's and still unpaid. */
    private static String payable(String orNos, int uid, int type) {
        for (String no : orNos.split(",")) {
            Store.Order o = st().orders.get(no.trim());
            if (o == null || o.deleted || o.orderType != type) {
                return "订单不存在";
            }
            // the voice-template page names the order by its star (shopId), the order lists by its buyer
            if (o.uid != uid && o.shopId != uid) {
                return "订单不属于当前用户";
            }
            if (o.orderStatusNo != 1) {
                return "该订单不是待付款状态";
            }
        }
        return null;
    }

    private static String newOrderNo() {
        return "OR" + System.currentTimeMillis() + st().id();
    }

    static void register() {
        // ---------------------------------------------------------------- commodities and favourites
        route("ShopCommodity/listCommodity", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Commodity c : st().commodities.values()) {
                if (c.uid == q.i("uid")) {
                    l.add(obj("sid", c.sid, "smoery", c.smoery, "imgid", c.imgid, "bianid", c.bianid, "sPick", c.sPick,
                            "sname", c.sname));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("ShopCommodity/commity_XQ", q -> {
            Store.Commodity c = goods(q.s("bianid"));
            if (c == null) {
                return fail("商品不存在");
            }
            List<Map<String, Object>> imgs = new ArrayList<>();
            imgs.add(obj("imageid", String.valueOf(c.sid), "imagePath", c.imgid));
            List<Map<String, Object>> text = new ArrayList<>();
            text.add(obj("imageid", String.valueOf(c.sid), "imagePath", c.stext));
            return ok("获取成功", obj("sid", c.sid, "uid", c.uid, "bianid", c.bianid, "sname", c.sname, "smoery", c.smoery,
                    "snumber", c.stock, "xsnumber", String.valueOf(c.sold), "suptime", c.suptime, "stextid", c.stext,
                    "img_id", c.imgid, "listStextid", text, "listImageid", imgs, "sPick", c.sPick,
                    "likeb", st().collections.contains(q.i("uid") + ":" + c.bianid) ? 1 : 0));
        });

        route("ShopCommodity/addColleetion", q -> {
            Store.Commodity c = goods(q.s("bianid"));
            if (st().user(q.i("uid")) == null) {
                return fail("用户不存在");
            }
            if (c == null) {
                return fail("商品不存在");
            }
            String key = q.i("uid") + ":" + c.bianid;
            if (!st().collections.add(key)) {
                return fail("您已收藏该商品");
            }
            st().collectionOrder.add(key + ":" + System.currentTimeMillis());
            return ok("收藏成功");
        });

        route("ShopCommodity/delsColleetion", q -> {
            String key = q.i("uid") + ":" + q.s("bianid");
            if (!st().collections.remove(key)) {
                return fail("您还没有收藏该商品");
            }
            st().collectionOrder.removeIf(x -> x.startsWith(key + ":"));
            return ok("取消收藏成功");
        });

        route("ShopCommodity/listCollection", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String x : st().collectionOrder) {
                String[] p = x.split(":");
                Store.Commodity c = goods(p[1]);
                if (p[0].equals(String.valueOf(q.i("uid"))) && c != null) {
                    l.add(0, obj("uid", c.uid, "bianid", c.bianid, "imageid", c.imgid, "sname", c.sname,
                            "time", Long.parseLong(p[2]), "smoery", c.smoery, "sPick", c.sPick));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        // ---------------------------------------------------------------- addresses
        route("ShopMallMyAddress/listAddress", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Address a : addressesOf(q.i("uid"))) {
                l.add(0, addressRow(a));
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("ShopMallMyAddress/listMrAddress", q -> {
            for (Store.Address a : addressesOf(q.i("uid"))) {
                if (a.adstate == 1) {
                    return ok("获取成功", addressRow(a));
                }
            }
            return ok("暂无默认地址", null);
        });

        route("ShopMallMyAddress/addMyAddress", q -> {
            if (st().user(q.i("uid")) == null) {
                return fail("用户不存在");
            }
            if (q.s("adname").trim().isEmpty() || q.s("adphone").trim().isEmpty() || q.s("adaddress").trim().isEmpty()) {
                return fail("请填写完整的收货信息");
            }
            Store.Address a = new Store.Address();
            a.adid = st().id();
            a.uid = q.i("uid");
            fill(a, q);
            boolean first = addressesOf(a.uid).isEmpty();
            st().addresses.put(a.adid, a);
            if (q.i("adstate") == 1 || first) {
                makeDefault(a);
            }
            return ok("添加成功");
        });

        route("ShopMallMyAddress/editMyAddress", q -> {
            Store.Address a = st().addresses.get(q.i("adid"));
            if (a == null || a.uid != q.i("uid")) {
                return fail("地址不存在");
            }
            fill(a, q);
            if (q.i("adstate") == 1) {
                makeDefault(a);
            } else {
                a.adstate = 0;
            }
            return ok("修改成功");
        });

        route("ShopMallMyAddress/editdefault", q -> {
            Store.Address a = st().addresses.get(q.i("adid"));
            if (a == null) {
                return fail("地址不存在");
            }
            makeDefault(a);
            return ok("设置成功");
        });

        route("ShopMallMyAddress/delAddress", q -> {
            Store.Address a = st().addresses.get(q.i("adid"));
            if (a == null || a.uid != q.i("uid")) {
                return fail("地址不存在");
            }
            st().addresses.remove(a.adid);
            List<Store.Address> rest = addressesOf(a.uid);
            if (a.adstate == 1 && !rest.isEmpty()) {
                makeDefault(rest.get(rest.size() - 1));
            }
            return ok("删除成功");
        });

        // ---------------------------------------------------------------- cart
        route("ShoppingCarController/addShoppingCar", q -> {
            Store.Commodity c = goods(q.s("bianid"));
            int n = q.i("ssum");
            if (st().user(q.i("uid")) == null) {
                return fail("用户不存在");
            }
            if (c == null) {
                return fail("商品不存在");
            }
            if (n <= 0) {
                return fail("请选择购买数量");
            }
            Store.CartItem item = null;
            for (Store.CartItem x : st().cart) {
                if (x.uid == q.i("uid") && x.bianid.equals(c.bianid)) {
                    item = x;
                }
            }
            int want = n + (item == null ? 0 : item.ssum);
            if (want > c.stock) {
                return fail("库存不足");
            }
            if (item == null) {
                item = new Store.CartItem();
                item.uid = q.i("uid");
                item.suid = c.uid;
                item.bianid = c.bianid;
                st().cart.add(item);
            }
            item.ssum = want;
            item.stime = Store.now();
            return ok("加入购物车成功");
        });

        route("ShoppingCarController/listShoppingCar", q -> {
            Map<Integer, Map<String, Object>> shops = new LinkedHashMap<>();
            for (Store.CartItem x : st().cart) {
                Store.Commodity c = goods(x.bianid);
                if (x.uid != q.i("uid") || c == null) {
                    continue;
                }
                Store.User seller = st().user(c.uid);
                Map<String, Object> shop = shops.get(c.uid);
                if (shop == null) {
                    shop = obj("uimg", seller.uimg, "suid", seller.uid, "uname", seller.uname,
                            "shoppValue", new ArrayList<Map<String, Object>>());
                    shops.put(c.uid, shop);
                }
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> items = (List<Map<String, Object>>) shop.get("shoppValue");
                items.add(obj("suid", seller.uid, "uimg", seller.uimg, "bianid", c.bianid, "uname", seller.uname,
                        "sname", c.sname, "imageid", c.imgid, "ssum", x.ssum, "smonery", c.smoery, "stime", x.stime,
                        "disabled", 0, "disvalue", "", "sPick", c.sPick));
            }
            return ok("获取成功", page(new ArrayList<>(shops.values()), q.i("curPage")));
        });

        route("ShoppingCarController/delShoppingcar", q -> {
            boolean removed = st().cart.removeIf(x -> x.uid == q.i("uid") && x.bianid.equals(q.s("bianid")));
            return removed ? ok("删除成功") : fail("购物车中没有该商品");
        });

        // ---------------------------------------------------------------- goods orders
        route("Pay_shop/add_order_shop", q -> {
            JsonArray list;
            try {
                list = JsonParser.parseString(q.s("listOrders")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("订单数据有误");
            }
            // check everything first, then create
            Map<String, Integer> need = new LinkedHashMap<>();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                if (st().user((int) num(str(o, "uid"))) == null) {
                    return fail("用户不存在");
                }
                if (str(o, "productAddress").isEmpty()) {
                    return fail("缺少收货地址，无法完成下单");
                }
                for (JsonElement d : o.getAsJsonArray("listDetail")) {
                    JsonObject l = d.getAsJsonObject();
                    Store.Commodity c = goods(str(l, "commyId"));
                    if (c == null) {
                        return fail("商品不存在");
                    }
                    int n = (int) num(str(l, "productNumber"));
                    if (n <= 0) {
                        return fail("购买数量有误");
                    }
                    need.put(c.bianid, (need.containsKey(c.bianid) ? need.get(c.bianid) : 0) + n);
                    if (need.get(c.bianid) > c.stock) {
                        return fail("商品《" + c.sname + "》库存不足");
                    }
                }
            }
            List<String> nos = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                Store.Order order = new Store.Order();
                order.orNo = newOrderNo();
                order.uid = (int) num(str(o, "uid"));
                order.orderType = 1;
                order.productName = str(o, "productName");
                order.productPhone = str(o, "productPhone");
                order.productAddress = str(o, "productAddress");
                order.remarks = str(o, "remarks");
                order.orderStartTime = Store.now();
                double total = 0;
                double picks = 0;
                for (JsonElement d : o.getAsJsonArray("listDetail")) {
                    JsonObject l = d.getAsJsonObject();
                    Store.Commodity c = goods(str(l, "commyId"));
                    int n = (int) num(str(l, "productNumber"));
                    c.stock -= n;
                    c.sold += n;
                    order.shopId = c.uid;
                    total += num(c.smoery) * n;
                    picks += num(c.sPick) * n;
                    order.lines.add(obj("bianid", c.bianid, "sname", c.sname, "imageid", c.imgid, "ssum", n,
                            "smonery", c.smoery, "sPick", c.sPick));
                    for (Store.CartItem x : new ArrayList<>(st().cart)) {
                        if (x.uid == order.uid && x.bianid.equals(c.bianid)) {
                            x.ssum -= n;
                            if (x.ssum <= 0) {
                                st().cart.remove(x);
                            }
                        }
                    }
                }
                order.productAmountTotal = Store.money(total);
                order.sPickTotal = picks > 0 ? String.valueOf((int) picks) : "";
                st().orders.put(order.orNo, order);
                nos.add(order.orNo);
            }
            if (nos.isEmpty()) {
                return fail("订单数据有误");
            }
            return ok("下单成功", String.join(",", nos));
        });

        route("Pay_shop/getOrderInfoByAliPay", q -> {
            String why = payable(q.s("orNo"), q.i("uid"), 1);
            return why != null ? fail(why)
                    : ok("下单成功", WalletRoutes.aliOrder(q.i("uid"), "order:" + q.s("orNo"), q.s("body"), q.s("totalAmount")));
        });
        route("Pay_shop/WXpay", q -> {
            String why = payable(q.s("orNo"), q.i("uid"), 1);
            return why != null ? fail(why)
                    : ok("下单成功", WalletRoutes.wxOrder(q.i("uid"), "order:" + q.s("orNo"), q.s("totalAmount")));
        });

        // ---------------------------------------------------------------- voice ("密语") templates and orders
        route("VoiceT_Me_is/list_Voice_me", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> v : st().voiceTemplates) {
                if (Integer.valueOf(q.i("uid")).equals(v.get("uid"))) {
                    l.add(v);
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("Pay_Vicoe_Controller/add_order_shop", q -> {
            JsonArray list;
            try {
                list = JsonParser.parseString(q.s("listOrders")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail("订单数据有误");
            }
            List<String> nos = new ArrayList<>();
            for (JsonElement e : list) {
                JsonObject o = e.getAsJsonObject();
                Map<String, Object> template = null;
                for (Map<String, Object> v : st().voiceTemplates) {
                    if (v.get("vid").equals(str(o, "commyId"))) {
                        template = v;
                    }
                }
                int uid = (int) num(str(o, "uid"));
                if (st().user(uid) == null) {
                    return fail("用户不存在");
                }
                if (template == null) {
                    return fail("密语不存在");
                }
                Store.Order order = new Store.Order();
                order.orNo = newOrderNo();
                order.uid = uid;
                order.orderType = 2;
                order.shopId = (Integer) template.get("uid");
                order.remarks = str(o, "remarks");
                order.orderStartTime = Store.now();
                order.productAmountTotal = (String) template.get("monery");
                order.lines.add(obj("bianid", template.get("vid"), "sname", template.get("value"), "imageid", "",
                        "ssum", 1, "smonery", template.get("monery"), "sPick", ""));
                st().orders.put(order.orNo, order);
                nos.add(order.orNo);
            }
            if (nos.isEmpty()) {
                return fail("订单数据有误");
            }
            return ok("下单成功", String.join(",", nos));
        });

        route("Pay_Vicoe_Controller/getOrderInfoByAliPay", q -> {
            String why = payable(q.s("orNo"), q.i("uid"), 2);
            return why != null ? fail(why)
                    : ok("下单成功", WalletRoutes.aliOrder(q.i("uid"), "voice:" + q.s("orNo"), q.s("body"), q.s("totalAmount")));
        });
        route("Pay_Vicoe_Controller/WXpay", q -> {
            String why = payable(q.s("orNo"), q.i("uid"), 2);
            return why != null ? fail(why)
                    : ok("下单成功", WalletRoutes.wxOrder(q.i("uid"), "voice:" + q.s("orNo"), q.s("totalAmount")));
        });

        // ---------------------------------------------------------------- my orders (status 1 unpaid, 2 paid/to ship or to record,
        // 3 shipped, 4 done, 6 closed; 5 in a query means all)
        route("OrderController/listOrder", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Order o : st().orders.values()) {
                if (!o.deleted && o.uid == q.i("uid") && (q.i("orderStatusNo") == 5 || o.orderStatusNo == q.i("orderStatusNo"))) {
                    l.add(0, orderRow(o));
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        // the star's side: paid voice orders addressed to this user
        route("OrderController/listOrder_voice", q -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Store.Order o : st().orders.values()) {
                if (o.orderType == 2 && o.shopId == q.i("uid") && o.orderStatusNo != 1
                        && (q.i("orderStatusNo") == 5 || o.orderStatusNo == q.i("orderStatusNo"))) {
                    Map<String, Object> row = orderRow(o);
                    Store.User buyer = st().user(o.uid);
                    row.put("uname", buyer.uname);
                    row.put("uimg", buyer.uimg);
                    l.add(0, row);
                }
            }
            return ok("获取成功", page(l, q.i("curPage")));
        });

        route("OrderController/load_Order_Xq", q -> {
            Store.Order o = st().orders.get(q.s("orNo"));
            if (o == null || o.deleted) {
                return fail("订单不存在");
            }
            return ok("获取成功", obj("orNo", o.orNo, "productName", o.productName, "productPhone", o.productPhone,
                    "productAddress", o.productAddress, "remarks", o.remarks, "orderlogisticsId", o.orderlogisticsId,
                    "orderStartTime", o.orderStartTime, "voiceTime", o.voiceTime, "voiceUrl", o.voiceUrl,
                    "orderStatusNo", o.orderStatusNo));
        });

        route("OrderController/edit_Order_Close", q -> {
            Store.Order o = st().orders.get(q.s("orNo"));
            if (o == null || o.deleted) {
                return fail("订单不存在");
            }
            if (o.orderStatusNo != 1) {
                return fail("只能取消待付款的订单");
            }
            o.orderStatusNo = 6;
            for (Map<String, Object> l : o.lines) {
                Store.Commodity c = o.orderType == 1 ? goods((String) l.get("bianid")) : null;
                if (c != null) {
                    c.stock += (Integer) l.get("ssum");
                    c.sold -= (Integer) l.get("ssum");
                }
            }
            return ok("订单已取消");
        });

        route("OrderController/del_Order", q -> {
            Store.Order o = st().orders.get(q.s("orNo"));
            if (o == null || o.deleted || o.uid != q.i("uid")) {
                return fail("订单不存在");
            }
            if (o.orderStatusNo == 2 || o.orderStatusNo == 3) {
                return fail("进行中的订单不能删除");
            }
            if (o.orderStatusNo == 1) {
                // an unpaid order is closed first, which puts its goods back
                o.orderStatusNo = 6;
                for (Map<String, Object> l : o.lines) {
                    Store.Commodity c = o.orderType == 1 ? goods((String) l.get("bianid")) : null;
                    if (c != null) {
                        c.stock += (Integer) l.get("ssum");
                        c.sold -= (Integer) l.get("ssum");
                    }
                }
            }
            o.deleted = true;
            return ok("删除成功");
        });

        route("OrderController/edit_Order_Commit", q -> {
            Store.Order o = st().orders.get(q.s("orNo"));
            if (o == null || o.deleted || o.uid != q.i("uid")) {
                return fail("订单不存在");
            }
            if (o.orderStatusNo != 3) {
                return fail("该订单还未发货");
            }
            o.orderStatusNo = 4;
            return ok("已确认收货");
        });

        route("OrderController/add_Voice_FX", q -> {
            Store.Order o = st().orders.get(q.s("orNo"));
            if (o == null || o.deleted || o.orderType != 2 || o.shopId != q.i("uid")) {
                return fail("订单不存在");
            }
            if (o.orderStatusNo != 2) {
                return fail("该订单不是待录制状态");
            }
            if (q.files.isEmpty()) {
                return fail("请先录制密语");
            }
            o.voiceUrl = st().keep(q.files.get(0));
            o.voiceTime = q.s("stime").isEmpty() ? "0" : q.s("stime");
            o.orderStatusNo = 4;
            Store.Active a = st().active(o.uid, "4", "密语通知", "您购买的密语已录制完成");
            a.sub = "1";
            a.fromUid = o.shopId;
            return ok("发送成功");
        });

        route("OrderController/editVoiceType", q -> {
            Store.Order o = st().orders.get(q.s("orNo"));
            if (o == null || o.deleted || o.orderType != 2) {
                return fail("订单不存在");
            }
            if (o.orderStatusNo != 2) {
                return fail("该订单不是待录制状态");
            }
            o.orderStatusNo = 6;
            Store.Active a = st().active(o.uid, "4", "密语通知", "您购买的密语被拒绝录制");
            a.sub = "2";
            a.fromUid = o.shopId;
            return ok("已拒绝");
        });
    }

    private static void fill(Store.Address a, Backend.Req q) {
        a.adphone = q.s("adphone");
        a.adaddress = q.s("adaddress");
        a.adname = q.s("adname");
        a.aduptime = System.currentTimeMillis();
    }
}
