package backend;

/**
 * Test access to the stand-in server's store: users made without the app, and what it holds.
 */
public final class BackendSeed {
    private BackendSeed() {
    }

    public static long addUser(BackendServer server, String name, int sex) {
        synchronized (server) {
            UserRecord u = server.newUser();
            u.name = name;
            u.sex = sex;
            u.birthday = "1995-01-01";
            return u.id;
        }
    }

    /** A user who can log in with this phone and password through the app's own login. */
    public static long addUser(BackendServer server, String name, int sex, String phone, String password) {
        synchronized (server) {
            long id = addUser(server, name, sex);
            UserRecord u = server.users.get(id);
            u.phone = phone;
            u.password = password;
            return id;
        }
    }

    public static int vipLevel(BackendServer server, long userId) {
        synchronized (server) {
            return server.users.get(userId).vipLevel;
        }
    }

    /** A user's balance: "coin", "fcoin" or "stamp". */
    public static double balance(BackendServer server, long userId, String which) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            return "coin".equals(which) ? u.coin : "fcoin".equals(which) ? u.fcoin : u.stamp;
        }
    }

    /** A redeem code the server holds until it is used: the coins (Fcoin) and VIP days it gives. */
    public static void addRedeemCode(BackendServer server, String code, int fcoin, int vipDays) {
        synchronized (server) {
            PayEndpoints.of(server).redeemCodes.put(code, new int[]{fcoin, vipDays});
        }
    }

    /** A cash coupon the server pushes to a user; answers its id. */
    public static long pushCoupon(BackendServer server, long userId, int value, int minUse, String text) {
        synchronized (server) {
            long id = server.nextId++;
            PayEndpoints.of(server).coupons.put(id, new PayEndpoints.Coupon(id, userId, value, minUse, text));
            return id;
        }
    }

    public static int userCount(BackendServer server) {
        synchronized (server) {
            return server.users.size();
        }
    }

    public static boolean hasPhone(BackendServer server, String phone) {
        synchronized (server) {
            return server.userByPhone(phone) != null;
        }
    }
}
