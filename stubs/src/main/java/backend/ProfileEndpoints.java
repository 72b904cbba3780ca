/*
 * Part of the stand-in for the app's backend server: hellos, a user's album, the find feed,
 * follows and the lists of follows, fans and friends, the user search, the gifts a user received
 * and the places a user wants to go. Request and answer keys are those of
 * cn.pelderix.meetoftuhao.api.ApiRequests and of the parsers that read the answers
 * (ResponseParser.parseGreet, parsePics, parseVideos, parseHome, parseUserPage,
 * parseUserPageByLastId, parseClothesPage, parseWantGoList). The find feed's header (topics,
 * notice, ads) comes from stored state: the server's topics, and a notice and ads a test sets.
 *
 * A follow_status in an answer tells how the asking user and the other one stand:
 * 0 the asker follows the other, 1 the other follows the asker, 2 both, 3 neither.
 */
package backend;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class ProfileEndpoints {
    private static final int PAGE_SIZE = 20;
    private static final int FEED_PAGE_SIZE = 10;

    /** Hellos said, as "from>to" user ids: a user says hello to another once, and a day no more
     * often than the free greetings (freetochat) of the config allow. */
    final Set<String> hellos = new HashSet<String>();
    /** The find feed's notice (content, type: 1 opens the page), or null; tag is sent as the address of its page. */
    Map<String, Object> feedNotice;
    /** Where the server shows the feed notice's page (GET). */
    static final String NOTICE_PAGE = "/notice/page";
    /** The find feed's ads (type, tag, tag2, tag3, img_url, isvip_show) and who sees them (ad_isshow). */
    final List<Map<String, Object>> feedAds = new ArrayList<Map<String, Object>>();
    int adIsShow;
    /** The find feed's nearby and ranking pictures (nearby_img, ranking_img); none at start. */
    String nearbyImg = "";
    String rankingImg = "";

    private static final Map<BackendServer, ProfileEndpoints> STATES = new WeakHashMap<BackendServer, ProfileEndpoints>();

    private ProfileEndpoints() {
    }

    static ProfileEndpoints of(BackendServer s) {
        synchronized (STATES) {
            return STATES.get(s);
        }
    }

    /** A hello_step as the feed and the profile send it: 0 once the asker has said hello to the other, else 1. */
    static int helloStep(BackendServer s, UserRecord asker, UserRecord other) {
        return asker != null && of(s).hellos.contains(asker.id + ">" + other.id) ? 0 : 1;
    }

    static void register(final BackendServer s) {
        final ProfileEndpoints state = new ProfileEndpoints();
        synchronized (STATES) {
            STATES.put(s, state);
        }

        // op_type 1: a hello the user sends; 2: an automatic one. The answer carries the text of
        // the message the app sends (content_extra) and its extra (hello_content).
        s.on("/sayhello", call -> {
            UserRecord me = call.needUser();
            UserRecord other = s.users.get(call.lng("hello_userid"));
            if (other == null || other == me) throw new Call.Refusal("no such user");
            if (other.blocked.contains(me.id)) throw new Call.Refusal("this user does not accept your hello");
            Integer step = call.integer(call.has("hello_step") ? "hello_step" : "strategy_type");
            int helloStep = step == null ? 1 : step;
            // A later step of a hello already said (the other's reply leads to it) is answered with
            // that step and counts no new hello.
            boolean said = state.hellos.contains(me.id + ">" + other.id);
            if (said && helloStep <= 1) throw new Call.Refusal("you have already said hello to this user");
            if (!said) {
                int limit = s.config.limitToday(me, "freetochat");
                if (limit >= 0 && me.doneToday("hello") >= limit) throw new Call.Refusal("today's free greetings are used up");
                state.hellos.add(me.id + ">" + other.id);
                me.did("hello");
            }
            String text = "Hi " + other.name + ", I am " + me.name;
            Map<String, Object> extra = new LinkedHashMap<String, Object>();
            extra.put("extratype", "sayhello");
            extra.put("hello_content", text);
            extra.put("next_step", helloStep + 1);
            extra.put("fromtype_isrbt", 2);
            extra.put("strategy_type", helloStep);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("hello_step", helloStep);
            answer.put("next_step", helloStep + 1);
            answer.put("hello_content", Json.write(extra));
            answer.put("content_extra", text);
            return answer;
        });

        // A page of the person's photos (pic_page counts from 0) and all of their videos.
        s.on("/myPhotoAndVideo", call -> {
            UserRecord p = s.person(call);
            int page = Math.max(0, orZero(call.integer("pic_page")));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("pic", BackendServer.page(p.pictures, page, PAGE_SIZE));
            answer.put("pic_page", page);
            answer.put("pic_has_next", p.pictures.size() > (page + 1) * PAGE_SIZE);
            answer.put("video", new ArrayList<Object>(p.videos));
            return answer;
        });

        // Deletes the asking user's own videos and photos by id; an id they don't own is refused.
        s.on("/delVideoOrPhoto", call -> {
            UserRecord me = call.needUser();
            List<Map<String, Object>> videos = rowsById(me.videos, "video_id", call.fields.get("video_id"));
            List<Map<String, Object>> pics = rowsById(me.pictures, "pic_id", call.fields.get("pic_id"));
            if (videos.isEmpty() && pics.isEmpty()) throw new Call.Refusal("nothing to delete");
            me.videos.removeAll(videos);
            me.pictures.removeAll(pics);
            return AccountEndpoints.message("deleted");
        });

        // The find feed: published dynamics, newest first, pages counted from 1; each row with its
        // author, distance from the asking position in metres and whether the asker said hello to
        // them. Authors the asker blocked are left out. The header: the topics (those with a picture
        // first: the first of them is the banner; type 1 opens the topic), the notice and the ads.
        s.on("/home_dynamic", call -> {
            int page = Math.max(1, orZero(call.integer("page")));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = s.dynamics.size() - 1; i >= 0; i--) {
                Map<String, Object> d = s.dynamics.get(i);
                UserRecord author = s.users.get(((Number) d.get("user_id")).longValue());
                if (author == null || (call.user != null && call.user.blocked.contains(author.id))) continue;
                Map<String, Object> row = new LinkedHashMap<String, Object>(d);
                Map<String, Object> user = author.listRow(call.str("latitude"), call.str("longitude"));
                user.put("city", author.city);
                user.put("province", author.province);
                user.put("hello_step", helloStep(s, call.user, author));
                row.put("user", user);
                rows.add(row);
            }
            List<Object> topics = new ArrayList<Object>();
            int pictured = 0;
            for (Map<String, Object> t : DynamicMallEndpoints.of(s).topics) {
                Map<String, Object> topic = new LinkedHashMap<String, Object>(t);
                topic.put("type", 1);
                topics.add("".equals(t.get("topic_img")) ? topics.size() : pictured++, topic);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("topic", topics);
            if (state.feedNotice != null) {
                Map<String, Object> notice = new LinkedHashMap<String, Object>(state.feedNotice);
                notice.put("tag", call.origin + NOTICE_PAGE);
                answer.put("notice", notice);
            }
            answer.put("ad", new ArrayList<Object>(state.feedAds));
            answer.put("ad_isshow", state.adIsShow);
            answer.put("nearby_img", state.nearbyImg);
            answer.put("ranking_img", state.rankingImg);
            answer.put("dynamic", BackendServer.page(rows, page - 1, FEED_PAGE_SIZE));
            answer.put("page", page);
            answer.put("has_next", rows.size() > page * FEED_PAGE_SIZE);
            return answer;
        });

        s.on("/addIdol", call -> {
            UserRecord me = call.needUser();
            UserRecord p = s.person(call);
            if (p == me) throw new Call.Refusal("you can't follow yourself");
            me.follows.add(p.id);
            Map<String, Object> answer = AccountEndpoints.message("followed");
            answer.put("follow_status", followStatus(me, p));
            return answer;
        });

        s.on("/delIdol", call -> {
            UserRecord me = call.needUser();
            UserRecord p = s.person(call);
            if (!me.follows.remove(p.id)) throw new Call.Refusal("you don't follow this user");
            Map<String, Object> answer = AccountEndpoints.message("unfollowed");
            answer.put("follow_status", followStatus(me, p));
            return answer;
        });

        // follow_status 0: whom the person follows; 1: their fans; 2: their friends (both ways).
        // Pages count from 1; sex, when sent, keeps only users of that sex.
        s.on("/myFriends", call -> {
            UserRecord p = s.person(call);
            int kind = orZero(call.integer("follow_status"));
            Integer sex = call.integer("sex");
            int page = Math.max(1, orZero(call.integer("page")));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (UserRecord u : s.users.values()) {
                boolean follows = p.follows.contains(u.id), fan = u.follows.contains(p.id);
                if (kind == 0 ? !follows : kind == 1 ? !fan : !(follows && fan)) continue;
                if (sex != null && !sex.equals(u.sex)) continue;
                Map<String, Object> row = u.listRow(p.latitude, p.longitude);
                row.put("follow_status", followStatus(p, u));
                rows.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("persons", BackendServer.page(rows, page - 1, PAGE_SIZE));
            answer.put("page", page);
            answer.put("has_next", rows.size() > page * PAGE_SIZE);
            return answer;
        });

        // Users whose name holds key_word (any case) or whose id it is, other than the asker, by
        // id; sex 0 or 1 keeps only that sex. Pages follow last_id, the last user of the page before.
        s.on("/search", call -> {
            UserRecord me = call.needUser();
            String word = call.need("key_word").toLowerCase();
            Integer sex = call.integer("sex");
            long after = call.has("last_id") ? call.lng("last_id") : 0;
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (UserRecord u : s.users.values()) {
                if (u == me || u.id <= after || u.name == null) continue;
                if (!u.name.toLowerCase().contains(word) && !word.equals(String.valueOf(u.id))) continue;
                if (sex != null && (sex == 0 || sex == 1) && !sex.equals(u.sex)) continue;
                rows.add(u.listRow(me.latitude, me.longitude));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            List<Map<String, Object>> page = BackendServer.page(rows, 0, PAGE_SIZE);
            answer.put("persons", page);
            answer.put("has_next", rows.size() > PAGE_SIZE);
            if (!page.isEmpty()) answer.put("last_id", page.get(page.size() - 1).get("user_id"));
            return answer;
        });

        // The gifts the person received, newest first; a category above 0 keeps only that one.
        s.on("/myStore", call -> {
            UserRecord p = s.person(call);
            int category = orZero(call.integer("category"));
            int page = Math.max(1, orZero(call.integer("page")));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = p.giftsReceived.size() - 1; i >= 0; i--) {
                Map<String, Object> g = p.giftsReceived.get(i);
                Object c = g.get("category");
                if (category > 0 && !(c instanceof Number && ((Number) c).intValue() == category)) continue;
                rows.add(g);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("clothes", BackendServer.page(rows, page - 1, PAGE_SIZE));
            answer.put("page", page);
            answer.put("has_next", rows.size() > page * PAGE_SIZE);
            return answer;
        });

        // The places (themes) the person marked with /theme/interest, pages counting from 1.
        s.on("/theme/userinterestthemelist", call -> {
            UserRecord p = s.person(call);
            int page = Math.max(1, orZero(call.integer("page")));
            DateEndpoints dates = DateEndpoints.of(s);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> interest : dates.interests) {
                if (p.id != ((Number) interest.get("user_id")).longValue()) continue;
                Map<String, Object> row = new LinkedHashMap<String, Object>(dates.theme(((Number) interest.get("theme_id")).longValue()));
                row.put("user_id", p.id);
                row.put("user_name", p.name);
                row.put("head_url", p.headUrl);
                row.put("sex", p.sex);
                row.put("age", p.age());
                rows.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("nodes", BackendServer.page(rows, page - 1, PAGE_SIZE));
            answer.put("page", page);
            answer.put("has_next", rows.size() > page * PAGE_SIZE);
            return answer;
        });
    }

    private static int followStatus(UserRecord me, UserRecord other) {
        boolean follows = me.follows.contains(other.id), fan = other.follows.contains(me.id);
        return follows && fan ? 2 : follows ? 0 : fan ? 1 : 3;
    }

    private static int orZero(Integer n) {
        return n == null ? 0 : n;
    }


    /** The rows whose key holds one of the ids sent (a JSON array); refused when one is not there. */
    private static List<Map<String, Object>> rowsById(List<Map<String, Object>> rows, String key, Object ids)
            throws Call.Refusal {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        if (!(ids instanceof List)) return found;
        for (Object id : (List<?>) ids) {
            Map<String, Object> match = null;
            for (Map<String, Object> row : rows) {
                if (String.valueOf(row.get(key)).equals(String.valueOf(id))) match = row;
            }
            if (match == null) throw new Call.Refusal("no such " + key + ": " + id);
            found.add(match);
        }
        return found;
    }
}
