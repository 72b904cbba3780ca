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

    /** How many published dynamics this user has. */
    public static int dynamicCount(BackendServer server, long userId) {
        synchronized (server) {
            int n = 0;
            for (java.util.Map<String, Object> d : server.dynamics) {
                if (((Number) d.get("user_id")).longValue() == userId) n++;
            }
            return n;
        }
    }

    /** A text dynamic the user published; answers its id. */
    public static long addDynamic(BackendServer server, long userId, String content) {
        synchronized (server) {
            java.util.Map<String, Object> row = DynamicMallEndpoints.newRow(server, server.users.get(userId), content);
            server.dynamics.add(row);
            return (Long) row.get("dynamic_id");
        }
    }

    /** A stored dynamic's count ("zan_no", "comment_no", "view_no"); -1 once it is deleted. */
    public static int dynamicCount(BackendServer server, long dynamicId, String which) {
        synchronized (server) {
            for (java.util.Map<String, Object> d : server.dynamics) {
                if (((Number) d.get("dynamic_id")).longValue() == dynamicId) return ((Number) d.get(which)).intValue();
            }
            return -1;
        }
    }

    /** How many gifts this user received. */
    public static int giftCount(BackendServer server, long userId) {
        synchronized (server) {
            return server.users.get(userId).giftsReceived.size();
        }
    }

    /** A text dynamic the user published under one of the server's topics ("#travel#"); answers its id. */
    @SuppressWarnings("unchecked")
    public static long addTopicDynamic(BackendServer server, long userId, String content, String topic) {
        synchronized (server) {
            long id = addDynamic(server, userId, content);
            for (java.util.Map<String, Object> t : DynamicMallEndpoints.of(server).topics) {
                if (topic.equals(t.get("topic_content"))) {
                    java.util.Map<String, Object> row = server.dynamics.get(server.dynamics.size() - 1);
                    ((java.util.List<Object>) row.get("dynamic_topic")).add(new java.util.LinkedHashMap<String, Object>(t));
                }
            }
            return id;
        }
    }

    /** Goods in the user's backpack, as a purchase for oneself leaves them; answers the item's id. */
    public static long addBackpackItem(BackendServer server, long userId, String name, double fcoinPrice) {
        synchronized (server) {
            java.util.Map<String, Object> item = new java.util.LinkedHashMap<String, Object>();
            item.put("id", server.nextId++);
            item.put("name", name);
            item.put("img_url", "");
            item.put("category", 1);
            item.put("pay_type", 0);
            item.put("price", fcoinPrice);
            DynamicMallEndpoints.of(server).backpack(userId).add(item);
            return (Long) item.get("id");
        }
    }
}
