/*
 * Part of the stand-in for the app's backend server: pay, VIP and coins. It answers the price lists
 * (/pay/vipPriceConfig, /pay/payTagList, /pay/payTagConfig, /system/payWay), makes orders
 * (/pay/buyvip, /pay/recharge_yb, /pay/recharge_stamp) and keeps them; /googlepay/googlePlayCallbackServlet
 * verifies a Play purchase for an order this server made for that user and not yet paid, and only
 * then credits it, once (VIP level and days, coins or stamps); /pay/checkorderstat reports an
 * order, /pay/syncmsg records why a payment failed. /pay/recharge (quick pay) needs a pay
 * authorization that can't be had here: it answers ret -1 with the address of a plain page that
 * grants nothing; the checkout's terms link is a plain page too (/app/terms.html). The web pay ways
 * (doky_pt, upi_type, net_bank_type) are offered as a stored setting says; /doorder/getOrder makes
 * an order for one and answers the address of its pay page (/codapay/codapayServlet), a plain page
 * that can't take a payment here and grants nothing. Besides:
 * /system/sharecontent (refused while the server has nothing to share), pushed cash coupons
 * (/coupon/receive_cashcoupon), the phone-bill VIP task (/return_phone_bill/*), the daily sign-in
 * (/daysign once a day, /daysignlog), coins to phone bill (/fcointophonebill) and redeem codes the
 * server holds (/redeem/use_bscode). Request and answer keys are those of ApiRequests and of the screens and
 * ResponseParser methods that read them (parseVip, parsePayTags, parsePayWays, parseSign, ...).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class PayEndpoints {
    /** Coins (Fcoin) one exchange for phone bill costs. */
    static final int PHONE_BILL_COINS = 10000;
    /** Coins (Fcoin) the daily sign-in gives on the 1st to 7th day in a row. */
    static final int[] SIGN_REWARDS = {10, 20, 30, 40, 50, 60, 100};
    static final String AUTHORIZE_PAGE = "/pay/authorize.html";
    static final String TERMS_PAGE = "/app/terms.html";
    static final String WEB_PAY_PAGE = "/codapay/codapayServlet";
    /** The web pay ways by the payWay number /doorder/getOrder gets (1, 2, 3), as /system/payWay names them. */
    static final String[] WEB_PAY_WAYS = {"doky_pt", "upi_type", "net_bank_type"};

    private static final Map<BackendServer, PayEndpoints> STATES = new WeakHashMap<BackendServer, PayEndpoints>();

    /** Something the server sells: VIP ("vip", level and days), coins ("coin") or stamps ("stamp"). */
    static final class Product {
        final long id;
        final String kind;
        final String name;
        final double price;
        final int amount;
        final int level;
        /** For quick pay (/pay/payTagConfig): 1 offered before VIP, 0 after, -1 not offered. */
        final int beforeVip;

        Product(long id, String kind, String name, double price, int amount, int level, int beforeVip) {
            this.id = id;
            this.kind = kind;
            this.name = name;
            this.price = price;
            this.amount = amount;
            this.level = level;
            this.beforeVip = beforeVip;
        }
    }

    static final class Order {
        final String no;
        final long userId;
        final Product product;
        final double price;
        final Long couponId;
        boolean paid;
        String purchaseToken;
        String failure;

        Order(String no, long userId, Product product, double price, Long couponId) {
            this.no = no;
            this.userId = userId;
            this.product = product;
            this.price = price;
            this.couponId = couponId;
        }
    }

    /** A cash coupon pushed to one user: received once, then used on one VIP order. */
    static final class Coupon {
        final long id;
        final long userId;
        final int value;
        final int minUse;
        final String text;
        boolean received;
        boolean used;

        Coupon(long id, long userId, int value, int minUse, String text) {
            this.id = id;
            this.userId = userId;
            this.value = value;
            this.minUse = minUse;
            this.text = text;
        }
    }

    final List<Product> products = new ArrayList<Product>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    /** Play purchase tokens that have paid an order; a token pays only once. */
    final Set<String> usedTokens = new HashSet<String>();
    final Map<Long, Coupon> coupons = new LinkedHashMap<Long, Coupon>();
    /** Redeem codes not yet used: coins (Fcoin) and VIP days each one gives. */
    final Map<String, int[]> redeemCodes = new LinkedHashMap<String, int[]>();
    /** VIP end per user (ms). */
    final Map<Long, Long> vipEnds = new LinkedHashMap<Long, Long>();
    /** The phone number each user gave for the phone-bill VIP task. */
    final Map<Long, String> phoneBillNumbers = new LinkedHashMap<Long, String>();
    /** Days each user signed in on (yyyy-MM-dd). */
    final Map<Long, List<String>> signDays = new LinkedHashMap<Long, List<String>>();
    /** Exchanges of coins for phone bill: user id and phone number. */
    final List<String[]> phoneBillExchanges = new ArrayList<String[]>();
    /** The web pay ways offered (of WEB_PAY_WAYS); none at start. */
    final Set<String> webPayWays = new HashSet<String>();
    /** What /system/sharecontent hands out; none at start. */
    Map<String, Object> shareContent;

    PayEndpoints() {
        products.add(new Product(101, "vip", "VIP 1 month", 30, 30, 1, -1));
        products.add(new Product(102, "vip", "VIP 3 months", 80, 90, 1, -1));
        products.add(new Product(103, "vip", "VIP 12 months", 268, 365, 2, -1));
        products.add(new Product(201, "coin", "600 coins", 6, 600, 0, -1));
        products.add(new Product(202, "coin", "3000 coins", 30, 3000, 0, -1));
        products.add(new Product(203, "coin", "9800 coins", 98, 9800, 0, -1));
        products.add(new Product(211, "coin", "300 coins", 3, 300, 0, 1));
        products.add(new Product(212, "coin", "1200 coins", 12, 1200, 0, 0));
    }

    static synchronized PayEndpoints of(BackendServer s) {
        return STATES.get(s);
    }

    private Product product(String kind, Long id) throws Call.Refusal {
        for (Product p : products) {
            if (id != null && p.id == id && p.kind.equals(kind)) return p;
        }
        throw new Call.Refusal("no such product");
    }

    /** The stamp packages are the ones /refreshMoney lists (id, stamp, rmb). */
    private static Product stampPackage(BackendServer s, Long id) throws Call.Refusal {
        for (Map<String, Object> pk : s.config.stampPackages) {
            if (id != null && String.valueOf(id).equals(String.valueOf(pk.get("id")))) {
                int stamps = Integer.parseInt(String.valueOf(pk.get("stamp")));
                return new Product(id, "stamp", stamps + " stamps", Double.parseDouble(String.valueOf(pk.get("rmb"))), stamps, 0, -1);
            }
        }
        throw new Call.Refusal("no such stamp package");
    }

    private Order newOrder(BackendServer s, UserRecord u, Product p, double price, Long couponId) {
        String no = "T" + System.currentTimeMillis() + "-" + s.nextId++;
        Order o = new Order(no, u.id, p, price, couponId);
        orders.put(no, o);
        return o;
    }

    private static Map<String, Object> orderAnswer(Order o) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("out_trade_no", o.no);
        answer.put("price", o.price);
        return answer;
    }

    private Order ownOrder(UserRecord u, String no) throws Call.Refusal {
        Order o = no == null ? null : orders.get(no);
        if (o == null || o.userId != u.id) throw new Call.Refusal("no such order");
        return o;
    }

    /** Gives the user what a paid order bought. */
    private void credit(UserRecord u, Order o) {
        o.paid = true;
        Product p = o.product;
        if ("vip".equals(p.kind)) {
            addVipDays(u, p.amount);
            u.vipLevel = Math.max(u.vipLevel, p.level);
            if (o.couponId != null) coupons.get(o.couponId).used = true;
        } else if ("coin".equals(p.kind)) {
            u.coin += p.amount;
        } else {
            u.stamp += p.amount;
        }
    }

    private void addVipDays(UserRecord u, int days) {
        Long end = vipEnds.get(u.id);
        long from = end == null || end < System.currentTimeMillis() ? System.currentTimeMillis() : end;
        vipEnds.put(u.id, from + days * 86400000L);
    }

    private String vipEndTime(UserRecord u) {
        Long end = vipEnds.get(u.id);
        return end == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(end));
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /** Days signed in a row up to yesterday. */
    private int signStreak(long userId) {
        List<String> days = signDays.get(userId);
        int n = 0;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        while (days != null && days.contains(day(c.getTimeInMillis()))) {
            n++;
            c.add(Calendar.DAY_OF_MONTH, -1);
        }
        return n;
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("^\\+?[0-9]{6,15}$");
    }

    private Coupon receivedCoupon(UserRecord u) {
        for (Coupon c : coupons.values()) {
            if (c.userId == u.id && c.received && !c.used) return c;
        }
        return null;
    }

    static void register(final BackendServer s) {
        final PayEndpoints p = new PayEndpoints();
        synchronized (PayEndpoints.class) {
            STATES.put(s, p);
        }
        s.page(AUTHORIZE_PAGE, "<html><body><h1>Payment authorization</h1>"
                + "<p>Quick pay needs a payment authorization, which this server can't give.</p></body></html>");
        s.page(TERMS_PAGE, "<html><body><h1>Terms of service</h1>"
                + "<p>Purchases are paid through Google Play and credited once the payment is verified.</p></body></html>");
        s.page(WEB_PAY_PAGE, "<html><body><h1>Web payment</h1>"
                + "<p>This server can't take web payments: nothing is paid and nothing is granted.</p></body></html>");

        // The VIP price list; showpri 1 adds the privileges. With the user's received coupon.
        s.on("/pay/vipPriceConfig", call -> {
            UserRecord u = call.needUser();
            List<Object> tags = new ArrayList<Object>();
            for (Product pr : p.products) {
                if (!"vip".equals(pr.kind)) continue;
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("id", pr.id);
                t.put("type", pr.level);
                t.put("price_Hcoin", pr.price);
                t.put("price_rmb", pr.price);
                t.put("price_text", "$" + (int) pr.price);
                t.put("recommend", pr.id == 102 ? 1 : 0);
                t.put("text", pr.name);
                t.put("text2", pr.amount + " days");
                t.put("descr", pr.name);
                t.put("isfree", 0);
                t.put("isgive", 0);
                t.put("return_phone_bill", 0);
                t.put("moneysymbol", "$");
                tags.add(t);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("pay_tag", tags);
            Integer showpri = call.integer("showpri");
            if (showpri != null && showpri == 1) {
                List<Object> privileges = new ArrayList<Object>();
                String[][] rows = {{"Unlimited chat", "Message anyone, as often as you like"},
                        {"Dates", "Reply to and publish more dates every day"}};
                for (String[] row : rows) {
                    Map<String, Object> pv = new LinkedHashMap<String, Object>();
                    pv.put("title", row[0]);
                    pv.put("img", "");
                    pv.put("content", Collections.singletonList(row[1]));
                    privileges.add(pv);
                }
                answer.put("vip_privileges", privileges);
            }
            List<Object> names = new ArrayList<Object>();
            for (Map.Entry<Long, String> e : p.phoneBillNumbers.entrySet()) {
                UserRecord who = s.users.get(e.getKey());
                Map<String, Object> n = new LinkedHashMap<String, Object>();
                n.put("id", e.getKey());
                n.put("username", who == null ? "" : who.name);
                n.put("content", "claimed phone bill with VIP");
                names.add(n);
            }
            if (!names.isEmpty()) answer.put("return_phone_bill_name_list", names);
            Coupon c = p.receivedCoupon(u);
            if (c != null) {
                Map<String, Object> cc = new LinkedHashMap<String, Object>();
                cc.put("id", c.id);
                cc.put("user_id", c.userId);
                cc.put("coupon_id", c.id);
                cc.put("coupon_name", c.text);
                cc.put("coupon_value", c.value);
                cc.put("min_usemoney", c.minUse);
                cc.put("coupon_scope", "vip");
                cc.put("use_status", 0);
                answer.put("user_cashcoupon", cc);
            }
            return answer;
        });

        // Coin packages of the recharge screen (ResponseParser.parsePayTags).
        s.on("/pay/payTagList", call -> {
            call.needUser();
            List<Object> tags = new ArrayList<Object>();
            for (Product pr : p.products) {
                if (!"coin".equals(pr.kind) || pr.beforeVip >= 0) continue;
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("id", pr.id);
                t.put("text2", String.valueOf(pr.amount));
                t.put("price", String.valueOf((int) pr.price));
                t.put("msg", pr.name);
                t.put("moneysymbol", "$");
                tags.add(t);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("pay_tag", tags);
            answer.put("rechargemoney_limit", 0);
            return answer;
        });

        // Quick-pay coin packages, each offered before or after VIP.
        s.on("/pay/payTagConfig", call -> {
            call.needUser();
            List<Object> tags = new ArrayList<Object>();
            for (Product pr : p.products) {
                if (!"coin".equals(pr.kind) || pr.beforeVip < 0) continue;
                Map<String, Object> t = new LinkedHashMap<String, Object>();
                t.put("id", pr.id);
                t.put("text2", String.valueOf(pr.amount));
                t.put("price", String.valueOf((int) pr.price));
                t.put("msg", pr.name);
                t.put("is_before_vip", pr.beforeVip);
                tags.add(t);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("pay_tag", tags);
            return answer;
        });

        // The one pay way this server verifies, Google Play in-app, and the web pay ways offered.
        s.on("/system/payWay", call -> {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("google_in_app", true);
            answer.put("channel_google_in_app", "Google Play");
            answer.put("icon_google_in_app", "");
            answer.put("google_pay", false);
            answer.put("doky_pt", p.webPayWays.contains("doky_pt"));
            answer.put("channel_doky_pt", "Doky");
            answer.put("icon_pt", "");
            answer.put("upi_type", p.webPayWays.contains("upi_type"));
            answer.put("channel_upi", "UPI");
            answer.put("icon_upi", "");
            answer.put("net_bank_type", p.webPayWays.contains("net_bank_type"));
            answer.put("channel_net_bank", "Net banking");
            answer.put("icon_nb", "");
            return answer;
        });

        // A web pay order: payWay 1 to 3 (WEB_PAY_WAYS), orderType 0 VIP, 1 coins, 2 stamps.
        s.on("/doorder/getOrder", call -> {
            UserRecord u = call.needUser();
            Integer way = call.integer("payWay");
            if (way == null || way < 1 || way > 3 || !p.webPayWays.contains(WEB_PAY_WAYS[way - 1])) {
                throw new Call.Refusal("this pay way is not offered");
            }
            Integer type = call.integer("orderType");
            Long tagId = call.lng("payTagId");
            Product pr = type == null ? null : type == 0 ? p.product("vip", tagId) : type == 1 ? p.product("coin", tagId)
                    : type == 2 ? stampPackage(s, tagId) : null;
            if (pr == null) throw new Call.Refusal("no such product");
            Order o = p.newOrder(s, u, pr, pr.price, null);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("payOrderUrl", call.origin + WEB_PAY_PAGE + "?out_trade_no=" + o.no);
            Map<String, Object> answer = orderAnswer(o);
            answer.put("data", data);
            return answer;
        });

        // A VIP order, less the user's received coupon if one is named.
        s.on("/pay/buyvip", call -> {
            UserRecord u = call.needUser();
            Product pr = p.product("vip", call.lng("pay_tag_id"));
            String phone = call.str("phone_num");
            if (phone != null && !isPhone(phone)) throw new Call.Refusal("wrong phone number");
            Long couponId = call.lng("user_cashcoupon_id");
            double price = pr.price;
            if (couponId != null) {
                Coupon c = p.coupons.get(couponId);
                if (c == null || c.userId != u.id || !c.received || c.used) throw new Call.Refusal("this coupon can't be used");
                if (pr.price < c.minUse) throw new Call.Refusal("this coupon needs an order of at least " + c.minUse);
                price = Math.max(0, pr.price - c.value);
            }
            Order o = p.newOrder(s, u, pr, price, couponId);
            if (phone != null) p.phoneBillNumbers.put(u.id, phone);
            return orderAnswer(o);
        });

        s.on("/pay/recharge_yb", call -> {
            UserRecord u = call.needUser();
            Product pr = p.product("coin", call.lng("pay_tag_id"));
            return orderAnswer(p.newOrder(s, u, pr, pr.price, null));
        });

        s.on("/pay/recharge_stamp", call -> {
            UserRecord u = call.needUser();
            Product pr = stampPackage(s, call.lng("stamp_id"));
            return orderAnswer(p.newOrder(s, u, pr, pr.price, null));
        });

        // orderId: the order this server made; orderJson: Play's order id; signature: the purchase
        // token. Credits the order once, for its own user, and a token pays one order only.
        s.on("/googlepay/googlePlayCallbackServlet", call -> {
            UserRecord u = call.needUser();
            Order o = p.ownOrder(u, call.str("orderId"));
            String token = call.str("signature");
            if (call.str("orderJson") == null || token == null) throw new Call.Refusal("no purchase to verify");
            if (o.paid) throw new Call.Refusal("this order is already paid");
            if (p.usedTokens.contains(token)) throw new Call.Refusal("this purchase has already paid an order");
            p.usedTokens.add(token);
            o.purchaseToken = token;
            p.credit(u, o);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("stat", 1);
            answer.put("out_trade_no", o.no);
            return answer;
        });

        // An order's state: 1/0, or WeChat's SUCCESS/NOTPAY for pay_type weixin.
        s.on("/pay/checkorderstat", call -> {
            UserRecord u = call.needUser();
            Order o = p.ownOrder(u, call.str("out_trade_no"));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if ("weixin".equals(call.str("pay_type"))) {
                answer.put("stat", o.paid ? "SUCCESS" : "NOTPAY");
            } else {
                answer.put("stat", o.paid ? 1 : 0);
            }
            return answer;
        });

        s.on("/pay/syncmsg", call -> {
            UserRecord u = call.needUser();
            Order o = p.ownOrder(u, call.str("out_trade_no"));
            o.failure = call.str("return_no") + " " + call.str("return_msg");
            return AccountEndpoints.message("payment result noted");
        });

        // Quick pay: the pay authorization can't be had here.
        s.on("/pay/recharge", call -> {
            call.needUser();
            p.product("coin", call.lng("pay_tag_id"));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("ret", -1);
            answer.put("msg", "payment authorization needed");
            answer.put("userPayAuthorizeUrl", call.origin + AUTHORIZE_PAGE);
            return answer;
        });

        s.on("/system/sharecontent", call -> {
            if (p.shareContent == null) throw new Call.Refusal("nothing to share");
            return new LinkedHashMap<String, Object>(p.shareContent);
        });

        // receive_status 1 takes a coupon pushed to this user, once.
        s.on("/coupon/receive_cashcoupon", call -> {
            UserRecord u = call.needUser();
            Long id = call.lng("cashcoupon_id");
            Coupon c = id == null ? null : p.coupons.get(id);
            if (c == null || c.userId != u.id) throw new Call.Refusal("no such coupon");
            if (c.received) throw new Call.Refusal("this coupon is already received");
            Integer status = call.integer("receive_status");
            if (status == null || status != 1) throw new Call.Refusal("coupon not received");
            c.received = true;
            return AccountEndpoints.message("coupon received");
        });

        // 4: no VIP; 1: VIP, no number given yet; 2: VIP, number given.
        s.on("/return_phone_bill/status", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (u.vipLevel <= 0) {
                answer.put("status", 4);
                return answer;
            }
            String phone = p.phoneBillNumbers.get(u.id);
            Long end = p.vipEnds.get(u.id);
            answer.put("status", phone == null ? 1 : 2);
            answer.put("phone_num", phone == null ? "0" : phone);
            answer.put("start_date", day(System.currentTimeMillis()));
            answer.put("end_date", end == null ? "" : day(end));
            return answer;
        });

        s.on("/return_phone_bill/receive", call -> {
            UserRecord u = call.needUser();
            String phone = call.str("phone_num");
            if (phone == null) throw new Call.Refusal("please enter a phone number");
            if (!isPhone(phone)) throw new Call.Refusal("wrong phone number");
            if (u.vipLevel <= 0) throw new Call.Refusal("phone bill comes with VIP");
            if (p.phoneBillNumbers.containsKey(u.id)) throw new Call.Refusal("a phone number is already given");
            p.phoneBillNumbers.put(u.id, phone);
            return AccountEndpoints.message("phone bill will be paid to " + phone);
        });

        // Once a day: ret 2 when the user has signed in today already.
        s.on("/daysign", call -> {
            UserRecord u = call.needUser();
            String today = day(System.currentTimeMillis());
            List<String> days = p.signDays.get(u.id);
            if (days == null) {
                days = new ArrayList<String>();
                p.signDays.put(u.id, days);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (days.contains(today)) {
                answer.put("ret", 2);
                answer.put("msg", "you have signed in today already");
                return answer;
            }
            int reward = SIGN_REWARDS[p.signStreak(u.id) % SIGN_REWARDS.length];
            days.add(today);
            u.fcoin += reward;
            Map<String, Object> gift = new LinkedHashMap<String, Object>();
            gift.put("giftname", reward + " coins");
            gift.put("gift_img", "");
            gift.put("giftnum", reward);
            gift.put("giftkind", 0);
            answer.put("msg", "signed in");
            answer.put("gift", gift);
            return answer;
        });

        // This week of sign-ins: the days of the current streak, today, and the days to come.
        s.on("/daysignlog", call -> {
            UserRecord u = call.needUser();
            List<String> days = p.signDays.get(u.id);
            boolean signedToday = days != null && days.contains(day(System.currentTimeMillis()));
            int streak = p.signStreak(u.id) % SIGN_REWARDS.length;
            List<Object> log = new ArrayList<Object>();
            for (int i = 0; i < SIGN_REWARDS.length; i++) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("is_sign", i < streak || (i == streak && signedToday) ? 1 : 0);
                row.put("giftkind", 0);
                row.put("giftnum", SIGN_REWARDS[i]);
                row.put("is_today", i == streak);
                log.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("log", log);
            return answer;
        });

        // ret 4: too few coins; ret 5: no VIP.
        s.on("/fcointophonebill", call -> {
            UserRecord u = call.needUser();
            String mobile = call.str("mobile");
            if (!isPhone(mobile)) throw new Call.Refusal("wrong phone number");
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (u.fcoin < PHONE_BILL_COINS) {
                answer.put("ret", 4);
                answer.put("msg", "not enough coins");
                return answer;
            }
            if (u.vipLevel <= 0) {
                answer.put("ret", 5);
                answer.put("msg", "phone bill needs VIP");
                return answer;
            }
            u.spend(PHONE_BILL_COINS);
            p.phoneBillExchanges.add(new String[]{String.valueOf(u.id), mobile});
            answer.put("msg", "phone bill will be paid to " + mobile);
            answer.put("user_fcoin", u.fcoin);
            return answer;
        });

        // A code the server holds, used once: its coins and VIP days.
        s.on("/redeem/use_bscode", call -> {
            UserRecord u = call.needUser();
            String code = call.str("redeem_code");
            int[] gives = code == null ? null : p.redeemCodes.remove(code.trim());
            if (gives == null) throw new Call.Refusal("wrong or used code");
            u.fcoin += gives[0];
            if (gives[1] > 0) {
                p.addVipDays(u, gives[1]);
                u.vipLevel = Math.max(u.vipLevel, 1);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("msg", "code redeemed");
            answer.put("fcoin", u.fcoin);
            answer.put("vip_level", u.vipLevel);
            answer.put("vip_endtime", p.vipEndTime(u));
            return answer;
        });
    }
}
