/*
 * Turns JSON responses from the app's server into bean objects. Each response shape has its own
 * static parse method, and applyConfig pushes a config response into the shared MyApplication
 * state. Reading relies on org.json's opt* getters, so a missing scalar field becomes 0, false,
 * NaN or empty text instead of throwing. Extra isNull checks appear where a field needs a chosen
 * default such as 0.0, 1 or null. List endpoints return a PageList or a list bean whose next-page
 * marker is either the server's page number plus one or a cursor such as a last id or time mark.
 * Some methods return null when their main array is absent while others return an empty result, so
 * callers must check method by method. Apart from logging, only parseUpdateInfo and applyConfig
 * write anywhere other than the returned object.
 */
package cn.pelderix.meetoftuhao.parser;

import android.net.Uri;
import android.text.TextUtils;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.ChatExtra;
import cn.pelderix.meetoftuhao.bean.CityDate;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.bean.CreateDateList;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.DateThemeDetail;
import cn.pelderix.meetoftuhao.bean.DateThemePush;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.Home;
import cn.pelderix.meetoftuhao.bean.HomeDynamicList;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.bean.Interest;
import cn.pelderix.meetoftuhao.bean.InterestList;
import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.bean.NumericStats;
import cn.pelderix.meetoftuhao.bean.Notice;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.PayUrlBean;
import cn.pelderix.meetoftuhao.bean.PayWaysBean;
import cn.pelderix.meetoftuhao.bean.PersonalHome;
import cn.pelderix.meetoftuhao.bean.PhoneBillName;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.Present;
import cn.pelderix.meetoftuhao.bean.Privileges;
import cn.pelderix.meetoftuhao.bean.QuestionOption;
import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.bean.ReplyData;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.SignLog;
import cn.pelderix.meetoftuhao.bean.SingleTheme;
import cn.pelderix.meetoftuhao.bean.Stamp;
import cn.pelderix.meetoftuhao.bean.StringPair;
import cn.pelderix.meetoftuhao.bean.ThemeList;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.bean.TopicList;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserCashCoupon;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.bean.Vip;
import cn.pelderix.meetoftuhao.bean.VipTag;
import cn.pelderix.meetoftuhao.bean.WantGo;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.bean.PageList;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields. Every method is static and builds new beans from the JSONObject passed in, so the
 * parsers do not depend on one another's call order. The exceptions are parseUpdateInfo, which
 * writes to SharedPrefs, and applyConfig, which writes to MyApplication and MobclickAgentUtil.
 */
public class ResponseParser {
    /**
     * Reads a "persons" array into a page of Users for list screens that page by number. Each
     * element becomes one User, added to the Vector before its fields are filled, so the list
     * keeps the server's order. Scalar fields come from opt* getters: a person missing "age" gets
     * 0 and one missing "name" gets empty text.
     */
    public static PageList<User> parseUserPage(JSONObject jsonMap) {
        PageList<User> page = new PageList<User>();
        Vector<User> users = new Vector<User>();
        // The Vector is attached before the early return below, so a response without "persons"
        // still yields a page whose item list is an empty, non-null Vector.
        page.setPages(users);

        // isNull is true both for an absent key and for an explicit JSON null, so {"persons":null}
        // and {} are handled the same way here.
        if (jsonMap.isNull("persons")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("persons");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                JSONObject person = twitterlist.optJSONObject(i);
                User user = new User();
                users.add(user);
                // Numeric fields are wrapped with valueOf because the User setters take boxed
                // types. A missing or non-numeric value arrives as 0 from optLong/optInt, for
                // example a person with no user_id gets id 0.
                user.setUserId(Long.valueOf(person.optLong("user_id")));
                user.setName(person.optString("name"));
                user.setAge(Integer.valueOf(person.optInt("age")));
                user.setSex(Integer.valueOf(person.optInt("sex")));
                user.setHeadUrl(person.optString("head_url"));
                user.setVipLevel(Integer.valueOf(person.optInt("vip_level")));
                user.setTemperament(Integer.valueOf(person.optInt("temperament")));
                user.setWorthLevel(Integer.valueOf(person.optInt("worth_level")));
                user.setSignature(person.optString("signature"));
                user.setAcceptType(person.optInt("accept_type"));
                user.setOnlineType(Integer.valueOf(person.optInt("online_type")));
                // An absent or JSON-null distance is stored as 0.0 rather than the NaN that
                // optDouble would return for a missing key. So a person with no distance shows as
                // 0 away instead of breaking number formatting.
                if (person.isNull("distance")) {
                    user.setDistance(Double.valueOf("0"));
                } else {
                    user.setDistance(Double.valueOf(person.optDouble("distance")));
                }
                // operate_time is kept as the raw text the server sends; no parsing or time-zone
                // handling happens here.
                user.setOperateTime(person.optString("operate_time"));
                user.setFollowStatus(person.optInt("follow_status"));
            }
        }

