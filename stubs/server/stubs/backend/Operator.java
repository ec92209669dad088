// Stand-in for the app's backend server: what only the server's operators do (the app has no screen for it),
// for tests that need such a row.
package stubs.backend;

public final class Operator {

    private Operator() {
    }

    /** Approves an idol ("1") or trainee ("0") application: the user takes that identity. */
    public static void certify(int uid, String ustate) {
        synchronized (Backend.class) {
            Store.User u = Backend.store.user(uid);
            u.ustate = ustate;
            if ("1".equals(ustate)) {
                u.isIod_Statues = 2;
            } else {
                u.isLoX_Statues = 2;
            }
        }
    }
}
