/*
 * Checks the dynamic and mall rules on a fresh server per test, with Ann and Bob seeded with phone
 * logins. The tests switch users with ServerTestSupport.logIn and send ApiRequests calls. Here a
 * refusal is any non-zero "ret". Results are read back from the answers and from BackendSeed's
 * direct counts and balances. The mall test depends on the order of its purchases, because each
 * one changes the fcoin balance the next one is checked against.
 */
package cn.pelderix.meetoftuhao.api;

import static cn.pelderix.meetoftuhao.ServerTestSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The rules behind dynamics and the mall, as the stand-in server keeps them: who may praise,
 * comment and delete; what a purchase costs and where the goods go; what recycling gives back.
 */
@RunWith(AppTestRunner.class)
public class DynamicMallRulesTest {
    private BackendServer server;
    private long ann;
    private long bob;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        ann = BackendSeed.addUser(server, "Ann", 0, "13900000061", "secret1");
        bob = BackendSeed.addUser(server, "Bob", 1, "13900000062", "secret2");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void publishNeedsTextOrUploadedPhotos() throws Exception {
        ServerTestSupport.logIn("13900000061", "secret1");
        // Text that is only whitespace, with no photos, is refused.
        assertNotEquals(0, send(ApiRequests.publishTopic(" ", 0, null, null, new ArrayList<String>(), 0, 0, null, null)).optInt("ret"));
        ArrayList<cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean> photos = new ArrayList<>();
        cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean photo = new cn.pelderix.meetoftuhao.module.dynamic.bean.PublishImgFileBean();
        // The photo's file was never uploaded, so a photo-only dynamic is refused too. The count
        // of 0 confirms that neither refused publish stored anything.
        photo.setFileName("pic-never-uploaded");
        photos.add(photo);
        assertNotEquals(0, send(ApiRequests.publishTopic("", 1, null, null, new ArrayList<String>(), 0, 0, null, photos)).optInt("ret"));
        assertEquals(0, BackendSeed.dynamicCount(server, ann));

        ArrayList<String> topics = new ArrayList<String>();
        topics.add("#food#");
        topics.add("#new#");
        // The text mentions both topics, and the answer carries one id per topic.
        JSONObject published = send(ApiRequests.publishTopic("Lunch #food# #new#", 0, null, null, topics, 0, 0, null, null));
        assertEquals(0, published.optInt("ret"));
        // A topic not known before is made.
        assertEquals(2, published.optJSONArray("topic_id").length());
        JSONArray list = send(ApiRequests.fetchFollowList(1)).optJSONArray("topic_list");
        assertEquals(3, list.length());
    }

    @Test
    public void praiseOnceCommentWithVipDeleteOwnOnly() throws Exception {
        // Ann owns the dynamic, and Bob acts on it.
        long id = BackendSeed.addDynamic(server, ann, "Sunny day");
        ServerTestSupport.logIn("13900000062", "secret2");
        // Action 0 (praise) is accepted once and refused the second time. The praise list then
        // holds Bob alone. Action 1 follows the same once-only rule.
        assertEquals(0, send(ApiRequests.fetchDynamicType(id, 0)).optInt("ret"));
        assertNotEquals(0, send(ApiRequests.fetchDynamicType(id, 0)).optInt("ret"));
        JSONArray praised = send(ApiRequests.fetchDynamicComments(null, id)).optJSONArray("zan_list");
        assertEquals(1, praised.length());
        assertEquals(bob, praised.optJSONObject(0).optLong("user_id"));
        assertEquals(0, send(ApiRequests.fetchDynamicType(id, 1)).optInt("ret"));
        assertNotEquals(0, send(ApiRequests.fetchDynamicType(id, 1)).optInt("ret"));

        // Commenting on another's dynamic needs a VIP level.
        assertNotEquals(0, send(ApiRequests.replyDynamic(id, "Nice", null)).optInt("ret"));
        // Bob gets VIP level 1 and 0 coins, which is what makes the same comment acceptable.
        BackendSeed.setVipAndCoins(server, bob, 1, 0);
        long comment = send(ApiRequests.replyDynamic(id, "Nice", null)).optLong("comment_id");
        // comment_no is the dynamic's comment counter, read on the server side.
        assertEquals(1, BackendSeed.dynamicCount(server, id, "comment_no"));
        // Bob cannot use action 1 of fetchDynamicSync on a dynamic he does not own.
        assertNotEquals(0, send(ApiRequests.fetchDynamicSync(id, 1)).optInt("ret"));

        // The author answers without VIP, deletes Bob's comment and then the dynamic.
        MyApplication.logout2();
        ServerTestSupport.logIn("13900000061", "secret1");
        // The third argument names Bob as the one answered. The newest comment comes first in the
        // list, so index 0 is Ann's answer carrying back_user_name "Bob".
        assertEquals(0, send(ApiRequests.replyDynamic(id, "Thanks", "" + bob)).optInt("ret"));
        JSONObject detail = send(ApiRequests.fetchDynamicList(id, null, true, null, null)).optJSONObject("dynamic");
        assertEquals(2, detail.optJSONArray("comments").length());
        assertEquals("Bob", detail.optJSONArray("comments").optJSONObject(0).optString("back_user_name"));
        // Removing Bob's comment takes the counter from 2 back to 1.
        assertEquals(0, send(ApiRequests.fetchCommentLike(comment)).optInt("ret"));
        assertEquals(1, BackendSeed.dynamicCount(server, id, "comment_no"));
        assertEquals(0, send(ApiRequests.fetchDynamicSync(id, 1)).optInt("ret"));
        // The count reads -1 once the dynamic itself is gone.
        assertEquals(-1, BackendSeed.dynamicCount(server, id, "comment_no"));
    }

