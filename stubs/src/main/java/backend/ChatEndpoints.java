/*
 * Part of the stand-in for the app's backend server: chat and voice calls. It answers the contact
 * state between two users (/contact), the gifts offered in a chat (/mall/recommendgifts), the
 * presents and their sending (/present/presentConfig, /present/send), a received gift's accept or
 * refuse (/checkgift), the voice call's start, state and wake-up (/talk, /agora/state,
 * /agora/wakeUp), the RTM login token (/agora/getRTMToken) and the refused robot video call
 * (/refusedvideo_sayhello). Request and answer keys are those of ApiRequests and of the screens
 * reading the answers (ChatFragmentActivity, SingleTalkCallActivity, ResponseParser.parseGifts,
 * parsePresents, parseAgoraChannel, parseAgora).
 */
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class ChatEndpoints {
    /** Contact state: 1 once one side has written to the other, 2 once both have (exchanged). */
    private static final int CONTACT_STARTED = 1;
    private static final int CONTACT_EXCHANGED = 2;

    /** The agora states /agora/state stores: 1 calling, 2 ringing, 3 refused, 4 ended. */
    private static final int STATE_CALLING = 1;
    private static final int STATE_REFUSED = 3;
    private static final int STATE_ENDED = 4;

    private static final Map<BackendServer, ChatEndpoints> STATES = new WeakHashMap<BackendServer, ChatEndpoints>();

    /** Contact state by "from:to": what user "from" has done towards user "to". */
    final Map<String, Integer> contacts = new HashMap<String, Integer>();
    /** Users logged in to RTM (they fetched a token), with their RTM token. */
    final Map<Long, String> rtmTokens = new HashMap<Long, String>();
    /** The call each user is in (as caller or callee), the last one kept. */
    private final Map<Long, TalkRecord> talks = new HashMap<Long, TalkRecord>();
    /** Users a wake-up push was sent to (by /agora/wakeUp). */
    final Set<Long> wokenUp = new LinkedHashSet<Long>();
    /** The robots whose video call each user refused. */
    final Map<Long, List<Long>> refusedVideoCalls = new HashMap<Long, List<Long>>();

    private ChatEndpoints() {
    }

    /** This server's chat state. */
    static ChatEndpoints of(BackendServer s) {
        synchronized (STATES) {
            return STATES.get(s);
        }
    }

    /** One voice call between a caller and a callee, from /talk until it ends. */
    private static final class TalkRecord {
        final long caller;
        final long callee;
        final String channel;
        int state = STATE_CALLING;
        /** Time units already paid for. */
        int paidUnits;

        TalkRecord(long caller, long callee, String channel) {
            this.caller = caller;
            this.callee = callee;
            this.channel = channel;
        }
    }

    static void register(final BackendServer s) {
        final ChatEndpoints chat = new ChatEndpoints();
        synchronized (STATES) {
            STATES.put(s, chat);
        }
        final Map<String, Integer> contacts = chat.contacts;
        final Map<Long, String> rtmTokens = chat.rtmTokens;
        final Map<Long, TalkRecord> talks = chat.talks;
        final Set<Long> wokenUp = chat.wokenUp;
        final Map<Long, List<Long>> refusedVideoCalls = chat.refusedVideoCalls;

        // The presents a chat or call sends, as ResponseParser.parsePresents reads them.
        final List<Map<String, Object>> presents = new ArrayList<Map<String, Object>>();
        presents.add(present(s.nextId++, "Kiss", 1, 5));
        presents.add(present(s.nextId++, "Bouquet", 1, 20));
        presents.add(present(s.nextId++, "Ring", 2, 100));

        // user2_id is the other user; status (optional) is what this user does now: 1 writes to
        // the other, 2 opens the contact at once (with isfreechat: one of today's free chats,
        // refused once the day's limit is reached). Answers the contact state and whether the
        // other user is online (logged in to RTM).
        s.on("/contact", call -> {
            UserRecord u = call.needUser();
            UserRecord other = s.users.get(call.lng("user2_id"));
            if (other == null) throw new Call.Refusal("no such user");
            Integer status = call.integer("status");
            if (status != null) {
                if (status != CONTACT_STARTED && status != CONTACT_EXCHANGED) throw new Call.Refusal("bad status");
                if (call.has("isfreechat")) {
                    int limit = s.config.limitToday(u, "freetochat");
                    if (limit != -1 && u.doneToday("hello") >= limit) throw new Call.Refusal("today's free chats are used up");
                    u.did("hello");
                }
                String key = u.id + ":" + other.id;
                Integer before = contacts.get(key);
                contacts.put(key, Math.max(before == null ? 0 : before, status));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("status", contactState(contacts, u.id, other.id));
            answer.put("isonline", rtmTokens.containsKey(other.id) ? 1 : 0);
            return answer;
        });

        // The mall's goods (DynamicMallEndpoints) for the receiver's sex (sex 2: for anyone), as
        // ResponseParser.parseGifts reads them; no login needed.
        s.on("/mall/recommendgifts", call -> {
            UserRecord receiver = s.users.get(call.lng("received_user_id"));
            if (receiver == null) throw new Call.Refusal("no such user");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> g : DynamicMallEndpoints.of(s).goods) {
                int sex = ((Number) g.get("sex")).intValue();
                if (sex != 2 && receiver.sex != null && receiver.sex != sex) continue;
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("id", g.get("id"));
                row.put("gift_name", g.get("name"));
                row.put("gift_level", g.get("level"));
                row.put("gift_img", g.get("img_url"));
                row.put("gift_sex", sex);
                row.put("price_coin", g.get("price_coin"));
                row.put("price_fcoin", g.get("price_fcoin"));
                rows.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("gifts", rows);
            return answer;
        });

        s.on("/present/presentConfig", call -> {
            call.needUser();
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> p : presents) rows.add(new LinkedHashMap<String, Object>(p));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("is_enable", !rows.isEmpty());
            answer.put("present_list", rows);
            return answer;
        });

        // virtual_id receives present_id; its price is taken from the sender's coins.
        s.on("/present/send", call -> {
            UserRecord u = call.needUser();
            UserRecord receiver = s.users.get(call.lng("virtual_id"));
            if (receiver == null) throw new Call.Refusal("no such user");
            Map<String, Object> present = null;
            for (Map<String, Object> p : presents) {
                if (((Number) p.get("id")).longValue() == call.lng("present_id")) present = p;
            }
            if (present == null) throw new Call.Refusal("no such present");
            u.spend(((Number) present.get("f_coin")).doubleValue());
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("id", s.nextId++);
            row.put("gift_name", present.get("name"));
            row.put("gift_img", present.get("img_url"));
            row.put("price_fcoin", present.get("f_coin"));
            row.put("user_id", u.id);
            row.put("name", u.name);
            receiver.giftsReceived.add(row);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("user_fcoin", u.fcoin);
            return answer;
        });

        // A gift this user received: op 1 accepts it, 2 refuses it. Accepted gifts add their
        // price to the receiver's charm (a woman) or worth (a man), answered as worthcharm.
        s.on("/checkgift", call -> {
            UserRecord u = call.needUser();
            Integer op = call.integer("op");
            if (op == null || (op != 1 && op != 2)) throw new Call.Refusal("bad op");
            Map<String, Object> gift = null;
            for (Map<String, Object> g : u.giftsReceived) {
                if (((Number) g.get("id")).longValue() == call.lng("gift_id")) gift = g;
            }
            if (gift == null) throw new Call.Refusal("no such gift");
            if (gift.get("status") != null) throw new Call.Refusal("this gift was already answered");
            gift.put("status", op);
            double worthcharm = 0;
            for (Map<String, Object> g : u.giftsReceived) {
                Object price = g.get("price_fcoin");
                if (Integer.valueOf(1).equals(g.get("status")) && price instanceof Number) worthcharm += ((Number) price).doubleValue();
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("worthcharm", (long) worthcharm);
            return answer;
        });

        // A voice call to person_id: with coins for one time unit (the config's call price), that
        // unit is charged and a channel opened (agora_operation 1); else agora_operation 0. The
        // other units are charged when the call's end is reported to /agora/state.
        s.on("/talk", call -> {
            double price = s.config.prices.get("audio_talk_pay_fcoin");
            UserRecord u = call.needUser();
            UserRecord callee = s.users.get(call.lng("person_id"));
            if (callee == null) throw new Call.Refusal("no such user");
            if (callee.id == u.id) throw new Call.Refusal("you cannot call yourself");
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (u.fcoin < price) {
                answer.put("agora_operation", 0);
                answer.put("msg", "not enough coins");
            } else {
                u.spend(price);
                TalkRecord talk = new TalkRecord(u.id, callee.id, "talk" + (s.nextId++));
                talk.paidUnits = 1;
                talks.put(u.id, talk);
                talks.put(callee.id, talk);
                answer.put("agora_operation", 1);
                answer.put("agora_channel", talk.channel);
                answer.put("agora_user_account", String.valueOf(u.id));
                answer.put("agora_person_account", String.valueOf(callee.id));
            }
            answer.put("fcoin", u.fcoin);
            return answer;
        });

        // The RTM login token of the user whose token is sent (no user_id comes with it).
        s.on("/agora/getRTMToken", call -> {
            String token = call.need("token");
            UserRecord u = null;
            for (UserRecord r : s.users.values()) {
                if (token.equals(r.token)) u = r;
            }
            if (u == null) throw new Call.Refusal("login expired, please log in again");
            String rtmToken = rtmTokens.get(u.id);
            if (rtmToken == null) {
                rtmToken = Long.toHexString(s.random.nextLong());
                rtmTokens.put(u.id, rtmToken);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("rtmToken", rtmToken);
            return answer;
        });

        // op_type 1: the callee reports its side; 2: either side reports agora_state (1 calling,
        // 2 talking, 3 refused, 4 ended after agora_duration seconds). Answers the call as /talk
        // did, with its stored state. At the end the units beyond the first are charged from the
        // caller, as far as the caller's coins go.
        s.on("/agora/state", call -> {
            UserRecord u = call.needUser();
            TalkRecord talk = talks.get(u.id);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (talk == null) {
                answer.put("agora_state", 0);
                return answer;
            }
            Integer state = call.integer("agora_state");
            Integer opType = call.integer("op_type");
            if (opType != null && opType == 2 && state != null && talk.state < STATE_REFUSED) {
                talk.state = state;
                if (state == STATE_ENDED && talk.caller == u.id) {
                    double price = s.config.prices.get("audio_talk_pay_fcoin");
                    Integer duration = call.integer("agora_duration");
                    int units = (int) Math.ceil((duration == null ? 0 : duration) / (double) s.config.callTimeUnit);
                    while (talk.paidUnits < units && u.fcoin >= price) {
                        u.spend(price);
                        talk.paidUnits++;
                    }
                }
            }
            answer.put("agora_state", talk.state);
            answer.put("agora_channel", talk.channel);
            answer.put("agora_user_account", String.valueOf(talk.caller));
            answer.put("agora_person_account", String.valueOf(talk.callee));
            answer.put("fcoin", u.fcoin);
            return answer;
        });

        // A push that wakes the callee (by RTM account, the user id) so it comes online.
        s.on("/agora/wakeUp", call -> {
            call.needUser();
            UserRecord callee;
            try {
                callee = s.users.get(Long.valueOf(call.need("agora_person_account")));
            } catch (NumberFormatException e) {
                callee = null;
            }
            if (callee == null) throw new Call.Refusal("no such user");
            wokenUp.add(callee.id);
            return AccountEndpoints.message("wake-up sent");
        });

        // The user declined a robot's video call (rbtuser_id); it is stored against the user.
        s.on("/refusedvideo_sayhello", call -> {
            UserRecord u = call.needUser();
            UserRecord robot = s.users.get(call.lng("rbtuser_id"));
            if (robot == null) throw new Call.Refusal("no such user");
            List<Long> refused = refusedVideoCalls.get(u.id);
            if (refused == null) {
                refused = new ArrayList<Long>();
                refusedVideoCalls.put(u.id, refused);
            }
            refused.add(robot.id);
            return AccountEndpoints.message("ok");
        });
    }

    /** 2 once both users have written to each other or either opened the contact; else 1 or 0. */
    private static int contactState(Map<String, Integer> contacts, long a, long b) {
        Integer ab = contacts.get(a + ":" + b);
        Integer ba = contacts.get(b + ":" + a);
        int x = ab == null ? 0 : ab;
        int y = ba == null ? 0 : ba;
        if (x == CONTACT_EXCHANGED || y == CONTACT_EXCHANGED || (x > 0 && y > 0)) return CONTACT_EXCHANGED;
        return Math.max(x, y);
    }

    private static Map<String, Object> present(long id, String name, int type, int fcoin) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", id);
        p.put("name", name);
        p.put("type", type);
        p.put("img_url", "");
        p.put("f_coin", fcoin);
        return p;
    }
}
