/*
 * Runs a name search against a local backend seeded with five users and checks the age tag on each
 * result row. Ann is logged in as the searcher. Bob, Bobby and Boris match "bo" and Carl does not,
 * so exactly three rows are expected. Their tags come from MyApplication.ageRanges, indexed by the
 * temperament each user was given.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import static cn.pelderix.meetoftuhao.ServerTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Searching users by name: the results list.
 */
@RunWith(AppTestRunner.class)
public class SearchActivityTest {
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
    public void resultsShowEachUsersAgeTag() throws Exception {
        BackendSeed.addUser(server, "Ann", 0, "5551901", "secret1");
        // The temperament passed here picks the expected tag: 3 leads to ageRanges[3] in the
        // assertion below, and Bobby's 5 to ageRanges[5].
        BackendSeed.setTemperamentAndState(server, BackendSeed.addUser(server, "Bob", 1), 3, 1);
        BackendSeed.setTemperamentAndState(server, BackendSeed.addUser(server, "Bobby", 1), 5, 2);
        // Temperament 0 is none: no tag.
        BackendSeed.setTemperamentAndState(server, BackendSeed.addUser(server, "Boris", 1), 0, 0);
        BackendSeed.addUser(server, "Carl", 1);
        ServerTestSupport.logIn("5551901", "secret1");

        // The search answer arrives from the server asynchronously. So the wait polls until the
        // result fragment's list exists and its adapter holds three pages.
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.s7).performClick();
        search.searchInput.setText("bo");
        search.findViewById(R.id.s9).performClick();
        waitUntil("the results", () -> search.resultFragment.listView != null
                && search.resultFragment.getAdapter().getPages().size() == 3);
        // Expected tags follow the seeded order Bob, Bobby, Boris, with null for Boris's tagless
        // row.
        assertEquals(Arrays.asList(MyApplication.ageRanges[3], MyApplication.ageRanges[5], null),
                ServerTestSupport.shownTexts(search.resultFragment.getAdapter(), search.resultFragment.listView, R.id.a3a));
    }
}
