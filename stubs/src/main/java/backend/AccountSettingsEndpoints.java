/*
 * Part of the stand-in for the app's backend server: the blacklist (/myblacklist, /blackcontrol),
 * reports of users (/impeach) and the plain web pages the account screens show (the user
 * agreement). Request and answer keys are those of cn.pelderix.meetoftuhao.api.ApiRequests
 * (fetchAccountInfo, fetchPersonStatus, fetchOfferInfo, fetchPersonAlbum) and of
 * ResponseParser.parseUserList.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountSettingsEndpoints {
    private AccountSettingsEndpoints() {
    }

    static void register(final BackendServer s) {
        // Reports received: reporter's and reported user's ids.
        final List<long[]> reports = new ArrayList<long[]>();

        // The users the caller has blocked, in the order they were blocked.
        s.on("/myblacklist", call -> {
            UserRecord u = call.needUser();
            List<Object> rows = new ArrayList<Object>();
            for (Long id : u.blocked) {
                UserRecord p = s.users.get(id);
                if (p != null) rows.add(p.listRow(u.latitude, u.longitude));
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("persons", rows);
            return answer;
        });

        // type 0 blocks person_id, type 1 unblocks.
        s.on("/blackcontrol", call -> {
            UserRecord u = call.needUser();
            UserRecord p = otherUser(s, call);
            Integer type = call.integer("type");
            if (type == null || (type != 0 && type != 1)) throw new Call.Refusal("unknown type");
            if (type == 0) {
                u.blocked.add(p.id);
                return AccountEndpoints.message("added to your blacklist");
            }
            if (!u.blocked.remove(p.id)) throw new Call.Refusal("this user is not on your blacklist");
            return AccountEndpoints.message("removed from your blacklist");
        });

        s.on("/impeach", call -> {
            UserRecord u = call.needUser();
            reports.add(new long[]{u.id, otherUser(s, call).id});
            return AccountEndpoints.message("report received");
        });

        s.page("/app/agreement.html", "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>User agreement</title></head>\n"
                + "<body><h1>User agreement</h1>\n"
                + "<p>By registering you agree to use the service lawfully and to treat other users with respect.</p>\n"
                + "</body></html>\n");
    }

    private static UserRecord otherUser(BackendServer s, Call call) throws Call.Refusal {
        UserRecord p = s.person(call);
        if (p == call.user) throw new Call.Refusal("that is your own account");
        return p;
    }
}
