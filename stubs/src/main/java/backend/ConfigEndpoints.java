/*
 * Part of the stand-in for the app's backend server: the signed-in user's config and wallet.
 * /mydataconfig answers what ResponseParser.applyConfig reads (finance, userinfo, date_config with
 * today's limits and counts, talk, hello, present and channel switches, the tip texts), worked out
 * from the user's VIP level, balances and what the user did today; /refreshMoney the balances and
 * the stamp packages (ResponseParser.parseStamp); /redpoint the counts behind the red dots;
 * /adjust/callBack stores the install's attribution; /viewUserInfo a user's home page
 * (ResponseParser.parsePersonalHome) from the stored photos, dates, gifts, follows, blocks and hellos.
 * The limits, prices and switches are this server's settings: the fields below, with plain
 * defaults (a test changes them through BackendSeed).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ConfigEndpoints {
    /**
     * Per-day limits of what date_config counts, for users without and with VIP (-1: no limit):
     * "publish" dates published, "invitated" replies to others' dates, "freetoagree" replies
     * agreed to for free, "freetochat" free greetings.
     */
    final Map<String, int[]> dayLimits = new LinkedHashMap<String, int[]>();
    /**
     * Prices in coins by their config key: publish_privilege_price, invitated_privilege_price,
     * agree_privilege_price, audio_talk_pay_fcoin (a call, per time unit), stamp_unitprice.
     */
    final Map<String, Double> prices = new LinkedHashMap<String, Double>();
    /** The time unit of a call's price, in seconds. */
    int callTimeUnit = 60;
    /** Free chat of a non-VIP user: how many users, how many messages to each. */
    int freeChatUsers = 3;
    int freeChatMessages = 3;
    /**
     * Switches: gifts in greetings and on home pages (1 on), presents closed (1), voice off (1), the
     * date list's VIP web page for VIP users (1 on), stamp chat (1 on: a chat past the free
     * messages spends a stamp a message).
     */
    int helloGiftSwitch = 1;
    int presentClosed;
    int voiceOff;
    int vipOpenH5DateList;
    int useStampChat;
    /**
     * Where a user without VIP and without the coins for a voice call is sent: 2 (or 1 after an
     * earlier call) the VIP page, else with beforeVipBuyFcoinWindow 1 the quick coin purchase.
     */
    int beforeVipInterceptVip;
    int beforeVipBuyFcoinWindow;
    String serviceNumber = "10000";
    /** The stamp packages /refreshMoney lists (id, stamp, rmb). */
    final List<Map<String, Object>> stampPackages = new ArrayList<Map<String, Object>>();
    /** Texts the app shows at the limits and pay points, by their config key. */
    final Map<String, String> tips = new LinkedHashMap<String, String>();
    /** The ad network each user's install came from (/adjust/callBack). */
    final Map<Long, String> adNetworks = new LinkedHashMap<Long, String>();

    ConfigEndpoints() {
        dayLimits.put("publish", new int[]{1, 3});
        dayLimits.put("invitated", new int[]{3, 10});
        dayLimits.put("freetoagree", new int[]{1, 5});
        dayLimits.put("freetochat", new int[]{5, -1});
        prices.put("publish_privilege_price", 10.0);
        prices.put("invitated_privilege_price", 5.0);
        prices.put("agree_privilege_price", 5.0);
        prices.put("audio_talk_pay_fcoin", 10.0);
        prices.put("stamp_unitprice", 1.0);
        addStampPackage(10, "1");
        addStampPackage(60, "5");
        addStampPackage(150, "10");
        tips.put("hello_gift_str", "Send a gift to say hello");
        tips.put("hello_charge_vip", "Your free messages are used up: become VIP to chat on");
        tips.put("date_answer", "Become VIP to chat without limits");
        tips.put("date_agree", "Waiting for the other side to agree");
        tips.put("date_charge_vip", "Today's free replies are used up: become VIP to reply");
        tips.put("addrdate_charge_vip", "Become VIP to answer this date");
        tips.put("addrdate_over_ui", "You have reached today's limit");
        tips.put("addrdate_ui_sendmsg", "Choose how to reply");
    }

    private void addStampPackage(int stamps, String price) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", stampPackages.size() + 1);
        p.put("stamp", String.valueOf(stamps));
        p.put("rmb", price);
        p.put("moneysymbol", "$");
        stampPackages.add(p);
    }

    /** Today's limit of one of dayLimits for this user (-1: none). */
    int limitToday(UserRecord u, String what) {
        int[] limits = dayLimits.get(what);
        return limits[u.vipLevel > 0 ? 1 : 0];
    }

    static void register(final BackendServer s) {
        final ConfigEndpoints c = s.config;

        s.on("/mydataconfig", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> finance = new LinkedHashMap<String, Object>();
            finance.put("coin", u.coin);
            finance.put("fcoin", u.fcoin);
            finance.put("stamp", u.stamp);
            Map<String, Object> userinfo = new LinkedHashMap<String, Object>();
            userinfo.put("vip_level", u.vipLevel);

            Map<String, Object> date = new LinkedHashMap<String, Object>();
            date.put("publish_limit_today", c.limitToday(u, "publish"));
            date.put("published_num_today", publishedToday(s, u));
            date.put("publish_privilege_price", c.prices.get("publish_privilege_price"));
            date.put("invitated_limit_today", c.limitToday(u, "invitated"));
            date.put("invitated_num_today", u.doneToday("reply"));
            date.put("invitated_privilege_price", c.prices.get("invitated_privilege_price"));
            date.put("agree_privilege_price", c.prices.get("agree_privilege_price"));
            date.put("freetoagree_limit_today", c.limitToday(u, "freetoagree"));
            date.put("freetoagree_num_today", u.doneToday("agree"));
            date.put("freetochat_limit_today", c.limitToday(u, "freetochat"));
            date.put("freetochat_num_today", u.doneToday("hello"));

            Map<String, Object> channel = new LinkedHashMap<String, Object>();
            channel.put("handwrite_relationship_limit", c.freeChatUsers);
            channel.put("handwrite_relationship_num", c.freeChatMessages);
            channel.put("stamp_unitprice", c.prices.get("stamp_unitprice"));
            channel.put("vip_open_h5_date_list", c.vipOpenH5DateList == 1);
            channel.put("beforevip_intercept_vip_setting", c.beforeVipInterceptVip);
            channel.put("beforevip_buyfcoin_window", c.beforeVipBuyFcoinWindow);
            channel.put("usestamp_chat", c.useStampChat);

            Map<String, Object> hello = new LinkedHashMap<String, Object>();
            hello.put("hello_gift_switch", c.helloGiftSwitch);
            hello.put("hello_gift_str", c.tips.get("hello_gift_str"));
            hello.put("hello_charge_vip", c.tips.get("hello_charge_vip"));
            Map<String, Object> dateinfo = new LinkedHashMap<String, Object>();
            Map<String, Object> addrdate = new LinkedHashMap<String, Object>();
            for (String key : new String[]{"date_answer", "date_agree", "date_charge_vip"}) {
                dateinfo.put(key, c.tips.get(key));
            }
            for (String key : new String[]{"addrdate_charge_vip", "addrdate_over_ui", "addrdate_ui_sendmsg"}) {
                addrdate.put(key, c.tips.get(key));
            }

            Map<String, Object> talk = new LinkedHashMap<String, Object>();
            talk.put("agora_account", String.valueOf(u.id));
            talk.put("audio_talk_pay_fcoin", c.prices.get("audio_talk_pay_fcoin"));
            talk.put("audio_talk_pay_timeunit", c.callTimeUnit);
            talk.put("voice_switch", c.voiceOff);
            Map<String, Object> present = new LinkedHashMap<String, Object>();
            present.put("present_is_close", c.presentClosed);

            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("serviceNumber", c.serviceNumber);
            if (u.city != null) answer.put("ym_city", u.city);
            answer.put("finance", finance);
            answer.put("userinfo", userinfo);
            answer.put("date_config", date);
            answer.put("channel_config", channel);
            answer.put("hello_config", hello);
            answer.put("dateinfo_config", dateinfo);
            answer.put("addrdate_config", addrdate);
            answer.put("talk_config", talk);
            answer.put("present_config", present);
            return answer;
        });

        s.on("/refreshMoney", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("coin", u.coin);
            answer.put("fcoin", u.fcoin);
            answer.put("stamp", u.stamp);
            answer.put("stamp_config_list", new ArrayList<Object>(c.stampPackages));
            return answer;
        });

        // Counts behind the red dots: gifts received, followers, and dates published in the city.
        s.on("/redpoint", call -> {
            UserRecord u = call.needUser();
            String city = call.str("city");
            int dates = 0;
            for (Map<String, Object> d : s.dates) {
                UserRecord author = s.users.get(number(d.get("user_id")));
                if (city == null || author != null && city.equals(author.city)) dates++;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("gift_num", u.giftsReceived.size());
            answer.put("fans_num", fansOf(s, u));
            answer.put("date_num", dates);
            return answer;
        });

        // The ad network the install came from, kept for the user.
        s.on("/adjust/callBack", call -> {
            c.adNetworks.put(call.needUser().id, call.need("networkName"));
            return AccountEndpoints.message("ok");
        });

        s.on("/viewUserInfo", call -> {
            UserRecord p = s.person(call);
            Map<String, Object> user = p.profile();
            if (call.user != null && call.user != p) {
                user.put("distance", p.distanceTo(call.user.latitude, call.user.longitude));
            }
            user.put("hello_step", ProfileEndpoints.helloStep(s, call.user, p));
            user.put("follows_no", p.follows.size());
            user.put("fans_no", fansOf(s, p));

            List<Map<String, Object>> dates = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : s.dates) {
                if (Long.valueOf(p.id).equals(number(d.get("user_id")))) dates.add(d);
            }
            Map<String, Object> lastDate = new LinkedHashMap<String, Object>();
            if (!dates.isEmpty()) {
                lastDate.putAll(dates.get(dates.size() - 1));
                if (lastDate.get("date_id") != null) user.put("date_id", lastDate.get("date_id"));
            }
            lastDate.put("date_no", dates.size());
            lastDate.put("date_no_all", dates.size());

            List<Object> giftImages = new ArrayList<Object>();
            for (Map<String, Object> g : p.giftsReceived) {
                if (g.get("img_url") != null) giftImages.add(g.get("img_url"));
            }
            Map<String, Object> gift = new LinkedHashMap<String, Object>();
            gift.put("gift_no", p.giftsReceived.size());
            gift.put("gift_img", giftImages);

            List<Object> pics = new ArrayList<Object>();
            pics.addAll(p.pictures);
            pics.addAll(p.videos);

            boolean follows = call.user != null && call.user.follows.contains(p.id);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("user", user);
            answer.put("last_date", lastDate);
            answer.put("gift", gift);
            answer.put("pic", pics);
            answer.put("is_friend", follows && p.follows.contains(call.user.id) ? 1 : 0);
            answer.put("is_follow", follows ? 1 : 0);
            answer.put("is_black", call.user != null && call.user.blocked.contains(p.id) ? 1 : 0);
            return answer;
        });
    }

    /** Dates this user published today (a row without a time counts as today's). */
    static int publishedToday(BackendServer s, UserRecord u) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        int n = 0;
        for (Map<String, Object> d : s.dates) {
            if (!Long.valueOf(u.id).equals(number(d.get("user_id")))) continue;
            Object time = d.containsKey("create_time") ? d.get("create_time") : d.get("time");
            if (time instanceof Number) {
                long ms = ((Number) time).longValue();
                time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms < 100000000000L ? ms * 1000 : ms));
            }
            if (time == null || String.valueOf(time).startsWith(today)) n++;
        }
        return n;
    }

    private static int fansOf(BackendServer s, UserRecord u) {
        int n = 0;
        for (UserRecord other : s.users.values()) {
            if (other.follows.contains(u.id)) n++;
        }
        return n;
    }

    private static Long number(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? null : Long.valueOf(String.valueOf(v));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
