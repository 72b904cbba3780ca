/*
 * Part of the stand-in for the app's backend server: accounts (registration, login, codes,
 * passwords, phone binding, invitation, e-mail), profiles and the nearby-users list. Request and
 * answer keys are those of cn.pelderix.meetoftuhao.api.ApiRequests and of the screens reading the
 * answers (ResponseParser.parseUser, parseUserInfo, parseUserPageByTimeMark); the home page
 * (/viewUserInfo) is in ConfigEndpoints.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountEndpoints {
    private static final int PAGE_SIZE = 20;

    private AccountEndpoints() {
    }

    static void register(final BackendServer s) {
        // register_type 0: phone, code from /checkcode and password; 2: one-key, by device.
        s.on("/regist", call -> {
            Integer type = call.integer("register_type");
            UserRecord u;
            if (type != null && type == 0) {
                String phone = call.need("phone_no");
                String password = call.need("password");
                if (s.userByPhone(phone) != null) throw new Call.Refusal("this phone number is already registered");
                s.checkCode(phone, call.need("code"), true);
                u = s.newUser();
                u.phone = phone;
                u.password = password;
            } else if (type != null && type == 2) {
                call.need("user_name");
                call.need("sex");
                call.need("birthday");
                u = s.newUser();
                u.headUrl = call.str("headIMG") != null ? call.str("headIMG") : "";
            } else {
                throw new Call.Refusal("unknown register_type");
            }
            u.name = call.str("user_name") != null ? call.str("user_name") : "user" + u.id;
            u.sex = call.integer("sex");
            u.birthday = call.str("birthday");
            u.latitude = call.str("latitude");
            u.longitude = call.str("longitude");
            u.province = call.str("province");
            u.city = call.str("city");
            u.district = call.str("district");
            Map<String, Object> answer = session(u);
            answer.put("msg", "registered");
            return answer;
        });

        s.on("/login", call -> {
            UserRecord u = s.userByPhone(call.need("login_name"));
            if (u == null || u.password == null || !u.password.equals(call.str("password"))) {
                throw new Call.Refusal("wrong account or password");
            }
            updateLocation(u, call);
            return session(u);
        });

        // A code for a registered account's phone, for the password reset.
        s.on("/retrieveCheckCode", call -> {
            String phone = call.need("login_name");
            if (s.userByPhone(phone) == null) throw new Call.Refusal("this phone number is not registered");
            s.newCode(phone);
            return message("verification code sent");
        });

        s.on("/reCheckCode", call -> {
            s.checkCode(call.need("login_name"), call.need("code"), false);
            return message("code verified");
        });

        // Without op_type: reset the password of login_name with its code. op_type 2: the logged-in
        // user binds phone_no with its code and sets the password.
        s.on("/fixPWD", call -> {
            String password = call.need("password");
            Integer op = call.integer("op_type");
            if (op != null && op == 2) {
                UserRecord u = call.needUser();
                String phone = call.need("phone_no");
                UserRecord owner = s.userByPhone(phone);
                if (owner != null && owner != u) throw new Call.Refusal("this phone number is already registered");
                s.checkCode(phone, call.need("code"), true);
                u.phone = phone;
                u.password = password;
                return message("phone bound");
            }
            String phone = call.need("login_name");
            UserRecord u = s.userByPhone(phone);
            if (u == null) throw new Call.Refusal("this phone number is not registered");
            s.checkCode(phone, call.need("code"), true);
            u.password = password;
            return message("password reset");
        });

        // A code for a phone not yet held by another account (phone registration or binding).
        s.on("/checkcode", call -> {
            String phone = call.need("phone_no");
            UserRecord owner = s.userByPhone(phone);
            if (owner != null && owner != call.user) throw new Call.Refusal("this phone number is already registered");
            s.newCode(phone);
            return message("verification code sent");
        });

        s.on("/newpassword", call -> {
            UserRecord u = call.needUser();
            if (u.password == null || !u.password.equals(call.str("password"))) {
                throw new Call.Refusal("wrong password");
            }
            u.password = call.need("new_password");
            return message("password changed");
        });

        s.on("/subinvitation", call -> {
            UserRecord u = call.needUser();
            String code = call.need("invitation");
            if (!s.invitationCodes.contains(code)) throw new Call.Refusal("invalid invitation code");
            u.invitation = code;
            return message("invitation code saved");
        });

        s.on("/user/emailSave", call -> {
            UserRecord u = call.needUser();
            String email = call.need("email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Call.Refusal("invalid e-mail address");
            u.email = email;
            return message("e-mail saved");
        });

        s.on("/uploadGeo", call -> {
            updateLocation(call.needUser(), call);
            return message("ok");
        });

        // Only the fields sent change; the app leaves out the ones it has no value for.
        s.on("/updUserInfo", call -> {
            UserRecord u = call.needUser();
            if (call.has("user_name")) u.name = call.str("user_name");
            if (call.has("sex")) u.sex = call.integer("sex");
            if (call.has("birthday")) u.birthday = call.str("birthday");
            if (call.has("signature")) u.signature = call.str("signature");
            if (call.has("emotional_state")) u.emotionalState = call.integer("emotional_state");
            if (call.has("temperament")) u.temperament = call.integer("temperament");
            if (call.has("height")) u.height = call.number("height");
            if (call.has("weight")) u.weight = call.number("weight");
            if (call.has("job")) u.job = call.str("job");
            if (call.has("province")) u.province = call.str("province");
            if (call.has("city")) u.city = call.str("city");
            if (call.has("hobby")) u.hobby = call.str("hobby");
            if (call.has("date_address")) u.dateAddress = call.str("date_address");
            if (call.has("head_url")) u.headUrl = call.str("head_url");
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("msg", "profile saved");
            answer.put("user", u.profile());
            answer.put("rctoken", u.rcToken);
            return answer;
        });

        // The picture is kept in memory and served back at the url answered.
        s.on("/uploadHeadPortrait", call -> {
            UserRecord u = call.needUser();
            byte[] picture = call.files.get("myFile");
            if (picture == null || picture.length == 0) throw new Call.Refusal("no picture received");
            String name = "head/" + u.id + "_" + System.currentTimeMillis() + ".png";
            s.storedFiles.put(name, picture);
            u.headUrl = call.origin + "/files/" + name;
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("msg", "picture saved");
            answer.put("url", u.headUrl);
            answer.put("rctoken", u.rcToken);
            return answer;
        });

        s.on("/getRongUserInfo", call -> {
            UserRecord p = s.person(call);
            Map<String, Object> person = new LinkedHashMap<String, Object>();
            person.put("user_id", p.id);
            person.put("name", p.name);
            person.put("head_url", p.headUrl);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("person", person);
            return answer;
        });

        // Other users, newest first, of the sex asked for (2 = any). time_mark is the registration
        // time of the last row of the previous page (0 for the first page).
        s.on("/date/samecity", call -> {
            Long mark = call.lng("time_mark");
            Integer sex = call.integer("sex");
            List<UserRecord> others = new ArrayList<UserRecord>();
            for (UserRecord u : s.users.values()) {
                if (u == call.user) continue;
                if (sex != null && sex != 2 && !sex.equals(u.sex)) continue;
                if (mark != null && mark > 0 && u.registTime >= mark) continue;
                others.add(u);
            }
            Collections.reverse(others);
            List<Object> rows = new ArrayList<Object>();
            long last = 0;
            for (UserRecord u : others.subList(0, Math.min(PAGE_SIZE, others.size()))) {
                rows.add(u.listRow(call.str("latitude"), call.str("longitude")));
                last = u.registTime;
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("persons", rows);
            answer.put("time_mark", last);
            answer.put("has_next", others.size() > PAGE_SIZE);
            return answer;
        });
    }

    private static void updateLocation(UserRecord u, Call call) {
        if (call.has("latitude")) u.latitude = call.str("latitude");
        if (call.has("longitude")) u.longitude = call.str("longitude");
        if (call.has("province")) u.province = call.str("province");
        if (call.has("city")) u.city = call.str("city");
        if (call.has("district")) u.district = call.str("district");
    }

    /** What registration and login answer: the session and the profile. */
    private static Map<String, Object> session(UserRecord u) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("token", u.token);
        answer.put("rctoken", u.rcToken);
        answer.put("regist_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(u.registTime)));
        answer.put("user", u.profile());
        return answer;
    }

    static Map<String, Object> message(String msg) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("msg", msg);
        return answer;
    }
}