    @Test
    public void purchasesSpendCoinsAndGoWhereAsked() throws Exception {
        // Ann gets 10 coins and 90 fcoin, and the mall purchases below draw from these.
        BackendSeed.setVipAndCoins(server, ann, 0, 10, 90);
        ServerTestSupport.logIn("13900000061", "secret1");
        JSONArray goods = send(ApiRequests.fetchCategoryList(1, 0, 2, 1, 1)).optJSONArray("goods");
        long rose = idOf(goods, "Rose bouquet"), silver = idOf(goods, "Silver ring"), gold = idOf(goods, "Gold ring");

        // 80 Fcoin for the silver ring: too much after the rose (20) for oneself.
        assertEquals(0, send(ApiRequests.buyGoods(rose, 0, 0, -1, 1, 0)).optInt("ret"));
        assertNotEquals(0, send(ApiRequests.buyGoods(silver, 0, 0, -1, 1, 0)).optInt("ret"));
        assertEquals(70, BackendSeed.balance(server, ann, "fcoin"), 0);
        // The rose has no coin price; the gold ring (50 coins) is more than Ann's 10 coins.
        assertNotEquals(0, send(ApiRequests.buyGoods(rose, 1, 0, -1, 1, 0)).optInt("ret"));
        assertNotEquals(0, send(ApiRequests.buyGoods(gold, 1, 0, -1, 1, 0)).optInt("ret"));
        // A gift needs a receiver; an anonymous one doesn't name the sender.
        assertNotEquals(0, send(ApiRequests.buyGoods(rose, 0, 1, -1, 2, 0)).optInt("ret"));
        assertEquals(0, send(ApiRequests.buyGoods(rose, 0, 1, bob, 2, 0)).optInt("ret"));
        assertEquals(1, BackendSeed.giftCount(server, bob));
        assertEquals(50, BackendSeed.balance(server, ann, "fcoin"), 0);

        // The backpack holds the rose bought for oneself; recycling it gives back 20 less 30%.
        JSONArray pack = send(ApiRequests.fetchPersonCategory(1, ann, 0)).optJSONArray("clothes");
        assertEquals(1, pack.length());
        Vector<Goods> other = new Vector<Goods>();
        Goods stranger = new Goods();
        // An id 1000 past her only item does not belong to Ann, so recycling it is refused.
        stranger.setId(pack.optJSONObject(0).optLong("id") + 1000);
        other.add(stranger);
        assertNotEquals(0, send(ApiRequests.recycleGoods(other)).optInt("ret"));
        other.get(0).setId(pack.optJSONObject(0).optLong("id"));
        JSONObject recycled = send(ApiRequests.recycleGoods(other));
        // Recycling gives back 20 less 30%, which is 14. That brings the fcoin to 50 + 14 = 64,
        // and it empties the backpack.
        assertEquals(14, recycled.optDouble("sum_recycle_price"), 0);
        assertEquals(64, recycled.optDouble("sum_fcoin"), 0);
        assertEquals(0, send(ApiRequests.fetchPersonCategory(1, ann, 0)).optJSONArray("clothes").length());
    }

    /**
     * Finds goods by exact name with a linear scan. A missing name fails the test with an
     * AssertionError that names it.
     */
    private static long idOf(JSONArray goods, String name) {
        for (int i = 0; i < goods.length(); i++) {
            if (name.equals(goods.optJSONObject(i).optString("name"))) return goods.optJSONObject(i).optLong("id");
        }
        throw new AssertionError("no " + name);
    }
}
