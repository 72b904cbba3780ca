/*
 * Part of the stand-in for the app's backend server: dynamics and the mall. It answers a
 * dynamic's photo or video upload (/dynamic/dynamic_POV), its publishing (dynamic_publish), the
 * author's list (dynamic_myself), a dynamic with its comments (dynamic_detail), praise
 * (dynamic_zan) and the praising users (dynamic_zanlist), comments and their deletion
 * (dynamic_comment, dynamic_deleteComment), the deletion of a dynamic (delete_dynamic), its report
 * (dynamic_impeach), the topics (topic_list) and a topic's dynamics (topic_dynamic); the mall's
 * brands and specials (/mall/home), its goods by category, brand or special (/mall/goods,
 * searchBrandGoods, searchSpecialGoods), buying goods (/mall/buyGoods), the backpack (/myGift), the
 * recycle rates (/market/extrapay) and recycling (/market/recycle). Request and answer keys are those of
 * ApiRequests and of the parsers reading the answers (ResponseParser.parseDynamic,
 * parseDynamicPage, parseDynamicPageSimple, parseZanUserPage, parseTopicList, parseBrands,
 * parseSpecials, parseGoodsPage, parseClothesPage, parseCoinRate, DynamicPublisher,
 * ImageUploadTask).
 *
 * Published dynamics are rows of BackendServer.dynamics, in the shape /home_dynamic lists them
 * (each with its author's user_id); the praises and comments are kept here and counted into the
 * row. Goods bought for oneself go to the buyer's backpack; goods given go to the other user's
 * giftsReceived.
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

final class DynamicMallEndpoints {
    private static final int PAGE_SIZE = 10;
    private static final int COMMENT_PAGE_SIZE = 20;
    /** Dynamic types as the app reads them: 0 video, 1 photos, 2 text. */
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_PHOTOS = 1;
    private static final int TYPE_TEXT = 2;
    /** Share of a recycled item's price the server keeps (recycle_F_rate). */
    static final double RECYCLE_RATE = 0.3;

    /** Praising user ids by dynamic id. */
    final Map<Long, Set<Long>> praises = new LinkedHashMap<Long, Set<Long>>();
    /** Comments, oldest first, each with its dynamic_id. */
    final List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
    /** Reports of dynamics: dynamic_id and the reporting user_id. */
    final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    /** Topics: topic_id, topic_content, topic_img. */
    final List<Map<String, Object>> topics = new ArrayList<Map<String, Object>>();
    /** Uploaded pictures and videos by file name: their URL. */
    final Map<String, String> uploads = new LinkedHashMap<String, String>();
    /** The mall: goods (with category, brand_id, special_id), brands and specials. */
    final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> brands = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> specials = new ArrayList<Map<String, Object>>();
    /** Each user's backpack: goods bought for oneself, as "clothes" rows. */
    final Map<Long, List<Map<String, Object>>> backpacks = new LinkedHashMap<Long, List<Map<String, Object>>>();

    private DynamicMallEndpoints() {
    }

    private static final Map<BackendServer, DynamicMallEndpoints> STATES = new WeakHashMap<BackendServer, DynamicMallEndpoints>();

    static DynamicMallEndpoints of(BackendServer s) {
        synchronized (STATES) {
            return STATES.get(s);
        }
    }

    /** The mall's first goods, brands and specials, and two topics. */
    private static DynamicMallEndpoints create(BackendServer s) {
        DynamicMallEndpoints m = new DynamicMallEndpoints();
        long rings = m.brand(s), flowers = m.brand(s);
        long newYear = m.special(s), summer = m.special(s);
        m.addGoods(s, "Rose bouquet", 1, flowers, newYear, 2, 0, 20, 2, 2);
        m.addGoods(s, "Silver ring", 1, rings, summer, 2, 0, 80, 3, 3);
        m.addGoods(s, "Gold ring", 1, rings, newYear, 0, 50, 0, null, 4);
        m.addGoods(s, "Sports car", 6, 0, summer, 1, 0, 500, 5, 5);
        m.addTopic(s, "#travel#");
        m.addTopic(s, "#food#");
        return m;
    }

    private long brand(BackendServer s) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("id", s.nextId++);
        b.put("img_url", "");
        brands.add(b);
        return (Long) b.get("id");
    }

    private long special(BackendServer s) {
        Map<String, Object> b = new LinkedHashMap<String, Object>();
        b.put("id", s.nextId++);
        b.put("img_url", "");
        specials.add(b);
        return (Long) b.get("id");
    }

    /**
     * A mall goods item; sex 2 is for anyone; a price of 0 means it can't be paid that way; the tag
     * (tag_id, the mall's status icon; null for none) and the gift level.
     */
    Map<String, Object> addGoods(BackendServer s, String name, int category, long brandId, long specialId, int sex,
            double priceCoin, double priceFcoin, Integer tagId, int level) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("id", s.nextId++);
        g.put("name", name);
        g.put("img_url", "");
        g.put("sex", sex);
        g.put("level", level);
        g.put("tag_id", tagId);
        g.put("category", category);
        g.put("brand_id", brandId);
        g.put("special_id", specialId);
        g.put("price_coin", priceCoin);
        g.put("price_fcoin", priceFcoin);
        goods.add(g);
        return g;
    }

    Map<String, Object> addTopic(BackendServer s, String content) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("topic_id", s.nextId++);
        t.put("topic_content", content);
        t.put("topic_img", "");
        topics.add(t);
        return t;
    }

    List<Map<String, Object>> backpack(long userId) {
        return backpacks.computeIfAbsent(userId, k -> new ArrayList<Map<String, Object>>());
    }

    static void register(final BackendServer s) {
        final DynamicMallEndpoints m = create(s);
        synchronized (STATES) {
            STATES.put(s, m);
        }

        // A photo (type 0) or video (type 1) of a dynamic to come: stored, and named by the
        // file_name the publish request hands back.
        s.on("/dynamic/dynamic_POV", call -> {
            call.needUser();
            byte[] file = call.files.get("myFile");
            if (file == null || file.length == 0) throw new Call.Refusal("no file");
            Integer type = call.integer("type");
            String name = (type != null && type == 1 ? "video-" : "pic-") + (s.nextId++);
            s.storedFiles.put(name, file);
            String url = call.origin + "/files/" + name;
            m.uploads.put(name, url);
            Map<String, Object> pic = new LinkedHashMap<String, Object>();
            pic.put("file_name", name);
            pic.put("img_url", url);
            pic.put("img_small_url", url);
            pic.put("url", url);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("video_pic", pic);
            return answer;
        });

        // type 0: text only (content needed); 1: photos uploaded before (img_file_list); 2: a
        // video uploaded before (file_name). topic_content holds the "#topic#" marks of the text.
        s.on("/dynamic/dynamic_publish", call -> {
            UserRecord u = call.needUser();
            String content = call.str("content");
            Integer type = call.integer("type");
            Map<String, Object> row = newRow(s, u, content);
            long id = (Long) row.get("dynamic_id");
            List<Object> pictures = new ArrayList<Object>();
            List<Object> linkedIds = new ArrayList<Object>();
            if (type == null || type == 0) {
                if (content == null || content.trim().isEmpty()) throw new Call.Refusal("write something first");
                row.put("dynamic_type", TYPE_TEXT);
            } else if (type == 1) {
                Object files = call.fields.get("img_file_list");
                if (!(files instanceof List) || ((List<?>) files).isEmpty()) throw new Call.Refusal("no photos");
                for (Object f : (List<?>) files) {
                    Map<?, ?> file = f instanceof Map ? (Map<?, ?>) f : new LinkedHashMap<String, Object>();
                    String url = m.uploads.get(String.valueOf(file.get("file_name")));
                    if (url == null) throw new Call.Refusal("photo not uploaded: " + file.get("file_name"));
                    Map<String, Object> pic = new LinkedHashMap<String, Object>();
                    pic.put("img_url", url);
                    pic.put("img_small_url", url);
                    pic.put("img_width", file.get("img_width"));
                    pic.put("img_height", file.get("img_height"));
                    pic.put("img_idx", pictures.size());
                    pictures.add(pic);
                    linkedIds.add(s.nextId++);
                }
                Map<?, ?> first = (Map<?, ?>) pictures.get(0);
                row.put("dynamic_type", TYPE_PHOTOS);
                row.put("img", first.get("img_url"));
                row.put("img_width", first.get("img_width"));
                row.put("img_height", first.get("img_height"));
                if (pictures.size() > 1) {
                    Map<?, ?> second = (Map<?, ?>) pictures.get(1);
                    row.put("img2", second.get("img_url"));
                    row.put("img2_width", second.get("img_width"));
                    row.put("img2_height", second.get("img_height"));
                }
            } else if (type == 2) {
                String url = m.uploads.get(call.need("file_name"));
                if (url == null) throw new Call.Refusal("video not uploaded");
                row.put("dynamic_type", TYPE_VIDEO);
                row.put("video", url);
                row.put("img", url);
            } else {
                throw new Call.Refusal("bad type");
            }
            row.put("img_list_size", pictures.size());
            row.put("img_file_list", pictures);
            List<Object> rowTopics = new ArrayList<Object>();
            List<Object> topicContents = new ArrayList<Object>();
            List<Object> topicIds = new ArrayList<Object>();
            Object marks = call.fields.get("topic_content");
            if (marks instanceof List) {
                for (Object mark : (List<?>) marks) {
                    Map<String, Object> topic = m.topic(String.valueOf(mark));
                    if (topic == null) topic = m.addTopic(s, String.valueOf(mark));
                    Map<String, Object> t = new LinkedHashMap<String, Object>();
                    t.put("topic_id", topic.get("topic_id"));
                    t.put("topic_content", topic.get("topic_content"));
                    rowTopics.add(t);
                    topicContents.add(topic.get("topic_content"));
                    topicIds.add(topic.get("topic_id"));
                }
            }
            row.put("dynamic_topic", rowTopics);
            s.dynamics.add(row);
            Map<String, Object> answer = AccountEndpoints.message("published");
            answer.put("dynamic_id", id);
            answer.put("linked_id", topicIds.isEmpty() ? 0 : topicIds.get(0));
            answer.put("linked_id_list", linkedIds);
            answer.put("topic_content", topicContents);
            answer.put("topic_id", topicIds);
            return answer;
        });

        // The dynamics of person_id (else the asker's own), newest first; dynamic_id is the page
        // index, counting from 0.
        s.on("/dynamic/dynamic_myself", call -> {
            UserRecord me = call.needUser();
            UserRecord p = call.has("person_id") ? s.users.get(call.lng("person_id")) : me;
            if (p == null) throw new Call.Refusal("no such user");
            int page = Math.max(0, orZero(call.integer("dynamic_id")));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = s.dynamics.size() - 1; i >= 0; i--) {
                Map<String, Object> d = s.dynamics.get(i);
                if (p.id == ((Number) d.get("user_id")).longValue()) rows.add(m.listRow(s, d, me));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("json", BackendServer.page(rows, page, PAGE_SIZE));
            answer.put("page", page);
            answer.put("has_next", rows.size() > (page + 1) * PAGE_SIZE);
            return answer;
        });

        // One dynamic with its author, praising users, topics and a page of comments, newest
        // first; last_id is the last comment already shown. The first look counts a view.
        s.on("/dynamic/dynamic_detail", call -> {
            UserRecord me = call.needUser();
            Map<String, Object> d = m.dynamic(s, call.lng("dynamic_id"));
            Long lastId = call.lng("last_id");
            if (lastId == null) d.put("view_no", ((Number) d.get("view_no")).intValue() + 1);
            Map<String, Object> row = m.listRow(s, d, me);
            row.put("topic", d.get("dynamic_topic"));
            List<Object> zanList = new ArrayList<Object>();
            for (long id : m.praisesOf(((Number) d.get("dynamic_id")).longValue())) {
                UserRecord z = s.users.get(id);
                if (z != null) zanList.add(z.listRow(null, null));
            }
            row.put("zan_list", zanList);
            List<Map<String, Object>> page = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> all = m.commentsOf(((Number) d.get("dynamic_id")).longValue());
            boolean hasNext = false;
            for (int i = all.size() - 1; i >= 0; i--) {
                Map<String, Object> c = all.get(i);
                if (lastId != null && ((Number) c.get("comment_id")).longValue() >= lastId) continue;
                if (page.size() == COMMENT_PAGE_SIZE) {
                    hasNext = true;
                    break;
                }
                page.add(c);
            }
            row.put("comments", page);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("dynamic", row);
            answer.put("last_id", page.isEmpty() ? 0 : page.get(page.size() - 1).get("comment_id"));
            answer.put("has_next", hasNext);
            return answer;
        });

        // type 0 praises the dynamic, 1 takes the praise back.
        s.on("/dynamic/dynamic_zan", call -> {
            UserRecord me = call.needUser();
            Map<String, Object> d = m.dynamic(s, call.lng("dynamic_id"));
            Set<Long> set = m.praisesOf(((Number) d.get("dynamic_id")).longValue());
            Integer type = call.integer("type");
            if (type == null || type == 0) {
                if (!set.add(me.id)) throw new Call.Refusal("you have already praised this");
            } else if (!set.remove(me.id)) {
                throw new Call.Refusal("you have not praised this");
            }
            d.put("zan_no", set.size());
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("zan_no", set.size());
            return answer;
        });

        // The users who praised a dynamic, latest first; last_id is the last user shown.
        s.on("/dynamic/dynamic_zanlist", call -> {
            Map<String, Object> d = m.dynamic(s, call.lng("dynamic_id"));
            List<Long> ids = new ArrayList<Long>(m.praisesOf(((Number) d.get("dynamic_id")).longValue()));
            Long lastId = call.lng("last_id");
            List<Object> rows = new ArrayList<Object>();
            boolean started = lastId == null || lastId == 0;
            boolean hasNext = false;
            long last = 0;
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (!started) {
                    started = ids.get(i).equals(lastId);
                    continue;
                }
                if (rows.size() == COMMENT_PAGE_SIZE) {
                    hasNext = true;
                    break;
                }
                UserRecord z = s.users.get(ids.get(i));
                if (z == null) continue;
                rows.add(z.listRow(null, null));
                last = z.id;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("zan_list", rows);
            answer.put("last_id", last);
            answer.put("has_next", hasNext);
            return answer;
        });

        // A comment on a dynamic, or (back_user_id) an answer to a user who commented. Only the
        // author and VIP users comment on a dynamic.
        s.on("/dynamic/dynamic_comment", call -> {
            UserRecord me = call.needUser();
            Map<String, Object> d = m.dynamic(s, call.lng("dynamic_id"));
            String content = call.str("content");
            if (content == null || content.trim().isEmpty()) throw new Call.Refusal("write a comment first");
            if (me.vipLevel <= 0 && me.id != ((Number) d.get("user_id")).longValue()) {
                throw new Call.Refusal("become VIP to comment on others' dynamics");
            }
            Map<String, Object> c = new LinkedHashMap<String, Object>();
            c.put("comment_id", s.nextId++);
            c.put("dynamic_id", d.get("dynamic_id"));
            c.put("user_id", me.id);
            c.put("name", me.name);
            c.put("head_url", me.headUrl);
            c.put("content", content);
            c.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            String back = call.str("back_user_id");
            if (back != null) {
                UserRecord b;
                try {
                    b = s.users.get(Long.valueOf(back));
                } catch (NumberFormatException e) {
                    b = null;
                }
                if (b == null) throw new Call.Refusal("no such user");
                c.put("back_user_id", b.id);
                c.put("back_user_name", b.name);
            }
            m.comments.add(c);
            d.put("comment_no", m.commentsOf(((Number) d.get("dynamic_id")).longValue()).size());
            Map<String, Object> answer = AccountEndpoints.message("commented");
            answer.put("comment_id", c.get("comment_id"));
            return answer;
        });

        // The comment's writer or the dynamic's author deletes a comment.
        s.on("/dynamic/dynamic_deleteComment", call -> {
            UserRecord me = call.needUser();
            Map<String, Object> c = null;
            for (Map<String, Object> x : m.comments) {
                if (((Number) x.get("comment_id")).longValue() == orZero(call.lng("comment_id"))) c = x;
            }
            if (c == null) throw new Call.Refusal("no such comment");
            Map<String, Object> d = m.dynamic(s, ((Number) c.get("dynamic_id")).longValue());
            if (me.id != ((Number) c.get("user_id")).longValue() && me.id != ((Number) d.get("user_id")).longValue()) {
                throw new Call.Refusal("you can't delete this comment");
            }
            m.comments.remove(c);
            d.put("comment_no", m.commentsOf(((Number) d.get("dynamic_id")).longValue()).size());
            return AccountEndpoints.message("deleted");
        });

        // The author deletes a dynamic, with its praises and comments.
        s.on("/dynamic/delete_dynamic", call -> {
            UserRecord me = call.needUser();
            Map<String, Object> d = m.dynamic(s, call.lng("dynamic_id"));
            if (me.id != ((Number) d.get("user_id")).longValue()) throw new Call.Refusal("this is not your dynamic");
            long id = ((Number) d.get("dynamic_id")).longValue();
            s.dynamics.remove(d);
            m.praises.remove(id);
            m.comments.removeAll(m.commentsOf(id));
            return AccountEndpoints.message("deleted");
        });

        // Another user's dynamic reported.
        s.on("/dynamic/dynamic_impeach", call -> {
            UserRecord me = call.needUser();
            Map<String, Object> d = m.dynamic(s, call.lng("dynamic_id"));
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("dynamic_id", d.get("dynamic_id"));
            r.put("user_id", me.id);
            m.reports.add(r);
            return AccountEndpoints.message("reported");
        });

        // The topics, pages counting from 1.
        s.on("/dynamic/topic_list", call -> {
            int page = Math.max(1, orZero(call.integer("page")));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("topic_list", BackendServer.page(m.topics, page - 1, PAGE_SIZE));
            answer.put("page", page);
            answer.put("has_next", m.topics.size() > page * PAGE_SIZE);
            return answer;
        });

        // A topic's dynamics, newest first; page is the id of the last one shown (1 at the start).
        s.on("/dynamic/topic_dynamic", call -> {
            UserRecord me = call.needUser();
            long topicId = orZero(call.lng("topic_id"));
            long before = orZero(call.lng("page"));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (int i = s.dynamics.size() - 1; i >= 0; i--) {
                Map<String, Object> d = s.dynamics.get(i);
                if (before > 1 && ((Number) d.get("dynamic_id")).longValue() >= before) continue;
                boolean inTopic = false;
                for (Object t : (List<?>) d.get("dynamic_topic")) {
                    inTopic |= ((Number) ((Map<?, ?>) t).get("topic_id")).longValue() == topicId;
                }
                if (inTopic) rows.add(m.listRow(s, d, me));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("json", BackendServer.page(rows, 0, PAGE_SIZE));
            answer.put("has_next", rows.size() > PAGE_SIZE);
            return answer;
        });

        s.on("/mall/home", call -> {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("brand", new ArrayList<Object>(m.brands));
            answer.put("special", new ArrayList<Object>(m.specials));
            return answer;
        });
        s.on("/mall/goods", call -> m.goodsPage(call, "category", call.lng("category")));
        s.on("/mall/searchBrandGoods", call -> m.goodsPage(call, "brand_id", call.lng("brand_id")));
        s.on("/mall/searchSpecialGoods", call -> m.goodsPage(call, "special_id", call.lng("special_id")));

        // op 1 buys goods_id for oneself (into the backpack), op 2 gives it to person_id (into
        // their gifts), op 3 gives it to a date's sponsor (person_id) from the date's detail.
        // pay_type 0 pays its Fcoin price, 1 its coin price.
        s.on("/mall/buyGoods", call -> {
            UserRecord me = call.needUser();
            Map<String, Object> g = null;
            for (Map<String, Object> x : m.goods) {
                if (((Number) x.get("id")).longValue() == orZero(call.lng("goods_id"))) g = x;
            }
            if (g == null) throw new Call.Refusal("no such goods");
            Integer op = call.integer("op");
            UserRecord to = null;
            if (op != null && (op == 2 || op == 3)) {
                to = s.users.get(call.lng("person_id"));
                if (to == null || to == me) throw new Call.Refusal("choose whom to give it to");
            }
            int payType = orZero(call.integer("pay_type"));
            double price = ((Number) g.get(payType == 1 ? "price_coin" : "price_fcoin")).doubleValue();
            if (price <= 0) throw new Call.Refusal("this goods can't be paid that way");
            if (payType == 1) {
                me.spendCoin(price);
            } else {
                me.spend(price);
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", s.nextId++);
            item.put("name", g.get("name"));
            item.put("img_url", g.get("img_url"));
            item.put("sex", g.get("sex"));
            item.put("level", g.get("level"));
            item.put("category", g.get("category"));
            item.put("pay_type", payType);
            item.put("price", price);
            if (to == null) {
                m.backpack(me.id).add(item);
            } else {
                if (orZero(call.integer("is_anonymous")) == 0) {
                    Map<String, Object> from = new LinkedHashMap<String, Object>();
                    from.put("user_id", me.id);
                    from.put("name", me.name);
                    item.put("fromwho", from);
                }
                item.put("price_fcoin", payType == 1 ? 0 : price);
                to.giftsReceived.add(item);
            }
            Map<String, Object> answer = AccountEndpoints.message(to == null ? "bought" : "sent");
            answer.put("gift_id", item.get("id"));
            answer.put("end_timgstamp", System.currentTimeMillis() / 1000);
            answer.put("coin", me.coin);
            answer.put("fcoin", me.fcoin);
            return answer;
        });

        // The asking user's backpack, newest first; a category above 0 keeps only that one; pages
        // count from 1.
        s.on("/myGift", call -> {
            UserRecord me = call.needUser();
            int category = orZero(call.integer("category"));
            int page = Math.max(1, orZero(call.integer("page")));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<Map<String, Object>> items = m.backpack(me.id);
            for (int i = items.size() - 1; i >= 0; i--) {
                if (category > 0 && ((Number) items.get(i).get("category")).intValue() != category) continue;
                rows.add(items.get(i));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("clothes", BackendServer.page(rows, page - 1, PAGE_SIZE));
            answer.put("page", page);
            answer.put("has_next", rows.size() > page * PAGE_SIZE);
            return answer;
        });

        // The exchange and recycle rates: coins (H) and Fcoin (F).
        s.on("/market/extrapay", call -> {
            call.needUser();
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("H", 1);
            answer.put("F", 1);
            answer.put("H_rate", 1);
            answer.put("F_rate", 1);
            answer.put("recycle_H_rate", RECYCLE_RATE);
            answer.put("recycle_F_rate", RECYCLE_RATE);
            return answer;
        });

        // Recycles backpack items (recycle_id_list of clothed_id): their price, less the
        // server's share, comes back as Fcoin.
        s.on("/market/recycle", call -> {
            UserRecord me = call.needUser();
            Object list = call.fields.get("recycle_id_list");
            if (!(list instanceof List) || ((List<?>) list).isEmpty()) throw new Call.Refusal("nothing to recycle");
            List<Map<String, Object>> items = m.backpack(me.id);
            List<Map<String, Object>> chosen = new ArrayList<Map<String, Object>>();
            for (Object o : (List<?>) list) {
                Object id = o instanceof Map ? ((Map<?, ?>) o).get("clothed_id") : null;
                Map<String, Object> found = null;
                for (Map<String, Object> item : items) {
                    if (String.valueOf(item.get("id")).equals(String.valueOf(id))) found = item;
                }
                if (found == null) throw new Call.Refusal("not in your backpack: " + id);
                chosen.add(found);
            }
            double sum = 0;
            for (Map<String, Object> item : chosen) sum += ((Number) item.get("price")).doubleValue();
            double back = sum - Math.floor(sum * RECYCLE_RATE);
            items.removeAll(chosen);
            me.fcoin += back;
            Map<String, Object> answer = AccountEndpoints.message("recycled");
            answer.put("sum_recycle_price", back);
            answer.put("sum_fcoin", me.fcoin);
            return answer;
        });
    }

    /** A new text dynamic of this user, in the row shape /home_dynamic lists; not yet stored. */
    static Map<String, Object> newRow(BackendServer s, UserRecord u, String content) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("dynamic_id", s.nextId++);
        row.put("user_id", u.id);
        row.put("content", content == null ? "" : content);
        row.put("content_replace", "");
        row.put("tag_id", "");
        row.put("dynamic_type", TYPE_TEXT);
        row.put("img_list_size", 0);
        row.put("img_file_list", new ArrayList<Object>());
        row.put("dynamic_topic", new ArrayList<Object>());
        row.put("view_no", 0);
        row.put("zan_no", 0);
        row.put("comment_no", 0);
        row.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        return row;
    }

    /** A page of goods where key matches id, for sex (2: all) and pages counting from 1. */
    private Map<String, Object> goodsPage(Call call, String key, Long id) throws Call.Refusal {
        int sex = call.has("sex") ? call.integer("sex") : 2;
        int page = Math.max(1, orZero(call.integer("page")));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : goods) {
            if (id == null || ((Number) g.get(key)).longValue() != id) continue;
            int gSex = ((Number) g.get("sex")).intValue();
            if (sex != 2 && gSex != 2 && gSex != sex) continue;
            rows.add(new LinkedHashMap<String, Object>(g));
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("goods", BackendServer.page(rows, page - 1, PAGE_SIZE));
        answer.put("page", page);
        answer.put("has_next", rows.size() > page * PAGE_SIZE);
        return answer;
    }

    private Map<String, Object> topic(String content) {
        for (Map<String, Object> t : topics) {
            if (content.equals(t.get("topic_content"))) return t;
        }
        return null;
    }

    private Map<String, Object> dynamic(BackendServer s, Long id) throws Call.Refusal {
        for (Map<String, Object> d : s.dynamics) {
            if (id != null && ((Number) d.get("dynamic_id")).longValue() == id) return d;
        }
        throw new Call.Refusal("this dynamic was deleted");
    }

    private Set<Long> praisesOf(long dynamicId) {
        return praises.computeIfAbsent(dynamicId, k -> new LinkedHashSet<Long>());
    }

    private List<Map<String, Object>> commentsOf(long dynamicId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : comments) {
            if (((Number) c.get("dynamic_id")).longValue() == dynamicId) rows.add(c);
        }
        return rows;
    }

    /** A stored dynamic as the lists show it to a user: with its author and whether they praised it. */
    private Map<String, Object> listRow(BackendServer s, Map<String, Object> d, UserRecord me) {
        Map<String, Object> row = new LinkedHashMap<String, Object>(d);
        UserRecord author = s.users.get(((Number) d.get("user_id")).longValue());
        Map<String, Object> user = author.listRow(me.latitude, me.longitude);
        user.put("city", author.city);
        user.put("province", author.province);
        row.put("user", user);
        row.put("is_zan", praisesOf(((Number) d.get("dynamic_id")).longValue()).contains(me.id));
        return row;
    }

    private static int orZero(Integer n) {
        return n == null ? 0 : n;
    }

    private static long orZero(Long n) {
        return n == null ? 0 : n;
    }

}
