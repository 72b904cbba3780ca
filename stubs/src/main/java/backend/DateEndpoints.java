/*
 * Part of the stand-in for the app's backend server: dates and date themes. Publishing a date (with
 * the day's publish limit and its price), the city and filter lists, blocking, the detail with its
 * comments, praises and replies, reports, republishing, replies (free with a VIP level or with free
 * replies left; a gift with one is charged and given to the sponsor), the sponsor agreeing (coins
 * spent) and confirming, the replier accepting or rejecting, scores, deleting a date or cancelling
 * a reply, a reply put on top or hidden, the lists of my dates, of dates I replied to and of a
 * user's dates; themes (list, detail, nodes, interest, the dates and interested users of a theme,
 * recommended places); image and audio uploads. Request and answer
 * keys are those of cn.pelderix.meetoftuhao.api.ApiRequests and of ResponseParser (parseCityDate,
 * parseAppointment, parseCommentPage, parseReplyMessages, parseReplyUsers, parseDateReplyStatusPage,
 * parseDateReplyPage, parseDateMessagePage, parseDatePageSimple, parseThemeList, parseSingleTheme,
 * parseDateThemeDetail, parseInterestList, parseRecommendPlaces).
 *
 * Dates are rows in BackendServer.dates, each with its author's user_id and create_time (ms, its
 * publish time, from which /mydataconfig counts today's publishes).
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class DateEndpoints {
    private static final int PAGE_SIZE = 20;

    private static final Map<BackendServer, DateEndpoints> STATES = new WeakHashMap<BackendServer, DateEndpoints>();

    final List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> themes = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> interests = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> scores = new ArrayList<Map<String, Object>>();
    /** Per user: the dates hidden from them (/date/shield) and the comments they praised. */
    final Map<Long, Set<Long>> shielded = new LinkedHashMap<Long, Set<Long>>();
    final Map<Long, Set<Long>> praised = new LinkedHashMap<Long, Set<Long>>();

    private DateEndpoints() {
    }

    static DateEndpoints of(BackendServer s) {
        synchronized (STATES) {
            return STATES.get(s);
        }
    }

    /** Dates this user published since midnight (as /mydataconfig counts them from create_time). */
    static int publishedToday(BackendServer s, UserRecord u) {
        return ConfigEndpoints.publishedToday(s, u);
    }

    /**
     * What a reply to someone else's date costs this user now (the detail's needpay): 0 while the
     * day's replies ("invitated") are under the limit, else invitated_privilege_price.
     */
    static double replyPrice(BackendServer s, UserRecord u) {
        int limit = s.config.limitToday(u, "invitated");
        return limit == -1 || u.doneToday("reply") < limit ? 0 : s.config.prices.get("invitated_privilege_price");
    }

    static void register(final BackendServer s) {
        final DateEndpoints st = new DateEndpoints();
        st.server = s;
        synchronized (STATES) {
            STATES.put(s, st);
        }

        // theme is the description; past the day's limit the publish is paid with coin.
        s.on("/date/create", call -> {
            UserRecord u = call.needUser();
            String content = call.str("theme");
            if (content == null || content.trim().isEmpty()) throw new Call.Refusal("please describe the date");
            String address = call.need("address");
            double paid = 0;
            int limit = s.config.limitToday(u, "publish");
            double price = s.config.prices.get("publish_privilege_price");
            if (limit != -1 && publishedToday(s, u) >= limit) {
                // coin pays the price, less the Fcoin a discount (buy_privileges_fcoin) takes off it,
                // ten Fcoin a coin.
                double coin = call.number("coin") == null ? 0 : call.number("coin");
                double off = call.number("buy_privileges_fcoin") == null ? 0 : call.number("buy_privileges_fcoin");
                if (coin < 0 || coin + off / 10 < price) throw new Call.Refusal("today's publish limit is reached");
                if (u.coin < coin) throw new Call.Refusal("not enough coins");
                u.spend(off);
                u.coin -= coin;
                paid = coin;
            }
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            long id = s.nextId++;
            d.put("date_id", id);
            d.put("user_id", u.id);
            d.put("create_time", System.currentTimeMillis());
            d.put("create_at", now());
            d.put("theme", content);
            d.put("content", content);
            d.put("datetime", call.str("datetime"));
            d.put("address", address);
            d.put("address_longitude", call.str("address_longitude"));
            d.put("address_latitude", call.str("address_latitude"));
            d.put("date_type", call.str("date_type"));
            d.put("date_type_id", call.integer("date_type_id"));
            d.put("pay_type", call.integer("pay_type"));
            d.put("by_car", call.integer("by_car"));
            d.put("coin", paid);
            d.put("is_limit", call.integer("is_limit"));
            d.put("img_url", call.str("img_url"));
            d.put("theme_id", call.lng("theme_id"));
            d.put("province", call.str("province"));
            d.put("city", call.str("city"));
            d.put("district", call.str("district"));
            d.put("latitude", call.str("latitude"));
            d.put("longitude", call.str("longitude"));
            d.put("status", 0);
            d.put("date_audit", 0);
            d.put("read_no", 0);
            s.dates.add(0, d);
            Map<String, Object> answer = AccountEndpoints.message("published");
            answer.put("date_id", id);
            answer.put("coin", u.coin);
            answer.put("fcoin", u.fcoin);
            return answer;
        });

        // The city list with its filters: sex of the sponsor, date type; dates the asker blocked
        // and dates of users they blocked are left out.
        s.on("/date/nearby", call -> {
            UserRecord u = call.user;
            String city = call.str("query_city") != null ? call.str("query_city") : call.str("city");
            Integer sex = call.integer("sex");
            Integer typeId = call.integer("date_type_id");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : s.dates) {
                UserRecord a = s.users.get(author(d));
                if (city != null && !city.equals(d.get("city"))) continue;
                if (sex != null && sex >= 0 && sex <= 1 && !sex.equals(a.sex)) continue;
                if (typeId != null && typeId > 0 && !typeId.equals(d.get("date_type_id"))) continue;
                if (u != null && (st.hidden(u.id).contains(id(d)) || u.blocked.contains(a.id))) continue;
                rows.add(st.listRow(s, d, u, call.str("latitude"), call.str("longitude")));
            }
            Map<String, Object> answer = page(rows, call.integer("page"), "json");
            // The city's themes, one banner on the first page after its first date (first when none).
            List<Map<String, Object>> themes = st.themesOf(city);
            List<?> shown = (List<?>) answer.get("json");
            if (!themes.isEmpty() && Integer.valueOf(1).equals(answer.get("page"))) {
                Map<String, Object> push = new LinkedHashMap<String, Object>();
                push.put("after_date_id", shown.isEmpty() ? -1 : ((Map<?, ?>) shown.get(0)).get("date_id"));
                push.put("theme_list", themes);
                List<Object> pushes = new ArrayList<Object>();
                pushes.add(push);
                answer.put("themepush", pushes);
            }
            return answer;
        });

        s.on("/date/shield", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id"));
            st.hidden(u.id).add(id(d));
            return AccountEndpoints.message("blocked");
        });

        s.on("/date/reportAT", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id"));
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("date_id", id(d));
            r.put("user_id", u.id);
            st.reports.add(r);
            return AccountEndpoints.message("reported");
        });

        // The detail, read once more; with comments (size of them) and the repliers.
        s.on("/date/detail", call -> {
            UserRecord u = call.user;
            Map<String, Object> d = date(s, call.lng("date_id"));
            d.put("read_no", ((Number) d.get("read_no")).intValue() + 1);
            Map<String, Object> detail = st.listRow(s, d, u, call.str("latitude"), call.str("longitude"));
            detail.put("date_status", status(d));
            detail.put("number", st.repliesTo(id(d)).size());
            detail.put("is_delete", 0);
            Map<String, Object> mine = u == null ? null : st.replyOf(id(d), u.id);
            detail.put("my_reply_id", mine == null ? 0 : mine.get("reply_id"));
            detail.put("my_reply_status", mine == null ? 0 : 1);
            detail.put("needpay", st.needPay(s, d, u));
            Map<String, Object> sponsor = st.person(s.users.get(author(d)), call.str("latitude"), call.str("longitude"));
            List<Object> repliers = new ArrayList<Object>();
            for (Map<String, Object> r : st.repliesTo(id(d))) {
                Map<String, Object> p = st.person(s.users.get(((Number) r.get("user_id")).longValue()), null, null);
                p.put("reply_coin", r.get("coin"));
                repliers.add(p);
            }
            Integer size = call.integer("size");
            List<Map<String, Object>> all = st.commentsOf(id(d), u);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("date_detail", detail);
            detail.put("sponsor", sponsor);
            answer.put("sponsor", sponsor);
            answer.put("reply_person", repliers);
            answer.put("comments", new ArrayList<Object>(all.subList(0, size == null ? all.size() : Math.min(size, all.size()))));
            answer.put("hot_comments", new ArrayList<Object>());
            answer.put("has_next", size != null && all.size() > size);
            return answer;
        });

        // With content: a new comment (reply_user_id > 0 answers that user); else a page of comments
        // older than comment_id.
        s.on("/date/comment", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id"));
            String content = call.str("content");
            if (content != null) {
                if (content.trim().isEmpty()) throw new Call.Refusal("please write a comment");
                Long to = call.lng("reply_user_id");
                int floor = 1;
                for (Map<String, Object> c : st.comments) {
                    if (id(d) == ((Number) c.get("date_id")).longValue()) floor++;
                }
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                long id = s.nextId++;
                c.put("comment_id", id);
                c.put("date_id", id(d));
                c.put("user_id", u.id);
                c.put("content", content);
                c.put("floor", floor);
                c.put("time", now());
                if (to != null && to > 0 && s.users.containsKey(to)) c.put("reply_to", to);
                st.comments.add(c);
                d.put("comment_no", floor);
                Map<String, Object> answer = AccountEndpoints.message("commented");
                answer.put("comment_id", id);
                answer.put("floor", floor);
                return answer;
            }
            Long before = call.lng("comment_id");
            List<Object> rows = new ArrayList<Object>();
            boolean more = false;
            for (Map<String, Object> c : st.commentsOf(id(d), u)) {
                if (before != null && before > 0 && ((Number) c.get("comment_id")).longValue() >= before) continue;
                if (rows.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                rows.add(c);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("comments", rows);
            answer.put("has_next", more);
            return answer;
        });

        // Praises a comment; a second praise by the same user takes it back.
        s.on("/date/zan", call -> {
            UserRecord u = call.needUser();
            Long commentId = call.lng("comment_id");
            Map<String, Object> found = null;
            for (Map<String, Object> c : st.comments) {
                if (commentId != null && commentId == ((Number) c.get("comment_id")).longValue()) found = c;
            }
            if (found == null) throw new Call.Refusal("no such comment");
            Set<Long> mine = st.praised.computeIfAbsent(u.id, k -> new LinkedHashSet<Long>());
            if (!mine.remove(commentId)) mine.add(commentId);
            Map<String, Object> answer = AccountEndpoints.message("ok");
            answer.put("zan_no", st.praises(commentId));
            return answer;
        });

        // The owner republishes the date with a new time.
        s.on("/date/raise", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id"));
            if (author(d) != u.id) throw new Call.Refusal("not your date");
            d.put("datetime", call.need("datetime"));
            d.put("is_limit", call.integer("is_limit"));
            d.put("create_at", now());
            s.dates.remove(d);
            s.dates.add(0, d);
            return AccountEndpoints.message("published again");
        });

        s.on("/date/scoreDate", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id"));
            Integer score = call.integer("score");
            if (score == null || score < -100 || score > 100) throw new Call.Refusal("bad score");
            Map<String, Object> r = st.replyOf(id(d), u.id);
            if (r == null && author(d) != u.id) throw new Call.Refusal("not your date");
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            row.put("date_id", id(d));
            row.put("user_id", u.id);
            row.put("person_id", call.lng("person_id"));
            row.put("score", score);
            st.scores.add(row);
            if (r != null) r.put("is_scored", 1);
            return AccountEndpoints.message("scored");
        });

        // Free with a VIP level or free replies left; otherwise refused (the app sends the user to
        // the VIP page first).
        s.on("/date/add_reply", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id"));
            if (author(d) == u.id) throw new Call.Refusal("this is your own date");
            if (st.replyOf(id(d), u.id) != null) throw new Call.Refusal("you have replied already");
            if (replyPrice(s, u) > 0) throw new Call.Refusal(s.config.tips.get("date_charge_vip"));
            Map<String, Object> gift = st.giveGift(s, u, s.users.get(author(d)), call.lng("gift_goodsid"));
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            long id = s.nextId++;
            r.put("reply_id", String.valueOf(id));
            r.put("date_id", id(d));
            r.put("user_id", u.id);
            r.put("message", call.str("message"));
            r.put("audio_url", call.str("audio_url"));
            r.put("audio_length", call.integer("audio_length"));
            r.put("reply_time", now());
            r.put("status", 0);
            r.put("is_agreed", 0);
            r.put("is_top", 0);
            r.put("is_scored", 0);
            r.put("coin", 0);
            if (gift != null) r.put("gift", gift);
            st.replies.add(r);
            u.did("reply");
            Map<String, Object> answer = AccountEndpoints.message("replied");
            answer.put("reply_id", r.get("reply_id"));
            if (gift != null) answer.put("gift_id", gift.get("gift_id"));
            List<Object> repliers = new ArrayList<Object>();
            for (Map<String, Object> each : st.repliesTo(id(d))) {
                repliers.add(st.person(s.users.get(((Number) each.get("user_id")).longValue()), null, null));
            }
            answer.put("reply_person", repliers);
            answer.put("coin", u.coin);
            answer.put("fcoin", u.fcoin);
            return answer;
        });

        // The replies to one of my dates, a page at a time.
        s.on("/date/reply_list", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id"));
            if (author(d) != u.id) throw new Call.Refusal("not your date");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> r : st.repliesTo(id(d))) {
                if (Integer.valueOf(1).equals(r.get("is_shield"))) continue;
                Map<String, Object> row = new LinkedHashMap<String, Object>(r);
                row.put("replyer", st.person(s.users.get(((Number) r.get("user_id")).longValue()), null, null));
                row.put("date_theme", d.get("theme"));
                row.put("needpay", s.config.prices.get("agree_privilege_price"));
                rows.add(Integer.valueOf(1).equals(r.get("is_top")) ? 0 : rows.size(), row);
            }
            return page(rows, call.integer("page"), "json");
        });

        // The sponsor puts a reply to one of their dates on top of its list, or hides it from it.
        s.on("/date/reply_list_top", call -> st.markReply(s, call, "is_top", "put on top"));
        s.on("/date/reply_list_shield", call -> st.markReply(s, call, "is_shield", "hidden"));

        // type 0: the sponsor deletes a date (with its replies); type 1: the asker cancels their
        // reply to a date (date_id; the list of dates replied to sends the date's id as reply_id).
        s.on("/date/delete", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> d = date(s, call.lng("date_id") != null ? call.lng("date_id") : call.lng("reply_id"));
            Integer type = call.integer("type");
            if (type != null && type == 1) {
                Map<String, Object> r = st.replyOf(id(d), u.id);
                if (r == null) throw new Call.Refusal("no such reply");
                st.replies.remove(r);
                return AccountEndpoints.message("cancelled");
            }
            if (author(d) != u.id) throw new Call.Refusal("not your date");
            s.dates.remove(d);
            st.replies.removeAll(st.repliesTo(id(d)));
            return AccountEndpoints.message("deleted");
        });

        // The sponsor agrees to a reply, up to the day's "freetoagree" limit; each agree costs
        // agree_privilege_price coins (Fcoin).
        s.on("/date/agree", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> r = st.reply(call.need("reply_id"));
            Map<String, Object> d = date(s, ((Number) r.get("date_id")).longValue());
            if (author(d) != u.id) throw new Call.Refusal("not your date");
            if (((Number) r.get("is_agreed")).intValue() == 1) throw new Call.Refusal("agreed already");
            int limit = s.config.limitToday(u, "freetoagree");
            if (limit != -1 && u.doneToday("agree") >= limit) throw new Call.Refusal(s.config.tips.get("addrdate_over_ui"));
            u.spend(s.config.prices.get("agree_privilege_price"));
            u.did("agree");
            r.put("is_agreed", 1);
            r.put("status", 1);
            Map<String, Object> answer = AccountEndpoints.message("agreed");
            answer.put("reply_id", Long.valueOf((String) r.get("reply_id")));
            answer.put("coin", u.coin);
            answer.put("fcoin", u.fcoin);
            return answer;
        });

        // op 1: the sponsor confirms an agreed reply (8), the date is then fixed; op 2 and 3: the
        // replier accepts (3) or rejects (9) the confirmed reply, a rejected date opens again.
        s.on("/date/confirm", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> r = st.reply(call.need("reply_id"));
            Map<String, Object> d = date(s, ((Number) r.get("date_id")).longValue());
            Integer op = call.integer("op");
            if (op != null && (op == 2 || op == 3)) {
                if (((Number) r.get("user_id")).longValue() != u.id) throw new Call.Refusal("not your reply");
                if (((Number) r.get("status")).intValue() != 8) throw new Call.Refusal("the date is not confirmed");
                r.put("status", op == 2 ? 3 : 9);
                if (op == 3) d.put("status", 0);
                return AccountEndpoints.message(op == 2 ? "accepted" : "rejected");
            }
            if (author(d) != u.id) throw new Call.Refusal("not your date");
            if (((Number) r.get("is_agreed")).intValue() != 1) throw new Call.Refusal("agree to the reply first");
            r.put("status", 8);
            d.put("status", 1);
            return AccountEndpoints.message("confirmed");
        });

        // My dates (condition 0: all), with the count of replies not yet agreed to. status 0 open,
        // 1 confirmed, 2 confirmed and past (to be scored; the accepted replier as user), 3 past
        // and unconfirmed (to be republished).
        s.on("/date/create_date_list", call -> {
            UserRecord u = call.needUser();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : s.dates) {
                if (author(d) != u.id) continue;
                Map<String, Object> row = new LinkedHashMap<String, Object>(d);
                int fresh = 0;
                Map<String, Object> accepted = null;
                for (Map<String, Object> r : st.repliesTo(id(d))) {
                    if (((Number) r.get("is_agreed")).intValue() == 0) fresh++;
                    if (((Number) r.get("status")).intValue() == 3) accepted = r;
                }
                row.put("newreply_number", fresh);
                row.put("status", status(d) == 1 && passed(d) ? 2 : status(d));
                if (accepted != null) {
                    row.put("user", st.person(s.users.get(((Number) accepted.get("user_id")).longValue()), null, null));
                    row.put("is_scored", st.scored(id(d), u.id) ? 1 : 0);
                }
                rows.add(row);
            }
            return lastIdPage(rows, call.lng("date_id"), "date_id", "last_date_id");
        });

        // Dates I replied to, with my reply's state.
        s.on("/date/reply_date_list", call -> {
            UserRecord u = call.needUser();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = st.replies.size() - 1; i >= 0; i--) {
                Map<String, Object> r = st.replies.get(i);
                if (((Number) r.get("user_id")).longValue() != u.id) continue;
                Map<String, Object> d = date(s, ((Number) r.get("date_id")).longValue());
                Map<String, Object> row = new LinkedHashMap<String, Object>(d);
                row.put("reply_id", r.get("reply_id"));
                row.put("reply_time", r.get("reply_time"));
                row.put("status", r.get("status"));
                row.put("is_scored", r.get("is_scored"));
                rows.add(row);
            }
            return lastIdPage(rows, call.lng("reply_id"), "reply_id", "last_reply_id");
        });

        // A user's published dates (person_id; the asker's own without it).
        s.on("/myUnderwayDate", call -> {
            UserRecord u = call.needUser();
            Long person = call.lng("person_id");
            long who = person != null && person > 0 ? person : u.id;
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : s.dates) {
                if (author(d) == who) rows.add(st.listRow(s, d, u, call.str("latitude"), call.str("longitude")));
            }
            Map<String, Object> answer = page(rows, call.integer("page"), "json");
            UserRecord p = s.users.get(who);
            if (p != null) answer.put("sponsor", st.person(p, call.str("latitude"), call.str("longitude")));
            return answer;
        });

        // Recommended places: the themes of a city (of one date type when date_type_id > 0).
        s.on("/date/recommendtheme", call -> {
            String city = call.str("city");
            Integer typeId = call.integer("date_type_id");
            List<Object> rows = new ArrayList<Object>();
            for (Map<String, Object> t : st.themesOf(city)) {
                if (typeId != null && typeId > 0 && !typeId.equals(t.get("date_type_id"))) continue;
                rows.add(t);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("themelist", rows);
            return answer;
        });

        // Themes of the asker's query city (all when it has none), with how many are interested.
        s.on("/theme/list", call -> {
            String city = call.str("city");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : st.themesOf(city)) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(t);
                row.put("hot_num", st.interested(((Number) t.get("theme_id")).longValue()).size());
                rows.add(row);
            }
            return page(rows, call.integer("page"), "themes");
        });

        s.on("/theme/detail", call -> {
            Map<String, Object> t = st.theme(call.lng("theme_id"));
            Map<String, Object> answer = st.themeDetail(s, t, call.user);
            List<Object> content = new ArrayList<Object>();
            Map<String, Object> part = new LinkedHashMap<String, Object>();
            part.put("content", t.get("theme_description"));
            part.put("img", t.get("img_url"));
            part.put("img_width", t.get("img_width"));
            part.put("img_height", t.get("img_height"));
            content.add(part);
            answer.put("theme_content", content);
            return answer;
        });

        // The places of a theme (itself), each as a node with its interested users.
        s.on("/theme/nodes", call -> {
            Map<String, Object> t = st.theme(call.lng("theme_id"));
            List<Object> nodes = new ArrayList<Object>();
            nodes.add(st.themeDetail(s, t, call.user));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("nodes", nodes);
            answer.put("theme_title", t.get("theme_title"));
            answer.put("theme_title_img", t.get("img_url"));
            answer.put("theme_description", t.get("theme_description"));
            answer.put("has_next", false);
            answer.put("page", 1);
            return answer;
        });

        // type 0: I want to go; 1: I no longer do.
        s.on("/theme/interest", call -> {
            UserRecord u = call.needUser();
            Map<String, Object> t = st.theme(call.lng("theme_id"));
            long themeId = ((Number) t.get("theme_id")).longValue();
            Integer type = call.integer("type");
            Map<String, Object> mine = null;
            for (Map<String, Object> i : st.interests) {
                if (themeId == ((Number) i.get("theme_id")).longValue() && u.id == ((Number) i.get("user_id")).longValue()) mine = i;
            }
            if (type != null && type == 1) {
                if (mine != null) st.interests.remove(mine);
            } else if (mine == null) {
                Map<String, Object> i = new LinkedHashMap<String, Object>();
                i.put("interest_id", s.nextId++);
                i.put("theme_id", themeId);
                i.put("user_id", u.id);
                st.interests.add(i);
            }
            Map<String, Object> answer = AccountEndpoints.message("ok");
            answer.put("interest_num", st.interested(themeId).size());
            return answer;
        });

        // Dates published on a theme, of sponsors of one sex (sex 0 or 1; else all).
        s.on("/theme/theme_datelist", call -> {
            Long themeId = call.lng("theme_id");
            Integer sex = call.integer("sex");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> d : s.dates) {
                if (themeId == null || !themeId.equals(d.get("theme_id"))) continue;
                UserRecord a = s.users.get(author(d));
                if (sex != null && sex >= 0 && sex <= 1 && !sex.equals(a.sex)) continue;
                rows.add(st.listRow(s, d, call.user, call.str("latitude"), call.str("longitude")));
            }
            return page(rows, call.integer("page"), "json");
        });

        // Users interested in a theme, after last_id, of one sex (0 or 1; else all).
        s.on("/theme/theme_interestlist", call -> {
            Map<String, Object> t = st.theme(call.lng("theme_id"));
            long themeId = ((Number) t.get("theme_id")).longValue();
            Long last = call.lng("last_id");
            Integer sex = call.integer("sex");
            List<Object> rows = new ArrayList<Object>();
            long lastId = 0;
            boolean more = false;
            for (Map<String, Object> i : st.interests) {
                long id = ((Number) i.get("interest_id")).longValue();
                if (themeId != ((Number) i.get("theme_id")).longValue() || (last != null && last > 0 && id <= last)) continue;
                UserRecord p = s.users.get(((Number) i.get("user_id")).longValue());
                if (sex != null && sex >= 0 && sex <= 1 && !sex.equals(p.sex)) continue;
                if (rows.size() == PAGE_SIZE) {
                    more = true;
                    break;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("interest_id", id);
                row.put("user_id", p.id);
                row.put("name", p.name);
                row.put("head_url", p.headUrl);
                row.put("vip_level", p.vipLevel);
                rows.add(row);
                lastId = id;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("interest_list", rows);
            answer.put("last_id", lastId);
            answer.put("has_next", more);
            return answer;
        });

        s.on("/uploadIMG", call -> store(s, call, "image"));
        s.on("/uploadAudio", call -> store(s, call, "audio"));
    }

    /** Stores the upload's myFile; file_name and url name where the app can fetch it. */
    private static Map<String, Object> store(BackendServer s, Call call, String kind) throws Call.Refusal {
        call.needUser();
        byte[] file = call.files.get("myFile");
        if (file == null || file.length == 0) throw new Call.Refusal("no file");
        String name = kind + "-" + (s.nextId++);
        s.storedFiles.put(name, file);
        String url = call.origin + "/files/" + name;
        Map<String, Object> answer = AccountEndpoints.message("uploaded");
        answer.put("file_name", url);
        answer.put("url", url);
        answer.put("img_url", url);
        answer.put("img_name", name);
        return answer;
    }

    // ---------------------------------------------------------------------------------------

    Set<Long> hidden(long userId) {
        return shielded.computeIfAbsent(userId, k -> new LinkedHashSet<Long>());
    }

    List<Map<String, Object>> repliesTo(long dateId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : replies) {
            if (dateId == ((Number) r.get("date_id")).longValue()) rows.add(r);
        }
        return rows;
    }

    Map<String, Object> replyOf(long dateId, long userId) {
        for (Map<String, Object> r : repliesTo(dateId)) {
            if (userId == ((Number) r.get("user_id")).longValue()) return r;
        }
        return null;
    }

    Map<String, Object> reply(String replyId) throws Call.Refusal {
        for (Map<String, Object> r : replies) {
            if (replyId.equals(r.get("reply_id"))) return r;
        }
        throw new Call.Refusal("no such reply");
    }

    /** What replying to a date costs the asker: nothing for its sponsor or once replied (paid). */
    double needPay(BackendServer s, Map<String, Object> d, UserRecord asker) {
        return asker == null || asker.id == author(d) || replyOf(id(d), asker.id) != null ? 0 : replyPrice(s, asker);
    }

    boolean scored(long dateId, long userId) {
        for (Map<String, Object> row : scores) {
            if (dateId == ((Number) row.get("date_id")).longValue() && userId == ((Number) row.get("user_id")).longValue()) return true;
        }
        return false;
    }

    /** The sponsor sets a flag ("is_top", "is_shield") on a reply (reply_id) to their date (date_id). */
    Map<String, Object> markReply(BackendServer s, Call call, String flag, String done) throws Call.Refusal {
        UserRecord u = call.needUser();
        Map<String, Object> d = date(s, call.lng("date_id"));
        if (author(d) != u.id) throw new Call.Refusal("not your date");
        Map<String, Object> r = reply(call.need("reply_id"));
        if (id(d) != ((Number) r.get("date_id")).longValue()) throw new Call.Refusal("no such reply");
        r.put(flag, 1);
        Map<String, Object> answer = AccountEndpoints.message(done);
        answer.put(flag, 1);
        return answer;
    }

    /**
     * The mall gift (goods id; none for null or 0) a replier gives with a reply: paid in coin at
     * its coin price, else in Fcoin, and put among the sponsor's gifts; answers it as a reply's gift
     * (parseReplyMessages).
     */
    Map<String, Object> giveGift(BackendServer s, UserRecord from, UserRecord to, Long goodsId) throws Call.Refusal {
        if (goodsId == null || goodsId == 0) return null;
        Map<String, Object> g = null;
        for (Map<String, Object> x : DynamicMallEndpoints.of(s).goods) {
            if (goodsId == ((Number) x.get("id")).longValue()) g = x;
        }
        if (g == null) throw new Call.Refusal("no such goods");
        double coin = ((Number) g.get("price_coin")).doubleValue();
        double fcoin = ((Number) g.get("price_fcoin")).doubleValue();
        if (coin > 0) {
            from.spendCoin(coin);
        } else {
            from.spend(fcoin);
        }
        Map<String, Object> sender = new LinkedHashMap<String, Object>();
        sender.put("user_id", from.id);
        sender.put("name", from.name);
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("id", s.nextId++);
        item.put("name", g.get("name"));
        item.put("img_url", g.get("img_url"));
        item.put("fromwho", sender);
        item.put("price_fcoin", coin > 0 ? 0 : fcoin);
        to.giftsReceived.add(item);
        Map<String, Object> gift = new LinkedHashMap<String, Object>();
        gift.put("gift_id", item.get("id"));
        gift.put("gift_name", g.get("name"));
        gift.put("gift_level", g.get("level"));
        gift.put("gift_img", g.get("img_url"));
        gift.put("gift_sex", g.get("sex"));
        gift.put("gift_cointype", coin > 0 ? "H" : "F");
        gift.put("gift_price", coin > 0 ? coin : fcoin);
        return gift;
    }

    int praises(long commentId) {
        int n = 0;
        for (Set<Long> set : praised.values()) {
            if (set.contains(commentId)) n++;
        }
        return n;
    }

    /** A date's comments, newest first, as parseCommentPage reads them. */
    List<Map<String, Object>> commentsOf(long dateId, UserRecord asker) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, Object> c = comments.get(i);
            if (dateId != ((Number) c.get("date_id")).longValue()) continue;
            long commentId = ((Number) c.get("comment_id")).longValue();
            rows.add(commentRow(c, asker, commentId));
        }
        return rows;
    }

    private Map<String, Object> commentRow(Map<String, Object> c, UserRecord asker, long commentId) {
        BackendServer s = server;
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        UserRecord p = s.users.get(((Number) c.get("user_id")).longValue());
        row.put("comment_id", commentId);
        row.put("floor", c.get("floor"));
        row.put("content", c.get("content"));
        row.put("time", c.get("time"));
        Object to = c.get("reply_to");
        if (to != null) {
            row.put("reply_id", to);
            row.put("reply_name", s.users.get(((Number) to).longValue()).name);
        }
        row.put("is_zan", asker != null && praised.containsKey(asker.id) && praised.get(asker.id).contains(commentId) ? 1 : 0);
        row.put("zan_no", praises(commentId));
        row.put("person_id", p.id);
        row.put("person_head", p.headUrl);
        row.put("person_name", p.name);
        return row;
    }

    private BackendServer server;

    /** A date as the list parsers read it, with its sponsor and counts. */
    Map<String, Object> listRow(BackendServer s, Map<String, Object> d, UserRecord asker, String lat, String lng) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(d);
        row.put("reply_no", repliesTo(id(d)).size());
        row.put("is_reply", asker != null && replyOf(id(d), asker.id) != null ? 1 : 0);
        row.put("needpay", needPay(s, d, asker));
        row.put("sponsor", person(s.users.get(author(d)), lat, lng));
        row.put("has_video", 0);
        return row;
    }

    Map<String, Object> person(UserRecord p, String lat, String lng) {
        Map<String, Object> row = p.listRow(lat, lng);
        row.put("city", p.city);
        row.put("province", p.province);
        row.put("credit", credit(p.id));
        row.put("worth_level", 0);
        row.put("online_type", 0);
        if (row.get("distance") == null) row.put("distance", 0);
        return row;
    }

    /** A user's credit: the average in stars (score / 20) of the scores others gave them after dates; 0 without any. */
    int credit(long userId) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> row : scores) {
            Object person = row.get("person_id");
            if (person == null || ((Number) person).longValue() != userId) continue;
            sum += ((Number) row.get("score")).doubleValue();
            n++;
        }
        return n == 0 ? 0 : (int) Math.round(sum / n / 20);
    }

    /** The stored themes of a city (all when city is null). */
    List<Map<String, Object>> themesOf(String city) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> t : themes) {
            if (city == null || city.equals(t.get("city"))) found.add(t);
        }
        return found;
    }

    Map<String, Object> theme(Long themeId) throws Call.Refusal {
        for (Map<String, Object> t : themes) {
            if (themeId != null && themeId == ((Number) t.get("theme_id")).longValue()) return t;
        }
        throw new Call.Refusal("no such theme");
    }

    List<Long> interested(long themeId) {
        List<Long> ids = new ArrayList<Long>();
        for (Map<String, Object> i : interests) {
            if (themeId == ((Number) i.get("theme_id")).longValue()) ids.add(((Number) i.get("user_id")).longValue());
        }
        return ids;
    }

    /** A theme with its interested users, as parseDateThemeDetail and parseSingleTheme read it. */
    Map<String, Object> themeDetail(BackendServer s, Map<String, Object> t, UserRecord asker) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(t);
        long themeId = ((Number) t.get("theme_id")).longValue();
        List<Long> ids = interested(themeId);
        List<Object> users = new ArrayList<Object>();
        for (Long id : ids) {
            UserRecord p = s.users.get(id);
            Map<String, Object> u = new LinkedHashMap<String, Object>();
            u.put("user_id", p.id);
            u.put("name", p.name);
            u.put("head_url", p.headUrl);
            users.add(u);
        }
        row.put("title_bgimg", t.get("img_url"));
        row.put("interest_list", users);
        row.put("interest_num", ids.size());
        row.put("hot_num", ids.size());
        row.put("is_myinterest", asker != null && ids.contains(asker.id));
        row.put("share_reward", 0);
        return row;
    }

    Map<String, Object> addTheme(BackendServer s, String title, String city, int dateTypeId, String address) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("theme_id", s.nextId++);
        t.put("theme_title", title);
        t.put("img_url", "");
        t.put("img_width", 0);
        t.put("img_height", 0);
        t.put("city", city);
        t.put("theme_description", title);
        t.put("date_type_id", dateTypeId);
        t.put("loc_address", address);
        t.put("loc_city", city);
        t.put("loc_longitude", 116.4);
        t.put("loc_latitude", 39.9);
        t.put("is_new", true);
        t.put("is_hot", false);
        t.put("has_nodes", true);
        t.put("theme_type", 0);
        t.put("theme_city", city);
        themes.add(t);
        return t;
    }

    /** A date's status; an open date (0) whose time has passed is over (3) until republished. */
    static int status(Map<String, Object> d) {
        int status = ((Number) d.get("status")).intValue();
        return status == 0 && passed(d) ? 3 : status;
    }

    /** Whether the date's time has passed. */
    static boolean passed(Map<String, Object> d) {
        Object time = d.get("datetime");
        if (time == null) return false;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(String.valueOf(time)).before(new Date());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    static Map<String, Object> date(BackendServer s, Long dateId) throws Call.Refusal {
        for (Map<String, Object> d : s.dates) {
            if (dateId != null && dateId == id(d)) return d;
        }
        throw new Call.Refusal("this date no longer exists");
    }

    static long id(Map<String, Object> d) {
        return ((Number) d.get("date_id")).longValue();
    }

    static long author(Map<String, Object> d) {
        return ((Number) d.get("user_id")).longValue();
    }

    /** Page (from 1) of rows under the given key, with has_next and page. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, Integer page, String key) {
        int p = page == null || page < 1 ? 1 : page;
        int from = Math.min((p - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put(key, new ArrayList<Object>(rows.subList(from, to)));
        answer.put("has_next", to < rows.size());
        answer.put("page", p);
        return answer;
    }

    /** Rows after the one whose idKey is last (all from the start when last is null). */
    private static Map<String, Object> lastIdPage(List<Map<String, Object>> rows, Long last, String idKey, String lastKey) {
        int from = 0;
        if (last != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (String.valueOf(last).equals(String.valueOf(rows.get(i).get(idKey)))) from = i + 1;
            }
        }
        int to = Math.min(from + PAGE_SIZE, rows.size());
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("json", new ArrayList<Object>(rows.subList(from, to)));
        answer.put("has_next", to < rows.size());
        answer.put(lastKey, to > from ? rows.get(to - 1).get(idKey) : "");
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
