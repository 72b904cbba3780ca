/*
 * Checks the date rules the server enforces. Every test starts a fresh server, seeds Ann and Bob
 * with phone logins, and sets the publish day limit and the publish_privilege_price of 10. Each
 * test then logs in through ServerTestSupport, sends requests built by ApiRequests, and reads
 * "ret" (0 accepted, 1 refused) together with the balances and counts the server reports. The
 * order of sends inside a test matters, because every accepted publish, reply or agree counts
 * against that day's limits.
 */
package cn.pelderix.meetoftuhao.api;

import static cn.pelderix.meetoftuhao.ServerTestSupport.send;
import static org.junit.Assert.assertEquals;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.CreateDate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rules the date jobs rest on, as the server keeps them whatever the app's config says: the
 * day's publish limit and its price, who may reply and at what price, and agreeing (a day's limit,
 * coins spent, only the sponsor).
 */
@RunWith(AppTestRunner.class)
public class DateRulesTest {
    private BackendServer server;
    /**
     * User ids returned by the seeding, used to set balances and to count each user's dates.
     */
    private long ann;
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        ann = BackendSeed.addUser(server, "Ann", 0, "13900000001", "secret1");
        bob = BackendSeed.addUser(server, "Bob", 1, "13900000002", "secret2");
        // This publish limit and price apply to every test. Tests that need a second free publish
        // raise the limit themselves.
        BackendSeed.setDayLimit(server, "publish", 1, 2);
        BackendSeed.setConfigPrice(server, "publish_privilege_price", 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishOverTheDayLimitIsPaidWithCoins() throws Exception {
        // Ann has no VIP and 15 coins. Paying the price of 10 therefore leaves 5, which the paid
        // answer's "coin" field reports.
        BackendSeed.setVipAndCoins(server, ann, 0, 15, 0);
        ServerTestSupport.logIn("13900000001", "secret1");
        CreateDate date = date("Coffee");
        // The first publish of the day is within the limit and needs no coins.
        assertEquals(0, send(ApiRequests.publishDate(date)).optInt("ret"));
        // Over the limit: refused unless paid, and paid only with enough coins.
        assertEquals(1, send(ApiRequests.publishDate(date)).optInt("ret"));
        // A coinCost of 5 is below the publish_privilege_price of 10 and is refused. Only a
        // coinCost of 10 is accepted.
        date.coinCost = 5;
        assertEquals(1, send(ApiRequests.publishDate(date)).optInt("ret"));
        date.coinCost = 10;
        JSONObject paid = send(ApiRequests.publishDate(date));
        assertEquals(0, paid.optInt("ret"));
        assertEquals(5, paid.optDouble("coin"), 0);
        // Sending again at the same price is refused. The date count of 2 shows that none of the
        // refused tries stored a date.
        assertEquals(1, send(ApiRequests.publishDate(date)).optInt("ret"));
        assertEquals(2, BackendSeed.dateCount(server, ann));
        // An empty description is refused.
        assertEquals(1, send(ApiRequests.publishDate(date(" "))).optInt("ret"));
    }

    @Test
    public void replyIsFreeWithVipOrAFreeReplyLeftElseRefused() throws Exception {
        BackendSeed.setDayLimit(server, "invitated", 1, -1);
        ServerTestSupport.logIn("13900000001", "secret1");
        // Ann publishes the first date, so her own reply to it must be refused.
        long first = send(ApiRequests.publishDate(date("Coffee"))).optLong("date_id");
        // Not to one's own date.
        assertEquals(1, send(ApiRequests.postDateReply(first, "Me too", null, null, 0, 0)).optInt("ret"));
        // The publish limit is raised so that Ann's second date is accepted without payment.
        BackendSeed.setDayLimit(server, "publish", 2, 2);
        long second = send(ApiRequests.publishDate(date("Dinner"))).optLong("date_id");

        ServerTestSupport.logIn("13900000002", "secret2");
        // needpay comes from the date detail. It is 0 while Bob still has his free reply for the
        // day.
        assertEquals(0, needpay(first));
        assertEquals(0, send(ApiRequests.postDateReply(first, "Yes", null, null, 0, 0)).optInt("ret"));
        // A second reply to a date Bob has already answered is refused.
        assertEquals(1, send(ApiRequests.postDateReply(first, "Again", null, null, 0, 0)).optInt("ret"));
        // The free reply is used: the second date has a price, and a reply is refused.
        assertEquals(5, needpay(second));
        assertEquals(1, send(ApiRequests.postDateReply(second, "Yes", null, null, 0, 0)).optInt("ret"));
        // With VIP: free.
        BackendSeed.setVipAndCoins(server, bob, 1, 0);
        assertEquals(0, needpay(second));
        assertEquals(0, send(ApiRequests.postDateReply(second, "Yes", null, null, 0, 0)).optInt("ret"));
    }

    @Test
    public void onlyTheSponsorAgreesUpToTheDayLimitPayingCoins() throws Exception {
        BackendSeed.setDayLimit(server, "publish", 2, 2);
        // Ann gets 20 fcoin, which agreeing spends from.
        BackendSeed.setDayLimit(server, "freetoagree", 1, 5);
        BackendSeed.setVipAndCoins(server, ann, 0, 0, 20);
        ServerTestSupport.logIn("13900000001", "secret1");
        long first = send(ApiRequests.publishDate(date("Coffee"))).optLong("date_id");
        long second = send(ApiRequests.publishDate(date("Dinner"))).optLong("date_id");
        ServerTestSupport.logIn("13900000002", "secret2");
        // Bob is made a VIP so that both his replies are free and the test only exercises
        // agreeing.
        BackendSeed.setVipAndCoins(server, bob, 1, 0, 20);
        String r1 = send(ApiRequests.postDateReply(first, "Yes", null, null, 0, 0)).optString("reply_id");
        String r2 = send(ApiRequests.postDateReply(second, "Yes", null, null, 0, 0)).optString("reply_id");
        // Not the replier: neither agree nor confirm.
        assertEquals(1, send(ApiRequests.buyPrivileges(r1, first, null, null)).optInt("ret"));

        ServerTestSupport.logIn("13900000001", "secret1");
        // No confirm before the agree.
        assertEquals(1, send(ApiRequests.replyOperation(r1, 1)).optInt("ret"));
        // Agreeing costs Ann 5 fcoin: 20 - 5 = 15, as the answer's fcoin shows.
        JSONObject agreed = send(ApiRequests.buyPrivileges(r1, first, null, null));
        assertEquals(0, agreed.optInt("ret"));
        assertEquals(15, agreed.optDouble("fcoin"), 0);
        assertEquals(0, send(ApiRequests.replyOperation(r1, 1)).optInt("ret"));
        // The day's one agree without VIP is used.
        assertEquals(1, send(ApiRequests.buyPrivileges(r2, second, null, null)).optInt("ret"));
        assertEquals(15, BackendSeed.balance(server, ann, "fcoin"), 0);
    }

    /**
     * Every date shares a fixed address, a far-future time and type 1, so only the description
     * differs between tests.
     */
    private static CreateDate date(String description) {
        CreateDate date = new CreateDate();
        date.content = description;
        date.address = "Central Park";
        date.dateTime = "2099-01-01 12:00:00";
        date.typeIndex = 1;
        return date;
    }

    /**
     * Reads the needpay field from the date detail answer, using the request arguments every test
     * here shares.
     */
    private int needpay(long dateId) throws InterruptedException {
        return send(ApiRequests.getDateDetail(dateId, null, null, 5, true)).optJSONObject("date_detail").optInt("needpay");
    }
}
