// Stand-in for the app's backend server.
package stubs.backend;

final class ShopRoutes {
    static void register() {
    }
}
