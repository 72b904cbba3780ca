/*
 * Part of the stand-in for the app's backend server: server time, the registration switches with
 * random names, the city login strategy, the app release, notices, feedback; and the analytics server's
 * tracking points (frame.analytics.config.ServerConfig) and the time server's GetSysTime
 * (frame.receiver.ServerTimeTask), which take a raw JSON body.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class ServiceEndpoints {
    private static final int RANDOM_NAMES = 5;

    private ServiceEndpoints() {
    }

    static void register(final BackendServer s) {
        s.on("/system/nowtime", call -> {
            Date now = new Date();
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("time1", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
            answer.put("time4", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now));
            return answer;
        });

        // Names no stored user has yet, and whether phone registration is open.
        s.on("/randomname", call -> {
            List<Object> names = new ArrayList<Object>();
            while (names.size() < RANDOM_NAMES) {
                String name = "Guest" + (1000 + s.random.nextInt(9000));
                boolean taken = names.contains(name);
                for (UserRecord u : s.users.values()) {
                    taken |= name.equals(u.name);
                }
                if (!taken) names.add(name);
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("name", names);
            answer.put("isOpenPhoneRegister", s.phoneRegisterOpen);
            answer.put("isOpenFemaleRegister", s.femaleRegisterOpen);
            return answer;
        });

        // location is a JSON text holding the city the device is in.
        s.on("/system/city/strategy", call -> {
            String city = null;
            String location = call.str("location");
            if (location != null) {
                try {
                    Object parsed = Json.parse(location);
                    if (parsed instanceof Map) {
                        Object c = ((Map<?, ?>) parsed).get("city");
                        city = c == null ? null : String.valueOf(c);
                    }
                } catch (IllegalArgumentException e) {
                    throw new Call.Refusal("location is not JSON");
                }
            }
            Integer status = city == null ? null : s.cityStrategies.get(city);
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("status", status == null ? 0 : status);
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("data", data);
            return answer;
        });

        s.on("/version", call -> {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("version", String.valueOf(s.releaseVersionCode));
            answer.put("app_url", s.releaseUrl);
            answer.put("description", s.releaseDescription);
            answer.put("is_must", s.releaseIsMust);
            return answer;
        });

        // The notice published for a module and type, if any.
        s.on("/system/appnotice", call -> {
            String[] notice = s.notices.get(call.integer("module") + "/" + call.integer("type"));
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            if (notice != null) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("module", call.integer("module"));
                data.put("type", call.integer("type"));
                data.put("name", notice[0]);
                data.put("content", notice[1]);
                answer.put("data", data);
            }
            return answer;
        });

        s.on("/system/feedback", call -> {
            s.feedback.add(call.need("content"));
            return AccountEndpoints.message("thank you for your feedback");
        });

        // Analytics server: counts per tracking point; success is code 200.
        s.onPlain("/buriedpoint_logs", body -> {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            Object points = body.get("points");
            if (!(points instanceof Map)) {
                answer.put("code", 400);
                answer.put("message", "no points");
                return answer;
            }
            for (Map.Entry<?, ?> e : ((Map<?, ?>) points).entrySet()) {
                if (!(e.getValue() instanceof Number)) continue;
                String point = String.valueOf(e.getKey());
                Long before = s.pointCounts.get(point);
                s.pointCounts.put(point, (before == null ? 0 : before) + ((Number) e.getValue()).longValue());
            }
            answer.put("code", 200);
            answer.put("message", "ok");
            return answer;
        });

        // Time server: {"method":"GetSysTime"} answers the time in seconds.
        s.onPlain("/Interface.aspx", body -> {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            boolean known = "GetSysTime".equals(body.get("method"));
            answer.put("result", known);
            if (known) answer.put("time", System.currentTimeMillis() / 1000);
            return answer;
        });
    }
}
