package cn.pelderix.meetoftuhao.module.date.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.locate;
import static cn.pelderix.meetoftuhao.module.date.activity.DateListActivityTest.publish;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.Comments;

import com.chat.videochat.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * B opens A's date from the city list (DetailTestActivitiy): comments, praises a comment, reports
 * the date; A republishes it once its time has passed.
 */
@RunWith(AppTestRunner.class)
public class DetailTestActivitiyTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void commentPraiseReportAndTheOwnerRepublishes() throws Exception {
        long ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        publish("13900000001", "secret1", "Shanghai", R.id.f9, "A walk and a coffee");

        ServerTestSupport.logIn("13900000002", "secret2");
        final DetailTestActivitiy detail = openFromList();
        assertEquals("A walk and a coffee", detail.appointment.getTheme());

        // A blank comment is not sent; a written one is counted and listed.
        detail.commentInput.setTag("1");
        detail.commentInput.setText("  ");
        detail.submitButton.performClick();
        assertEquals(detail.getString(R.string.gz), ShadowToast.getTextOfLatestToast());
        detail.commentInput.setTag("1");
        detail.commentInput.setText("Sounds lovely");
        detail.submitButton.performClick();
        waitUntil("the comment", () -> ((TextView) detail.findViewById(R.id.kh)).getText().toString().equals("1"));

        // B praises it.
        ListAdapter rows = detail.listView.getAdapter();
        int row = 0;
        while (!(rows.getItem(row) instanceof Comments)) row++;
        rows.getView(row, null, detail.listView).findViewById(R.id.jw).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // B reports the date from the menu.
        detail.findViewById(R.id.ag4).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mu).performClick();
        waitUntil("the report", () -> BackendSeed.reportCount(server, ann) == 1);
        waitUntil("the report's answer", () -> detail.getString(R.string.gx).equals(ShadowToast.getTextOfLatestToast()));

        // A sees the praised comment; once the date's time has passed A republishes it for today.
        ServerTestSupport.logIn("13900000001", "secret1");
        BackendSeed.passDates(server, ann);
        final DetailTestActivitiy own = Robolectric.buildActivity(DetailTestActivitiy.class).setup().get();
        waitUntil("A's detail", () -> own.appointment != null && own.appointment.getDateId() != null);
        Comments praised = (Comments) own.listView.getAdapter().getItem(row);
        assertEquals("Sounds lovely", praised.getContent());
        assertEquals(Integer.valueOf(1), praised.getStatus());
        assertEquals(Integer.valueOf(3), own.appointment.getAge());
        own.findViewById(R.id.ag4).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ms).performClick();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        waitUntil("the republish", () -> own.getString(R.string.fi).equals(ShadowToast.getTextOfLatestToast()));
        final DetailTestActivitiy again = Robolectric.buildActivity(DetailTestActivitiy.class).setup().get();
        waitUntil("the detail again", () -> again.appointment != null && again.appointment.getDateId() != null);
        assertEquals(Integer.valueOf(0), again.appointment.getAge());
    }

    static DetailTestActivitiy openFromList() throws Exception {
        locate("Shanghai");
        final DateListActivity list = Robolectric.buildActivity(DateListActivity.class).setup().get();
        waitUntil("the list", () -> list.nearbyFragment != null && list.nearbyFragment.listView.getAdapter().getCount() > 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.nearbyFragment.listView.getAdapter().getView(1, null, list.nearbyFragment.listView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        final DetailTestActivitiy detail = Robolectric.buildActivity(DetailTestActivitiy.class, next).setup().get();
        waitUntil("the detail", () -> detail.appointment != null && detail.appointment.getDateId() != null);
        return detail;
    }
}