        // Paging by number. When has_next is true, the next request's page is the server's page
        // plus one, for example page 2 → 3. When has_next is false or missing, neither the page
        // number nor hasMore is touched, leaving PageList's own defaults.
        if (jsonMap.optBoolean("has_next", false)) {
            int no = jsonMap.optInt("page");
            no += 1;
            page.setPageNoByIndex(no);
            page.setHasMore(true);
        }
        return page;
    }

    /**
     * 解析用户列表json数据
     */
    public static Vector<User> parseUserList(JSONObject jsonMap) {
        // Uses the same per-person mapping as parseUserPage but returns a bare Vector with no
        // paging. It also skips online_type, distance and follow_status, so those User fields keep
        // their defaults. A missing or non-array "persons" gives an empty Vector.
        Vector<User> users = new Vector<User>();
        JSONArray twitterlist = jsonMap.optJSONArray("persons");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                JSONObject person = twitterlist.optJSONObject(i);
                User user = new User();
                users.add(user);
                user.setUserId(Long.valueOf(person.optLong("user_id")));
                user.setName(person.optString("name"));
                user.setAge(Integer.valueOf(person.optInt("age")));
                user.setSex(Integer.valueOf(person.optInt("sex")));
                user.setHeadUrl(person.optString("head_url"));
                user.setVipLevel(Integer.valueOf(person.optInt("vip_level")));
                user.setTemperament(Integer.valueOf(person.optInt("temperament")));
                user.setWorthLevel(Integer.valueOf(person.optInt("worth_level")));
                // 个性签名字段
                user.setSignature(person.optString("signature"));
                // accept_type is passed as a primitive int, unlike the boxed fields around it; a
                // missing key gives 0.
                user.setAcceptType(person.optInt("accept_type"));
                user.setOperateTime(person.optString("operate_time"));
            }
        }

        return users;
    }


    /**
     * Builds the photo list from a "pic" array. Each element becomes a Pic with its ids, both
     * URLs, image index, like, comment and view counters and its audit state. A missing,
     * JSON-null, non-array or empty "pic" gives an empty list; the method returns a list object on
     * every path that completes.
     */
    public static List<Pic> parsePics(JSONObject jsonObject) {
        List<Pic> picArrayList = new ArrayList<Pic>();
        if (!jsonObject.isNull("pic")) {
            JSONArray picArray = jsonObject.optJSONArray("pic");
            if (picArray != null && picArray.length() != 0) {
                for (int i = 0; i < picArray.length(); i++) {
                    JSONObject picObject = picArray.optJSONObject(i);
                    Pic pic = new Pic();
                    picArrayList.add(pic);
                    // Each Pic is added to the list before its fields are set. The list holds the
                    // same object, so the order of these two steps does not change the result.
                    pic.setPicId(Long.valueOf(picObject.optLong("pic_id")));
                    pic.setSmallUrl(picObject.optString("small_url"));
                    pic.setUrl(picObject.optString("url"));
                    pic.setDynamicId(Long.valueOf(picObject.optLong("dynamic_id")));
                    // img_idx is the picture's position as sent by the server; list order follows
                    // the array, not this index, so a caller that needs index order must sort by
                    // it.
                    pic.setImgIdx(picObject.optInt("img_idx"));
                    pic.setZanNum(picObject.optInt("zan_num"));
                    pic.setCommentNum(picObject.optInt("comment_num"));
                    pic.setViewNum(picObject.optInt("view_num"));
                    pic.setPhotoAudit(picObject.optInt("photo_audit"));
                }
            }
        }
        return picArrayList;
    }

    /**
     * Collects the entries of the "name" array as strings, in array order. Entries that are not
     * strings are turned into their text by optString, for example 12 becomes "12". An absent or
     * JSON-null key gives an empty LinkedList.
     */
    public static LinkedList<String> parseNames(JSONObject jsonObject) {
        LinkedList<String> picArrayList = new LinkedList<String>();
        if (!jsonObject.isNull("name")) {
            JSONArray nameArray = jsonObject.optJSONArray("name");
            for (int i = 0; i < nameArray.length(); i++) {
                picArrayList.add(nameArray.optString(i));
            }
        }
        return picArrayList;
    }

    /**
     * Parses a page of date posts from the "json" array, each with its sponsor attached as a
     * partner User. Many server keys land in general-purpose bean fields: by_car → favorCount,
     * coin → rating, date_type → cityName, is_limit → priority, comment_no → sortOrder, pay_type →
     * typeCode, reply_no → replyCount, read_no → state, theme_id → timestamp, status → age,
     * is_reply → likeCount and img_url → sourceName. Screens that read these beans must use the
     * same mapping.
     */
    public static PageList<AppointmentMessage> parseDateMessagePage(JSONObject jsonMap) {
        PageList<AppointmentMessage> page = new PageList<AppointmentMessage>();
        Vector<AppointmentMessage> users = new Vector<AppointmentMessage>();
        // This early return comes before setPages. So a response without "json" gives a page on
        // which setPages was never called, unlike parseUserPage, which attaches its list first.
        if (jsonMap.isNull("json")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("json");
        for (int i = 0; i < twitterlist.length(); i++) {
            JSONObject dateObject = twitterlist.optJSONObject(i);
            AppointmentMessage message = new AppointmentMessage();
            users.add(message);
            // A fresh User is created for every post and becomes that post's partner, so no two
            // messages share a sponsor object.
            User user = new User();
            // date_audit goes into statusCode; like the other integers it is 0 when the key is
            // missing.
            message.setStatusCode(dateObject.optInt("date_audit"));
            message.setAddress(dateObject.optString("address"));
            message.setFavorCount(Integer.valueOf(dateObject.optInt("by_car")));
            // A null or absent coin becomes rating 0.0. For example {"coin":null} → 0.0 and
            // {"coin":12.5} → 12.5.
            if (dateObject.isNull("coin")) {
                message.setRating(Double.valueOf("0"));
            } else {
                message.setRating(Double.valueOf(dateObject.optDouble("coin")));
            }
            message.setContent(dateObject.optString("content"));
            message.setCreateDateTime(dateObject.optString("create_at"));
            // date_id is stored as the message's ownerId; this is the value the rest of the app
            // uses to identify the date.
            message.setOwnerId(Long.valueOf(dateObject.optLong("date_id")));
            message.setCityName(dateObject.optString("date_type"));
            message.setDateTime(dateObject.optString("datetime"));
            message.setPriority(dateObject.optInt("is_limit"));
            message.setSortOrder(Integer.valueOf(dateObject.optInt("comment_no")));
            message.setTypeCode(Integer.valueOf(dateObject.optInt("pay_type")));
            message.setReplyCount(Integer.valueOf(dateObject.optInt("reply_no")));
            message.setState(Integer.valueOf(dateObject.optInt("read_no")));
            message.setTheme(dateObject.optString("theme"));
            message.setHasVideo(Integer.valueOf(dateObject.optInt("has_video")));

            message.setPriority(dateObject.optInt("is_limit"));
            // theme_id is stored through setTimestamp, so readers must look up the theme id there,
            // not a time.
            message.setTimestamp(dateObject.optLong("theme_id"));

            // The post's status is stored through setAge in this parser.
            message.setAge(Integer.valueOf(dateObject.optInt("status")));

            message.setLikeCount(Integer.valueOf(dateObject.optInt("is_reply")));
            // sourceName is assigned only when img_url is present and non-null. So a post without
            // an image keeps the bean's default rather than empty text.
            if (!dateObject.isNull("img_url")) {
                message.setSourceName(dateObject.optString("img_url"));
            }

            // The sponsor object is read with optJSONObject and its fields are used directly, so
            // each post is expected to carry one. The distance stored on the sponsor User comes
            // from the post object itself, not from inside sponsor.
            JSONObject sponsor = dateObject.optJSONObject("sponsor");
            if (dateObject.isNull("distance")) {
                user.setDistance(Double.valueOf("0"));
            } else {
                user.setDistance(Double.valueOf(dateObject.optDouble("distance")));
            }
            // Both the display avatar and its source URL are taken from the sponsor, along with
            // name, id, age, sex, credit and the three level fields.
            user.setHeadUrl(sponsor.optString("head_url"));
            user.setHeadUrlSource(sponsor.optString("head_url_source"));
            user.setName(sponsor.optString("name"));
            user.setUserId(Long.valueOf(sponsor.optLong("user_id")));
            user.setAge(Integer.valueOf(sponsor.optInt("age")));
            user.setSex(Integer.valueOf(sponsor.optInt("sex")));
            user.setCredit(Integer.valueOf(sponsor.optInt("credit")));
            user.setVipLevel(Integer.valueOf(sponsor.optInt("vip_level")));
            user.setWorthLevel(Integer.valueOf(sponsor.optInt("worth_level")));
            user.setTemperament(Integer.valueOf(sponsor.optInt("temperament")));
            message.setPartner(user);
        }

        // Items are attached only after the loop. Paging then follows the same page-plus-one rule
        // as parseUserPage: has_next true with page 5 sets next page 6 and hasMore.
        page.setPages(users);
        if (jsonMap.optBoolean("has_next", false)) {
            int no = jsonMap.optInt("page");
            no += 1;
            page.setPageNoByIndex(no);
            page.setHasMore(true);
        }
        return page;
    }

    /**
     * Builds the gift catalogue from "gifts". Each Goods carries id, name, level, image, sex and
     * the two coin prices.
     */
    public static ArrayList<Goods> parseGifts(JSONObject jsonMap) {
        ArrayList<Goods> gifts = new ArrayList<Goods>();
        // Returns null, not an empty list, when "gifts" is absent or JSON null, so callers must
        // null-check the result before iterating.
        if (jsonMap.isNull("gifts")) return null;
        JSONArray twitterlist = jsonMap.optJSONArray("gifts");

        for (int i = 0; i < twitterlist.length(); i++) {
            JSONObject dateObject = twitterlist.optJSONObject(i);
            Goods goods = new Goods();

            // Gift ids go through setId here, while the gift inside a reply message is stored
            // through setGoodsId; code that compares the two must read the matching field.
            goods.setId(dateObject.optLong("id"));
            goods.setName(dateObject.optString("gift_name"));
            goods.setLevel(dateObject.optInt("gift_level"));
            goods.setImgUrl(dateObject.optString("gift_img"));
            goods.setSex(dateObject.optInt("gift_sex"));
            // Each price is set only when present. So a gift priced in one coin type leaves the
            // other price at the bean's default instead of NaN.
            if (!dateObject.isNull("price_coin")) {
                goods.setPriceCoin(dateObject.optDouble("price_coin"));
            }
            if (!dateObject.isNull("price_fcoin")) {
                goods.setPriceFcoin(dateObject.optDouble("price_fcoin"));
            }
            gifts.add(goods);
        }

        return gifts;
    }

    /**
     * Parses recommended date places from "themelist". Each entry keeps theme id, image, title,
     * description, city, date type id, coordinates and address.
     */
    public static List<RecommendPlace> parseRecommendPlaces(JSONObject jsonMap) {
        List<RecommendPlace> recommendPlaceList = new ArrayList<RecommendPlace>();
        // An absent or JSON-null "themelist" gives an empty list, unlike parseGifts, which returns
        // null in the same case.
        if (jsonMap.isNull("themelist")) return recommendPlaceList;
        JSONArray twitterlist = jsonMap.optJSONArray("themelist");

        for (int i = 0; i < twitterlist.length(); i++) {
            JSONObject dateObject = twitterlist.optJSONObject(i);
            RecommendPlace recommendPlace = new RecommendPlace();

            recommendPlace.setThemeId(dateObject.optLong("theme_id"));
            recommendPlace.setImgUrl(dateObject.optString("img_url"));
            recommendPlace.setThemeTitle(dateObject.optString("theme_title"));
            recommendPlace.setThemeDescription(dateObject.optString("theme_description"));
            recommendPlace.setCity(dateObject.optString("city"));
            recommendPlace.setDateTypeId(dateObject.optLong("date_type_id"));
            // Coordinates use a boxed null, not 0 or NaN, when the server sends none. This lets a
            // place without a position be told apart from one at 0,0.
            if (dateObject.isNull("loc_longitude")) {
                recommendPlace.setLongitude((Double) null);
            } else {
                recommendPlace.setLongitude(Double.valueOf(dateObject.optDouble("loc_longitude")));
            }
            if (dateObject.isNull("loc_latitude")) {
                recommendPlace.setLatitude((Double) null);
            } else {
                recommendPlace.setLatitude(Double.valueOf(dateObject.optDouble("loc_latitude")));
            }
            // The address comes from loc_address and is empty text when missing.
            recommendPlace.setAddress(dateObject.optString("loc_address"));

            recommendPlaceList.add(recommendPlace);
        }

        return recommendPlaceList;
    }


    /**
     * Reads two coin amounts and four rates from the top level of the response: H, F, H_rate,
     * F_rate, recycle_H_rate and recycle_F_rate.
     */
    public static NumericStats parseCoinRate(JSONObject jsonMap) {
        NumericStats numericStats = new NumericStats();
        // Each value is null when its key is absent or JSON null, otherwise the optDouble result.
        // Callers must treat null as "not provided"; a non-numeric string would still come through
        // as NaN. Example: {"H":10,"F_rate":null} → HCoin 10.0, FRate null.
        if (jsonMap.isNull("H")) {
            numericStats.setHCoin(null);
        } else {
            numericStats.setHCoin(jsonMap.optDouble("H"));
        }

        if (jsonMap.isNull("F")) {
            numericStats.setFCoin(null);
        } else {
            numericStats.setFCoin(Double.valueOf(jsonMap.optDouble("F")));
        }

        if (jsonMap.isNull("H_rate")) {
            numericStats.setHRate(null);
        } else {
            numericStats.setHRate(jsonMap.optDouble("H_rate"));
        }

        if (jsonMap.isNull("F_rate")) {
            numericStats.setFRate(null);
        } else {
            numericStats.setFRate(jsonMap.optDouble("F_rate"));
        }

        if (jsonMap.isNull("recycle_H_rate")) {
            numericStats.setRecycleHRate(null);
        } else {
            numericStats.setRecycleHRate(jsonMap.optDouble("recycle_H_rate"));
        }

        if (jsonMap.isNull("recycle_F_rate")) {
            numericStats.setRecycleFRate(null);
        } else {
            numericStats.setRecycleFRate(jsonMap.optDouble("recycle_F_rate"));
        }

        return numericStats;
    }

    /**
     * Parses the user's date replies from "json". Each element becomes an AppointmentInfo holding
     * a minimal AppointmentMessage plus the reply's id, time, status and scored flag.
     */
    public static PageList<AppointmentInfo> parseDateReplyPage(JSONObject jsonMap) {
        PageList<AppointmentInfo> page = new PageList<AppointmentInfo>();
        Vector<AppointmentInfo> users = new Vector<AppointmentInfo>();
        // Same early-return shape as parseDateMessagePage: without "json" the page is returned
        // before setPages is called.
        if (jsonMap.isNull("json")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("json");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                AppointmentInfo appointmentInfo = new AppointmentInfo();
                AppointmentMessage message = new AppointmentMessage();
                JSONObject dateObject = twitterlist.optJSONObject(i);

                // The date summary keeps only id, theme, date type id, address, time, is_limit as
                // priority and theme_id as timestamp; other date fields stay at their defaults.
                message.setOwnerId(Long.valueOf(dateObject.optLong("date_id")));
                message.setTheme(dateObject.optString("theme"));
                message.setDateTypeId(Integer.valueOf(dateObject.optInt("date_type_id")));
                message.setAddress(dateObject.optString("address"));
                message.setDateTime(dateObject.optString("datetime"));
                message.setPriority(dateObject.optInt("is_limit"));
                message.setTimestamp(dateObject.optLong("theme_id"));
                appointmentInfo.setDate(message);

                // reply_id is kept as text here, while parseMessageExtra reads a reply id as a
                // long.
                appointmentInfo.setReplyId(dateObject.optString("reply_id"));
                appointmentInfo.setReplyTime(dateObject.optString("reply_time"));
                appointmentInfo.setStatus(dateObject.optInt("status"));
                appointmentInfo.setIsScored(Integer.valueOf(dateObject.optInt("is_scored")));

                users.add(appointmentInfo);
            }
        }

        page.setPages(users);
        // Pages by cursor, not by page number. The next marker is last_reply_id as text, for
        // example 987 → "987", and a missing last_reply_id becomes "0". Nothing is set when
        // has_next is false.
        if (jsonMap.optBoolean("has_next", false)) {
            page.setPageNo(jsonMap.optLong("last_reply_id") + "");
            page.setHasMore(true);
        }
        return page;
    }

    /**
     * Parses the replies to a date from "json" into ReplyMessages. Each may carry a replyer User
     * and a gift Goods, and always carries the reply's own phone, id, pay mode, message, audio,
     * agreement, cost, status, theme and top flag.
     */
    public static ArrayList<ReplyMessage> parseReplyMessages(JSONObject jsonMap) {
        ArrayList<ReplyMessage> messageArray = new ArrayList<ReplyMessage>();
        // Returns null, not an empty list, when "json" is absent or JSON null.
        if (jsonMap.isNull("json")) return null;
        JSONArray replys = jsonMap.optJSONArray("json");

        for (int i = 0; i < replys.length(); i++) {
            ReplyMessage replyMessage = new ReplyMessage();
            JSONObject reply = replys.optJSONObject(i);

            // Replyer and gift are each built only when present. A reply without them leaves those
            // bean fields unset, so the UI must check for them.
            if (!reply.isNull("replyer")) {
                //有赴约者的信息
                JSONObject replyer = reply.optJSONObject("replyer");
                User user = new User();
                user.setUserId(Long.valueOf(replyer.optLong("user_id")));
                user.setName(replyer.optString("name"));
                user.setSex(Integer.valueOf(replyer.optInt("sex")));
                user.setAge(Integer.valueOf(replyer.optInt("age")));
                user.setHeadUrl(replyer.optString("head_url"));
                user.setVipLevel(Integer.valueOf(replyer.optInt("vip_level")));
                user.setWorthLevel(Integer.valueOf(replyer.optInt("worth_level")));
                user.setTemperament(Integer.valueOf(replyer.optInt("temperament")));

                // credit is copied only when sent, keeping the bean's default otherwise, while the
                // other integer fields fall back to 0 through optInt.
                if (!replyer.isNull("credit")) {
                    user.setCredit(Integer.valueOf(replyer.optInt("credit")));
                }
                user.setOnlineType(Integer.valueOf(replyer.optInt("online_type")));
                replyMessage.setReplyer(user);
            }

            if (!reply.isNull("gift")) {
                //有礼物信息

                JSONObject giftInfo = reply.optJSONObject("gift");
                Goods goods = new Goods();
                goods.setGoodsId(giftInfo.optLong("gift_id"));
                goods.setName(giftInfo.optString("gift_name"));
                goods.setLevel(giftInfo.optInt("gift_level"));
                goods.setImgUrl(giftInfo.optString("gift_img"));
                goods.setSex(giftInfo.optInt("gift_sex"));
                // The coin type string picks the pay type: "H" → 1 and "F" → 2. Any other value,
                // or a missing key, leaves payType at its default. TextUtils.equals compares by
                // content and accepts null.
                if (TextUtils.equals(giftInfo.optString("gift_cointype"), "H")) {
                    goods.setPayType(1);
                } else if (TextUtils.equals(giftInfo.optString("gift_cointype"), "F")) {
                    goods.setPayType(2);
                }
                // gift_price has no null check, so a gift without a price gets NaN as its price.
                goods.setPrice(giftInfo.optDouble("gift_price"));
                replyMessage.setGift(goods);
            }

            // The reply-level fields are read whether or not replyer or gift were present.
            replyMessage.setPhone(reply.optString("phone"));
            replyMessage.setReplyId(reply.optString("reply_id"));
            replyMessage.setPayMode(Integer.valueOf(reply.optInt("pay_mode")));
            replyMessage.setMessage(reply.optString("message"));
            replyMessage.setAudioLength(Integer.valueOf(reply.optInt("audio_length")));
            replyMessage.setAudioUrl(reply.optString("audio_url"));
            replyMessage.setIsAgreed(Integer.valueOf(reply.optInt("is_agreed")));
            // needpay is read without a null check, so a missing value becomes NaN, boxed into a
            // Double.
            replyMessage.setNeedPay(Double.valueOf(reply.optDouble("needpay")));
            replyMessage.setStatus(reply.optInt("status"));
            replyMessage.setDateTheme(reply.optString("date_theme"));
            replyMessage.setIsTop(reply.optInt("is_top"));

            messageArray.add(replyMessage);
        }

        return messageArray;
    }

    /**
     * Parses the users who replied to a date from "reply_person". Each User gets both avatar URLs,
     * profile basics, online type and levels.
     */
    public static List<User> parseReplyUsers(JSONObject jsonObject) {
        List<User> userList = new ArrayList<User>();
        // Returns null when "reply_person" is absent or JSON null; callers must handle that
        // separately from an empty list.
        if (jsonObject.isNull("reply_person")) return null;
        JSONArray replys = jsonObject.optJSONArray("reply_person");

        for (int i = 0; i < replys.length(); i++) {
            JSONObject replyer = replys.optJSONObject(i);
            User user = new User();
            // head_url2 is copied without a check, so a user without it gets empty text here,
            // while parseAppointment leaves it unset in the same case.
            user.setHeadUrl(replyer.optString("head_url"));
            user.setHeadUrl2(replyer.optString("head_url2"));

            user.setAge(Integer.valueOf(replyer.optInt("age")));
            user.setName(replyer.optString("name"));
            user.setOnlineType(Integer.valueOf(replyer.optInt("online_type")));
            user.setSex(Integer.valueOf(replyer.optInt("sex")));
            user.setTemperament(Integer.valueOf(replyer.optInt("temperament")));
            user.setUserId(Long.valueOf(replyer.optLong("user_id")));
            user.setWorthLevel(Integer.valueOf(replyer.optInt("worth_level")));
            user.setVipLevel(Integer.valueOf(replyer.optInt("vip_level")));
            // 赴约单价
            user.setCoin(Double.valueOf(replyer.optDouble("reply_coin")));

            userList.add(user);
        }
        return userList;
    }

    /**
     * Builds the IM library's UserInfo (id, nickname, avatar Uri) from the "person" object. Each
     * of the three values starts as empty text and is replaced only when its key is present and
     * non-null. So a response without "person" yields a UserInfo with empty id and name.
     */
    public static UserInfo parseUserInfo(JSONObject jsonMap) {

        String id = "";
        String nickname = "";
        String picImgURI = "";
        // The null checks avoid optString's behaviour on a JSON null, which on Android gives the
        // text "null" rather than empty text.
        if (!jsonMap.isNull("person")) {
            JSONObject personObj = jsonMap.optJSONObject("person");
            if (!personObj.isNull("user_id")) {
                // user_id is read as text because UserInfo takes string ids; a numeric id such as
                // 1024 becomes "1024".
                id = personObj.optString("user_id");
            }
            if (!personObj.isNull("name")) {
                nickname = personObj.optString("name");
            }
            if (!personObj.isNull("head_url")) {
                picImgURI = personObj.optString("head_url");
            }
        }
        // Uri.parse accepts the empty string, so a missing avatar gives an empty Uri rather than
        // null.
        return new UserInfo(id, nickname, Uri.parse(picImgURI));
    }

    /**
     * Uses the same date-list mapping and page-plus-one paging as parseDateMessagePage, with a few
     * differences. date_audit, is_reply and head_url_source are not read. status goes into the
     * bean's status field instead of age.
     */
    public static PageList<AppointmentMessage> parseDatePageSimple(JSONObject jsonMap) {
        PageList<AppointmentMessage> page = new PageList<AppointmentMessage>();
        Vector<AppointmentMessage> users = new Vector<AppointmentMessage>();
        // Without "json", the page is returned before its list is attached, as in
        // parseDateMessagePage.
        if (jsonMap.isNull("json")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("json");

        for (int i = 0; i < twitterlist.length(); i++) {
            JSONObject dateObject = twitterlist.optJSONObject(i);
            AppointmentMessage message = new AppointmentMessage();
            users.add(message);
            User user = new User();

            message.setAddress(dateObject.optString("address"));
            message.setFavorCount(Integer.valueOf(dateObject.optInt("by_car")));
            if (dateObject.isNull("coin")) {
                message.setRating(Double.valueOf("0"));
            } else {
                message.setRating(Double.valueOf(dateObject.optDouble("coin")));
            }
            message.setContent(dateObject.optString("content"));
            message.setCreateDateTime(dateObject.optString("create_at"));
            message.setOwnerId(Long.valueOf(dateObject.optLong("date_id")));
            message.setCityName(dateObject.optString("date_type"));
            message.setDateTime(dateObject.optString("datetime"));
            message.setPriority(dateObject.optInt("is_limit"));
            message.setSortOrder(Integer.valueOf(dateObject.optInt("comment_no")));
            message.setTypeCode(Integer.valueOf(dateObject.optInt("pay_type")));
            message.setReplyCount(Integer.valueOf(dateObject.optInt("reply_no")));
            message.setState(Integer.valueOf(dateObject.optInt("read_no")));
            message.setTheme(dateObject.optString("theme"));
            message.setHasVideo(Integer.valueOf(dateObject.optInt("has_video")));

            message.setPriority(dateObject.optInt("is_limit"));
            message.setTimestamp(dateObject.optLong("theme_id"));
            message.setTheme(dateObject.optString("theme"));
            // status is stored through setStatus here, whereas parseDateMessagePage and
            // parseCityDate store the same key through setAge; screens must read the field that
            // matches the parser used.
            message.setStatus(dateObject.optInt("status"));

            if (!dateObject.isNull("img_url")) {
                message.setSourceName(dateObject.optString("img_url"));
            }

            // The sponsor object is used without a check, so each post must carry one; the
            // distance again comes from the post, not the sponsor.
            JSONObject sponsor = dateObject.optJSONObject("sponsor");
            if (dateObject.isNull("distance")) {
                user.setDistance(Double.valueOf("0"));
            } else {
                user.setDistance(Double.valueOf(dateObject.optDouble("distance")));
            }
            user.setHeadUrl(sponsor.optString("head_url"));
            user.setName(sponsor.optString("name"));
            user.setUserId(Long.valueOf(sponsor.optLong("user_id")));
            user.setAge(Integer.valueOf(sponsor.optInt("age")));
            user.setSex(Integer.valueOf(sponsor.optInt("sex")));
            user.setCredit(Integer.valueOf(sponsor.optInt("credit")));
            user.setVipLevel(Integer.valueOf(sponsor.optInt("vip_level")));
            user.setWorthLevel(Integer.valueOf(sponsor.optInt("worth_level")));
            user.setTemperament(Integer.valueOf(sponsor.optInt("temperament")));
            message.setPartner(user);
        }

        page.setPages(users);
        if (jsonMap.optBoolean("has_next", false)) {
            int no = jsonMap.optInt("page");
            no += 1;
            page.setPageNoByIndex(no);
            page.setHasMore(true);
        }
        return page;
    }

    /**
     * Copies the four greeting fields: missing integers become 0 and missing strings become empty
     * text. No key is treated as required.
     */
    public static Greet parseGreet(JSONObject jsonObject) {
        Greet greet = new Greet();
        greet.setHelloStep(jsonObject.optInt("hello_step"));
        greet.setNextStep(jsonObject.optInt("next_step"));
        greet.setHelloContent(jsonObject.optString("hello_content"));
        greet.setContentExtra(jsonObject.optString("content_extra"));
        return greet;
    }

    /**
     * Builds the extra payload of a chat message. The common fields and the optional reply options
     * are read first. Then extratype selects which further keys are read: sayhello, hello_gift,
     * agreereply, invitedate, addreply or invitetheme. An unknown or missing extratype gets only
     * the common fields.
     */
    public static MessageExtra parseMessageExtra(JSONObject jsonObject) {
        MessageExtra messageExtra = new MessageExtra();
        messageExtra.setExtraType(jsonObject.optString("extratype"));
        messageExtra.setReplayExtra(jsonObject.optString("replayextra"));
        messageExtra.setHelloContent(jsonObject.optString("hello_content"));
        // next_step is boxed so that its absence is kept as null rather than turned into 0. This
        // lets callers tell "no next step" from step 0.
        if (!jsonObject.isNull("next_step")) {
            messageExtra.setNextStep(jsonObject.optInt("next_step"));
        } else {
            messageExtra.setNextStep(null);
        }

        // replaycontent holds the answer options of a question message; each becomes a
        // QuestionOption with id, content and title. Without the key the options field is left
        // untouched, not set to an empty list.
        if (!jsonObject.isNull("replaycontent")) {
            List<QuestionOption> questionOptions = new ArrayList<QuestionOption>();
            JSONArray replyContentArray = jsonObject.optJSONArray("replaycontent");
            for (int j = 0; j < replyContentArray.length(); j++) {
                JSONObject replyObj = replyContentArray.optJSONObject(j);
                QuestionOption questionOption = new QuestionOption();
                questionOption.setId(Long.valueOf(replyObj.optLong("id")));
                questionOption.setContent(replyObj.optString("content"));
                questionOption.setTitle(replyObj.optString("title"));
                questionOptions.add(questionOption);
            }
            messageExtra.setQuestionOptions(questionOptions);
        }

        // The extratype checks are separate ifs, but extratype is a single string, so at most one
        // of them matches.
        if (TextUtils.equals(jsonObject.optString("extratype"), "sayhello")) {
            //打招呼 分 真人 和 机器人
            messageExtra.setFromTypeIsRobot(jsonObject.optInt("fromtype_isrbt", 2));
            messageExtra.setStrategyType(jsonObject.optInt("strategy_type"));
        }

        // A hello_gift extra carries a whole gift plus the sender's name and an end timestamp; the
        // gift id is read from the key "id".
        if (TextUtils.equals(jsonObject.optString("extratype"), "hello_gift")) {
            //打招呼送礼的消息 extra
            Goods goods = new Goods();
            goods.setGoodsId(jsonObject.optLong("id"));
            goods.setName(jsonObject.optString("gift_name"));
            goods.setLevel(jsonObject.optInt("gift_level"));
            goods.setImgUrl(jsonObject.optString("gift_img"));
            // Both prices are read without null checks, so a missing price becomes NaN, unlike
            // parseGifts, which leaves it unset.
            goods.setPriceCoin(jsonObject.optDouble("price_coin"));
            goods.setPriceFcoin(jsonObject.optDouble("price_fcoin"));
            messageExtra.setGoods(goods);

            messageExtra.setSendUserName(jsonObject.optString("send_user_name"));
            messageExtra.setEndTimestamp(jsonObject.optLong("end_timgstamp"));
        }

        if (TextUtils.equals(jsonObject.optString("extratype"), "agreereply")) {
            //礼物同意赴约 消息extra
            messageExtra.setDateId(jsonObject.optLong("date_id"));
        }

        if (TextUtils.equals(jsonObject.optString("extratype"), "invitedate")) {
            //邀约赴约消息
            messageExtra.setDateId(jsonObject.optLong("date_id"));
            //赴约真人,机器人
            messageExtra.setFromTypeIsRobot(jsonObject.optInt("fromtype_isrbt", 2));
        }

        if (TextUtils.equals(jsonObject.optString("extratype"), "addreply")) {
            //确认赴约邀请 消息extra
            messageExtra.setDateId(jsonObject.optLong("date_id"));
            // An addreply extra carries three ids: the date, the reply and the sender, each 0 when
            // missing.
            messageExtra.setReplyId(jsonObject.optLong("reply_id"));
            messageExtra.setSendUserId(jsonObject.optLong("send_user_id"));
        }

        // An invitetheme extra carries only a theme id, read from the key "themeid" and 0 when
        // missing.
        if (TextUtils.equals(jsonObject.optString("extratype"), "invitetheme")) {
            messageExtra.setThemeId(jsonObject.optLong("themeid"));
        }
        return messageExtra;
    }

    /**
     * Parses a sign-in result into a Sign holding the gift name, image, amount and kind.
     */
    public static Sign parseSign(JSONObject jsonObject) {
        Sign sign = new Sign();
        // A null input returns an empty Sign instead of throwing. Without a "gift" object the Sign
        // is returned with none of the gift fields set.
        if (jsonObject == null) return sign;
        if (!jsonObject.isNull("gift")) {
            JSONObject giftObject = jsonObject.optJSONObject("gift");
            sign.setGiftName(giftObject.optString("giftname"));
            sign.setGiftImg(giftObject.optString("gift_img"));
            sign.setGiftNum(giftObject.optDouble("giftnum"));
            sign.setGiftKind(giftObject.optInt("giftkind"));
        }
        return sign;
    }

    /**
     * Turns the "log" array into one SignLog per entry, keeping server order. Each SignLog records
     * whether that day was signed, the gift kind and count, and whether it is today. A missing or
     * JSON-null "log" gives an empty Vector.
     */
    public static Vector<SignLog> parseSignLogs(JSONObject jsonObject) {
        Vector<SignLog> users = new Vector<SignLog>();
        if (!jsonObject.isNull("log")) {
            JSONArray twitterlist = jsonObject.optJSONArray("log");
            for (int i = 0; i < twitterlist.length(); i++) {
                JSONObject signlog = twitterlist.optJSONObject(i);
                SignLog log = new SignLog();
                users.add(log);
                log.setIsSign(signlog.optInt("is_sign"));
                log.setGiftKind(signlog.optInt("giftkind"));
                // giftnum is read as an int here, while parseSign reads the same key as a double.
                // optInt truncates, so 2.5 would become 2.
                log.setGiftNum(signlog.optInt("giftnum"));
                log.setToday(signlog.optBoolean("is_today"));
            }
        }
        return users;
    }


    /**
     * Parses one theme page: the theme's header texts plus a page of HotPlace nodes. Each node
     * carries its poster as a User and the users interested in it.
     */
    public static SingleTheme parseSingleTheme(JSONObject jsonObject) {
        SingleTheme singleTheme = new SingleTheme();
        // The places go into a PageList that is then stored on the SingleTheme, so the page marker
        // lives on that nested PageList, not on SingleTheme.
        PageList<HotPlace> placePageList = new PageList<HotPlace>();
        Vector<HotPlace> places = new Vector<HotPlace>();
        if (!jsonObject.isNull("nodes")) {
            JSONArray nodes = jsonObject.optJSONArray("nodes");
            for (int i = 0; i < nodes.length(); i++) {
                JSONObject nodeObject = nodes.optJSONObject(i);
                HotPlace place = new HotPlace();
                User user = new User();
                place.setThemeId(nodeObject.optLong("theme_id"));
                place.setImgUrl(nodeObject.optString("img_url"));
                place.setThemeTitle(nodeObject.optString("theme_title"));
                place.setCity(nodeObject.optString("city"));
                place.setThemeDescription(nodeObject.optString("theme_description"));
                // The poster's id, name, avatar, sex and age come from flat keys on the node, with
                // user_name as the name key.
                user.setUserId(Long.valueOf(nodeObject.optLong("user_id")));
                user.setName(nodeObject.optString("user_name"));
                user.setHeadUrl(nodeObject.optString("head_url"));
                user.setSex(Integer.valueOf(nodeObject.optInt("sex")));
                user.setAge(Integer.valueOf(nodeObject.optInt("age")));
                place.setHotNum(nodeObject.optInt("hot_num"));
                place.setInterestNum(nodeObject.optInt("interest_num"));
                // Interested users carry only id, name and avatar. The list is set only when
                // interest_list is present, so a node without it keeps the bean default.
                if (!nodeObject.isNull("interest_list")) {
                    List<User> userList = new ArrayList<User>();
                    JSONArray userArray = nodeObject.optJSONArray("interest_list");
                    for (int j = 0; j < userArray.length(); j++) {
                        JSONObject userObject = userArray.optJSONObject(j);
                        User user1 = new User();
                        user1.setUserId(Long.valueOf(userObject.optLong("user_id")));
                        user1.setName(userObject.optString("name"));
                        user1.setHeadUrl(userObject.optString("head_url"));
                        userList.add(user1);
                    }
                    place.setInterestUsers(userList);
                }

                // share_reward is copied only when present, so places without a reward keep the
                // bean default instead of NaN.
                if (!nodeObject.isNull("share_reward")) {
                    place.setShareReward(nodeObject.optDouble("share_reward"));
                }
                place.setMyInterest(nodeObject.optBoolean("is_myinterest"));

                place.setUser(user);
                places.add(place);
            }
        }
        // Unlike most page parsers here, hasMore and the next page number are set on every call.
        // Page 0 gives next page 1, and hasMore is false when has_next is missing.
        placePageList.setPages(places);
        placePageList.setHasMore(jsonObject.optBoolean("has_next"));
        int no = jsonObject.optInt("page");
        no += 1;
        placePageList.setPageNoByIndex(no);

        // theme_title_img, an image key, is stored through setDescription. Code that reads
        // SingleTheme must use the same field mapping.
        singleTheme.setDescription(jsonObject.optString("theme_title_img"));
        //描述
        singleTheme.setLink(jsonObject.optString("theme_description"));
        //主题名字
        singleTheme.setTitle(jsonObject.optString("theme_title"));

        singleTheme.setPlaces(placePageList);
        return singleTheme;
    }


    /**
     * Parses the date-stamp purchase screen: the buyable packages from stamp_config_list, plus
     * optional privileges and introduction lines.
     */
    public static Stamp parseStamp(JSONObject jsonObject) {
        Stamp stamp = new Stamp();
        // Returns null when stamp_config_list is absent or JSON null, before any other section is
        // looked at.
        if (jsonObject.isNull("stamp_config_list")) return null;
        Vector<PayTag> tags = new Vector<PayTag>();
        JSONArray tagArray = jsonObject.optJSONArray("stamp_config_list");
        if (tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagObject = tagArray.optJSONObject(i);
                PayTag payTag = new PayTag();
                tags.add(payTag);
                payTag.setId(tagObject.optLong("id"));
                // Package texts go through optStringOrNull, so absent values stay null rather than
                // becoming empty text. The key mapping here is stamp → amountText, rmb → price and
                // mark → mark.
                payTag.setAmountText(optStringOrNull(tagObject, "stamp"));
                payTag.setPrice(optStringOrNull(tagObject, "rmb"));
                payTag.setMark(optStringOrNull(tagObject, "mark"));
                payTag.setMoneySymbol(optStringOrNull(tagObject, "moneysymbol"));
                payTag.setAfterTaxPrice(optStringOrNull(tagObject, "aft_tax_price"));
                payTag.setCompany(optStringOrNull(tagObject, "company"));
            }
        }
        stamp.setPayTags(tags);

        //特权列表
        if (!jsonObject.isNull("stamp_privileges")) {
            // Each privilege keeps its image URL in the description field and its title. A missing
            // stamp_privileges leaves the privileges unset rather than empty.
            ArrayList<Privileges> memberRightses = new ArrayList<Privileges>();
            JSONArray memberRightsArray = jsonObject.optJSONArray("stamp_privileges");
            for (int i = 0; i < memberRightsArray.length(); i++) {
                JSONObject memberRightsObject = memberRightsArray.optJSONObject(i);
                Privileges privileges = new Privileges();
                privileges.setDescription(memberRightsObject.optString("img"));
                privileges.setTitle(memberRightsObject.optString("title"));
                memberRightses.add(privileges);
            }
            stamp.setPrivileges(memberRightses);
        }

        if (!jsonObject.isNull("stamp_introduces")) {
            // Introduction lines carry only a title, stored as the PhoneBillName content; their
            // ids and user names stay unset.
            ArrayList<PhoneBillName> names = new ArrayList<PhoneBillName>();
            JSONArray nameArray = jsonObject.optJSONArray("stamp_introduces");
            for (int i = 0; i < nameArray.length(); i++) {
                JSONObject nameObject = nameArray.optJSONObject(i);
                PhoneBillName phoneBillName = new PhoneBillName();
                phoneBillName.setContent(nameObject.optString("title"));
                names.add(phoneBillName);
            }
            stamp.setIntroduces(names);
        }

        return stamp;
    }

    /**
     * Parses a list of date themes into a ThemeList. Each theme has id, image, title, flags for
     * new, hot and whether it has place nodes, and a hot count.
     */
    public static ThemeList parseThemeList(JSONObject jsonObject) {
        ThemeList themeList = new ThemeList();
        List<DateTheme> dateThemes = new ArrayList<DateTheme>();
        if (!jsonObject.isNull("themes")) {
            JSONArray themeArray = jsonObject.optJSONArray("themes");
            for (int i = 0; i < themeArray.length(); i++) {
                DateTheme dateTheme = new DateTheme();
                JSONObject themeObject = themeArray.optJSONObject(i);
                dateTheme.setThemeId(themeObject.optLong("theme_id"));
                dateTheme.setImgUrl(themeObject.optString("img_url"));
                dateTheme.setThemeTitle(themeObject.optString("theme_title"));
                dateTheme.setIsNew(Boolean.valueOf(themeObject.optBoolean("is_new")));
                dateTheme.setIsHot(Boolean.valueOf(themeObject.optBoolean("is_hot")));
                dateTheme.setHasNodes(Boolean.valueOf(themeObject.optBoolean("has_nodes")));
                dateTheme.setHotNum(themeObject.optInt("hot_num"));
                dateThemes.add(dateTheme);
            }
        }
        themeList.setThemes(dateThemes);
        themeList.setHasMore(jsonObject.optBoolean("has_next"));
        // The next page number is the server's page plus one on every call, whatever has_next
        // says; for example page 4 → 5, and a missing page gives 1.
        themeList.setPage(jsonObject.optInt("page") + 1);
        return themeList;
    }

    /**
     * Same shape as parseThemeList for topics: id, image and text per topic, page plus one, and
     * hasMore from has_next. An absent "topic_list" gives an empty topic list.
     */
    public static TopicList parseTopicList(JSONObject jsonObject) {
        TopicList topicList = new TopicList();
        List<Topic> topics = new ArrayList<Topic>();
        if (!jsonObject.isNull("topic_list")) {
            JSONArray topicArray = jsonObject.optJSONArray("topic_list");
            for (int i = 0; i < topicArray.length(); i++) {
                Topic topic = new Topic();
                JSONObject topicObject = topicArray.optJSONObject(i);
                topic.setTopicId(Long.valueOf(topicObject.optLong("topic_id")));
                topic.setTopicImg(topicObject.optString("topic_img"));
                topic.setTopicContent(topicObject.optString("topic_content"));
                topics.add(topic);
            }
        }
        topicList.setTopics(topics);
        topicList.setHasMore(jsonObject.optBoolean("has_next"));
        topicList.setPage(jsonObject.optInt("page") + 1);
        return topicList;
    }

    /**
     * PageList variant of the topic list that also records whether the current user collected each
     * topic.
     */
    public static PageList<Topics> parseTopicsPage(JSONObject jsonObject) {
        PageList<Topics> topicsList = new PageList<Topics>();
        Vector<Topics> vector = new Vector<Topics>();
        if (!jsonObject.isNull("topic_list")) {
            JSONArray topicArray = jsonObject.optJSONArray("topic_list");
            for (int i = 0; i < topicArray.length(); i++) {
                Topics topics = new Topics();
                JSONObject topicObject = topicArray.optJSONObject(i);
                topics.setTopicId(topicObject.optLong("topic_id"));
                topics.setTopicImg(topicObject.optString("topic_img"));
                topics.setTopicContent(topicObject.optString("topic_content"));
                topics.setIsMyCollect(Boolean.valueOf(topicObject.optBoolean("is_mycollect")));

                vector.add(topics);
            }

        }

        topicsList.setPages(vector);
        // Paging is set on every call, as in parseSingleTheme: hasMore mirrors has_next and the
        // next page is page plus one.
        topicsList.setHasMore(jsonObject.optBoolean("has_next"));
        int no = jsonObject.optInt("page");
        no += 1;
        topicsList.setPageNoByIndex(no);
        return topicsList;
    }

    /**
     * Parses a full user profile from the nested "user" object plus the top-level "equipment"
     * array. Balances, levels and worth values get explicit defaults, so the profile receives
     * numbers rather than NaN.
     */
    public static User parseUser(JSONObject jsonMap) {

        // Returns null when "user" is absent or JSON null.
        if (jsonMap.isNull("user")) return null;
        JSONObject user = jsonMap.optJSONObject("user");
        User type = new User();
        type.setUserId(Long.valueOf(user.optLong("user_id")));
        // name, head_url and head_url_src stay null when missing instead of becoming empty text,
        // and sex is set only when sent.
        type.setName(optStringOrNull(user, "name"));
        if (!user.isNull("sex")) {
            type.setSex(Integer.valueOf(user.optInt("sex")));
        }
        // Debug log of the avatar URL; it has no effect on the returned User.
        LogUtil.Log2("xxx", "xxx    " + optStringOrNull(user, "head_url"));
        type.setHeadUrl(optStringOrNull(user, "head_url"));
        type.setHeadUrlSource(optStringOrNull(user, "head_url_src"));

        // A balance is kept only if present and numeric; otherwise 0.0 is stored. Example:
        // {"coin":"abc"} gives NaN from optDouble and is stored as 0.0, while {"coin":35} is
        // stored as 35.0. The Fcoin and stamp blocks below follow the same rule.
        if(!user.isNull("coin")
                && !Double.isNaN(user.optDouble("coin"))) {
            type.setCoin(Double.valueOf(user.optDouble("coin")));
        } else {
            type.setCoin(Double.valueOf("0"));
        }

        if(!user.isNull("Fcoin")
                && !Double.isNaN(user.optDouble("Fcoin"))) {
            type.setFcoin(Double.valueOf(user.optDouble("Fcoin")));
        } else {
            type.setFcoin(Double.valueOf("0"));
        }
        // 约会券
        if(!user.isNull("stamp")
                && !Double.isNaN(user.optDouble("stamp"))) {
            type.setStamp(Double.valueOf(user.optDouble("stamp")));
        } else {
            type.setStamp(Double.valueOf("0"));
        }

        type.setBirthday(user.optString("birthday"));
        type.setSignature(user.optString("signature"));
        type.setEmotionalState(Integer.valueOf(user.optInt("emotional_state")));
        type.setTemperament(Integer.valueOf(user.optInt("temperament")));
        // vip_level defaults to 0 when missing. A later setVipLevel call overwrites it with
        // optInt, which also gives 0 for a missing key, so the outcome is the same either way.
        if (!user.isNull("vip_level")) {
            type.setVipLevel(Integer.valueOf(user.optInt("vip_level")));
        } else {
            type.setVipLevel(Integer.valueOf(0));
        }

        //如果等级为0，默认显示为 1级
        if (user.optInt("worth_level") == 0) {
            // Examples: worth_level missing or 0 → stored as 1; worth_level 7 → stored as 7.
            type.setWorthLevel(Integer.valueOf(1));
        } else {
            type.setWorthLevel(Integer.valueOf(user.optInt("worth_level")));
        }
        type.setFollowsNo(Integer.valueOf(user.optInt("follows_no")));
        type.setFansNo(Integer.valueOf(user.optInt("fans_no")));
        type.setCredit(Integer.valueOf(user.optInt("credit")));

        // Height and weight are set only when present, keeping the bean default instead of NaN.
        if (!user.isNull("height")) {
            type.setHeight(Double.valueOf(user.optDouble("height")));
        }
        if (!user.isNull("weight")) {
            type.setWeight(Double.valueOf(user.optDouble("weight")));
        }
        // Latitude and longitude are kept as text, for example 31.2 becomes "31.2".
        type.setLatitude(user.optString("latitude"));
        type.setLongitude(user.optString("longitude"));
        type.setJob(user.optString("job"));
        type.setProvince(user.optString("province"));
        type.setCity(user.optString("city"));
        type.setHobby(user.optString("hobby"));
        type.setDateAddress(user.optString("date_address"));
        type.setAge(Integer.valueOf(user.optInt("age")));
        //用户装备所带的价值
        type.setWorthDefault(Long.valueOf(user.optLong("worth_default")));
        type.setWorthEquip(Long.valueOf(user.optLong("worth_equip")));
        type.setWorthPackage(Long.valueOf(user.optLong("worth_package")));
        type.setLevelEx(Long.valueOf(user.optLong("level_ex")));
        type.setLevelNextEx(Long.valueOf(user.optLong("level_next_ex")));
        type.setVipLevel(Integer.valueOf(user.optInt("vip_level")));
        type.setDateNum(Integer.valueOf(user.optInt("date_num")));
        type.setInvitation(user.optString("invitation"));

        // Equipment is read from the response root, not from the "user" object, so callers must
        // pass the whole response. parseDateReplyStatusPage relies on this by passing each list
        // element.
        JSONArray equipments = jsonMap.optJSONArray("equipment");
        // Worn items are collected in a map keyed by each Goods' getMinBuyCount(). Two items with
        // the same key keep only the one put last.
        ConcurrentHashMap<Integer, Goods> gifts12 = new ConcurrentHashMap<Integer, Goods>();

        if (equipments != null && equipments.length() > 0) {
            for (int i = 0; i < equipments.length(); i++) {
                JSONObject gift = equipments.optJSONObject(i);
                Goods g = new Goods();
                g.setGoodsId(gift.optLong("id"));
                g.setName(gift.optString("name"));
                g.setImgUrl(gift.optString("img_url"));
                g.setAddWorth(gift.optInt("add_worth"));
                g.setAddGlamour(gift.optInt("add_glamour"));
                g.setLimitWorth(gift.optInt("limit_worth"));
                g.setLimitGlamour(gift.optInt("limit_glamour"));
                g.setCategory(gift.optInt("category"));
                g.setPayType(gift.optInt("pay_type"));
                // A missing price is stored as 0 rather than NaN.
                if (gift.isNull("price")) {
                    g.setPrice(Double.valueOf("0").doubleValue());
                } else {
                    g.setPrice(gift.optDouble("price"));
                }
                // The key is read back from the Goods just built, so it depends only on what that
                // bean reports for a freshly created item with these fields set.
                gifts12.put(g.getMinBuyCount(), g);
            }
        }

        type.setEquipments(gifts12);
        return type;
    }

    /**
     * Builds the video list from "video" in the same way parsePics does for photos. Each Video
     * keeps its ids, cover image, video URL and audit state, and absent, non-array or empty input
     * gives an empty list.
     */
    public static List<Video> parseVideos(JSONObject jsonObject) {
        List<Video> videos = new ArrayList<Video>();
        if (!jsonObject.isNull("video")) {
            JSONArray videoArray = jsonObject.optJSONArray("video");
            if (videoArray != null && videoArray.length() != 0) {
                for (int i = 0; i < videoArray.length(); i++) {
                    JSONObject videoObject = videoArray.optJSONObject(i);
                    Video video = new Video();
                    videos.add(video);
                    video.setVideoId(Long.valueOf(videoObject.optLong("video_id")));
                    video.setImgUrl(videoObject.optString("img_url"));
                    video.setVideoUrl(videoObject.optString("video_url"));
                    video.setDynamicId(Long.valueOf(videoObject.optLong("dynamic_id")));
                    video.setVideoAudit(videoObject.optInt("video_audit"));
                }
            }
        }

        return videos;
    }

    /**
     * Parses the VIP purchase screen: the price tags from pay_tag, then the optional privilege,
     * phone-bill refund and cash-coupon sections. Missing optional sections are left unset rather
     * than empty.
     */
    public static Vip parseVip(JSONObject jsonObject) {
        Vip vip = new Vip();
        // Returns null when pay_tag is absent or JSON null, before any section is read.
        if (jsonObject.isNull("pay_tag")) return null;
        ArrayList<VipTag> vipTags = new ArrayList<VipTag>();
        JSONArray tagArray = jsonObject.optJSONArray("pay_tag");
        for (int i = 0; i < tagArray.length(); i++) {
            JSONObject tagObject = tagArray.optJSONObject(i);
            VipTag vipTag = new VipTag();
            vipTags.add(vipTag);
            vipTag.setId(tagObject.optLong("id"));

            vipTag.setType(tagObject.optInt("type"));
            // Both prices are read without checks, so a tag lacking one gets NaN for that price.
            vipTag.setPriceHcoin(tagObject.optDouble("price_Hcoin"));
            vipTag.setPriceRmb(tagObject.optDouble("price_rmb"));

            vipTag.setPriceText(tagObject.optString("price_text"));
            vipTag.setRecommend(tagObject.optInt("recommend"));

            vipTag.setText(tagObject.optString("text"));
            vipTag.setText2(tagObject.optString("text2"));
            vipTag.setText3(tagObject.optString("text3"));
            vipTag.setText4(tagObject.optString("text4"));
            vipTag.setDescr(tagObject.optString("descr"));
            vipTag.setText5(tagObject.optString("text5"));

            //isfree 表示是否免费
            vipTag.setIsFree(tagObject.optInt("isfree"));
            //isgive  是否赠送
            vipTag.setIsGive(tagObject.optInt("isgive"));

            vipTag.setReturnPhoneBill(tagObject.optInt("return_phone_bill"));
            vipTag.setReturnPhoneBillTips(tagObject.optString("return_phone_bill_tips"));
            vipTag.setReturnPhoneBillTips2(tagObject.optString("return_phone_bill_tips2"));
            vipTag.setMoneySymbol(tagObject.optString("moneysymbol"));

        }
        vip.setVipTags(vipTags);

        //会员特权列表
        if (!jsonObject.isNull("vip_privileges")) {
            ArrayList<Privileges> memberRightses = new ArrayList<Privileges>();
            JSONArray memberRightsArray = jsonObject.optJSONArray("vip_privileges");
            for (int i = 0; i < memberRightsArray.length(); i++) {
                JSONObject memberRightsObject = memberRightsArray.optJSONObject(i);
                Privileges privileges = new Privileges();
                //内容列表
                ArrayList<String> contents = new ArrayList<String>();
                // Each privilege has its own "content" string array, copied in order into
                // contents; the image URL goes into description.
                JSONArray contentArray = memberRightsObject.optJSONArray("content");
                for (int j = 0; j < contentArray.length(); j++) {
                    contents.add(contentArray.optString(j));
                }
                privileges.setContents(contents);

                privileges.setDescription(memberRightsObject.optString("img"));
                privileges.setTitle(memberRightsObject.optString("title"));
                memberRightses.add(privileges);
            }
            vip.setPrivileges(memberRightses);
        }

        //返话费
        if (!jsonObject.isNull("return_phone_bill_name_list")) {
            // Refund notices become PhoneBillNames with id, user name and content, in server
            // order.
            ArrayList<PhoneBillName> names = new ArrayList<PhoneBillName>();
            JSONArray nameArray = jsonObject.optJSONArray("return_phone_bill_name_list");
            for (int i = 0; i < nameArray.length(); i++) {
                JSONObject nameObject = nameArray.optJSONObject(i);
                PhoneBillName phoneBillName = new PhoneBillName();
                phoneBillName.setId(nameObject.optInt("id"));
                //昵称
                phoneBillName.setUserName(nameObject.optString("username"));
                //内容
                phoneBillName.setContent(nameObject.optString("content"));

                names.add(phoneBillName);
            }
            vip.setPhoneBillNames(names);
        }

        //优惠卷
        if (!jsonObject.isNull("user_cashcoupon")) {
            // The coupon is a single object, not an array. Only the fields listed here are copied,
            // and numeric ones default to 0.
            JSONObject cashCouponObject = jsonObject.optJSONObject("user_cashcoupon");
            UserCashCoupon cashCoupon = new UserCashCoupon();
            cashCoupon.setId(cashCouponObject.optLong("id"));
            cashCoupon.setUserId(cashCouponObject.optLong("user_id"));
            cashCoupon.setCouponId(cashCouponObject.optInt("coupon_id"));
            cashCoupon.setCouponName(cashCouponObject.optString("coupon_name"));
            cashCoupon.setCouponValue(cashCouponObject.optInt("coupon_value"));
            cashCoupon.setMinUseMoney(cashCouponObject.optInt("min_usemoney"));
            cashCoupon.setCouponScope(cashCouponObject.optString("coupon_scope"));
            cashCoupon.setUseStatus(cashCouponObject.optInt("use_status"));
            //优惠券数据
            vip.setCashCoupon(cashCoupon);
        }

        return vip;
    }

    /**
     * Parses "nodes" into WantGo entries with theme, poster and image data. The presence test uses
     * optJSONArray, so a key holding a non-array value is treated like a missing one and gives an
     * empty Vector.
     */
    public static Vector<WantGo> parseWantGoList(JSONObject wentGoListObject) {
        Vector<WantGo> mlists = new Vector<WantGo>();

        // Each node is copied field by field into a flat WantGo rather than into nested User and
        // theme beans.
        if (wentGoListObject.optJSONArray("nodes") != null) {
            JSONArray nodes = wentGoListObject.optJSONArray("nodes");
            for (int i = 0; i < nodes.length(); i++) {
                //解析数据
                JSONObject wentGoObject = nodes.optJSONObject(i);
                WantGo wantGo = new WantGo();
                wantGo.setThemeId(wentGoObject.optLong("theme_id"));
                wantGo.setHeadUrl(wentGoObject.optString("head_url"));
                wantGo.setThemeTitle(wentGoObject.optString("theme_title"));
                wantGo.setThemeDescription(wentGoObject.optString("theme_description"));
                wantGo.setCity(wentGoObject.optString("city"));
                wantGo.setUserId(wentGoObject.optLong("user_id"));
                wantGo.setUserName(wentGoObject.optString("user_name"));
                wantGo.setImgUrl(wentGoObject.optString("img_url"));
                wantGo.setSex(wentGoObject.optInt("sex"));
                wantGo.setAge(wentGoObject.optInt("age"));
                mlists.add(wantGo);
            }
        }

        return mlists;
    }

    /**
     * Returns the value as text, or null when the key is absent or JSON null. On Android,
     * optString gives empty text for a missing key and the text "null" for a JSON null; this
     * helper gives callers a real null instead. Numbers are turned into their text, and a
     * JSONException from getString is swallowed and also yields null.
     */
    private static String optStringOrNull(JSONObject jsonObject, String key) {
        try {
            if (!jsonObject.isNull(key)) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
        }

        return null;
    }

    /**
     * Parses another user's home page: profile, worn equipment, last date, latest dynamic, theme,
     * received-gift images, photos and relationship flags. The "user", "last_date" and "gift"
     * objects are read without null checks, so the response must contain them. The dynamic, theme,
     * equipment and pic entries are optional.
     */
    public static PersonalHome parsePersonalHome(JSONObject jsonObject) {
        PersonalHome personalHome = new PersonalHome();
        // The profile is read from "user" while equipment, dynamic, theme, gift and pic are read
        // from the response root.
        JSONObject userObject = jsonObject.optJSONObject("user");
        User user = new User();
        user.setUserId(Long.valueOf(userObject.optLong("user_id")));
        user.setName(optStringOrNull(userObject, "name"));
        if (!userObject.isNull("sex")) {
            user.setSex(Integer.valueOf(userObject.optInt("sex")));
        }
        user.setHeadUrl(optStringOrNull(userObject, "head_url"));
        user.setHeadUrlSource(optStringOrNull(userObject, "head_url_src"));
        // Unlike parseUser, balances here are set only when present, with no NaN check and no 0
        // default.
        if(!userObject.isNull("coin")) {
            user.setCoin(Double.valueOf(userObject.optDouble("coin")));
        }
        if(!userObject.isNull("Fcoin")) {
            user.setFcoin(Double.valueOf(userObject.optDouble("Fcoin")));
        }
        // 约会券
        if(!userObject.isNull("stamp")) {
            user.setStamp(Double.valueOf(userObject.optDouble("stamp")));
        }
        user.setBirthday(userObject.optString("birthday"));
        user.setSignature(userObject.optString("signature"));
        user.setEmotionalState(Integer.valueOf(userObject.optInt("emotional_state")));
        user.setTemperament(Integer.valueOf(userObject.optInt("temperament")));
        // online_type is set here and again below from the same key, so both calls store the same
        // value.
        user.setOnlineType(Integer.valueOf(userObject.optInt("online_type")));
        user.setVipLevel(Integer.valueOf(userObject.optInt("vip_level")));
        user.setWorthLevel(Integer.valueOf(userObject.optInt("worth_level")));
        user.setCredit(Integer.valueOf(userObject.optInt("credit")));

        if (!userObject.isNull("height")) {
            user.setHeight(Double.valueOf(userObject.optDouble("height")));
        }
        if (!userObject.isNull("weight")) {
            user.setWeight(Double.valueOf(userObject.optDouble("weight")));
        }
        user.setJob(userObject.optString("job"));
        user.setProvince(userObject.optString("province"));
        user.setCity(userObject.optString("city"));
        user.setLocCity(userObject.optString("loc_city"));
        user.setLocProvince(userObject.optString("loc_province"));
        user.setHobby(userObject.optString("hobby"));
        user.setDateAddress(userObject.optString("date_address"));
        user.setAge(Integer.valueOf(userObject.optInt("age")));
        user.setOnlineType(Integer.valueOf(userObject.optInt("online_type")));

        user.setOnlineTime(userObject.optString("online_time"));

        // A missing distance becomes 0.0, as in the list parsers.
        if (userObject.isNull("distance")) {
            user.setDistance(Double.valueOf("0"));
        } else {
            user.setDistance(Double.valueOf(userObject.optDouble("distance")));
        }

        // Example: no hello_step → 1; hello_step 3 → 3.
        if (userObject.isNull("hello_step")) {
            user.setHelloStep(1);//没有hello_step字段，默认值设置为1
        } else {
            user.setHelloStep(Integer.valueOf(userObject.optInt("hello_step")));
        }

        //personalhome与user不同的值
        personalHome.setVisits(userObject.optLong("date_id"));
        // date_id goes into setVisits just above and date_reply_id into setDateReplyId; both are 0
        // when missing.
        personalHome.setDateReplyId(userObject.optLong("date_reply_id"));
        // date_replygift_id is stored through setDateNoAll, but setDateNoAll is called again at
        // the end from last_date's date_no_all. That later value is the one the returned object
        // holds.
        personalHome.setDateNoAll(Integer.valueOf(userObject.optInt("date_replygift_id")));
        //约会模板
        personalHome.setRemark(userObject.optString("date_theme"));
        // A missing agree_pay gives a rating of 0.0.
        if (!userObject.isNull("agree_pay")) {
            personalHome.setRating(userObject.optDouble("agree_pay"));
        } else {
            personalHome.setRating(0.0);
        }

        //用户装备所带的价值
        user.setWorthDefault(Long.valueOf(userObject.optLong("worth_default")));
        user.setWorthEquip(Long.valueOf(userObject.optLong("worth_equip")));
        user.setWorthPackage(Long.valueOf(userObject.optLong("worth_package")));
        user.setLevelEx(Long.valueOf(userObject.optLong("level_ex")));
        user.setLevelNextEx(Long.valueOf(userObject.optLong("level_next_ex")));
        user.setFollowsNo(Integer.valueOf(userObject.optInt("follows_no")));
        user.setFansNo(Integer.valueOf(userObject.optInt("fans_no")));
        user.setPraiseScore(Integer.valueOf(userObject.optInt("praiseScore")));
        //解析用户佩戴的装备
        JSONArray equipments = jsonObject.optJSONArray("equipment");
        // Uses the same keyed map as parseUser. Here, however, goodsid fills the goods id and id
        // fills the equipment id, whereas parseUser puts id into the goods id.
        ConcurrentHashMap<Integer, Goods> gifts12 = new ConcurrentHashMap<Integer, Goods>();

        if (equipments != null && equipments.length() > 0) {
            for (int i = 0; i < equipments.length(); i++) {
                JSONObject equipment = equipments.optJSONObject(i);
                Goods g = new Goods();
                // Keeping both ids lets a caller refer to the catalogue item and to this user's
                // worn instance separately.
                g.setGoodsId(equipment.optLong("goodsid"));
                g.setEquipmentId(equipment.optLong("id"));
                g.setName(equipment.optString("name"));
                g.setImgUrl(equipment.optString("img_url"));
                g.setAddWorth(equipment.optInt("add_worth"));
                g.setAddGlamour(equipment.optInt("add_glamour"));
                g.setLimitWorth(equipment.optInt("limit_worth"));
                g.setLimitGlamour(equipment.optInt("limit_glamour"));
                g.setCategory(equipment.optInt("category"));
                g.setPayType(equipment.optInt("pay_type"));
                if (equipment.isNull("price")) {
                    g.setPrice(Double.valueOf("0").doubleValue());
                } else {
                    g.setPrice(equipment.optDouble("price"));
                }
                gifts12.put(g.getMinBuyCount(), g);
            }
        }
        user.setEquipments(gifts12);


        //约会的主要信息
        JSONObject dateObject = jsonObject.optJSONObject("last_date");
        // last_date is used without a null check, so the response must contain it. Only theme,
        // type, pay type, address, time and is_limit are taken for the summary.
        AppointmentMessage message = new AppointmentMessage();

        //约会主题
        message.setTheme(dateObject.optString("theme"));
        message.setCityName(dateObject.optString("date_type"));

        message.setTypeCode(Integer.valueOf(dateObject.optInt("pay_type")));
        //约会地点
        message.setAddress(dateObject.optString("address"));
        //约会时间
        message.setDateTime(dateObject.optString("datetime"));
        message.setPriority(dateObject.optInt("is_limit"));

        //动态
        JSONObject dynamicObject = jsonObject.optJSONObject("dynamic");
        // dynamicObject is looked up before this check but used only when "dynamic" is present and
        // non-null. A missing content becomes empty text explicitly.
        if (!jsonObject.isNull("dynamic")) {
            Dynamic dynamic = new Dynamic();
            if (!dynamicObject.isNull("content")) {
                dynamic.setContent(dynamicObject.optString("content"));
            } else {
                dynamic.setContent("");
            }
            dynamic.setNickname(dynamicObject.optString("content_replace"));
            //动态发布时间
            dynamic.setExtra(dynamicObject.optString("time"));
            //取第一张图片
            dynamic.setTime(dynamicObject.optString("img"));
            personalHome.setDynamic(dynamic);
        }

        //获取主题内容；
        if (!jsonObject.isNull("theme")) {
            JSONObject themeObject = jsonObject.optJSONObject("theme");
            DateTheme theme = new DateTheme();
            theme.setThemeId(themeObject.optLong("theme_id"));
            theme.setImgUrl(themeObject.optString("img_url"));
            theme.setThemeTitle(themeObject.optString("theme_title"));
            theme.setThemeAddress(themeObject.optString("theme_address"));
            personalHome.setTheme(theme);
        }
        // gift is read without a null check. Its gift_img array supplies the tag images, and
        // gift_no the gift count set further down.
        JSONObject giftCountObject = jsonObject.optJSONObject("gift");
        JSONArray tagArray = giftCountObject.optJSONArray("gift_img");
        if (tagArray != null && tagArray.length() > 0) {
            // Tags are set only when the array has entries, so an empty gift_img list leaves tags
            // at the bean default rather than a zero-length array.
            String[] tags = new String[tagArray.length()];
            for (int i = 0; i < tagArray.length(); i++) {
                tags[i] = tagArray.optString(i);
            }
            personalHome.setTags(tags);
        }

        //获取图片列表
        JSONArray picArray = jsonObject.optJSONArray("pic");
        // Photos here carry only an image URL and a type, unlike parsePics. The list is set even
        // when empty.
        List<Pic> pics = new ArrayList<Pic>();
        if (picArray != null && picArray.length() > 0) {
            for (int i = 0; i < picArray.length(); i++) {
                JSONObject picObject = picArray.optJSONObject(i);
                Pic pic = new Pic();
                pic.setImgUrl(picObject.optString("img_url"));
                pic.setType(Integer.valueOf(picObject.optInt("type")));
                pics.add(pic);
            }
        }

        personalHome.setPics(pics);

        personalHome.setUser(user);
        personalHome.setGiftNo(Integer.valueOf(giftCountObject.optInt("gift_no")));
        personalHome.setAppointment(message);
        // Negative counts from the server are clamped to 0; for example date_no -1 → friends 0 and
        // date_no 5 → 5. A missing date_no reads as 0. date_no_all follows the same rule below.
        if (dateObject.optInt("date_no") < 0) {
            personalHome.setFriends(0);
        } else {
            personalHome.setFriends(dateObject.optInt("date_no"));
        }

        if (dateObject.optInt("date_no_all") < 0) {
            personalHome.setDateNoAll(0);
        } else {
            personalHome.setDateNoAll(dateObject.optInt("date_no_all"));
        }
        //是否是好友
        personalHome.setIsFriend(Integer.valueOf(jsonObject.optInt("is_friend")));
        //是否关注
        personalHome.setIsFollow(Integer.valueOf(jsonObject.optInt("is_follow")));
        //是否拉黑
        personalHome.setIsBlack(Integer.valueOf(jsonObject.optInt("is_black")));


        return personalHome;
    }

    /**
     * 解析PayWayBean相关数据
     */
    public static PayWaysBean parsePayWays(JSONObject vipsObj) {
        // Maps the pay-ways response. Five booleans say which channels are offered, and the icon
        // and channel strings land in generic fields: icon_upi → title, icon_pt → code, payWay →
        // name, channel_upi → description, icon_google_in_app → imageUrl, channel_doky_pt → icon,
        // channel_google_in_app → suffix, icon_nb → subtitle and channel_net_bank → label. Missing
        // booleans read as false.
        PayWaysBean payWaysBean = new PayWaysBean();
        payWaysBean.setUpiType(vipsObj.optBoolean("upi_type"));
        payWaysBean.setGooglePay(vipsObj.optBoolean("google_pay"));
        payWaysBean.setDokyPt(vipsObj.optBoolean("doky_pt"));
        payWaysBean.setNetBankType(vipsObj.optBoolean("net_bank_type"));
        payWaysBean.setGoogleInApp(vipsObj.optBoolean("google_in_app"));
        payWaysBean.setTitle(vipsObj.optString("icon_upi"));
        payWaysBean.setCode(vipsObj.optString("icon_pt"));
        payWaysBean.setName(vipsObj.optString("payWay"));
        payWaysBean.setDescription(vipsObj.optString("channel_upi"));
        payWaysBean.setImageUrl(vipsObj.optString("icon_google_in_app"));
        payWaysBean.setIcon(vipsObj.optString("channel_doky_pt"));
        payWaysBean.setSuffix(vipsObj.optString("channel_google_in_app"));
        payWaysBean.setSubtitle(vipsObj.optString("icon_nb"));
        payWaysBean.setLabel(vipsObj.optString("channel_net_bank"));
        return payWaysBean;
    }

    /**
     * Parses one page of date comments into a carrier AppointmentMessage. Its replies hold the
     * comments and its selected flag holds has_next, so the caller knows whether to load more.
     */
    public static AppointmentMessage parseCommentPage(JSONObject jsonObject) {
        AppointmentMessage appointmentMessage = new AppointmentMessage();
        List<Comments> commentsList = new ArrayList<Comments>();
        // has_next is read before the comments and is false when missing.
        appointmentMessage.setSelected(jsonObject.optBoolean("has_next"));

        JSONArray bArray = jsonObject.optJSONArray("comments");
        if (bArray != null) {
            for (int i = 0; i < bArray.length(); i++) {
                JSONObject commentsObject = bArray.optJSONObject(i);
                Comments comments = new Comments();
                User user = new User();
                comments.setCommentId(Long.valueOf(commentsObject.optLong("comment_id")));
                comments.setContent(commentsObject.optString("content"));
                comments.setTime(commentsObject.optString("time"));
                comments.setFloor(Integer.valueOf(commentsObject.optInt("floor")));

                //点赞了没有，0没点赞，1已点赞
                comments.setReplyCount(Integer.valueOf(commentsObject.optInt("is_zan")));
                //点赞总数
                comments.setStatus(Integer.valueOf(commentsObject.optInt("zan_no")));



                //代表是回复别人的
                comments.setReplyId(Long.valueOf(commentsObject.optLong("reply_id")));
                // reply_name is stored through setAvatar. A reply_id of 0 is what a missing key
                // produces.
                comments.setAvatar(commentsObject.optString("reply_name"));

                // The commenter's id, avatar and name come from flat person_* keys on the comment,
                // not from a nested object.
                user.setUserId(Long.valueOf(commentsObject.optLong("person_id")));
                user.setHeadUrl(commentsObject.optString("person_head"));
                user.setName(commentsObject.optString("person_name"));
                comments.setCommentPeople(user);

                commentsList.add(comments);
            }
        }
        appointmentMessage.setReplies(commentsList);
        return appointmentMessage;
    }

    /**
     * Builds a User from the virtual_* keys plus call_type. Each field is set only when its key is
     * present and non-null, so the rest keep the User's defaults.
     */
    public static User parseVirtualUser(JSONObject userlistObject) {
        User user = new User();
        if (!userlistObject.isNull("call_type")) {
            user.setCallType(userlistObject.optInt("call_type"));
        }
        if (!userlistObject.isNull("virtual_id")) {
            user.setUserId(Long.valueOf(userlistObject.optLong("virtual_id")));
        }
        if (!userlistObject.isNull("virtual_nickname")) {
            user.setName(userlistObject.optString("virtual_nickname"));
        }
        if (!userlistObject.isNull("virtual_sex")) {
            user.setSex(Integer.valueOf(userlistObject.optInt("virtual_sex")));
        }
        if (!userlistObject.isNull("virtual_age")) {
            user.setAge(Integer.valueOf(userlistObject.optInt("virtual_age")));
        }
        if (!userlistObject.isNull("virtual_head_img")) {
            user.setHeadUrl(userlistObject.optString("virtual_head_img"));
        }
        if (!userlistObject.isNull("virtual_loc_city")) {
            user.setCity(userlistObject.optString("virtual_loc_city"));
        }
        return user;
    }

    /**
     * Reads the app-update info: download URL, description, version and whether the update is
     * mandatory. is_must is false when missing.
     */
    public static UpdateInfo parseUpdateInfo(JSONObject jsonMap) {
        UpdateInfo updateInfoInfo = new UpdateInfo();
        String urlString = jsonMap.optString("app_url");
        updateInfoInfo.setAppUrl(urlString);
        updateInfoInfo.setDescription(jsonMap.optString("description"));
        updateInfoInfo.setVersion(jsonMap.optString("version"));
        updateInfoInfo.setIsMust(Boolean.valueOf(jsonMap.optBoolean("is_must")));

        // Side effect: a present share_mark is saved to SharedPrefs under the same key before
        // returning. An absent one leaves the stored value unchanged.
        if(!jsonMap.isNull("share_mark")) {
            SharedPrefs.putString("share_mark", jsonMap.optString("share_mark"));
        }
        return updateInfoInfo;
    }


    /**
     * Reads voice-call session data, setting each field only when it is sent.
     */
    public static Agora parseAgora(JSONObject jsonMap) {
        Agora agora = new Agora();

        if (!jsonMap.isNull("agora_state")) {
            agora.setState(Integer.valueOf(jsonMap.optInt("agora_state")));
        }

        if (!jsonMap.isNull("agora_channel")) {
            agora.setChannelName(jsonMap.optString("agora_channel"));
        }

        if (!jsonMap.isNull("agora_user_account")) {
            // agora_user_account is stored as the token and agora_person_account as the account.
            agora.setToken(jsonMap.optString("agora_user_account"));
        }

        if (!jsonMap.isNull("agora_person_account")) {
            agora.setAccount(jsonMap.optString("agora_person_account"));
        }
        return agora;
    }

    /**
     * Same as parseAgora without the state field; the state stays at the Agora default.
     */
    public static Agora parseAgoraChannel(JSONObject jsonMap) {
        Agora agora = new Agora();

        if (!jsonMap.isNull("agora_channel")) {
            agora.setChannelName(jsonMap.optString("agora_channel"));
        }

        if (!jsonMap.isNull("agora_user_account")) {
            agora.setToken(jsonMap.optString("agora_user_account"));
        }

        if (!jsonMap.isNull("agora_person_account")) {
            agora.setAccount(jsonMap.optString("agora_person_account"));
        }
        return agora;
    }


    /**
     * Reads module info from a nested "data" object: module → count, type → index, name → label
     * and content → title.
     */
    public static ChatExtra parseModuleInfo(JSONObject jsonMap) {
        ChatExtra chatExtra = new ChatExtra();
        // Without "data", or if data is not an object, an empty ChatExtra is returned; has and the
        // null check together cover both cases.
        if (jsonMap.has("data")) {
            JSONObject dataObject = jsonMap.optJSONObject("data");
            if (dataObject != null) {
                chatExtra.setCount(dataObject.optInt("module"));
                chatExtra.setIndex(dataObject.optInt("type"));

                chatExtra.setLabel(dataObject.optString("name"));
                chatExtra.setTitle(dataObject.optString("content"));
            }
        }
        return chatExtra;
    }

    /**
     * Parses the user's own dates with their reply status into CreateDateList items. Each keeps
     * the date summary, the status, newreply_number as the apply count, is_scored as the flag, and
     * a replyer.
     */
    public static PageList<CreateDateList> parseDateReplyStatusPage(JSONObject jsonMap) {
        PageList<CreateDateList> page = new PageList<CreateDateList>();
        Vector<CreateDateList> users = new Vector<CreateDateList>();
        // Without "json", the page is returned before setPages, as in the other date-page parsers.
        if (jsonMap.isNull("json")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("json");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                CreateDateList appointmentInfo = new CreateDateList();
                AppointmentMessage message = new AppointmentMessage();
                JSONObject dateObject = twitterlist.optJSONObject(i);
                message.setOwnerId(Long.valueOf(dateObject.optLong("date_id")));
                //约会主题
                message.setTheme(dateObject.optString("theme"));
                //约会地点
                message.setAddress(dateObject.optString("address"));
                //约会时间
                message.setDateTime(dateObject.optString("datetime"));
                //约会模板ID
                message.setDateTypeId(Integer.valueOf(dateObject.optInt("date_type_id")));
                message.setPriority(dateObject.optInt("is_limit"));
                message.setTimestamp(dateObject.optLong("theme_id"));
                message.setStatusCode(dateObject.optInt("date_audit"));

                appointmentInfo.setDate(message);

                //赴约申请状态
                appointmentInfo.setStatus(dateObject.optInt("status"));
                appointmentInfo.setApplyCount(dateObject.optInt("newreply_number"));
                appointmentInfo.setFlag(Integer.valueOf(dateObject.optInt("is_scored")));
                // parseUser looks for a nested "user" object in the element and returns null when
                // there is none. It also reads "equipment" from the element itself.
                appointmentInfo.setReplyer(parseUser(dateObject));

                users.add(appointmentInfo);
            }
        }

        // Cursor paging by last_date_id as text, as in parseDateReplyPage; for example 1203 →
        // "1203".
        if (jsonMap.optBoolean("has_next", false)) {
            page.setPageNo(jsonMap.optLong("last_date_id") + "");
            page.setHasMore(true);
        }
        page.setPages(users);
        return page;
    }

    /**
     * 解析约会详情、赴约用户、评论和热门评论
     */
    public static AppointmentMessage parseAppointment(JSONObject jsonMap) {
        // Parses a date's detail screen: the date and its sponsor from date_detail, the reply
        // users, the comments and the hot comments, all hung on one AppointmentMessage.
        AppointmentMessage message = new AppointmentMessage();
        User user = new User();

        // If date_detail is absent or JSON null, an empty AppointmentMessage is returned and even
        // has_next is not read.
        if (!jsonMap.isNull("date_detail")) {
            // selected carries has_next for the comment list, as in parseCommentPage.
            message.setSelected(jsonMap.optBoolean("has_next"));
            //有约会详情
            JSONObject dateObj = jsonMap.optJSONObject("date_detail");
            //约会审核
            message.setStatusCode(dateObj.optInt("date_audit"));
            //地点
            message.setAddress(dateObj.optString("address"));
            // Field mapping on this bean: by_car → favorCount, coin → rating, theme_id →
            // timestamp, date_status → age, date_type_id → joinCount, read_no → state, comment_no
            // → sortOrder, is_limit → priority, reply_worth → extraInfo, is_reply → likeCount,
            // my_reply_id → startTime, my_replygift_id → endTime, my_reply_status → sendCount,
            // needpay → price, is_delete → sex, number → replyCount, video_url → location and
            // video_img_url → remark.
            message.setFavorCount(Integer.valueOf(dateObj.optInt("by_car")));

            if (dateObj.isNull("coin")) {
                message.setRating(Double.valueOf("0"));
            } else {
                message.setRating(Double.valueOf(dateObj.optDouble("coin")));
            }
            //内容
            message.setContent(dateObj.optString("content"));
            //约会创建时间
            message.setCreateDateTime(dateObj.optString("create_at"));
            //约会主题ID
            message.setTimestamp(dateObj.optLong("theme_id"));
            message.setOwnerId(Long.valueOf(dateObj.optLong("date_id")));
            //约会状态
            message.setAge(Integer.valueOf(dateObj.optInt("date_status")));
            message.setCityName(dateObj.optString("date_type"));
            //约会类型ID
            if (!dateObj.isNull("date_type_id")) {
                message.setJoinCount(Integer.valueOf(dateObj.optInt("date_type_id")));
            }
            // read_no defaults to 0 when missing.
            if (!dateObj.isNull("read_no")) {
                message.setState(Integer.valueOf(dateObj.optInt("read_no")));
            } else {
                message.setState(Integer.valueOf(0));
            }
            message.setSortOrder(Integer.valueOf(dateObj.optInt("comment_no")));

            //约会时间
            message.setDateTime(dateObj.optString("datetime"));
            //是否锁时
            message.setPriority(dateObj.optInt("is_limit"));

            // Coordinates are set only when sent, keeping the bean default otherwise.
            if (!dateObj.isNull("address_longitude")) {
                message.setLongitude(Double.valueOf(dateObj.optDouble("address_longitude")));
            }

            if (!dateObj.isNull("address_latitude")) {
                message.setLatitude(Double.valueOf(dateObj.optDouble("address_latitude")));
            }

            message.setExtraInfo(dateObj.optString("reply_worth"));
            message.setLikeCount(Integer.valueOf(dateObj.optInt("is_reply")));

            //我赴约的ID
            message.setStartTime(Long.valueOf(dateObj.optLong("my_reply_id")));
            //我礼物赴约的凭证ID
            message.setEndTime(Long.valueOf(dateObj.optLong("my_replygift_id")));
            //我的回复状态
            if (!dateObj.isNull("my_reply_status")) {
                // my_reply_status is set only when present, keeping the bean default otherwise.
                message.setSendCount(Integer.valueOf(dateObj.optInt("my_reply_status")));
            }
            // needpay has no null check, so a missing value becomes NaN.
            message.setPrice(Double.valueOf(dateObj.optDouble("needpay")));

            if (!dateObj.isNull("img_url")) {
                //约会背景图
                message.setSourceName(dateObj.optString("img_url"));

                //约会背景图宽高
                message.setRadius(dateObj.optLong("img_width"));
                // Image width and height are read as longs, and the height is then widened to
                // double for setScale; for example 640.7 becomes 640 and then 640.0. Both are set
                // only when img_url is present.
                message.setScale((double) dateObj.optLong("img_height"));
            }

            //是否删除
            message.setSex(Integer.valueOf(dateObj.optInt("is_delete")));

            if (!dateObj.isNull("number")) {
                message.setReplyCount(Integer.valueOf(dateObj.optInt("number")));
            }

            if (!dateObj.isNull("pay_type")) {
                message.setTypeCode(Integer.valueOf(dateObj.optInt("pay_type")));
            }

            message.setTheme(dateObj.optString("theme"));
            message.setLocation(dateObj.optString("video_url"));

            message.setRemark(dateObj.optString("video_img_url"));
            //发布约会用户的个人信息
            JSONObject userObj = dateObj.optJSONObject("sponsor");
            // sponsor is used without a null check, so the detail must include it.
            user.setUserId(Long.valueOf(userObj.optLong("user_id")));
            user.setName(userObj.optString("name"));
            user.setAge(Integer.valueOf(userObj.optInt("age")));
            if (!userObj.isNull("sex")) {
                user.setSex(Integer.valueOf(userObj.optInt("sex")));
            } else {
                // A missing sponsor sex defaults to 1.
                user.setSex(Integer.valueOf(1));
            }
            // The worth level is first taken from "levels" and then replaced by worth_level when
            // that key is present; for example levels 3 with worth_level 5 gives 5.
            user.setWorthLevel(Integer.valueOf(userObj.optInt("levels")));
            user.setHeadUrl(userObj.optString("head_url"));
            // Distance comes from date_detail, not from the sponsor, and is NaN when missing
            // because no check is made.
            user.setDistance(Double.valueOf(dateObj.optDouble("distance")));
            user.setCredit(Integer.valueOf(userObj.optInt("credit")));
            user.setVipLevel(Integer.valueOf(userObj.optInt("vip_level")));
            user.setTemperament(Integer.valueOf(userObj.optInt("temperament")));
            user.setLocCity(userObj.optString("city"));
            user.setLocProvince(userObj.optString("province"));
            if (!userObj.isNull("worth_level")) {
                user.setWorthLevel(Integer.valueOf(userObj.optInt("worth_level")));
            }
            //用户在线状态
            user.setOnlineType(Integer.valueOf(userObj.optInt("online_type")));

            message.setPartner(user);


            // Reply users are wrapped in a ReplyData. An absent reply_person gives an empty list,
            // not null.
            ReplyData replyData = new ReplyData();

            //解析赴约用户
            List<User> btUsersList = new ArrayList<User>();
            if (!jsonMap.isNull("reply_person")) {
                JSONArray replyUserArray = jsonMap.optJSONArray("reply_person");
                for (int j = 0; j < replyUserArray.length(); j++) {
                    JSONObject usersObject = replyUserArray.optJSONObject(j);
                    User user1 = new User();
                    user1.setUserId(Long.valueOf(usersObject.optLong("user_id")));
                    user1.setName(usersObject.optString("name"));
                    user1.setAge(Integer.valueOf(usersObject.optInt("age")));
                    user1.setSex(Integer.valueOf(usersObject.optInt("sex")));
                    user1.setHeadUrl(usersObject.optString("head_url"));
                    if (!usersObject.isNull("head_url2")) {
                        user1.setHeadUrl2(usersObject.optString("head_url2"));
                    }
                    // A null reply_coin gives 0.0; head_url2 and worth_level are set only when
                    // present.
                    if (usersObject.isNull("reply_coin")) {
                        user1.setCoin(Double.valueOf("0"));
                    } else {
                        user1.setCoin(Double.valueOf(usersObject.optDouble("reply_coin")));
                    }

                    user1.setVipLevel(Integer.valueOf(usersObject.optInt("vip_level")));
                    user1.setTemperament(Integer.valueOf(usersObject.optInt("temperament")));

                    if (!usersObject.isNull("worth_level")) {
                        user1.setWorthLevel(Integer.valueOf(usersObject.optInt("worth_level")));
                    }
                    //用户在线状态
                    user1.setOnlineType(Integer.valueOf(usersObject.optInt("online_type")));
                    btUsersList.add(user1);
                }
            }
            replyData.setUsers(btUsersList);
            message.setReplyData(replyData);
            // Comments are read from the response root, and a missing array gives an empty list.
            // The field mapping matches parseCommentPage.
            List<Comments> commentsList = new ArrayList<Comments>();
            JSONArray bArray = jsonMap.optJSONArray("comments");
            if (bArray != null) {
                for (int i = 0; i < bArray.length(); i++) {
                    JSONObject commentsObject = bArray.optJSONObject(i);
                    Comments comments = new Comments();
                    User user1 = new User();
                    comments.setCommentId(Long.valueOf(commentsObject.optLong("comment_id")));
                    comments.setFloor(Integer.valueOf(commentsObject.optInt("floor")));
                    comments.setContent(commentsObject.optString("content"));
                    comments.setTime(commentsObject.optString("time"));


                    //代表是回复别人的
                    comments.setReplyId(Long.valueOf(commentsObject.optLong("reply_id")));
                    comments.setAvatar(commentsObject.optString("reply_name"));

                    //点赞了没有，0没点赞，1已点赞
                    comments.setReplyCount(Integer.valueOf(commentsObject.optInt("is_zan")));
                    //点赞总数
                    comments.setStatus(Integer.valueOf(commentsObject.optInt("zan_no")));


                    user1.setUserId(Long.valueOf(commentsObject.optLong("person_id")));
                    user1.setHeadUrl(commentsObject.optString("person_head"));
                    user1.setName(commentsObject.optString("person_name"));
                    comments.setCommentPeople(user1);

                    commentsList.add(comments);
                }
            }
            message.setReplies(commentsList);
            //解析热门评论
            List<Comments> hotComments = new ArrayList<Comments>();
            // Hot comments use the same mapping except that zan_no is copied only when present.
            // They end up in commentList, separate from the normal comments in replies.
            JSONArray hotArray = jsonMap.optJSONArray("hot_comments");
            if (hotArray != null) {
                for (int i = 0; i < hotArray.length(); i++) {
                    JSONObject commentsObject = hotArray.optJSONObject(i);
                    Comments comments = new Comments();
                    User user1 = new User();
                    comments.setCommentId(Long.valueOf(commentsObject.optLong("comment_id")));
                    comments.setFloor(Integer.valueOf(commentsObject.optInt("floor")));
                    comments.setContent(commentsObject.optString("content"));
                    comments.setTime(commentsObject.optString("time"));


                    //代表是回复别人的
                    comments.setReplyId(Long.valueOf(commentsObject.optLong("reply_id")));
                    comments.setAvatar(commentsObject.optString("reply_name"));

                    //点赞了没有，0没点赞，1已点赞
                    comments.setReplyCount(Integer.valueOf(commentsObject.optInt("is_zan")));
                    //点赞总数
                    if (!commentsObject.isNull("zan_no")) {
                        comments.setStatus(Integer.valueOf(commentsObject.optInt("zan_no")));
                    }

                    user1.setUserId(Long.valueOf(commentsObject.optLong("person_id")));
                    user1.setHeadUrl(commentsObject.optString("person_head"));
                    user1.setName(commentsObject.optString("person_name"));
                    comments.setCommentPeople(user1);

                    hotComments.add(comments);
                }
            }
            message.setCommentList(hotComments);

        }
        return message;
    }


    /**
     * PageList version of parseThemeList, with the same per-theme fields and page-plus-one paging
     * set on every call.
     */
    public static PageList<DateTheme> parseDateThemePage(JSONObject jsonObject) {
        PageList<DateTheme> themePageList = new PageList<DateTheme>();
        Vector<DateTheme> vector = new Vector<DateTheme>();
        if (!jsonObject.isNull("themes")) {
            JSONArray topicArray = jsonObject.optJSONArray("themes");
            for (int i = 0; i < topicArray.length(); i++) {
                DateTheme dateTheme = new DateTheme();
                JSONObject themeObject = topicArray.optJSONObject(i);
                dateTheme.setThemeId(themeObject.optLong("theme_id"));
                dateTheme.setImgUrl(themeObject.optString("img_url"));
                dateTheme.setThemeTitle(themeObject.optString("theme_title"));
                dateTheme.setIsNew(Boolean.valueOf(themeObject.optBoolean("is_new")));
                dateTheme.setIsHot(Boolean.valueOf(themeObject.optBoolean("is_hot")));
                dateTheme.setHasNodes(Boolean.valueOf(themeObject.optBoolean("has_nodes")));
                dateTheme.setHotNum(themeObject.optInt("hot_num"));
                vector.add(dateTheme);
            }

        }
        themePageList.setPages(vector);
        themePageList.setHasMore(jsonObject.optBoolean("has_next"));
        int no = jsonObject.optInt("page");
        no += 1;
        themePageList.setPageNoByIndex(no);
        return themePageList;
    }

    /**
     * Parses one date theme's detail into a DateThemeDetail whose generic fields carry theme data.
     * Key mapping: theme_title → title, title_bgimg → content, loc_longitude → price, loc_latitude
     * → latitude, loc_city → coverUrl, loc_address → coverImage, user_id → themeId, user_name →
     * address, head_url → description, sex → commentCount, age → likeCount, is_myinterest →
     * followed, interest_num → createTime, share_reward → distance,
     * shareWeiXin/shareWeiBo/shareQQZone → top/hot/fresh, date_type_id → duration.
     */
    public static DateThemeDetail parseDateThemeDetail(JSONObject jsonObject) {
        DateThemeDetail dateThemeDetail = new DateThemeDetail();
        // A null input returns an empty detail instead of throwing.
        if (jsonObject == null) return dateThemeDetail;
        dateThemeDetail.setTitle(jsonObject.optString("theme_title"));
        //顶部图片
        dateThemeDetail.setContent(jsonObject.optString("title_bgimg"));
        //经度
        if (!jsonObject.isNull("loc_longitude")) {
            // Coordinates become a boxed null when absent, so a theme without a location is
            // distinct from one at 0.
            dateThemeDetail.setPrice(Double.valueOf(jsonObject.optDouble("loc_longitude")));
        } else {
            dateThemeDetail.setPrice((Double) null);
        }

        //纬度
        if (!jsonObject.isNull("loc_latitude")) {
            dateThemeDetail.setLatitude(Double.valueOf(jsonObject.optDouble("loc_latitude")));
        } else {
            dateThemeDetail.setLatitude((Double) null);
        }

        //城市
        dateThemeDetail.setCoverUrl(jsonObject.optString("loc_city"));
        //地址
        dateThemeDetail.setCoverImage(jsonObject.optString("loc_address"));
        // The poster's id, name, avatar, sex and age come from flat keys and go into the fields
        // listed for this method, not into a User.
        dateThemeDetail.setThemeId(Long.valueOf(jsonObject.optLong("user_id")));
        dateThemeDetail.setAddress(jsonObject.optString("user_name"));

        dateThemeDetail.setDescription(jsonObject.optString("head_url"));

        dateThemeDetail.setCommentCount(jsonObject.optInt("sex"));

        dateThemeDetail.setLikeCount(jsonObject.optInt("age"));


        //表示是否已经关注(喜欢)
        dateThemeDetail.setFollowed(jsonObject.optBoolean("is_myinterest"));

        //关注
        dateThemeDetail.setCreateTime(jsonObject.optLong("interest_num"));

        //分享金币奖励，后台不下发share_reward时为0
        if (!jsonObject.isNull("share_reward")) {
            // The reward stays 0.0 unless it is present, non-zero and numeric: missing → 0.0, 0 →
            // 0.0, "x" (NaN) → 0.0, 5 → 5.0.
            if (0.0 != jsonObject.optDouble("share_reward")
                    && !Double.isNaN(jsonObject.optDouble("share_reward"))) {
                dateThemeDetail.setDistance(jsonObject.optDouble("share_reward"));
            } else {
                dateThemeDetail.setDistance(0.0);
            }
        } else {
            dateThemeDetail.setDistance(0.0);
        }

        // The three share flags are false when missing.
        dateThemeDetail.setTop(jsonObject.optBoolean("shareWeiXin"));
        dateThemeDetail.setHot(jsonObject.optBoolean("shareWeiBo"));
        dateThemeDetail.setFresh(jsonObject.optBoolean("shareQQZone"));

        // date_type_id is 0 when missing.
        dateThemeDetail.setDuration(jsonObject.optLong("date_type_id"));

        List<User> userList = new ArrayList<User>();
        // Interested users keep only id, name and avatar. The list is set even when empty.
        if (!jsonObject.isNull("interest_list")) {
            JSONArray userArray = jsonObject.optJSONArray("interest_list");
            for (int j = 0; j < userArray.length(); j++) {
                JSONObject userObject = userArray.optJSONObject(j);
                User user1 = new User();
                user1.setUserId(Long.valueOf(userObject.optLong("user_id")));
                user1.setName(userObject.optString("name"));
                user1.setHeadUrl(userObject.optString("head_url"));
                userList.add(user1);
            }
        }
        dateThemeDetail.setUsers(userList);
        //解析长的约会内容
        JSONArray sectionArray = jsonObject.optJSONArray("theme_content");
        // theme_content sections map content text → title, img URL → content, img_width → maxValue
        // and img_height → minValue, with each size 0.0 when missing. Sections stay unset when the
        // array is absent.
        if (sectionArray != null) {
            ArrayList<LongContentSection> sections = new ArrayList<LongContentSection>();
            for (int z = 0; z < sectionArray.length(); z++) {
                JSONObject sectionObject = sectionArray.optJSONObject(z);
                LongContentSection section = new LongContentSection();
                section.setTitle(sectionObject.optString("content"));
                section.setContent(sectionObject.optString("img"));
                if (!sectionObject.isNull("img_width")) {
                    section.setMaxValue(Double.valueOf(sectionObject.optDouble("img_width")));
                } else {
                    section.setMaxValue(Double.valueOf(0.0));
                }

                if (!sectionObject.isNull("img_height")) {
                    section.setMinValue(Double.valueOf(sectionObject.optDouble("img_height")));
                } else {
                    section.setMinValue(Double.valueOf(0.0));
                }
                sections.add(section);
            }
            dateThemeDetail.setSections(sections);
        }

        return dateThemeDetail;
    }

    /**
     * Parses theme pushes. Each push has the id of the date it follows and its list of themes,
     * with theme_city stored as themeAddress. Missing arrays give empty lists.
     */
    public static List<DateThemePush> parseDateThemePushes(JSONObject jsonObject) {
        List<DateThemePush> recommendPlaceList = new ArrayList<DateThemePush>();
        if (jsonObject.isNull("themepush")) return recommendPlaceList;
        JSONArray themepushArray = jsonObject.optJSONArray("themepush");
        if (themepushArray != null) {
            for (int i = 0; i < themepushArray.length(); i++) {
                DateThemePush dateThemePush = new DateThemePush();
                JSONObject themepushObject = themepushArray.optJSONObject(i);
                // after_date_id is stored as the push id, so pushes are identified by that date.
                dateThemePush.setPushId(Long.valueOf(themepushObject.optLong("after_date_id")));

                List<DateTheme> dateThemes = new ArrayList<DateTheme>();
                JSONArray themeArray = themepushObject.optJSONArray("theme_list");
                if (themeArray != null) {
                    for (int j = 0; j < themeArray.length(); j++) {
                        DateTheme dateTheme = new DateTheme();
                        JSONObject themeObject = themeArray.optJSONObject(j);
                        dateTheme.setThemeId(themeObject.optLong("theme_id"));
                        dateTheme.setImgUrl(themeObject.optString("img_url"));
                        dateTheme.setThemeTitle(themeObject.optString("theme_title"));
                        dateTheme.setThemeType(themeObject.optInt("theme_type"));
                        dateTheme.setHasNodes(Boolean.valueOf(themeObject.optBoolean("has_nodes")));
                        dateTheme.setThemeAddress(themeObject.optString("theme_city"));
                        dateThemes.add(dateTheme);
                    }
                }
                dateThemePush.setThemes(dateThemes);
                recommendPlaceList.add(dateThemePush);
            }
        }
        return recommendPlaceList;
    }

    /**
     * Parses one dynamic (feed post) with its author, likers, topics, comments, image files and
     * long-content sections.
     */
    public static Dynamic parseDynamic(JSONObject obj) {
        Dynamic d = new Dynamic();
        // The root holds the paging values: last_id → createTime and has_next → visible. The post
        // itself is in the nested "dynamic" object, which must be present.
        d.setCreateTime(Long.valueOf(obj.optLong("last_id")));
        d.setVisible(Boolean.valueOf(obj.optBoolean("has_next")));
        JSONObject dataObject = obj.optJSONObject("dynamic");
        // Generic-field mapping for the post: dynamic_audit → shareCount, content_replace →
        // nickname, tag_id → location, img → time, img_width → latitude, img_height → longitude,
        // video → address, zan_no → viewCount, view_no → replyCount, comment_no → status and
        // create_time → extra. The list parsers below use the same mapping.
        d.setShareCount(dataObject.optInt("dynamic_audit"));

        d.setId(Long.valueOf(dataObject.optLong("dynamic_id")));
        d.setContent(dataObject.optString("content"));
        d.setNickname(dataObject.optString("content_replace"));
        d.setType(Integer.valueOf(dataObject.optInt("dynamic_type")));
        //第一个标签
        d.setLocation(dataObject.optString("tag_id"));
        //第一张图片
        d.setTime(dataObject.optString("img"));
        // Image sizes are set only when sent, keeping the bean default otherwise.
        if (!dataObject.isNull("img_width")) {
            d.setLatitude((double) dataObject.optDouble("img_width"));
        }
        if (!dataObject.isNull("img_height")) {
            d.setLongitude((double) dataObject.optDouble("img_height"));
        }
        d.setAddress(dataObject.optString("video"));
        d.setViewCount(dataObject.optInt("zan_no"));
        d.setReplyCount(dataObject.optInt("view_no"));
        d.setStatus(dataObject.optInt("comment_no"));
        d.setExtra(dataObject.optString("create_time"));
        //是否点赞
        d.setLiked(Boolean.valueOf(dataObject.optBoolean("is_zan")));

        //动态发布者的信息
        User user = new User();
        // Without a user object the Dynamic still gets an empty User, so callers need not
        // null-check the author.
        JSONObject userObject = dataObject.optJSONObject("user");
        if (userObject != null) {
            user.setUserId(Long.valueOf(userObject.optLong("user_id")));
            //用户昵称
            user.setName(userObject.optString("name"));
            //性别
            user.setSex(Integer.valueOf(userObject.optInt("sex")));
            user.setHeadUrl(userObject.optString("head_url"));
            user.setVipLevel(Integer.valueOf(userObject.optInt("vip_level")));
            user.setWorthLevel(Integer.valueOf(userObject.optInt("worth_level")));
            if (userObject.isNull("distance")) {
                user.setDistance(Double.valueOf("0"));
            } else {
                user.setDistance(Double.valueOf(userObject.optDouble("distance")));
            }
            //在线状态,在线还是离线
            user.setOnlineType(Integer.valueOf(userObject.optInt("isonline")));
            //是否打过招呼
            user.setHelloStep(Integer.valueOf(userObject.optInt("hello_step")));
            // Online status above is read from isonline here, while parseDynamicPageSimple and
            // parseDynamicPage read online_type. City and province go into the loc fields.
            user.setLocCity(userObject.optString("city"));
            user.setLocProvince(userObject.optString("province"));
            user.setTemperament(Integer.valueOf(userObject.optInt("temperament")));
            user.setAge(Integer.valueOf(userObject.optInt("age")));
        }
        d.setUser(user);


        //赞过用户
        ArrayList<User> users = new ArrayList<User>();
        // Likers keep id, name and avatar, and a missing zan_list gives an empty list.
        JSONArray userArray = dataObject.optJSONArray("zan_list");
        if (userArray != null) {
            for (int i = 0; i < userArray.length(); i++) {
                JSONObject nameObject = userArray.optJSONObject(i);
                User me = new User();
                me.setUserId(Long.valueOf(nameObject.optLong("user_id")));
                me.setName(nameObject.optString("name"));
                me.setHeadUrl(nameObject.optString("head_url"));
                users.add(me);
            }
        }
        d.setLikeUsers(users);

        ArrayList<Topics> topics = new ArrayList<Topics>();
        JSONArray tagArray = dataObject.optJSONArray("topic");

        if (tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagObject = tagArray.optJSONObject(i);
                Topics topics1 = new Topics();
                topics1.setTopicContent(tagObject.optString("topic_content"));
                topics1.setTopicId(tagObject.optLong("topic_id"));
                topics.add(topics1);
            }
        }
        d.setTopics(topics);


        //获取评论
        ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
        // Comment mapping: user_id as text → userName, head_url → time and create_time → replyTo.
        // When the comment answers someone, back_user_id → status and back_user_name → avatar.
        JSONArray commentArray = dataObject.optJSONArray("comments");
        if (commentArray != null) {
            for (int i = 0; i < commentArray.length(); i++) {
                JSONObject commentObject = commentArray.optJSONObject(i);
                DynamicComment comment = new DynamicComment();
                comment.setCommentId(Long.valueOf(commentObject.optLong("comment_id")));
                comment.setUserName(commentObject.optString("user_id"));
                comment.setName(commentObject.optString("name"));
                comment.setContent(commentObject.optString("content"));
                comment.setTime(commentObject.optString("head_url"));
                comment.setReplyTo(commentObject.optString("create_time"));
                // Every comment parsed here gets icon "1"; the page parsers below do not set it.
                comment.setIcon("1");

                // A comment without back_user_id is a top-level comment, and its status and avatar
                // stay unset.
                if (!commentObject.isNull("back_user_id")) {
                    comment.setStatus(commentObject.optString("back_user_id"));
                    comment.setAvatar(commentObject.optString("back_user_name"));
                }
                comments.add(comment);
            }
        }
        d.setComments(comments);

        ArrayList<MultiPictureBean> pictureBeans = new ArrayList<MultiPictureBean>();
        // Image files carry full and small URLs, size and index. Sizes are NaN when missing, since
        // optDouble is used without checks.
        JSONArray imgFileArray = dataObject.optJSONArray("img_file_list");
        if (imgFileArray != null) {
            for (int i = 0; i < imgFileArray.length(); i++) {
                JSONObject imgObject = imgFileArray.optJSONObject(i);
                MultiPictureBean pictureBean = new MultiPictureBean();
                pictureBean.setImgUrl(imgObject.optString("img_url"));
                pictureBean.setSmallImgUrl(imgObject.optString("img_small_url"));
                pictureBean.setImgWidth(imgObject.optDouble("img_width"));
                pictureBean.setImgHeight(imgObject.optDouble("img_height"));
                //表示第几张图片
                pictureBean.setImgIdx(imgObject.optInt("img_idx"));
                pictureBeans.add(pictureBean);
            }
        }
        d.setPictures(pictureBeans);

        // Long-content sections use the same mapping and 0.0 size defaults as
        // parseDateThemeDetail, and stay unset when the array is absent.
        JSONArray longContentArray = dataObject.optJSONArray("long_content");
        if (longContentArray != null) {
            ArrayList<LongContentSection> sections = new ArrayList<LongContentSection>();
            for (int z = 0; z < longContentArray.length(); z++) {
                JSONObject sectionObject = longContentArray.optJSONObject(z);
                LongContentSection section = new LongContentSection();
                section.setTitle(sectionObject.optString("content"));
                section.setContent(sectionObject.optString("img"));

                if (!sectionObject.isNull("img_width")) {
                    section.setMaxValue(Double.valueOf(sectionObject.optDouble("img_width")));
                } else {
                    section.setMaxValue(Double.valueOf(0.0));
                }

                if (!sectionObject.isNull("img_height")) {
                    section.setMinValue(Double.valueOf(sectionObject.optDouble("img_height")));
                } else {
                    section.setMinValue(Double.valueOf(0.0));
                }
                sections.add(section);
            }
            d.setContentSections(sections);
        }

        return d;
    }

    /**
     * Parses a page of dynamics from "json" with the same per-post mapping as parseDynamic. Here
     * likers carry no avatar and comments no avatar or icon. The next-page marker is the id of the
     * last post on this page.
     */
    public static PageList<Dynamic> parseDynamicPageSimple(JSONObject jsonMap) {
        PageList<Dynamic> page = new PageList<Dynamic>();
        Vector<Dynamic> users = new Vector<Dynamic>();
        // The list is attached before the early return, so a missing "json" still yields an empty
        // list.
        page.setPages(users);
        if (jsonMap.isNull("json")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("json");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                Dynamic d = new Dynamic();
                JSONObject dataObject = twitterlist.optJSONObject(i);
                d.setShareCount(dataObject.optInt("dynamic_audit"));

                d.setId(Long.valueOf(dataObject.optLong("dynamic_id")));
                d.setContent(dataObject.optString("content"));
                d.setNickname(dataObject.optString("content_replace"));
                d.setType(Integer.valueOf(dataObject.optInt("dynamic_type")));
                d.setLocation(dataObject.optString("tag_id"));
                d.setTime(dataObject.optString("img"));
                if (!dataObject.isNull("img_width")) {
                    d.setLatitude((double) dataObject.optDouble("img_width"));
                }
                if (!dataObject.isNull("img_height")) {
                    d.setLongitude((double) dataObject.optDouble("img_height"));
                }
                d.setAddress(dataObject.optString("video"));
                d.setViewCount(dataObject.optInt("zan_no"));
                d.setReplyCount(dataObject.optInt("view_no"));
                d.setStatus(dataObject.optInt("comment_no"));
                d.setExtra(dataObject.optString("create_time"));
                //是否点赞
                d.setLiked(Boolean.valueOf(dataObject.optBoolean("is_zan")));

                //动态发布者的信息
                User user = new User();
                JSONObject userObject = dataObject.optJSONObject("user");
                if (userObject != null) {
                    user.setUserId(Long.valueOf(userObject.optLong("user_id")));
                    //用户昵称
                    user.setName(userObject.optString("name"));
                    //性别
                    user.setSex(Integer.valueOf(userObject.optInt("sex")));
                    user.setHeadUrl(userObject.optString("head_url"));
                    user.setVipLevel(Integer.valueOf(userObject.optInt("vip_level")));
                    user.setWorthLevel(Integer.valueOf(userObject.optInt("worth_level")));
                    if (userObject.isNull("distance")) {
                        user.setDistance(Double.valueOf("0"));
                    } else {
                        user.setDistance(Double.valueOf(userObject.optDouble("distance")));
                    }
                    //在线状态,在线还是离线
                    user.setOnlineType(Integer.valueOf(userObject.optInt("online_type")));
                    user.setLocCity(userObject.optString("city"));
                    user.setLocProvince(userObject.optString("province"));
                    user.setTemperament(Integer.valueOf(userObject.optInt("temperament")));
                    user.setAge(Integer.valueOf(userObject.optInt("age")));
                }
                d.setUser(user);


                //赞过用户
                ArrayList<User> users1 = new ArrayList<User>();
                JSONArray userArray = dataObject.optJSONArray("zan_list");
                if (userArray != null) {
                    for (int j = 0; j < userArray.length(); j++) {
                        JSONObject nameObject = userArray.optJSONObject(j);
                        User me = new User();
                        me.setUserId(Long.valueOf(nameObject.optLong("user_id")));
                        me.setName(nameObject.optString("name"));
                        users1.add(me);
                    }
                }
                d.setLikeUsers(users1);

                //解析对应标签
                ArrayList<Topics> topics = new ArrayList<Topics>();
                JSONArray tagArray = dataObject.optJSONArray("topic");

                if (tagArray != null) {
                    for (int j = 0; j < tagArray.length(); j++) {
                        JSONObject tagObject = tagArray.optJSONObject(j);
                        Topics topics1 = new Topics();
                        topics1.setTopicContent(tagObject.optString("topic_content"));
                        topics1.setTopicId(tagObject.optLong("topic_id"));
                        topics.add(topics1);
                    }
                }
                d.setTopics(topics);

                //获取评论
                ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
                JSONArray commentArray = dataObject.optJSONArray("comments");

                if (commentArray != null) {
                    for (int j = 0; j < commentArray.length(); j++) {
                        JSONObject commentObject = commentArray.optJSONObject(j);
                        DynamicComment comment = new DynamicComment();
                        comment.setCommentId(Long.valueOf(commentObject.optLong("comment_id")));
                        comment.setUserName(commentObject.optString("user_id"));
                        comment.setName(commentObject.optString("name"));
                        comment.setContent(commentObject.optString("content"));
                        comment.setReplyTo(commentObject.optString("create_time"));
                        if (!commentObject.isNull("back_user_id")) {
                            comment.setStatus(commentObject.optString("back_user_id"));
                            comment.setAvatar(commentObject.optString("back_user_name"));
                        }
                        comments.add(comment);
                    }
                }
                d.setComments(comments);

                ArrayList<MultiPictureBean> pictureBeans = new ArrayList<MultiPictureBean>();
                JSONArray imgFileArray = dataObject.optJSONArray("img_file_list");
                if (imgFileArray != null) {
                    for (int j = 0; j < imgFileArray.length(); j++) {
                        JSONObject imgObject = imgFileArray.optJSONObject(j);
                        MultiPictureBean pictureBean = new MultiPictureBean();
                        pictureBean.setImgUrl(imgObject.optString("img_url"));
                        pictureBean.setSmallImgUrl(imgObject.optString("img_small_url"));
                        pictureBean.setImgWidth(imgObject.optDouble("img_width"));
                        pictureBean.setImgHeight(imgObject.optDouble("img_height"));
                        //表示第几张图片
                        pictureBean.setImgIdx(imgObject.optInt("img_idx"));
                        pictureBeans.add(pictureBean);
                    }
                }
                d.setPictures(pictureBeans);

                users.add(d);
            }
        }

        if (jsonMap.optBoolean("has_next", false)) {
            // Cursor example: if the last post has id 5521, the next marker is "5521".
            // users.get(size - 1) needs at least one parsed post whenever has_next is true.
            page.setPageNo(users.get(users.size() - 1).getId() + "");
            page.setHasMore(true);
        }

        return page;
    }

    /**
     * Parses a page of users who liked something, each with id, name, avatar and VIP level.
     */
    public static PageList<User> parseZanUserPage(JSONObject jsonMap) {
        PageList<User> page = new PageList<User>();
        Vector<User> users = new Vector<User>();
        page.setPages(users);
        if (jsonMap.isNull("zan_list")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("zan_list");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                JSONObject personObject = twitterlist.optJSONObject(i);
                User user = new User();
                user.setUserId(Long.valueOf(personObject.optLong("user_id")));
                user.setName(personObject.optString("name"));
                user.setHeadUrl(personObject.optString("head_url"));
                user.setVipLevel(Integer.valueOf(personObject.optInt("vip_level")));
                users.add(user);
            }
        }
        // Cursor paging by last_id as text; for example 300 → "300".
        if (jsonMap.optBoolean("has_next", false)) {
            page.setPageNo(jsonMap.optLong("last_id") + "");
            page.setHasMore(true);
        }
        return page;
    }

    /**
     * Like parseDynamicPageSimple, except that dynamic_audit is not read, comments lack
     * create_time, and paging uses the server page plus one.
     */
    public static PageList<Dynamic> parseDynamicPage(JSONObject jsonMap) {
        PageList<Dynamic> page = new PageList<Dynamic>();
        Vector<Dynamic> users = new Vector<Dynamic>();
        page.setPages(users);
        if (jsonMap.isNull("json")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("json");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                Dynamic d = new Dynamic();
                JSONObject viewer = twitterlist.optJSONObject(i);

                d.setId(Long.valueOf(viewer.optLong("dynamic_id")));
                d.setContent(viewer.optString("content"));
                d.setNickname(viewer.optString("content_replace"));
                d.setType(Integer.valueOf(viewer.optInt("dynamic_type")));
                d.setLocation(viewer.optString("tag_id"));
                d.setTime(viewer.optString("img"));
                if (!viewer.isNull("img_width")) {
                    d.setLatitude((double) viewer.optDouble("img_width"));
                }
                if (!viewer.isNull("img_height")) {
                    d.setLongitude((double) viewer.optDouble("img_height"));
                }
                d.setAddress(viewer.optString("video"));
                d.setViewCount(viewer.optInt("zan_no"));
                d.setReplyCount(viewer.optInt("view_no"));

                d.setStatus(viewer.optInt("comment_no"));

                d.setExtra(viewer.optString("create_time"));
                //是否点赞
                d.setLiked(Boolean.valueOf(viewer.optBoolean("is_zan")));

                //动态发布者的信息
                User user = new User();
                JSONObject userObject = viewer.optJSONObject("user");
                if (userObject != null) {
                    user.setUserId(Long.valueOf(userObject.optLong("user_id")));
                    //用户昵称
                    user.setName(userObject.optString("name"));
                    //性别
                    user.setSex(Integer.valueOf(userObject.optInt("sex")));
                    user.setAge(Integer.valueOf(userObject.optInt("age")));
                    user.setTemperament(Integer.valueOf(userObject.optInt("temperament")));
                    user.setHeadUrl(userObject.optString("head_url"));
                    user.setVipLevel(Integer.valueOf(userObject.optInt("vip_level")));
                    user.setWorthLevel(Integer.valueOf(userObject.optInt("worth_level")));
                    if (userObject.isNull("distance")) {
                        user.setDistance(Double.valueOf("0"));
                    } else {
                        user.setDistance(Double.valueOf(userObject.optDouble("distance")));
                    }
                    //在线状态,在线还是离线
                    user.setOnlineType(Integer.valueOf(userObject.optInt("online_type")));
                    user.setLocCity(userObject.optString("city"));
                    user.setLocProvince(userObject.optString("province"));
                }
                d.setUser(user);

                //解析对应标签
                ArrayList<Topics> topics = new ArrayList<Topics>();
                JSONArray tagArray = viewer.optJSONArray("topic");

                if (tagArray != null) {
                    for (int j = 0; j < tagArray.length(); j++) {
                        JSONObject tagObject = tagArray.optJSONObject(j);
                        Topics topics1 = new Topics();
                        topics1.setTopicContent(tagObject.optString("topic_content"));
                        topics1.setTopicId(tagObject.optLong("topic_id"));
                        topics.add(topics1);
                    }
                }
                d.setTopics(topics);

                //赞过用户
                ArrayList<User> users1 = new ArrayList<User>();
                JSONArray userArray = viewer.optJSONArray("zan_list");

                if (userArray != null) {
                    for (int j = 0; j < userArray.length(); j++) {
                        JSONObject nameObject = userArray.optJSONObject(j);
                        User me = new User();
                        me.setUserId(Long.valueOf(nameObject.optLong("user_id")));
                        me.setName(nameObject.optString("name"));
                        users1.add(me);
                    }
                }
                d.setLikeUsers(users1);
                //获取评论
                ArrayList<DynamicComment> comments = new ArrayList<DynamicComment>();
                JSONArray commentArray = viewer.optJSONArray("comments");
                if (commentArray != null) {
                    for (int j = 0; j < commentArray.length(); j++) {
                        JSONObject commentObject = commentArray.optJSONObject(j);
                        DynamicComment comment = new DynamicComment();
                        comment.setCommentId(Long.valueOf(commentObject.optLong("comment_id")));
                        comment.setUserName(commentObject.optString("user_id"));
                        comment.setName(commentObject.optString("name"));
                        comment.setContent(commentObject.optString("content"));

                        if (!commentObject.isNull("back_user_id")) {
                            comment.setStatus(commentObject.optString("back_user_id"));
                            comment.setAvatar(commentObject.optString("back_user_name"));
                        }

                        comments.add(comment);
                    }
                }
                d.setComments(comments);

                ArrayList<MultiPictureBean> pictureBeans = new ArrayList<MultiPictureBean>();
                JSONArray imgFileArray = viewer.optJSONArray("img_file_list");
                if (imgFileArray != null) {
                    for (int j = 0; j < imgFileArray.length(); j++) {
                        JSONObject imgObject = imgFileArray.optJSONObject(j);
                        MultiPictureBean pictureBean = new MultiPictureBean();
                        pictureBean.setImgUrl(imgObject.optString("img_url"));
                        pictureBean.setSmallImgUrl(imgObject.optString("img_small_url"));
                        pictureBean.setImgWidth(imgObject.optDouble("img_width"));
                        pictureBean.setImgHeight(imgObject.optDouble("img_height"));
                        //表示第几张图片
                        pictureBean.setImgIdx(imgObject.optInt("img_idx"));
                        pictureBeans.add(pictureBean);
                    }
                }
                d.setPictures(pictureBeans);

                users.add(d);
            }
        }

        // Paging by number here, unlike the last-post cursor of parseDynamicPageSimple: page 1 →
        // next 2.
        if (jsonMap.optBoolean("has_next", false)) {
            int no = jsonMap.optInt("page");
            no += 1;
            page.setPageNoByIndex(no);
            page.setHasMore(true);
        }
        return page;
    }

    /**
     * @return 首页相关接口数据解析
     */
    public static Home parseHome(JSONObject jsonMap) {
        // Parses the home screen: header images, topics, a notice, ads and a first page of
        // dynamics. Mapping on Home: nearby_img → banner, ranking_img → subtitle and ad_isshow →
        // total.
        Home home = new Home();
        home.setBanner(jsonMap.optString("nearby_img"));
        home.setSubtitle(jsonMap.optString("ranking_img"));
        home.setTotal(jsonMap.optInt("ad_isshow"));

        List<Topic> topics = new ArrayList<Topic>();
        if (!jsonMap.isNull("topic")) {
            JSONArray topicArray = jsonMap.optJSONArray("topic");
            for (int i = 0; i < topicArray.length(); i++) {
                JSONObject topicObject = topicArray.optJSONObject(i);
                Topic topic = new Topic();
                topic.setTopicId(Long.valueOf(topicObject.optLong("topic_id")));
                topic.setTopicContent(topicObject.optString("topic_content"));
                topic.setTopicImg(topicObject.optString("topic_img"));
                topic.setType(topicObject.optInt("type"));
                topics.add(topic);
            }
        }
        home.setTopics(topics);


        // The notice is set on every call and is an empty Notice without "notice". Its mapping is
        // content → title, tag → content and type → sortOrder.
        Notice notice = new Notice();
        if (!jsonMap.isNull("notice")) {
            JSONObject noticeObject = jsonMap.optJSONObject("notice");
            notice.setTitle(noticeObject.optString("content"));
            notice.setContent(noticeObject.optString("tag"));
            notice.setSortOrder(noticeObject.optInt("type"));
        }
        home.setNotice(notice);

        // Ads keep type, three tags, image URL and the VIP visibility flag. An absent "ad" gives
        // an empty list.
        List<Ad> ads = new ArrayList<Ad>();
        if (!jsonMap.isNull("ad")) {
            JSONArray adArray = jsonMap.optJSONArray("ad");
            for (int i = 0; i < adArray.length(); i++) {
                Ad ad = new Ad();
                JSONObject adObject = adArray.optJSONObject(i);
                ad.setType(adObject.optInt("type"));
                ad.setTag(adObject.optString("tag"));
                ad.setTag2(adObject.optString("tag2"));
                ad.setTag3(adObject.optInt("tag3"));
                ad.setImgUrl(adObject.optString("img_url"));
                ad.setIsVipShow(adObject.optInt("isvip_show"));
                ads.add(ad);
            }
        }
        home.setAds(ads);

        HomeDynamicList dynamicList = new HomeDynamicList();
        List<Dynamic> dynamics = new ArrayList<Dynamic>();
        if (!jsonMap.isNull("dynamic")) {
            JSONArray dynamicArray = jsonMap.optJSONArray("dynamic");
            for (int i = 0; i < dynamicArray.length(); i++) {
                JSONObject dynamicObject = dynamicArray.optJSONObject(i);
                Dynamic dynamic = new Dynamic();
                dynamic.setId(Long.valueOf(dynamicObject.optLong("dynamic_id")));

                dynamic.setContent(dynamicObject.optString("content"));
                dynamic.setNickname(dynamicObject.optString("content_replace"));
                // dynamic_type is set only when present, and dynamic_topic entries become Topics
                // in topicList.
                if (!dynamicObject.isNull("dynamic_type")) {
                    dynamic.setType(Integer.valueOf(dynamicObject.optInt("dynamic_type")));
                }
                List<Topic> tags = new ArrayList<Topic>();
                if (!dynamicObject.isNull("dynamic_topic")) {
                    JSONArray tagArray = dynamicObject.optJSONArray("dynamic_topic");
                    for (int j = 0; j < tagArray.length(); j++) {
                        JSONObject tagObject = tagArray.optJSONObject(j);
                        Topic topic = new Topic();

                        topic.setTopicId(Long.valueOf(tagObject.optLong("topic_id")));
                        topic.setTopicContent(tagObject.optString("topic_content"));
                        tags.add(topic);
                    }
                }
                dynamic.setTopicList(tags);

                dynamic.setLocation(dynamicObject.optString("tag_id"));

                // img_list_size → commentCount, img → time and img2 → title. The first image's
                // size goes into latitude and longitude when sent.
                dynamic.setCommentCount(dynamicObject.optInt("img_list_size"));

                //第一张图片
                dynamic.setTime(dynamicObject.optString("img"));
                //第二张图片
                dynamic.setTitle(dynamicObject.optString("img2"));

                if (!dynamicObject.isNull("img_width")) {
                    dynamic.setLatitude((double) dynamicObject.optDouble("img_width"));
                }
                if (!dynamicObject.isNull("img_height")) {
                    dynamic.setLongitude((double) dynamicObject.optDouble("img_height"));
                }

                // The second image's size goes into score and distance, with 0.0 when missing.
                if (!dynamicObject.isNull("img2_width")) {
                    dynamic.setScore(Double.valueOf(dynamicObject.optDouble("img2_width")));
                } else {
                    dynamic.setScore(Double.valueOf(0.0));
                }
                if (!dynamicObject.isNull("img2_height")) {
                    dynamic.setDistance(Double.valueOf(dynamicObject.optDouble("img2_height")));
                } else {
                    dynamic.setDistance(Double.valueOf(0.0));
                }

                dynamic.setAddress(dynamicObject.optString("video"));


                dynamic.setReplyCount(dynamicObject.optInt("view_no"));

                dynamic.setViewCount(dynamicObject.optInt("zan_no"));

                dynamic.setStatus(dynamicObject.optInt("comment_no"));

                //是否点赞
                dynamic.setLiked(Boolean.valueOf(dynamicObject.optBoolean("is_zan")));

                dynamic.setExtra(dynamicObject.optString("create_time"));

                // An empty User is attached when the post has no user object. The author's
                // distance here is read without a null check, so it is NaN when missing. City and
                // province go into the plain city fields, not the loc ones.
                User user = new User();
                if (!dynamicObject.isNull("user")) {
                    JSONObject userObject = dynamicObject.optJSONObject("user");
                    user.setUserId(Long.valueOf(userObject.optLong("user_id")));
                    //用户昵称
                    user.setName(userObject.optString("name"));
                    //性别
                    user.setSex(Integer.valueOf(userObject.optInt("sex")));
                    user.setAge(Integer.valueOf(userObject.optInt("age")));
                    user.setTemperament(Integer.valueOf(userObject.optInt("temperament")));
                    user.setHeadUrl(userObject.optString("head_url"));
                    user.setVipLevel(Integer.valueOf(userObject.optInt("vip_level")));
                    user.setWorthLevel(Integer.valueOf(userObject.optInt("worth_level")));
                    user.setDistance(Double.valueOf(userObject.optDouble("distance")));

                    user.setCity(userObject.optString("city"));
                    user.setProvince(userObject.optString("province"));
                    //是否打过招呼
                    user.setHelloStep(Integer.valueOf(userObject.optInt("hello_step")));
                }
                dynamic.setUser(user);

                dynamics.add(dynamic);
            }
        }
        dynamicList.setDynamics(dynamics);

        // The next page is the server page plus one on every call, and hasMore comes from
        // has_next.
        dynamicList.setPage(jsonMap.optInt("page") + 1);
        dynamicList.setHasMore(jsonMap.optBoolean("has_next"));
        LogUtil.Log2("xxx", "fffffffffffffffffff      " + jsonMap.optBoolean("has_next"));
        home.setDynamicList(dynamicList);
        return home;
    }

    /**
     * Parses a list of interested users. On the list, last_id → total and has_next → complete.
     * Each entry gets interest_id, a minimal User and date_id → timestamp.
     */
    public static InterestList parseInterestList(JSONObject jsonObject) {
        InterestList interestList = new InterestList();
        interestList.setTotal(jsonObject.optLong("last_id"));
        interestList.setComplete(jsonObject.optBoolean("has_next"));
        List<Interest> interests = new ArrayList<Interest>();
        if (!jsonObject.isNull("interest_list")) {
            JSONArray interestArray = jsonObject.optJSONArray("interest_list");
            for (int i = 0; i < interestArray.length(); i++) {
                JSONObject interestObject = interestArray.optJSONObject(i);
                Interest interest = new Interest();
                User user = new User();
                interest.setInterestId(interestObject.optLong("interest_id"));
                user.setUserId(Long.valueOf(interestObject.optLong("user_id")));
                user.setName(interestObject.optString("name"));
                user.setHeadUrl(interestObject.optString("head_url"));
                //vip等级
                user.setVipLevel(Integer.valueOf(interestObject.optInt("vip_level")));

                interest.setUser(user);
                interest.setTimestamp(interestObject.optLong("date_id"));
                interests.add(interest);
            }
        }
        interestList.setInterests(interests);
        return interestList;
    }

    /**
     * @return 解析礼物信息
     */
    public static List<Present> parsePresents(JSONObject jsonObject) {
        // Returns null when present_list is absent or JSON null. Otherwise each present keeps id,
        // name, type, its image URL in description and f_coin as an int.
        if (jsonObject.isNull("present_list")) return null;
        List<Present> presentList = new ArrayList<Present>();
        JSONArray presentArray = jsonObject.optJSONArray("present_list");
        for (int i = 0; i < presentArray.length(); i++) {
            JSONObject presentObject = presentArray.optJSONObject(i);
            Present present = new Present();
            present.setId(presentObject.optInt("id"));
            present.setName(presentObject.optString("name"));
            present.setType(presentObject.optInt("type"));
            present.setDescription(presentObject.optString("img_url"));
            present.setFCoin(presentObject.optInt("f_coin"));
            presentList.add(present);
        }
        return presentList;
    }

    /***
     * 解析品牌数据
     */
    public static Vector<KeyValuePair> parseBrands(JSONObject jsonObject) {
        // Brand entries become pairs with id as key and img_url as value. An absent "brand" gives
        // an empty Vector.
        Vector<KeyValuePair> brands = new Vector<KeyValuePair>();
        if (jsonObject.isNull("brand")) return brands;
        JSONArray brandArray = jsonObject.optJSONArray("brand");
        for (int i = 0; i < brandArray.length(); i++) {
            JSONObject brandObject = brandArray.optJSONObject(i);
            KeyValuePair brand = new KeyValuePair();
            brand.setKey(brandObject.optString("id"));
            brand.setValue(brandObject.optString("img_url"));
            brands.add(brand);
        }
        return brands;
    }

    /**
     * Same pattern as parseBrands for "special", into StringPairs.
     */
    public static Vector<StringPair> parseSpecials(JSONObject jsonObject) {
        Vector<StringPair> specials = new Vector<StringPair>();
        if (jsonObject.isNull("special")) return specials;
        JSONArray specialArray = jsonObject.optJSONArray("special");
        for (int i = 0; i < specialArray.length(); i++) {
            JSONObject specialObject = specialArray.optJSONObject(i);
            StringPair stringPair = new StringPair();
            stringPair.setFirst(specialObject.optString("id"));
            stringPair.setSecond(specialObject.optString("img_url"));
            specials.add(stringPair);
        }
        return specials;
    }

    /**
     * Parses a page of persons paged by time mark. Besides the usual fields, each user gets date
     * id, hello and contact status and the source avatar URL.
     */
    public static PageList<User> parseUserPageByTime(JSONObject jsonMap) {
        PageList<User> page = new PageList<User>();
        Vector<User> users = new Vector<User>();
        page.setPages(users);
        if (jsonMap.isNull("persons")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("persons");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                JSONObject person = twitterlist.optJSONObject(i);
                User user = new User();
                user.setUserId(Long.valueOf(person.optLong("user_id")));
                user.setName(person.optString("name"));
                user.setAge(Integer.valueOf(person.optInt("age")));
                user.setSex(Integer.valueOf(person.optInt("sex")));
                user.setHeadUrl(person.optString("head_url"));
                user.setHeadUrlSource(person.optString("head_url_source"));
                user.setVipLevel(Integer.valueOf(person.optInt("vip_level")));
                user.setTemperament(Integer.valueOf(person.optInt("temperament")));
                user.setWorthLevel(Integer.valueOf(person.optInt("worth_level")));
                user.setOnlineType(Integer.valueOf(person.optInt("online_type")));
                user.setSignature(person.optString("signature"));

                user.setDateId(Long.valueOf(person.optLong("date_id")));
                user.setHelloStatus(person.optInt("hello_status"));
                user.setContactStatus(person.optInt("contact_status"));
                if (person.isNull("distance")) {
                    user.setDistance(Double.valueOf("0"));
                } else {
                    user.setDistance(Double.valueOf(person.optDouble("distance")));
                }
                users.add(user);
            }
        }
        // The marker and hasMore are set on every call, regardless of has_next; for example
        // time_mark 1700 → "1700", and a missing time_mark gives "0".
        page.setPageNo(jsonMap.optLong("time_mark") + "");
        page.setHasMore(jsonMap.optBoolean("has_next"));

        LogUtil.Log2("aaa", jsonMap.optBoolean("has_next") + "");
        return page;
    }

    /**
     * Parses a city's date list into a CityDate with the same mapping as parseDateMessagePage,
     * plus needpay → price. An absent "json" returns a CityDate with no appointments set.
     */
    public static CityDate parseCityDate(JSONObject jsonObject) {
        CityDate cityDate = new CityDate();
        List<AppointmentMessage> dateMessages = new ArrayList<AppointmentMessage>();
        if (jsonObject.isNull("json")) return cityDate;
        JSONArray twitterlist = jsonObject.optJSONArray("json");
        for (int i = 0; i < twitterlist.length(); i++) {
            JSONObject dateObject = twitterlist.optJSONObject(i);
            AppointmentMessage message = new AppointmentMessage();
            User user = new User();

            message.setStatusCode(dateObject.optInt("date_audit"));

            message.setAddress(dateObject.optString("address"));
            message.setFavorCount(Integer.valueOf(dateObject.optInt("by_car")));
            if (dateObject.isNull("coin")) {
                message.setRating(Double.valueOf("0"));
            } else {
                message.setRating(Double.valueOf(dateObject.optDouble("coin")));
            }
            message.setContent(dateObject.optString("content"));
            message.setCreateDateTime(dateObject.optString("create_at"));

            //约会主题ID
            message.setTimestamp(dateObject.optLong("theme_id"));

            message.setOwnerId(Long.valueOf(dateObject.optLong("date_id")));
            message.setCityName(dateObject.optString("date_type"));
            message.setDateTime(dateObject.optString("datetime"));
            message.setPriority(dateObject.optInt("is_limit"));
            message.setSortOrder(Integer.valueOf(dateObject.optInt("comment_no")));
            message.setTypeCode(Integer.valueOf(dateObject.optInt("pay_type")));
            message.setReplyCount(Integer.valueOf(dateObject.optInt("reply_no")));
            message.setState(Integer.valueOf(dateObject.optInt("read_no")));
            message.setTheme(dateObject.optString("theme"));

            message.setAge(Integer.valueOf(dateObject.optInt("status")));

            message.setLikeCount(Integer.valueOf(dateObject.optInt("is_reply")));
            message.setPrice(Double.valueOf(dateObject.optDouble("needpay")));
            if (!dateObject.isNull("img_url")) {
                message.setSourceName(dateObject.optString("img_url"));
            }

            message.setHasVideo(Integer.valueOf(dateObject.optInt("has_video")));


            JSONObject sponsor = dateObject.optJSONObject("sponsor");
            if (dateObject.isNull("distance")) {
                user.setDistance(Double.valueOf("0"));
            } else {
                user.setDistance(Double.valueOf(dateObject.optDouble("distance")));
            }
            user.setHeadUrl(sponsor.optString("head_url"));
            user.setHeadUrlSource(sponsor.optString("head_url_source"));
            user.setName(sponsor.optString("name"));
            user.setUserId(Long.valueOf(sponsor.optLong("user_id")));
            user.setAge(Integer.valueOf(sponsor.optInt("age")));
            user.setSex(Integer.valueOf(sponsor.optInt("sex")));
            user.setCredit(Integer.valueOf(sponsor.optInt("credit")));
            user.setVipLevel(Integer.valueOf(sponsor.optInt("vip_level")));
            user.setWorthLevel(Integer.valueOf(sponsor.optInt("worth_level")));
            user.setTemperament(Integer.valueOf(sponsor.optInt("temperament")));
            message.setPartner(user);
            dateMessages.add(message);
        }
        cityDate.setAppointments(dateMessages);
        // The page number and hasMore are set only when has_next is true; page 3 → 4.
        if (jsonObject.optBoolean("has_next", false)) {
            cityDate.setPage(jsonObject.optInt("page") + 1);
            cityDate.setHasMore(true);
        }
        return cityDate;
    }

    /**
     * Parses the clothes page. Each entry becomes a Goods with stats, equip state, sex, level,
     * category, pay type and price (0 when missing). The giver is added as a minimal User when
     * fromwho is present.
     */
    public static PageList<Goods> parseClothesPage(JSONObject jsonMap) {
        PageList<Goods> page = new PageList<Goods>();
        Vector<Goods> gifts = new Vector<Goods>();
        page.setPages(gifts);
        if (!jsonMap.isNull("clothes")) {
            JSONArray twitterlist = jsonMap.optJSONArray("clothes");
            for (int i = 0; i < twitterlist.length(); i++) {
                JSONObject gift = twitterlist.optJSONObject(i);
                Goods g = new Goods();
                g.setId(gift.optLong("id"));
                g.setName(gift.optString("name"));
                g.setImgUrl(gift.optString("img_url"));
                g.setAddWorth(gift.optInt("add_worth"));
                g.setAddGlamour(gift.optInt("add_glamour"));
                g.setLimitWorth(gift.optInt("limit_worth"));
                g.setLimitGlamour(gift.optInt("limit_glamour"));
                g.setIsEquip(gift.optInt("is_equip"));
                g.setSex(gift.optInt("sex"));
                g.setLevel(gift.optInt("level"));
                g.setCategory(gift.optInt("category"));
                g.setPayType(gift.optInt("pay_type"));
                if (gift.isNull("price")) {
                    g.setPrice(Double.valueOf("0").doubleValue());
                } else {
                    g.setPrice(gift.optDouble("price"));
                }
                // fromwho supplies only the giver's id and name.
                if (!gift.isNull("fromwho")) {
                    JSONObject fString = gift.optJSONObject("fromwho");
                    User user = new User();
                    user.setUserId(Long.valueOf(fString.optLong("user_id")));
                    user.setName(fString.optString("name"));
                    g.setFromUser(user);
                }

                gifts.add(g);
            }
        }

        // The next page is page plus one, set on every call, and hasMore mirrors has_next.
        page.setPageNoByIndex(jsonMap.optInt("page") + 1);
        page.setHasMore(jsonMap.optBoolean("has_next"));
        return page;
    }

    /**
     * Parses a mall goods page. Each Goods has id, sex, name, image, both prices, stats, level and
     * an optional tag id.
     */
    public static PageList<Goods> parseGoodsPage(JSONObject jsonObject) {
        PageList<Goods> goodsPageList = new PageList<Goods>();
        Vector<Goods> goodsVector = new Vector<Goods>();
        goodsPageList.setPages(goodsVector);

        if (!jsonObject.isNull("goods")) {
            JSONArray goodsArray = jsonObject.optJSONArray("goods");
            // An empty goods array returns early with only the empty list, so hasMore and the page
            // stay at PageList defaults.
            if (goodsArray == null || goodsArray.length() == 0) return goodsPageList;
            for (int i = 0; i < goodsArray.length(); i++) {
                JSONObject goodsObject = goodsArray.optJSONObject(i);
                Goods goods = new Goods();
                goods.setId(goodsObject.optLong("id"));
                goods.setSex(goodsObject.optInt("sex"));
                goods.setName(goodsObject.optString("name"));
                goods.setImgUrl(goodsObject.optString("img_url"));

                // Missing prices are stored as 0 rather than NaN.
                // The coin price is what the mall shows and charges as the original price, the
                // Fcoin price as the price.
                if (goodsObject.isNull("price_coin")) {
                    goods.setOriginalPrice(Double.valueOf("0").doubleValue());
                } else {
                    goods.setOriginalPrice(goodsObject.optDouble("price_coin"));
                }

                if (goodsObject.isNull("price_fcoin")) {
                    goods.setPrice(Double.valueOf("0").doubleValue());
                } else {
                    goods.setPrice(goodsObject.optDouble("price_fcoin"));
                }
                goods.setAddWorth(goodsObject.optInt("add_worth"));
                goods.setAddGlamour(goodsObject.optInt("add_glamour"));
                goods.setLimitWorth(goodsObject.optInt("limit_worth"));
                goods.setLimitGlamour(goodsObject.optInt("limit_glamour"));
                goods.setLevel(goodsObject.optInt("level"));

                // tag_id is boxed and set only when present.
                if (!goodsObject.isNull("tag_id")) {
                    goods.setTagId(Integer.valueOf(goodsObject.optInt("tag_id")));
                }
                goodsVector.add(goods);
            }

            // hasMore is read only when goods is present, and the next page number is set only
            // when hasMore is true.
            goodsPageList.setHasMore(jsonObject.optBoolean("has_next", false));
            if (goodsPageList.getHasMore()) {
                goodsPageList.setPageNoByIndex(jsonObject.optInt("page") + 1);
            }
        }
        return goodsPageList;
    }

    /**
     * Parses "pay_tag" into PayTags. The keys differ from parseStamp: text2 → amountText, price →
     * price and msg → mark. Missing values stay null through optStringOrNull, and a missing array
     * gives an empty Vector.
     */
    public static Vector<PayTag> parsePayTags(JSONObject jsonObject) {
        Vector<PayTag> tags = new Vector<PayTag>();
        JSONArray tagArray = jsonObject.optJSONArray("pay_tag");
        if (tagArray != null) {
            for (int i = 0; i < tagArray.length(); i++) {
                JSONObject tagObject = tagArray.optJSONObject(i);
                PayTag payTag = new PayTag();
                tags.add(payTag);
                payTag.setId(tagObject.optLong("id"));
                payTag.setAmountText(optStringOrNull(tagObject, "text2"));
                payTag.setPrice(optStringOrNull(tagObject, "price"));
                payTag.setMark(optStringOrNull(tagObject, "msg"));

                payTag.setMoneySymbol(optStringOrNull(tagObject, "moneysymbol"));
                payTag.setAfterTaxPrice(optStringOrNull(tagObject, "aft_tax_price"));
                payTag.setCompany(optStringOrNull(tagObject, "company"));
            }
        }
        return tags;
    }

    /**
     * Reads the payment page URL from data.payOrderUrl. The "data" object must be present, since
     * it is used unchecked.
     */
    public static PayUrlBean.DataBean parsePayUrl(JSONObject jsonObject) {
        JSONObject tagObject = jsonObject.optJSONObject("data");
        PayUrlBean.DataBean payUrlBean = new PayUrlBean.DataBean();
        payUrlBean.setUrl(tagObject.optString("payOrderUrl"));
        return payUrlBean;
    }

    /**
     * Uses the same person fields as parseUserPageByTime without the date and contact ones, and
     * pages by last_id.
     */
    public static PageList<User> parseUserPageByLastId(JSONObject jsonMap) {
        PageList<User> page = new PageList<User>();
        Vector<User> users = new Vector<User>();
        page.setPages(users);
        if (jsonMap.isNull("persons")) return page;
        JSONArray twitterlist = jsonMap.optJSONArray("persons");
        if (twitterlist != null) {
            for (int i = 0; i < twitterlist.length(); i++) {
                JSONObject person = twitterlist.optJSONObject(i);
                User user = new User();
                user.setUserId(Long.valueOf(person.optLong("user_id")));
                user.setName(person.optString("name"));
                user.setAge(Integer.valueOf(person.optInt("age")));
                user.setSex(Integer.valueOf(person.optInt("sex")));
                user.setHeadUrl(person.optString("head_url"));
                user.setVipLevel(Integer.valueOf(person.optInt("vip_level")));
                user.setTemperament(Integer.valueOf(person.optInt("temperament")));
                user.setWorthLevel(Integer.valueOf(person.optInt("worth_level")));
                user.setOnlineType(Integer.valueOf(person.optInt("online_type")));
                user.setSignature(person.optString("signature"));
                if (person.isNull("distance")) {
                    user.setDistance(Double.valueOf("0"));
                } else {
                    user.setDistance(Double.valueOf(person.optDouble("distance")));
                }
                users.add(user);
            }
        }
        if (jsonMap.optBoolean("has_next", false)) {
            // optString keeps the id as the server sent it; a numeric 42 becomes "42".
            page.setPageNo(jsonMap.optString("last_id"));
            page.setHasMore(true);
        }
        return page;
    }


    /**
     * Applies a config response to the shared MyApplication state and then saves it. It covers the
     * service number, balances, city, date limits and prices, channel feature switches, greeting,
     * date and address texts, user levels, talk config and the present switch. userDataConfig is
     * created lazily in each section that needs it. The finance and userinfo sections write to
     * MyApplication.currentUser, which must already exist.
     */
    public static void applyConfig(JSONObject jsonObject, boolean isAdd) {

        // The same lazy-create guard is repeated before each section so that any one section can
        // arrive alone.
        if (!jsonObject.isNull("serviceNumber")) {
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }

            MyApplication.userDataConfig.setServiceNumber(jsonObject.optString("serviceNumber"));
        }

        // Each balance is replaced only when numeric. A missing or non-numeric value keeps the
        // current user's old balance instead of storing NaN.
        if (!jsonObject.isNull("finance")) {
            JSONObject financeObject = jsonObject.optJSONObject("finance");
            if (!Double.isNaN(financeObject.optDouble("coin"))) {
                MyApplication.currentUser.setCoin(Double.valueOf(financeObject.optDouble("coin")));
            }
            if (!Double.isNaN(financeObject.optDouble("fcoin"))) {
                MyApplication.currentUser.setFcoin(Double.valueOf(financeObject.optDouble("fcoin")));
            }
            if (!Double.isNaN(financeObject.optDouble("stamp"))) {
                MyApplication.currentUser.setStamp(Double.valueOf(financeObject.optDouble("stamp")));
            }
        }
        //市名称
        if (!jsonObject.isNull("ym_city")) {
            // The city is written to userDataConfig only when ym_city is present and non-null.
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            MyApplication.userDataConfig.setYmCity(jsonObject.optString("ym_city"));
            // The city is also copied into MobclickAgentUtil.region.
            MobclickAgentUtil.region = jsonObject.optString("ym_city");
        }

        // Each limit, count and price in date_config is updated only when sent, so absent keys
        // keep their previous values across calls.
        if (!jsonObject.isNull("date_config")) {
            LogUtil.Log2("xxx", "date_config");
            JSONObject dateConfig = jsonObject.optJSONObject("date_config");
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }

            if (!dateConfig.isNull("publish_limit_today")) {
                LogUtil.Log2("xxx", "dsdsdsdsdsdsdsd");
                MyApplication.userDataConfig.setPublishLimitToday(dateConfig.optInt("publish_limit_today"));
            }

            if (!dateConfig.isNull("published_num_today")) {
                MyApplication.userDataConfig.setPublishedNumToday(dateConfig.optInt("published_num_today"));
            }

            if (!dateConfig.isNull("publish_privilege_price")) {
                MyApplication.userDataConfig.setPublishPrivilegePrice(Double.valueOf(dateConfig.optDouble("publish_privilege_price")));
            }


            if (!dateConfig.isNull("invitated_limit_today")) {
                LogUtil.Log2("xxx", "dsdsdsdsdsdsdsd");
                MyApplication.userDataConfig.setInvitatedLimitToday(dateConfig.optInt("invitated_limit_today"));
            }

            if (!dateConfig.isNull("invitated_num_today")) {
                MyApplication.userDataConfig.setInvitatedNumToday(dateConfig.optInt("invitated_num_today"));
            }

            if (!dateConfig.isNull("invitated_privilege_price")) {
                MyApplication.userDataConfig.setInvitatedPrivilegePrice(Double.valueOf(dateConfig.optDouble("invitated_privilege_price")));
            }

            if (!dateConfig.isNull("agree_privilege_price")) {
                MyApplication.userDataConfig.setAgreePrivilegePrice(Double.valueOf(dateConfig.optDouble("agree_privilege_price")));
            }

            if (!dateConfig.isNull("freetoagree_limit_today")) {
                MyApplication.userDataConfig.setFreeToAgreeLimitToday(dateConfig.optInt("freetoagree_limit_today"));
            }

            if (!dateConfig.isNull("freetoagree_num_today")) {
                MyApplication.userDataConfig.setFreeToAgreeNumToday(dateConfig.optInt("freetoagree_num_today"));
            }

            //每日免费聊天次数
            if (!dateConfig.isNull("freetochat_limit_today")) {
                MyApplication.userDataConfig.setFreeToChatLimitToday(dateConfig.optInt("freetochat_limit_today"));
            }

            //每日免费聊天剩余次数
            if (!dateConfig.isNull("freetochat_num_today")) {
                MyApplication.userDataConfig.setFreeToChatNumToday(dateConfig.optInt("freetochat_num_today"));
            }

            if (!dateConfig.isNull("copper_coin_sw")) {
                MyApplication.userDataConfig.setCopperCoinSwitch(dateConfig.optInt("copper_coin_sw"));
            }
        }

        //用户渠道某些功能控制字段
        if (!jsonObject.isNull("channel_config")) {
            JSONObject channelConfigObj = jsonObject.optJSONObject("channel_config");
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            // In channel_config, unlike the other sections, a missing switch resets to a default:
            // false for flags, null for the log times and 0 for counts, with the exceptions noted
            // below. So a channel_config carrying only some keys resets the rest.
            if (!channelConfigObj.isNull("rc_log")) {
                MyApplication.userDataConfig.setRcLog(channelConfigObj.optBoolean("rc_log"));
            } else {
                MyApplication.userDataConfig.setRcLog(false);
            }

            if (!channelConfigObj.isNull("rc_log_time")) {
                MyApplication.userDataConfig.setRcLogTime(channelConfigObj.optString("rc_log_time"));
            } else {
                MyApplication.userDataConfig.setRcLogTime(null);
            }

            if (!channelConfigObj.isNull("rc_log_start")) {
                MyApplication.userDataConfig.setRcLogStart(channelConfigObj.optString("rc_log_start"));
            } else {
                MyApplication.userDataConfig.setRcLogStart(null);
            }

            // The handwrite limit and count both fall back to 0 when absent.
            if (!channelConfigObj.isNull("handwrite_relationship_limit")) {
                MyApplication.userDataConfig.setHandwriteRelationshipLimit(channelConfigObj.optInt("handwrite_relationship_limit"));
            } else {
                MyApplication.userDataConfig.setHandwriteRelationshipLimit(0);
            }

            if (!channelConfigObj.isNull("handwrite_relationship_num")) {
                MyApplication.userDataConfig.setHandwriteRelationshipNum(channelConfigObj.optInt("handwrite_relationship_num"));
            } else {
                MyApplication.userDataConfig.setHandwriteRelationshipNum(0);
            }

            if (!channelConfigObj.isNull("hidden_vipservice_entrance")) {
                MyApplication.userDataConfig.setHiddenVipServiceEntrance(channelConfigObj.optBoolean("hidden_vipservice_entrance"));
            } else {
                MyApplication.userDataConfig.setHiddenVipServiceEntrance(false);
            }

            if (!channelConfigObj.isNull("open_new_strategy")) {
                MyApplication.userDataConfig.setOpenNewStrategy(channelConfigObj.optBoolean("open_new_strategy"));
            } else {
                MyApplication.userDataConfig.setOpenNewStrategy(false);
            }

            if (!channelConfigObj.isNull("vip_open_h5_date_list")) {
                MyApplication.userDataConfig.setVipOpenH5DateList(channelConfigObj.optBoolean("vip_open_h5_date_list"));
            } else {
                MyApplication.userDataConfig.setVipOpenH5DateList(false);
            }

            if (!channelConfigObj.isNull("newplan_recall_strategy")) {
                MyApplication.userDataConfig.setNewPlanRecallStrategy(channelConfigObj.optBoolean("newplan_recall_strategy"));
            } else {
                MyApplication.userDataConfig.setNewPlanRecallStrategy(false);
            }

            if (!channelConfigObj.isNull("voice_novipservice_strategy")) {
                MyApplication.userDataConfig.setVoiceNoVipServiceStrategy(channelConfigObj.optBoolean("voice_novipservice_strategy"));
            } else {
                MyApplication.userDataConfig.setVoiceNoVipServiceStrategy(false);
            }

            if (!channelConfigObj.isNull("beforevip_buyfcoin_window")) {
                MyApplication.userDataConfig.setBeforeVipBuyFcoinWindow(channelConfigObj.optInt("beforevip_buyfcoin_window"));
            } else {
                MyApplication.userDataConfig.setBeforeVipBuyFcoinWindow(0);
            }

            if (!channelConfigObj.isNull("beforevip_buyfcoin_setting")) {
                MyApplication.userDataConfig.setBeforeVipBuyFcoinSetting(channelConfigObj.optInt("beforevip_buyfcoin_setting"));
            } else {
                MyApplication.userDataConfig.setBeforeVipBuyFcoinSetting(0);
            }

            // The default when absent is 1, not 0.
            if (!channelConfigObj.isNull("beforevip_myfcoin_buy")) {
                MyApplication.userDataConfig.setBeforeVipMyFcoinBuy(channelConfigObj.optInt("beforevip_myfcoin_buy"));
            } else {
                MyApplication.userDataConfig.setBeforeVipMyFcoinBuy(1);
            }

            if (!channelConfigObj.isNull("beforevip_intercept_vip_setting")) {
                MyApplication.userDataConfig.setBeforeVipInterceptVipSetting(channelConfigObj.optInt("beforevip_intercept_vip_setting"));
            } else {
                MyApplication.userDataConfig.setBeforeVipInterceptVipSetting(0);
            }

            // 内容审核
            if (!channelConfigObj.isNull("content_audit")) {
                MyApplication.userDataConfig.setContentAudit(channelConfigObj.optBoolean("content_audit"));
            } else {
                MyApplication.userDataConfig.setContentAudit(false);
            }

            // 兑换码开关
            if (!channelConfigObj.isNull("bookstore_redeemcode_switch")) {
                MyApplication.userDataConfig.setBookstoreRedeemCodeSwitch(channelConfigObj.optInt("bookstore_redeemcode_switch"));
            } else {
                MyApplication.userDataConfig.setBookstoreRedeemCodeSwitch(0);
            }

            // 小程序引流弹窗配置
            if (!channelConfigObj.isNull("miniapps_diversion_config")) {
                // The presence of miniapps_diversion_config alone enables the feature. Its
                // sub-values are updated only when sent, and its absence turns the feature off.
                MyApplication.userDataConfig.setMiniAppsDiversionEnabled(true);
                JSONObject miniAppsDiversionCObj = channelConfigObj.optJSONObject("miniapps_diversion_config");

                if (!miniAppsDiversionCObj.isNull("mini_regist_config")) {
                    MyApplication.userDataConfig.setMiniRegistConfig(miniAppsDiversionCObj.optInt("mini_regist_config"));
                }

                // The interval list keeps the array's ints in order; non-numeric entries become 0.
                if (!miniAppsDiversionCObj.isNull("mini_time_interval_list")) {
                    List<Integer> timeLlist = new ArrayList<Integer>();
                    JSONArray timeArray = miniAppsDiversionCObj.optJSONArray("mini_time_interval_list");

                    if (timeArray != null) {
                        for (int i = 0; i < timeArray.length(); i++) {
                            timeLlist.add(timeArray.optInt(i));
                        }
                    }

                    MyApplication.userDataConfig.setMiniTimeIntervalList(timeLlist);
                }

                if (!miniAppsDiversionCObj.isNull("mini_banner_config")) {
                    MyApplication.userDataConfig.setMiniBannerConfig(miniAppsDiversionCObj.optInt("mini_banner_config"));
                }

            } else {
                MyApplication.userDataConfig.setMiniAppsDiversionEnabled(false);
            }

            // 聊天页是否显示约会券
            if (!channelConfigObj.isNull("usestamp_chat")) {
                // Only the value 1 enables it; for example 2 or 0 → false.
                MyApplication.userDataConfig.setUseStampChat(channelConfigObj.optInt("usestamp_chat") == 1 ? true : false);
            } else {
                MyApplication.userDataConfig.setUseStampChat(false);
            }

            // The default for stamp_enter is 3.
            if (!channelConfigObj.isNull("stamp_enter")) {
                MyApplication.userDataConfig.setStampEnter(channelConfigObj.optInt("stamp_enter"));
            } else {
                MyApplication.userDataConfig.setStampEnter(3);
            }

            // 约会券单价
            if (!channelConfigObj.isNull("stamp_unitprice")) {
                // stamp_unitprice keeps its old value when absent, unlike the other channel_config
                // keys, which get defaults.
                MyApplication.userDataConfig.setStampUnitPrice(channelConfigObj.optDouble("stamp_unitprice"));
            }
        }


        // The hello, dateinfo and addrdate config texts and switches are each updated only when
        // sent.
        if (!jsonObject.isNull("hello_config")) {
            JSONObject helloObject = jsonObject.optJSONObject("hello_config");
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            if (!helloObject.isNull("hello_gift_switch")) {
                MyApplication.userDataConfig.setHelloGiftSwitch(helloObject.optInt("hello_gift_switch"));
            }

            if (!helloObject.isNull("hello_gift_str")) {
                MyApplication.userDataConfig.setHelloGiftStr(helloObject.optString("hello_gift_str"));
            }

            if (!helloObject.isNull("hello_charge_vip")) {
                MyApplication.userDataConfig.setHelloChargeVip(helloObject.optString("hello_charge_vip"));
            }

        }

        // The dateinfo texts go into their own userDataConfig fields, separate from the hello ones
        // above.
        if (!jsonObject.isNull("dateinfo_config")) {
            JSONObject helloObject = jsonObject.optJSONObject("dateinfo_config");
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            if (!helloObject.isNull("date_answer")) {
                MyApplication.userDataConfig.setDateAnswer(helloObject.optString("date_answer"));
            }

            if (!helloObject.isNull("date_agree")) {
                MyApplication.userDataConfig.setDateAgree(helloObject.optString("date_agree"));
            }

            if (!helloObject.isNull("date_charge_vip")) {
                MyApplication.userDataConfig.setDateChargeVip(helloObject.optString("date_charge_vip"));
            }
        }

        // The addrdate texts follow the same only-when-sent rule.
        if (!jsonObject.isNull("addrdate_config")) {
            JSONObject helloObject = jsonObject.optJSONObject("addrdate_config");
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            if (!helloObject.isNull("addrdate_charge_vip")) {
                MyApplication.userDataConfig.setAddrDateChargeVip(helloObject.optString("addrdate_charge_vip"));
            }

            if (!helloObject.isNull("addrdate_over_ui")) {
                MyApplication.userDataConfig.setAddrDateOverUi(helloObject.optString("addrdate_over_ui"));
            }

            if (!helloObject.isNull("addrdate_ui_sendmsg")) {
                MyApplication.userDataConfig.setAddrDateUiSendMsg(helloObject.optString("addrdate_ui_sendmsg"));
            }
        }

        // userinfo refreshes levels, VIP end time and worth on currentUser. Missing keys keep the
        // old values.
        if (!jsonObject.isNull("userinfo")) {
            JSONObject userObject = jsonObject.optJSONObject("userinfo");

            if (!userObject.isNull("worth_level")) {
                MyApplication.currentUser.setWorthLevel(Integer.valueOf(userObject.optInt("worth_level")));
            }

            if (!userObject.isNull("vip_level")) {
                MyApplication.currentUser.setVipLevel(Integer.valueOf(userObject.optInt("vip_level")));
            }

            if (!userObject.isNull("vip_endtime")) {
                LogUtil.Log2("xxx", "vip_end_time     " + userObject.optString("vip_endtime"));
                MyApplication.currentUser.setVipEndTime(userObject.optString("vip_endtime"));
            }

            if (!userObject.isNull("worth")) {
                MyApplication.currentUser.setWorth(Long.valueOf(userObject.optLong("worth")));
            }
        }

        //语音聊天配置
        if (!jsonObject.isNull("talk_config")) {
            // A present talk_config turns talk on and its absence turns it off, so every call sets
            // the talk switch.
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            MyApplication.userDataConfig.setTalkEnabled(Boolean.valueOf(true));
            JSONObject talkcObject = jsonObject.optJSONObject("talk_config");

            if (!talkcObject.isNull("agora_account")) {
                MyApplication.userDataConfig.setAgoraAccount(talkcObject.optString("agora_account"));
            }

            //语音聊天 花费FCoin
            if (!talkcObject.isNull("audio_talk_pay_fcoin")) {
                MyApplication.userDataConfig.setAudioTalkPayFcoin(Double.valueOf(talkcObject.optDouble("audio_talk_pay_fcoin")));
            }

            if (!talkcObject.isNull("audio_talk_pay_timeunit")) {
                MyApplication.userDataConfig.setAudioTalkPayTimeUnit(Integer.valueOf(talkcObject.optInt("audio_talk_pay_timeunit")));
            }

            // 语音开关
            if (!talkcObject.isNull("voice_switch")) {
                // voice_switch works inversely: 1 disables voice, and any other value or a missing
                // key enables it.
                MyApplication.userDataConfig.setVoiceEnabled(talkcObject.optInt("voice_switch") == 1 ? false : true);
            } else {
                MyApplication.userDataConfig.setVoiceEnabled(true);
            }

        } else {
            // userDataConfig is created here too, so after the talk section it exists on every
            // path.
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            MyApplication.userDataConfig.setTalkEnabled(Boolean.valueOf(false));
        }
        // 礼物开关
        if (!jsonObject.isNull("present_config")) {
            JSONObject helloObject = jsonObject.optJSONObject("present_config");
            if (MyApplication.userDataConfig == null) {
                MyApplication.userDataConfig = new UserDataConfig();
            }
            // present_is_close is updated only when sent.
            if (!helloObject.isNull("present_is_close")) {
                MyApplication.userDataConfig.setPresentIsClose(helloObject.optInt("present_is_close"));
            }
        }

        // 计数最多增加到2
        if (isAdd) {
            // Examples: count 0 → 1, 1 → 2, and 2 stays 2.
            if (MyApplication.userDataConfig != null && MyApplication.userDataConfig.getLoginCount() < 2) {
                MyApplication.userDataConfig.setLoginCount(MyApplication.userDataConfig.getLoginCount() + 1);
            }
        }
        // Called after all sections, so what is saved includes every update made above in this
        // call.
        MyApplication.saveUserData();
    }


}
