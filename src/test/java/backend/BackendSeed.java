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

    /** A VIP level and balances as a verified purchase would have left them. */
    public static void setVipAndCoins(BackendServer server, long userId, int vipLevel, double fcoin) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            u.vipLevel = vipLevel;
            u.fcoin = fcoin;
        }
    }

    /**
     * A per-day limit the user config reports ("publish", "invitated", "freetoagree",
     * "freetochat"), for users without and with VIP; -1 is no limit.
     */
    public static void setDayLimit(BackendServer server, String what, int free, int vip) {
        synchronized (server) {
            server.config.dayLimits.put(what, new int[]{free, vip});
        }
    }

    /**
     * A switch the user config reports: "hello_gift_switch" (1 gifts in greetings, 0 the presents
     * panel of a VIP chat), "present_is_close" (1 closed) or "voice_switch" (1 voice calls off).
     */
    public static void setConfigSwitch(BackendServer server, String key, int value) {
        synchronized (server) {
            if ("hello_gift_switch".equals(key)) {
                server.config.helloGiftSwitch = value;
            } else if ("present_is_close".equals(key)) {
                server.config.presentClosed = value;
            } else if ("voice_switch".equals(key)) {
                server.config.voiceOff = value;
            } else {
                throw new IllegalArgumentException(key);
            }
        }
    }

    /** The robots whose video call this user declined (/refusedvideo_sayhello), by user id. */
    public static java.util.List<Long> refusedVideoCalls(BackendServer server, long userId) {
        synchronized (server) {
            java.util.List<Long> refused = ChatEndpoints.of(server).refusedVideoCalls.get(userId);
            return refused == null ? new java.util.ArrayList<Long>() : new java.util.ArrayList<Long>(refused);
        }
    }

    /** A price the user config reports, by its config key (e.g. "publish_privilege_price"). */
    public static void setConfigPrice(BackendServer server, String key, double price) {
        synchronized (server) {
            server.config.prices.put(key, price);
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

    /** Gives a user a VIP level and coins, as a verified payment would. */
    public static void setVipAndCoins(BackendServer server, long userId, int vipLevel, double coin, double fcoin) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            u.vipLevel = vipLevel;
            u.coin = coin;
            u.fcoin = fcoin;
        }
    }

    /** A date theme (a place) of a city, for one date type; returns its id. */
    public static long addTheme(BackendServer server, String title, String city, int dateTypeId, String address) {
        synchronized (server) {
            return ((Number) DateEndpoints.of(server).addTheme(server, title, city, dateTypeId, address).get("theme_id")).longValue();
        }
    }

    /** The coins (coin, Fcoin) a user holds. */
    public static double[] coins(BackendServer server, long userId) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            return new double[]{u.coin, u.fcoin};
        }
    }
}
