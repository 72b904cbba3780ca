/*
 * Feeds hand-written JSON answers to ResponseParser and checks the beans it builds. It runs with a
 * bare Application instead of the app's runner, so neither the server nor the app's startup is
 * needed.
 */
package cn.pelderix.meetoftuhao.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.User;

import frame.base.bean.PageList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseParserTest {

    @Test
    public void loginAnswerGivesTheUserAndAnErrorAnswerNone() throws Exception {
        // ret 0 with a user object yields a User; user_id 7 becomes a Long, and latitude keeps the
        // string "31.2".
        User user = ResponseParser.parseUser(new JSONObject(
                "{\"ret\":0,\"msg\":\"ok\",\"token\":\"t1\",\"user\":{\"user_id\":7,\"name\":\"Ann\",\"sex\":0,"
                        + "\"latitude\":\"31.2\",\"city\":\"Harbor\"}}"));
        assertEquals(Long.valueOf(7), user.getUserId());
        assertEquals("Ann", user.getName());
        assertEquals("31.2", user.getLatitude());

        // A non-zero ret yields null instead of a User.
        assertNull(ResponseParser.parseUser(new JSONObject("{\"ret\":1,\"msg\":\"wrong password\"}")));
    }

    @Test
    public void nearbyPageKeepsTheTimeMarkAsCursor() throws Exception {
        PageList<User> page = ResponseParser.parseUserPageByTime(new JSONObject(
                "{\"ret\":0,\"has_next\":true,\"time_mark\":1700,\"persons\":[{\"user_id\":3,\"distance\":null}]}"));
        assertEquals(1, page.getPages().size());
        // time_mark 1700 becomes pageNo "1700", the cursor for the next page.
        assertEquals("1700", page.pageNo);
        assertTrue(page.getHasMore());
        // A JSON null distance reads as 0.0.
        assertEquals(0.0, page.getPages().get(0).getDistance(), 0.0);

        // Without time_mark and has_next, the cursor is "0" and the page reports no more.
        PageList<User> last = ResponseParser.parseUserPageByTime(new JSONObject("{\"ret\":0,\"persons\":[]}"));
        assertEquals("0", last.pageNo);
        assertFalse(last.getHasMore());
    }

    @Test
    public void appointmentKeepsTheAddressLongitudeAndLatitudeApart() throws Exception {
        AppointmentMessage date = ResponseParser.parseAppointment(new JSONObject(
                "{\"ret\":0,\"date_detail\":{\"date_id\":5,\"address\":\"Harbor cafe\","
                        + "\"address_longitude\":121.47,\"address_latitude\":31.23,"
                        + "\"sponsor\":{\"user_id\":7,\"name\":\"Ann\"}}}"));
        // Longitude 121.47 and latitude 31.23 differ, so swapped fields would fail both checks.
        assertEquals(121.47, date.getLongitude(), 0.0);
        assertEquals(31.23, date.getLatitude(), 0.0);
    }
}
