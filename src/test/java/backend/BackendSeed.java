/*
 * Gives tests direct read and write access to a BackendServer's in-memory data: users, config,
 * dates, dynamics, and the stores of the endpoint classes, reached through their of(server)
 * lookups. Every method locks on the server object, so its changes don't interleave with other
 * code that synchronizes on the same server. New ids for coupons, pictures, videos, gifts,
 * interests, dates and replies come from the shared server.nextId counter. Methods that take a
 * user id look the record up and use it with no null check, so that user must already exist.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Test access to the stand-in server's store: users made without the app, and what it holds.
 */
public final class BackendSeed {
    /**
     * Only static helpers; never instantiated.
     */
    private BackendSeed() {
    }

    public static long addUser(BackendServer server, String name, int sex) {
        synchronized (server) {
            // The id returned is the one on the record newUser hands back; name, sex and a fixed
            // birthday are then filled in.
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
            // Calls the three-argument overload while already holding the lock, which works
            // because Java monitors are reentrant. The record is then fetched again by id to add
            // the login fields.
            long id = addUser(server, name, sex);
            UserRecord u = server.users.get(id);
            u.phone = phone;
            u.password = password;
            return id;
        }
    }

    /**
     * The temperament (the age tag: an index into the app's age ranges, 0 none) and the emotional
     * state (1 to 5, 0 none) a profile edit stores.
     */
    public static void setTemperamentAndState(BackendServer server, long userId, int temperament, int emotionalState) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            // Values are stored as given, with no check against the 0 to 5 range or the age
            // ranges.
            u.temperament = temperament;
            u.emotionalState = emotionalState;
        }
    }

    /** A VIP level and balances as a verified purchase would have left them. */
    public static void setVipAndCoins(BackendServer server, long userId, int vipLevel, double fcoin) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            // Only vipLevel and fcoin change and coin keeps its value; the five-argument overload
            // further down sets coin as well.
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
            // Stored as {free, vip}, and a later call with the same key replaces the pair. For
            // example, setDayLimit(s, "publish", 1, -1) gives users without VIP one publish a day
            // and VIP users no limit.
            server.config.dayLimits.put(what, new int[]{free, vip});
        }
    }

    /**
     * A switch the user config reports: "hello_gift_switch" (1 gifts in greetings, 0 the presents
     * panel of a VIP chat), "present_is_close" (1 closed), "voice_switch" (1 voice calls off),
     * "vip_open_h5_date_list" (1: VIP users' date list opens on its web page), "usestamp_chat" (1 on),
     * "beforevip_intercept_vip_setting" or "beforevip_buyfcoin_window" (where a voice call without
     * the coins sends a user without VIP).
     */
    public static void setConfigSwitch(BackendServer server, String key, int value) {
        synchronized (server) {
            if ("hello_gift_switch".equals(key)) {
                server.config.helloGiftSwitch = value;
            } else if ("present_is_close".equals(key)) {
                server.config.presentClosed = value;
            } else if ("voice_switch".equals(key)) {
                server.config.voiceOff = value;
            } else if ("vip_open_h5_date_list".equals(key)) {
                server.config.vipOpenH5DateList = value;
            } else if ("usestamp_chat".equals(key)) {
                server.config.useStampChat = value;
            } else if ("beforevip_intercept_vip_setting".equals(key)) {
                server.config.beforeVipInterceptVip = value;
            } else if ("beforevip_buyfcoin_window".equals(key)) {
                server.config.beforeVipBuyFcoinWindow = value;
            } else {
                // Any other key fails at once with the key as the message, so a misspelt switch
                // stops the test while seeding instead of being ignored.
                throw new IllegalArgumentException(key);
            }
        }
    }

    /** The robots whose video call this user declined (/refusedvideo_sayhello), by user id. */
    public static java.util.List<Long> refusedVideoCalls(BackendServer server, long userId) {
        synchronized (server) {
            java.util.List<Long> refused = ChatEndpoints.of(server).refusedVideoCalls.get(userId);
            // A copy is returned, so the caller's list stays as it is when the server records more
            // refusals; a user with none gets an empty list, not null.
            return refused == null ? new java.util.ArrayList<Long>() : new java.util.ArrayList<Long>(refused);
        }
    }

    /** A price the user config reports, by its config key (e.g. "publish_privilege_price"). */
    public static void setConfigPrice(BackendServer server, String key, double price) {
        synchronized (server) {
            // Replaces any price already stored under the same key.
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
            // Any value of which other than "coin" or "fcoin" reads the stamp balance; for
            // example, a misspelt "coins" returns stamp.
            return "coin".equals(which) ? u.coin : "fcoin".equals(which) ? u.fcoin : u.stamp;
        }
    }

    /** A redeem code the server holds until it is used: the coins (Fcoin) and VIP days it gives. */
    public static void addRedeemCode(BackendServer server, String code, int fcoin, int vipDays) {
        synchronized (server) {
            // Stored as {fcoin, vipDays}; a second call with the same code replaces the first.
            PayEndpoints.of(server).redeemCodes.put(code, new int[]{fcoin, vipDays});
        }
    }

    /** A cash coupon the server pushes to a user; answers its id. */
    public static long pushCoupon(BackendServer server, long userId, int value, int minUse, String text) {
        synchronized (server) {
            // Taking the id from nextId and incrementing it under the lock keeps coupon ids
            // distinct from the other ids drawn from the same counter.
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
    /** A photo in the user's album, as a stored upload would be; answers its pic_id. */
    public static long addPicture(BackendServer server, long userId, String url) {
        synchronized (server) {
            long id = server.nextId++;
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("pic_id", id);
            // The same url serves as both the full picture and its small version.
            row.put("url", url);
            row.put("small_url", url);
            server.users.get(userId).pictures.add(row);
            return id;
        }
    }

    public static int pictureCount(BackendServer server, long userId) {
        synchronized (server) {
            return server.users.get(userId).pictures.size();
        }
    }

    /** A video in the user's album; answers its video_id. */
    public static long addVideo(BackendServer server, long userId, String url) {
        synchronized (server) {
            long id = server.nextId++;
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("video_id", id);
            row.put("video_url", url);
            // The video url doubles as its cover image (img_url).
            row.put("img_url", url);
            server.users.get(userId).videos.add(row);
            return id;
        }
    }

    /** A published dynamic (text only) by the user, in the row shape /dynamic/dynamic_publish stores. */
    public static long addDynamic(BackendServer server, long userId, String content) {
        synchronized (server) {
            // DynamicMallEndpoints.newRow builds the row, and adding it to server.dynamics is what
            // publishes it. Its dynamic_id must be a Long for the cast below.
            Map<String, Object> row = DynamicMallEndpoints.newRow(server, server.users.get(userId), content);
            server.dynamics.add(row);
            return (Long) row.get("dynamic_id");
        }
    }

    /**
     * A published video dynamic, as /dynamic/dynamic_publish (type 2) stores it: dynamic_type 0, the
     * video as its image, and no image size.
     */
    public static long addVideoDynamic(BackendServer server, long userId, String content, String url) {
        synchronized (server) {
            long id = addDynamic(server, userId, content);
            // The row just added is the list's last element; holding the lock keeps anything else
            // from appending in between.
            Map<String, Object> row = server.dynamics.get(server.dynamics.size() - 1);
            row.put("dynamic_type", 0);
            row.put("video", url);
            row.put("img", url);
            return id;
        }
    }

    /** The nickname the dynamic's "@REPLACE_CONTENT@" placeholders stand for (content_replace). */
    public static void setContentReplace(BackendServer server, long dynamicId, String nickname) {
        synchronized (server) {
            for (Map<String, Object> row : server.dynamics) {
                // Every row with this id is updated; an id that matches none changes nothing and
                // raises no error.
                if (((Number) row.get("dynamic_id")).longValue() == dynamicId) row.put("content_replace", nickname);
            }
        }
    }

    /** A gift the user received from another. */
    public static void addGiftReceived(BackendServer server, long userId, long fromId, String name) {
        synchronized (server) {
            Map<String, Object> from = new LinkedHashMap<String, Object>();
            from.put("user_id", fromId);
            // The sender's name is copied now, so renaming the sender later doesn't change this
            // row; fromId must be an existing user.
            from.put("name", server.users.get(fromId).name);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", server.nextId++);
            row.put("name", name);
            row.put("img_url", "");
            row.put("fromwho", from);
            server.users.get(userId).giftsReceived.add(row);
        }
    }

    /** The user wants to go to a theme (place), as /theme/interest records it. */
    public static void addInterest(BackendServer server, long userId, long themeId) {
        synchronized (server) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("interest_id", server.nextId++);
            row.put("theme_id", themeId);
            row.put("user_id", userId);
            DateEndpoints.of(server).interests.add(row);
        }
    }

    /** The first user follows the second. */
    public static void follow(BackendServer server, long userId, long otherId) {
        synchronized (server) {
            // One-way: only the first user's follows collection changes.
            server.users.get(userId).follows.add(otherId);
        }
    }

    /** The first user said hello to the second on an earlier day. */
    public static void sayHello(BackendServer server, long userId, long otherId) {
        synchronized (server) {
            // Stored as the key "from>to". For example, user 4 greeting user 9 gives "4>9", which
            // says nothing about 9 greeting 4.
            ProfileEndpoints.of(server).hellos.add(userId + ">" + otherId);
        }
    }

    /** How often today the user did a counted thing ("hello", "reply", "agree"). */
    public static int doneToday(BackendServer server, long userId, String what) {
        synchronized (server) {
            return server.users.get(userId).doneToday(what);
        }
    }

    public static String headUrl(BackendServer server, long userId) {
        synchronized (server) {
            return server.users.get(userId).headUrl;
        }
    }

    public static String name(BackendServer server, long userId) {
        synchronized (server) {
            return server.users.get(userId).name;
        }
    }

    public static void setLocation(BackendServer server, long userId, String latitude, String longitude) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            u.latitude = latitude;
            u.longitude = longitude;
        }
    }

    /** The first user blocks the second, as /blackcontrol does. */
    public static void block(BackendServer server, long userId, long otherId) {
        synchronized (server) {
            // One-way: only userId's blocked collection changes.
            server.users.get(userId).blocked.add(otherId);
        }
    }

    public static void unblock(BackendServer server, long userId, long otherId) {
        synchronized (server) {
            // A long argument can't select List.remove(int), so this removes by value; removing an
            // id that isn't blocked changes nothing.
            server.users.get(userId).blocked.remove(otherId);
        }
    }

    public static boolean blocks(BackendServer server, long userId, long otherId) {
        synchronized (server) {
            return server.users.get(userId).blocked.contains(otherId);
        }
    }

    public static boolean follows(BackendServer server, long userId, long otherId) {
        synchronized (server) {
            return server.users.get(userId).follows.contains(otherId);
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
            // The theme map addTheme returns carries the new theme_id, which is read as a Number
            // so Integer or Long both work.
            return ((Number) DateEndpoints.of(server).addTheme(server, title, city, dateTypeId, address).get("theme_id")).longValue();
        }
    }

    /** The stamps a user holds, as a bought stamp package would have left them. */
    public static void setStamps(BackendServer server, long userId, double stamps) {
        synchronized (server) {
            // Overwrites the stamp balance rather than adding to it.
            server.users.get(userId).stamp = stamps;
        }
    }

    /** A theme's picture (its img_url) and its size in pixels, as the server's theme list and detail send them. */
    public static void setThemeImage(BackendServer server, long themeId, String url, int width, int height) {
        synchronized (server) {
            for (Map<String, Object> t : DateEndpoints.of(server).themes) {
                // Themes with another id are skipped; an unknown id leaves every theme as it was.
                if (((Number) t.get("theme_id")).longValue() != themeId) continue;
                t.put("img_url", url);
                t.put("img_width", width);
                t.put("img_height", height);
            }
        }
    }

    /** A score (stars × 20) one user gave another after a date, as /date/scoreDate stores it. */
    public static void addScore(BackendServer server, long userId, long personId, int score) {
        synchronized (server) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            // A date_id of 0 ties the score to no particular date; score() further down looks rows
            // up by user_id alone.
            row.put("date_id", 0L);
            row.put("user_id", userId);
            row.put("person_id", personId);
            row.put("score", score);
            DateEndpoints.of(server).scores.add(row);
        }
    }

    /** The coins (coin, Fcoin) a user holds. */
    public static double[] coins(BackendServer server, long userId) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            // Index 0 is coin and index 1 is fcoin, both read under one lock.
            return new double[]{u.coin, u.fcoin};
        }
    }

    /** How many published dynamics this user has. */
    public static int dynamicCount(BackendServer server, long userId) {
        synchronized (server) {
            int n = 0;
            for (java.util.Map<String, Object> d : server.dynamics) {
                // user_id is read through Number, so rows that store it as Integer or as Long both
                // count.
                if (((Number) d.get("user_id")).longValue() == userId) n++;
            }
            return n;
        }
    }

    /** How many dates a user has published. */
    public static int dateCount(BackendServer server, long userId) {
        synchronized (server) {
            int n = 0;
            for (java.util.Map<String, Object> d : server.dates) {
                if (Long.valueOf(userId).equals(((Number) d.get("user_id")).longValue())) n++;
            }
            return n;
        }
    }

    /** A stored dynamic's count ("zan_no", "comment_no", "view_no"); -1 once it is deleted. */
    public static int dynamicCount(BackendServer server, long dynamicId, String which) {
        synchronized (server) {
            for (java.util.Map<String, Object> d : server.dynamics) {
                // The first row with this id answers. which must be a key the row holds, or
                // intValue fails on null.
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
                // Topics match on their exact topic_content, for example "#travel#". Each match
                // adds a copy of that topic map to the new row's dynamic_topic list. With no match
                // the dynamic has no topic, but its id is still returned.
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
            // The item is always category 1 with pay type 0, and price holds the Fcoin amount
            // given.
            item.put("category", 1);
            item.put("pay_type", 0);
            item.put("price", fcoinPrice);
            // backpack(userId) yields this user's list, and the item is appended to it.
            DynamicMallEndpoints.of(server).backpack(userId).add(item);
            return (Long) item.get("id");
        }
    }

    /** The time of each of a user's dates passes (their datetime moves to the past). */
    public static void passDates(BackendServer server, long userId) {
        synchronized (server) {
            for (java.util.Map<String, Object> d : server.dates) {
                // Only this user's dates move, all to the same fixed past datetime.
                if (Long.valueOf(userId).equals(((Number) d.get("user_id")).longValue())) d.put("datetime", "2000-01-01 12:00:00");
            }
        }
    }

    /** How often a user's dates were reported. */
    public static int reportCount(BackendServer server, long userId) {
        synchronized (server) {
            int n = 0;
            for (java.util.Map<String, Object> r : DateEndpoints.of(server).reports) {
                for (java.util.Map<String, Object> d : server.dates) {
                    // A report counts once for each of this user's dates whose date_id equals its
                    // own. equals compares boxed values, so both date_ids must share a type: a
                    // Long never equals an Integer.
                    if (r.get("date_id").equals(d.get("date_id")) && Long.valueOf(userId).equals(((Number) d.get("user_id")).longValue())) n++;
                }
            }
            return n;
        }
    }

    /** Replies to dates with this text (any text when null), and with a voice clip or without. */
    public static int replyCount(BackendServer server, String message, boolean voice) {
        synchronized (server) {
            int n = 0;
            for (java.util.Map<String, Object> r : DateEndpoints.of(server).replies) {
                // A reply counts when its text matches (or message is null) and it has an
                // audio_url exactly when voice is true. For example, (null, false) counts every
                // reply without a voice clip.
                if ((message == null || message.equals(r.get("message"))) && voice == (r.get("audio_url") != null)) n++;
            }
            return n;
        }
    }

    /** A date the user published, with a reply from another user; returns {date_id, reply_id}. */
    public static long[] addDateWithReply(BackendServer server, long userId, long replierId) {
        synchronized (server) {
            long dateId = server.nextId++;
            java.util.Map<String, Object> d = new java.util.LinkedHashMap<String, Object>();
            d.put("date_id", dateId);
            d.put("user_id", userId);
            d.put("create_time", System.currentTimeMillis());
            d.put("theme", "Dinner");
            d.put("content", "Dinner");
            d.put("address", "Main Street 1");
            // The date starts at status 0, and confirmReply moves it to 1.
            d.put("status", 0);
            // Appended straight to server.dates, so dateCount and passDates see it at once.
            server.dates.add(d);
            long replyId = server.nextId++;
            java.util.Map<String, Object> r = new java.util.LinkedHashMap<String, Object>();
            // reply_id is stored as a String while date_id stays a Long, so the reply lookups
            // further down compare String.valueOf(replyId).
            r.put("reply_id", String.valueOf(replyId));
            r.put("date_id", dateId);
            r.put("user_id", replierId);
            r.put("message", "I'd love to");
            r.put("status", 0);
            r.put("is_agreed", 0);
            DateEndpoints.of(server).replies.add(r);
            return new long[]{dateId, replyId};
        }
    }

    /** Another user's reply to a date, as /date/add_reply stores it; returns its reply_id. */
    public static long addReply(BackendServer server, long dateId, long replierId, String message) {
        synchronized (server) {
            long replyId = server.nextId++;
            java.util.Map<String, Object> r = new java.util.LinkedHashMap<String, Object>();
            r.put("reply_id", String.valueOf(replyId));
            r.put("date_id", dateId);
            r.put("user_id", replierId);
            r.put("message", message);
            r.put("status", 0);
            r.put("is_agreed", 0);
            // Goes into the same replies list that replyStatus, replyFlag and isAgreed search.
            DateEndpoints.of(server).replies.add(r);
            return replyId;
        }
    }

    /** The sponsor agreed to the reply and confirmed it (/date/agree, /date/confirm op 1). */
    public static void confirmReply(BackendServer server, long replyId) {
        synchronized (server) {
            for (java.util.Map<String, Object> r : DateEndpoints.of(server).replies) {
                // Replies are matched on the String form of the id; an unknown id changes nothing.
                if (!String.valueOf(replyId).equals(r.get("reply_id"))) continue;
                r.put("is_agreed", 1);
                r.put("status", 8);
                for (java.util.Map<String, Object> d : server.dates) {
                    // Every date whose date_id equals the reply's gets status 1.
                    if (r.get("date_id").equals(d.get("date_id"))) d.put("status", 1);
                }
            }
        }
    }

    /** A reply's status (/date/confirm: 8 confirmed, 3 accepted, 9 rejected); -1 when there is none. */
    public static int replyStatus(BackendServer server, long replyId) {
        synchronized (server) {
            for (java.util.Map<String, Object> r : DateEndpoints.of(server).replies) {
                if (String.valueOf(replyId).equals(r.get("reply_id"))) return ((Number) r.get("status")).intValue();
            }
            return -1;
        }
    }

    /** A flag the sponsor set on a reply ("is_top", "is_shield"): 1 when set. */
    public static int replyFlag(BackendServer server, long replyId, String flag) {
        synchronized (server) {
            for (java.util.Map<String, Object> r : DateEndpoints.of(server).replies) {
                // A reply that lacks the flag reads as 0, the same as one that is cleared.
                if (String.valueOf(replyId).equals(r.get("reply_id")) && r.get(flag) != null) return ((Number) r.get(flag)).intValue();
            }
            return 0;
        }
    }

    /** Whether the reply to a date was agreed to (/date/agree). */
    public static boolean isAgreed(BackendServer server, long replyId) {
        synchronized (server) {
            for (java.util.Map<String, Object> r : DateEndpoints.of(server).replies) {
                // Only an is_agreed of exactly 1 counts as agreed; an unknown reply reads as
                // false.
                if (String.valueOf(replyId).equals(r.get("reply_id"))) return ((Number) r.get("is_agreed")).intValue() == 1;
            }
            return false;
        }
    }

    /** How many users want to go to a theme's place. */
    public static int interestCount(BackendServer server, long themeId) {
        synchronized (server) {
            // interested(themeId) gives this theme's interests, and its size is the count.
            return DateEndpoints.of(server).interested(themeId).size();
        }
    }

    /** The user's avatar, as an upload leaves it. */
    public static void setHeadUrl(BackendServer server, long userId, String url) {
        synchronized (server) {
            server.users.get(userId).headUrl = url;
        }
    }

    /** The user's home place, as /updUserInfo leaves it. */
    public static void setPlace(BackendServer server, long userId, String province, String city) {
        synchronized (server) {
            UserRecord u = server.users.get(userId);
            u.province = province;
            u.city = city;
        }
    }

    /** A topic with a picture (the find feed's banner); answers its id. */
    public static long addTopic(BackendServer server, String content, String imgUrl) {
        synchronized (server) {
            Map<String, Object> t = DynamicMallEndpoints.of(server).addTopic(server, content);
            // The picture is put on the map addTopic returns, under topic_img.
            t.put("topic_img", imgUrl);
            return (Long) t.get("topic_id");
        }
    }

    /** The find feed's notice: its text and its page's HTML, which the server shows (type 1 opens the page). */
    public static void setFeedNotice(BackendServer server, String text, String html, int type) {
        synchronized (server) {
            Map<String, Object> n = new LinkedHashMap<String, Object>();
            n.put("content", text);
            n.put("type", type);
            // Replaces any earlier notice; server.page stores the HTML under
            // ProfileEndpoints.NOTICE_PAGE.
            ProfileEndpoints.of(server).feedNotice = n;
            server.page(ProfileEndpoints.NOTICE_PAGE, html);
        }
    }

    /** An ad of the find feed; isVipShow 0 for everyone, 1 for users without VIP, 2 for VIP users. */
    public static void addFeedAd(BackendServer server, String imgUrl, int isVipShow) {
        synchronized (server) {
            Map<String, Object> ad = new LinkedHashMap<String, Object>();
            // Every seeded ad has the same type and tags; only the picture and isvip_show vary.
            ad.put("type", 1);
            ad.put("tag", "");
            ad.put("tag2", "");
            ad.put("tag3", 0);
            ad.put("img_url", imgUrl);
            ad.put("isvip_show", isVipShow);
            ProfileEndpoints.of(server).feedAds.add(ad);
        }
    }

    /** How often this dynamic was reported. */
    public static int dynamicReportCount(BackendServer server, long dynamicId) {
        synchronized (server) {
            int n = 0;
            for (Map<String, Object> r : DynamicMallEndpoints.of(server).reports) {
                if (((Number) r.get("dynamic_id")).longValue() == dynamicId) n++;
            }
            return n;
        }
    }

    /** Offers a web pay way at checkout: "doky_pt", "upi_type" or "net_bank_type". */
    public static void offerWebPayWay(BackendServer server, String way) {
        synchronized (server) {
            PayEndpoints.of(server).webPayWays.add(way);
        }
    }

    /** The score a user gave a date (the score field sent), or null. */
    public static Object score(BackendServer server, long userId) {
        synchronized (server) {
            for (Map<String, Object> r : DateEndpoints.of(server).scores) {
                // Returns the first score row for this user, whatever date it belongs to, with the
                // value as stored and not converted.
                if (Long.valueOf(userId).equals(r.get("user_id"))) return r.get("score");
            }
            return null;
        }
    }
}
