/*
 * Part of the stand-in for the app's backend server: the video plugin's server (the *.do paths
 * under app.liveUrl). It answers the plugin login (noss/meetLogin.do), the hall of anchors
 * (spectator/plaza/getHotAnchors.do), an anchor's space and follow (spectator/space/*), the paid
 * one-to-one call (spectator/video/reportCallEvent.do, heartBeat.do, cancelCall.do, cancelLive.do,
 * getFreeCallInfo.do, getTrueWords.do, sendLoveYou.do), the call's gifts (noss/getGifts.do,
 * noss/getGiftInfo.do, spectator/video/newSendGift.do), the call log (noss/addAgoraLog.do), the
 * IM names of anchors (spectator/rongYun/getUserInfos.do), the app's return to the foreground
 * (spectator/appDidBecomeActive.do) and profile changes (spectator/updateSpectatorInfo.do).
 * Anchors are the other users the server holds; a spectator is known by the session "ss", which
 * is the user's token. Requests are plain form posts; answers are {"errcode", "errmsg", "result"}
 * as the plugin's models read them (errcode 0 ok, 9 too few coins for the call, 8000 too few
 * coins for a gift, 9003 unknown session).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

final class PluginEndpoints {
    private static final Map<BackendServer, PluginEndpoints> STATES = new WeakHashMap<BackendServer, PluginEndpoints>();

    /** A refused request: its errcode and message. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Path {
        Object answer(Map<String, String> form, UserRecord u) throws Refusal;
    }

    private final BackendServer s;
    private final Map<String, Path> paths = new HashMap<String, Path>();
    /** What a minute of a call with an anchor costs, in coins (fcoin). */
    double minutePrice = 20;
    /** The plugin's gifts: giftId, giftName, giftValue (price in coins), url. */
    final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
    /** The call each spectator is in, by the spectator's id. */
    final Map<Long, CallRecord> calls = new HashMap<Long, CallRecord>();
    /** The call logs received (callId, logUrl). */
    final List<String[]> agoraLogs = new ArrayList<String[]>();
    /** When each user last brought the app to the foreground. */
    final Map<Long, Long> lastActive = new HashMap<Long, Long>();

    /** A call between a spectator and an anchor; connected once the anchor's video came. */
    static final class CallRecord {
        final long anchorId;
        int minutesCharged;

        CallRecord(long anchorId) {
            this.anchorId = anchorId;
        }
    }

    private PluginEndpoints(BackendServer s) {
        this.s = s;
        addGift("Rose", 10);
        addGift("Kiss", 50);
        addGift("Crown", 200);
    }

    /** This server's plugin state. */
    static PluginEndpoints of(BackendServer s) {
        synchronized (STATES) {
            return STATES.get(s);
        }
    }

    private void addGift(String name, int price) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("giftId", String.valueOf(gifts.size() + 1));
        g.put("giftName", name);
        g.put("giftValue", price);
        g.put("url", "");
        gifts.add(g);
    }

    static void register(final BackendServer s) {
        final PluginEndpoints p = new PluginEndpoints(s);
        synchronized (STATES) {
            STATES.put(s, p);
        }
        s.context("/noss/", p::handle);
        s.context("/spectator/", p::handle);

        p.paths.put("/noss/meetLogin.do", (form, none) -> {
            UserRecord u = p.user(form.get("userId"));
            if (u == null || !u.token.equals(form.get("token"))) {
                throw new Refusal(1, "login failed");
            }
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", String.valueOf(u.id));
            r.put("rcId", String.valueOf(u.id));
            r.put("nickname", u.name);
            r.put("avatar", u.headUrl);
            r.put("diamonds", String.valueOf(u.fcoin));
            r.put("lovepriceSwitchStatus", 0);
            return r;
        });

        // Every other user the server holds, but those the spectator blocked, by id; paged.
        p.paths.put("/spectator/plaza/getHotAnchors.do", (form, u) -> {
            int page = Math.max(1, number(form.get("pagenum"), 1));
            int size = Math.max(1, number(form.get("pagesize"), 30));
            List<Object> rows = new ArrayList<Object>();
            int index = 0;
            for (UserRecord a : s.users.values()) {
                if (a.id == u.id || u.blocked.contains(a.id)) continue;
                if (index >= (page - 1) * size && index < page * size) rows.add(p.anchorRow(a));
                index++;
            }
            return rows;
        });

        p.paths.put("/spectator/space/getUserInfo.do", (form, u) -> {
            UserRecord a = p.needAnchor(form.get("userId"));
            Map<String, Object> r = p.anchorRow(a);
            r.put("birthday", birthMillis(a.birthday));
            r.put("emotional_state", a.emotionalState == null ? 0 : a.emotionalState);
            r.put("height", a.height == null ? 0 : a.height.intValue());
            r.put("weight", a.weight == null ? 0 : a.weight.intValue());
            r.put("hobby", a.hobby == null ? "" : a.hobby);
            r.put("places", a.city == null ? "" : a.city);
            r.put("job", a.job == null ? "" : a.job);
            int fans = 0;
            for (UserRecord f : s.users.values()) {
                if (f.follows.contains(a.id)) fans++;
            }
            r.put("fans_count", fans);
            r.put("is_follow", u.follows.contains(a.id) ? 1 : 0);
            r.put("avatar", image(a.headUrl, a.headUrl, 0));
            List<Object> pics = new ArrayList<Object>();
            for (Map<String, Object> pic : a.pictures) {
                pics.add(image((String) pic.get("url"), (String) pic.get("small_url"), ((Number) pic.get("pic_id")).longValue()));
            }
            r.put("pics", pics);
            List<Object> videos = new ArrayList<Object>();
            for (Map<String, Object> v : a.videos) {
                videos.add(image((String) v.get("video_url"), (String) v.get("img_url"), ((Number) v.get("video_id")).longValue()));
            }
            r.put("videos", videos);
            return r;
        });

        p.paths.put("/spectator/space/follow.do", (form, u) -> {
            UserRecord a = p.needAnchor(form.get("userId"));
            if ("1".equals(form.get("follow"))) {
                u.follows.add(a.id);
            } else {
                u.follows.remove(a.id);
            }
            return new LinkedHashMap<String, Object>();
        });

        p.paths.put("/spectator/rongYun/getUserInfos.do", (form, u) -> {
            UserRecord a = p.needAnchor(form.get("userId"));
            Map<String, Object> row = p.anchorRow(a);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            for (String key : new String[] {"live_id", "nickname", "id", "ry_id", "mini_avatar"}) {
                r.put(key, row.get(key));
            }
            return r;
        });

        // Event 1 (this side called) or 9 (this side answered): the anchor's video came, the first
        // minute is charged. Events 2 and 10 end a connected call; 3, 5, 6 and 8 one that never was.
        p.paths.put("/spectator/video/reportCallEvent.do", (form, u) -> {
            int event = number(form.get("event"), 0);
            if (event == 1 || event == 9) {
                UserRecord a = p.needAnchor(form.get("anchorId"));
                CallRecord call = new CallRecord(a.id);
                p.charge(u, 9);
                call.minutesCharged = 1;
                p.calls.put(u.id, call);
            } else if (event == 2 || event == 10 || event == 3 || event == 5 || event == 6 || event == 8) {
                p.calls.remove(u.id);
            }
            return status(p.calls.containsKey(u.id) ? 1 : 0);
        });

        p.paths.put("/spectator/video/cancelCall.do", (form, u) -> {
            p.calls.remove(u.id);
            return status(0);
        });

        p.paths.put("/spectator/video/cancelLive.do", (form, u) -> {
            p.calls.remove(u.id);
            return status(0);
        });

        // While ringing (no call connected) it only checks that a minute can be paid; in a call
        // (the anchor named) it charges the next minute.
        p.paths.put("/spectator/video/heartBeat.do", (form, u) -> {
            CallRecord call = p.calls.get(u.id);
            String anchorId = form.get("anchorId");
            if (call != null && anchorId != null && anchorId.equals(String.valueOf(call.anchorId))) {
                p.charge(u, 9);
                call.minutesCharged++;
            } else if (u.fcoin < p.minutePrice) {
                throw new Refusal(9, "not enough coins");
            }
            return p.balance(u);
        });

        // No free minutes on this server.
        p.paths.put("/spectator/video/getFreeCallInfo.do", (form, u) -> {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("freeCallCount", 0);
            return r;
        });

        p.paths.put("/spectator/video/getTrueWords.do", (form, u) -> {
            CallRecord call = p.calls.get(u.id);
            if (call == null) throw new Refusal(1, "not in a call");
            UserRecord a = s.users.get(call.anchorId);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("content", a.signature == null ? "" : a.signature);
            return r;
        });

        p.paths.put("/spectator/video/sendLoveYou.do", (form, u) -> {
            if (!p.calls.containsKey(u.id)) throw new Refusal(1, "not in a call");
            return new LinkedHashMap<String, Object>();
        });

        p.paths.put("/noss/addAgoraLog.do", (form, u) -> {
            p.agoraLogs.add(new String[] {form.get("callId"), form.get("logUrl")});
            return new LinkedHashMap<String, Object>();
        });

        p.paths.put("/noss/getGifts.do", (form, u) -> new ArrayList<Object>(p.gifts));

        p.paths.put("/noss/getGiftInfo.do", (form, u) -> {
            UserRecord a = p.needAnchor(form.get("anchorId"));
            List<Object> numbers = new ArrayList<Object>();
            for (int n : new int[] {1, 10, 99}) {
                Map<String, Object> number = new LinkedHashMap<String, Object>();
                number.put("numberValue", n);
                number.put("numberName", "x" + n);
                numbers.add(number);
            }
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("nickname", a.name);
            info.put("afterConsumeSilvers", (int) u.fcoin);
            info.put("spectatorId", String.valueOf(u.id));
            info.put("anchorId", String.valueOf(a.id));
            info.put("miniAvatar", a.headUrl);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("numberList", numbers);
            r.put("info", info);
            return r;
        });

        // The gift's price is the server's; the anchor keeps it as a received gift.
        p.paths.put("/spectator/video/newSendGift.do", (form, u) -> {
            UserRecord a = p.needAnchor(form.get("anchorId"));
            Map<String, Object> gift = null;
            for (Map<String, Object> g : p.gifts) {
                if (g.get("giftId").equals(form.get("presentId"))) gift = g;
            }
            if (gift == null) throw new Refusal(1, "no such gift");
            int count = Math.max(1, number(form.get("presentNum"), 1));
            double price = ((Number) gift.get("giftValue")).doubleValue() * count;
            p.spend(u, price, 8000);
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", s.nextId++);
            row.put("gift_name", gift.get("giftName"));
            row.put("gift_img", gift.get("url"));
            row.put("price_fcoin", price);
            row.put("user_id", u.id);
            row.put("name", u.name);
            a.giftsReceived.add(row);
            return p.balance(u);
        });

        p.paths.put("/spectator/appDidBecomeActive.do", (form, u) -> {
            p.lastActive.put(u.id, System.currentTimeMillis());
            return new LinkedHashMap<String, Object>();
        });

        p.paths.put("/spectator/updateSpectatorInfo.do", (form, u) -> {
            if (form.containsKey("nickName")) u.name = form.get("nickName");
            if (form.containsKey("signature")) u.signature = form.get("signature");
            if (form.containsKey("hobby")) u.hobby = form.get("hobby");
            if (form.containsKey("job")) u.job = form.get("job");
            if (form.containsKey("avatar")) u.headUrl = form.get("avatar");
            return new LinkedHashMap<String, Object>();
        });
    }

    /** An anchor as the hall and the space read it. */
    private Map<String, Object> anchorRow(UserRecord a) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", String.valueOf(a.id));
        r.put("live_id", String.valueOf(a.id));
        r.put("ry_id", "a" + a.id);
        r.put("nickname", a.name);
        r.put("sex", a.sex == null ? 0 : a.sex);
        r.put("age", age(a.birthday));
        r.put("signature", a.signature == null ? "" : a.signature);
        r.put("temperament", a.temperament == null ? 0 : a.temperament);
        r.put("single_chat_price", String.valueOf(minutePrice));
        r.put("avatar", a.headUrl);
        r.put("mini_avatar", a.headUrl);
        boolean busy = false;
        for (CallRecord c : calls.values()) {
            if (c.anchorId == a.id) busy = true;
        }
        // 1 busy (in a call), 2 online.
        r.put("live_status", busy ? 1 : 2);
        r.put("isLive", 0);
        return r;
    }

    private static Map<String, Object> image(String url, String thumb, long id) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("pic_url", url);
        r.put("thumb_url", thumb);
        r.put("npic_url", url);
        r.put("small_img", thumb);
        r.put("pic_id", id);
        return r;
    }

    private static Map<String, Object> status(int status) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("status", status);
        return r;
    }

    /** The spectator's coins after a charge, and whether the next minute can be paid. */
    private Map<String, Object> balance(UserRecord u) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("silvers", u.fcoin);
        r.put("whetherAffordNextTime", u.fcoin >= minutePrice ? 1 : 0);
        return r;
    }

    private void charge(UserRecord u, int code) throws Refusal {
        spend(u, minutePrice, code);
    }

    private static void spend(UserRecord u, double coins, int code) throws Refusal {
        try {
            u.spend(coins);
        } catch (Call.Refusal r) {
            throw new Refusal(code, r.getMessage());
        }
    }

    /** A user by id, with or without the IM prefix "a"; null when there is none. */
    private UserRecord user(String id) {
        if (id == null) return null;
        if (id.startsWith("a")) id = id.substring(1);
        try {
            return s.users.get(Long.valueOf(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private UserRecord needAnchor(String id) throws Refusal {
        UserRecord a = user(id);
        if (a == null) throw new Refusal(1, "no such anchor");
        return a;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Birth date in milliseconds (the space reads a number); 0 when there is none. */
    private static long birthMillis(String birthday) {
        if (birthday == null) return 0;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static int age(String birthday) {
        long millis = birthMillis(birthday);
        if (millis == 0) return 0;
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    // ---------------------------------------------------------------------------------------
    // HTTP: form fields from the query and the body; the user from the session "ss".
    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        try {
            Map<String, String> form = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1), form);
            Path path = paths.get(ex.getRequestURI().getPath());
            synchronized (s) {
                if (path == null) throw new Refusal(404, "no such path");
                UserRecord u = null;
                if (!ex.getRequestURI().getPath().equals("/noss/meetLogin.do")) {
                    String ss = form.get("ss");
                    for (UserRecord r : s.users.values()) {
                        if (r.token.equals(ss)) u = r;
                    }
                    if (u == null) throw new Refusal(9003, "unknown session");
                }
                Object result = path.answer(form, u);
                answer.put("errcode", 0);
                answer.put("errmsg", "ok");
                answer.put("result", result);
            }
        } catch (Refusal r) {
            answer.put("errcode", r.code);
            answer.put("errmsg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("errcode", 500);
            answer.put("errmsg", "server error: " + e);
        }
        byte[] bytes = Json.write(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
        ex.close();
    }

    private static void parseForm(String text, Map<String, String> form) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
