/*
 * Part of the stand-in for the app's backend server: one stored account and the JSON shapes the
 * app reads it in ("user" for login, registration and profile; "persons" rows for lists).
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class UserRecord {
    final long id;
    final String token;
    final String rcToken;
    final long registTime;
    String phone;
    String password;
    String name;
    Integer sex;
    String birthday;
    String signature;
    Integer emotionalState;
    Integer temperament;
    Double height;
    Double weight;
    String job;
    String province;
    String city;
    String district;
    String hobby;
    String dateAddress;
    String latitude;
    String longitude;
    String headUrl = "";
    String email;
    String invitation;
    int vipLevel;
    double coin;
    double fcoin;
    double stamp;
    /** Ids of the users this one follows. */
    final Set<Long> follows = new LinkedHashSet<Long>();
    /** Ids of the users this one has blocked. */
    final Set<Long> blocked = new LinkedHashSet<Long>();
    /** The user's photos and videos, as rows the app's parsers read (each with its own id). */
    final List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();
    /** Gifts this user received, as rows the app's parsers read. */
    final List<Map<String, Object>> giftsReceived = new ArrayList<Map<String, Object>>();

    /** When this user did each counted thing ("hello", "reply", "agree"), for today's counts. */
    final Map<String, List<Long>> doneTimes = new LinkedHashMap<String, List<Long>>();

    UserRecord(long id, String token, String rcToken, long registTime) {
        this.id = id;
        this.token = token;
        this.rcToken = rcToken;
        this.registTime = registTime;
    }

    /** Takes coins (Fcoin) for something the server does; refused when the balance is too low. */
    void spend(double coins) throws Call.Refusal {
        if (coins > fcoin) throw new Call.Refusal("not enough coins");
        fcoin -= coins;
    }

    /** Takes coins (coin, not Fcoin); refused when the balance is too low. */
    void spendCoin(double coins) throws Call.Refusal {
        if (coins > coin) throw new Call.Refusal("not enough coins");
        coin -= coins;
    }

    /** Counts one more of a counted thing, done now. */
    void did(String what) {
        if (!doneTimes.containsKey(what)) doneTimes.put(what, new ArrayList<Long>());
        doneTimes.get(what).add(System.currentTimeMillis());
    }

    /** How often this user did a counted thing since midnight. */
    int doneToday(String what) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        int n = 0;
        if (doneTimes.containsKey(what)) {
            for (long t : doneTimes.get(what)) {
                if (t >= midnight.getTimeInMillis()) n++;
            }
        }
        return n;
    }

    /** Age in whole years from birthday (yyyy-MM-dd); 0 when unknown. */
    int age() {
        if (birthday == null || birthday.length() < 10) return 0;
        try {
            int y = Integer.parseInt(birthday.substring(0, 4));
            int m = Integer.parseInt(birthday.substring(5, 7));
            int d = Integer.parseInt(birthday.substring(8, 10));
            Calendar now = Calendar.getInstance();
            int age = now.get(Calendar.YEAR) - y;
            int nm = now.get(Calendar.MONTH) + 1;
            if (nm < m || (nm == m && now.get(Calendar.DAY_OF_MONTH) < d)) age--;
            return Math.max(age, 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Distance in metres to the given point (the screens divide by 1000), or null when either position is unknown. */
    Double distanceTo(String lat, String lng) {
        double la1 = number(latitude), lo1 = number(longitude), la2 = number(lat), lo2 = number(lng);
        if (Double.isNaN(la1) || Double.isNaN(lo1) || Double.isNaN(la2) || Double.isNaN(lo2)) return null;
        double dLat = Math.toRadians(la2 - la1), dLng = Math.toRadians(lo2 - lo1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(la1)) * Math.cos(Math.toRadians(la2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (double) Math.round(6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private static double number(String s) {
        try {
            return s == null || s.isEmpty() ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** The "user" object as ResponseParser.parseUser and parsePersonalHome read it. */
    Map<String, Object> profile() {
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("user_id", id);
        u.put("name", name);
        u.put("sex", sex);
        u.put("head_url", headUrl);
        u.put("head_url_src", headUrl);
        u.put("coin", coin);
        u.put("Fcoin", fcoin);
        u.put("stamp", stamp);
        u.put("birthday", birthday);
        u.put("age", age());
        u.put("signature", signature);
        u.put("emotional_state", emotionalState);
        u.put("temperament", temperament);
        u.put("vip_level", vipLevel);
        u.put("height", height);
        u.put("weight", weight);
        u.put("job", job);
        u.put("province", province);
        u.put("city", city);
        u.put("hobby", hobby);
        u.put("date_address", dateAddress);
        u.put("latitude", latitude);
        u.put("longitude", longitude);
        u.put("invitation", invitation);
        return u;
    }

    /** A row of a "persons" list, with the distance from the asking position. */
    Map<String, Object> listRow(String lat, String lng) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("user_id", id);
        p.put("name", name);
        p.put("age", age());
        p.put("sex", sex);
        p.put("head_url", headUrl);
        p.put("vip_level", vipLevel);
        p.put("temperament", temperament);
        p.put("signature", signature);
        p.put("distance", distanceTo(lat, lng));
        return p;
    }
}
