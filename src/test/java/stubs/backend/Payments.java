// Test code only: what the payment services would do. Their stand-ins answer unpaid, so a test that
// needs money in a wallet or a paid order says so here, among the tests.
package stubs.backend;

public final class Payments {

    private Payments() {
    }

    /**
     * Money and picks that reached a wallet outside the app (a paid top-up; the
     * payment services answer unpaid here, so no run can earn it through them).
     */
    public static void deposit(int uid, double yuan, int picks) {
        synchronized (Backend.class) {
            Store.User u = Backend.store.user(uid);
            u.money += yuan;
            u.pick += picks;
            Backend.store.mx(uid, 1, "充值", "+" + Store.money(yuan));
        }
    }

    /**
     * For tests: the billing service's notice that an order was paid. Alipay and WeChat tell the
     * server, not the app, and their stand-ins here never pay.
     */
    public static void paid(String orNo) {
        synchronized (Backend.class) {
            Store.Order o = Backend.store.orders.get(orNo);
            if (o != null && o.orderStatusNo == 1) {
                o.orderStatusNo = 2;
                for (String[] p : Backend.store.payments.values()) {
                    if (p[1].endsWith(":" + orNo) && "unpaid".equals(p[3])) {
                        p[3] = "paid";
                    }
                }
            }
        }
    }
}
