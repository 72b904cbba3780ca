/*
 * Drives the one-to-one chat the way a user reaches it. A message is put into the in-memory IM
 * store and NewsActivity is built. Its rows are clicked until one starts a chat intent for the
 * wanted targetId, and ChatFragmentActivity is built from that intent. Each test seeds Tom as the
 * logged-in user and Anna on a fresh backend. Results are checked through the server's balances
 * and counts and the messages in MessageStore. Every controller built is kept in the static OPENED
 * list and torn down by closeChats, which tearDown calls before stopping the server.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.prefs.CacheStore;
import app.prefs.SharedPrefs;

import backend.BackendSeed;
import backend.BackendServer;

import cn.pelderix.meetoftuhao.AppTestRunner;
import cn.pelderix.meetoftuhao.ServerTestSupport;
import cn.pelderix.meetoftuhao.bean.VideoCallEndMessage;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.pay.view.PromptDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

/**
 * One-to-one chat, opened from the other user's row of the conversation list.
 */
@RunWith(AppTestRunner.class)
public class ChatFragmentActivityTest {
    private BackendServer server;
    /**
     * Backend ids of Tom and Anna. herId, as a string, is also the IM targetId of his conversation
     * with her.
     */
    private long meId;
    private long herId;

    @Before
    public void setUp() throws Exception {
        server = ServerTestSupport.startServer();
        meId = BackendSeed.addUser(server, "Tom", 0, "13800000001", "secret1");
        herId = BackendSeed.addUser(server, "Anna", 1, "13800000002", "secret2");
    }

    @After
    public void tearDown() {
        closeChats();
        server.stop();
    }

    /** She writes first; he opens the chat from her row. */
    private ChatFragmentActivity openChat() throws Exception {
        // Earlier tests' users had the same ids: their free chats and relations are not his.
        CacheStore.remove("freeChatCache" + meId);
        CacheStore.remove("jm_relation_map" + meId + herId);
        ServerTestSupport.logIn("13800000001", "secret1");
        // Her message gives NewsActivity a conversation row to click. Without it
        // openFromConversationList would find no row for her.
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + herId, "" + herId, TextMessage.obtain("hi"));
        ChatFragmentActivity chat = openFromConversationList("" + herId);
        // The contact state (/contact) is asked on the day's first visit.
        ServerTestSupport.waitUntil("the contact state", () -> !chat.isContactActive && chat.contactInfo != null);
        return chat;
    }

    /** The user taps the screen where the conversation's input is. */
    private static void tapOnInput(ChatFragmentActivity chat) {
        // The touch is delivered where the EditText sits on screen, so whatever view covers it
        // receives it instead.
        ServerTestSupport.tap(chat, find(chat.findViewById(R.id.e_), EditText.class));
    }

    @Test
    public void aFreeChatOpensTheContactAndATextIsSentAndListed() throws Exception {
        BackendSeed.setDayLimit(server, "freetochat", 1, -1);
        ChatFragmentActivity chat = openChat();
        View conversation = chat.findViewById(R.id.e_);
        ListView list = find(conversation, ListView.class);
        // Her "hi" is the only row so far.
        assertEquals(1, list.getCount());
        // Without VIP the bar over the input offers today's one free chat; a tap there takes it.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.arw).getVisibility());
        // The bar's text includes today's free count, 1 from the day limit set above.
        assertTrue(((android.widget.TextView) chat.findViewById(R.id.arx)).getText().toString().contains("1"));
        tapOnInput(chat);
        ServerTestSupport.waitUntil("the opened contact", () -> chat.isContactActive);
        assertEquals(View.GONE, chat.findViewById(R.id.arw).getVisibility());

        find(conversation, EditText.class).setText("hello Anna");
        // find returns the first Button in layout order, taken here as send. Waiting for two rows
        // covers the asynchronous send.
        find(conversation, Button.class).performClick();
        ServerTestSupport.waitUntil("the sent text", () -> list.getCount() == 2);
        List<Message> messages = MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId);
        // The last stored message is his text, after her "hi".
        assertEquals("hello Anna", ((TextMessage) messages.get(messages.size() - 1).getContent()).getContent());
    }

    @Test
    public void withTodaysFreeChatsUsedUpTheBarLeadsToTheVipPage() throws Exception {
        BackendSeed.setDayLimit(server, "freetochat", 0, -1);
        ChatFragmentActivity chat = openChat();
        assertEquals(View.GONE, chat.findViewById(R.id.arw).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.aru).getVisibility());
        // The VIP prompt covers the input: a tap there opens the VIP page, and nothing is typed.
        tapOnInput(chat);
        // The field has no focus, so the tap reached the prompt lying over it.
        assertFalse(find(chat.findViewById(R.id.e_), EditText.class).hasFocus());
        assertNotNull(ServerTestSupport.started(VipActivity.class));
    }

    @Test
    public void aVipUserChatsWithoutTheFreeChatBar() throws Exception {
        // VIP level 1 with no coins: neither the free-chat bar nor the prompt shows.
        BackendSeed.setVipAndCoins(server, meId, 1, 0);
        ChatFragmentActivity chat = openChat();
        assertEquals(View.GONE, chat.findViewById(R.id.arw).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.aru).getVisibility());
    }

    @Test
    public void withStampChatOnEachTextSpendsAStampUntilTheRechargeOpens() throws Exception {
        BackendSeed.setConfigSwitch(server, "usestamp_chat", 1);
        BackendSeed.setVipAndCoins(server, meId, 1, 0);
        BackendSeed.setStamps(server, meId, 2);
        ChatFragmentActivity chat = openChat();
        View conversation = chat.findViewById(R.id.e_);
        EditText input = find(conversation, EditText.class);
        Button send = find(conversation, Button.class);
        // Each text sent with usestamp_chat on costs one stamp from the cached
        // MyApplication.currentUser: 2 → 1 → 0.
        assertEquals(2, MyApplication.currentUser.getStamp(), 0.001);
        // A blank text goes nowhere and costs nothing.
        input.setText("   ");
        send.performClick();
        assertEquals(2, MyApplication.currentUser.getStamp(), 0.001);

        input.setText("hello Anna");
        send.performClick();
        assertEquals(1, MyApplication.currentUser.getStamp(), 0.001);
        input.setText("free tonight?");
        send.performClick();
        assertEquals(0, MyApplication.currentUser.getStamp(), 0.001);
        List<Message> messages = MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId);
        assertEquals(3, messages.size());
        // Index 0 is her "hi"; 1 and 2 are his two texts, each carrying the extra
        // MessageJson.buildUseStampChat("1") builds.
        assertEquals(MessageJson.buildUseStampChat("1"), ((TextMessage) messages.get(1).getContent()).getExtra());
        assertEquals(MessageJson.buildUseStampChat("1"), ((TextMessage) messages.get(2).getContent()).getExtra());

        // Without stamps the third text stays unsent and the recharge prompt opens.
        input.setText("Anna?");
        send.performClick();
        // The latest dialog is a showing PromptDialog, and the store still holds 3 messages, so
        // his third text was never sent.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).size());
    }

    /**
     * Controllers of every NewsActivity and ChatFragmentActivity built here, in opening order. It
     * is static so tearDown can close them. One test reads it by index to reach her conversation
     * list.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

    /** Leaves the screens opened here, as a user going back would (the chat listens while shown). */
    public static void closeChats() {
        for (ActivityController<?> c : OPENED) {
            // Runs the normal lifecycle to the end, so a closed chat is no longer shown when the
            // next one opens.
            c.pause().stop().destroy();
        }
        // Clearing keeps tearDown, after a test that already closed its chats, from tearing the
        // same controllers down twice.
        OPENED.clear();
    }

    /** Her date card, a text whose extra names the card; he opens the chat from her row. */
    private ChatFragmentActivity openCard(JSONObject extra) throws Exception {
        ServerTestSupport.logIn("13800000001", "secret1");
        TextMessage card = TextMessage.obtain("date card");
        // The extra JSON decides which bar the card gives the chat through its extratype.
        card.setExtra(extra.toString());
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + herId, "" + herId, card);
        ChatFragmentActivity chat = openFromConversationList("" + herId);
        // messageExtra is set once the chat has parsed the card's extra.
        ServerTestSupport.waitUntil("the card's bar", () -> chat.messageExtra != null);
        return chat;
    }

    @Test
    public void herReplyToMyDateIsAgreedFromItsCard() throws Exception {
        // He starts with 20 fcoin. The 15 checked after agreeing means agreeing cost 5.
        BackendSeed.setVipAndCoins(server, meId, 0, 20, 20);
        long[] ids = BackendSeed.addDateWithReply(server, meId, herId);
        // The extra names her reply ids[1] to his date ids[0], and her as the sender.
        ChatFragmentActivity chat = openCard(new JSONObject().put("extratype", "addreply").put("date_id", ids[0])
                .put("reply_id", ids[1]).put("send_user_id", herId));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.arm).getVisibility());
        chat.findViewById(R.id.arm).performClick();
        ServerTestSupport.waitUntil("the agreement", () -> BackendSeed.isAgreed(server, ids[1]));
        // Agreeing costs its price; she gets the agreement as a message.
        assertEquals(15, BackendSeed.balance(server, meId, "fcoin"), 0.001);
        // Two messages: her card and the agreement he sent.
        ServerTestSupport.waitUntil("the message", () -> MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).size() == 2);
    }

    @Test
    public void herInvitationCardIsRepliedFromItsBar() throws Exception {
        // Her date, which someone else has answered already.
        long dateId = BackendSeed.addDateWithReply(server, herId, BackendSeed.addUser(server, "Cid", 1))[0];
        ChatFragmentActivity chat = openCard(new JSONObject().put("extratype", "invitedate").put("date_id", dateId));
        // as4 is the sign-up bar of an invitedate card, while the agree bar arm stays hidden.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.as4).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.arm).getVisibility());
        // The bar signs up with a reply that carries no text.
        chat.findViewById(R.id.as4).performClick();
        // The count reaches 2: Cid's earlier reply plus his new one.
        ServerTestSupport.waitUntil("the reply", () -> BackendSeed.replyCount(server, null, false) == 2);
    }

    @Test
    public void herReplyToMyHelloAtStepTwoShowsTheGreetingFromTheServer() throws Exception {
        // He said hello to her on an earlier day; today's free greetings are used up.
        BackendSeed.sayHello(server, meId, herId);
        BackendSeed.setDayLimit(server, "freetochat", 0, -1);
        CacheStore.remove("jm_relation_map" + meId + herId);
        // Her reply at another step asks him to pay, as before.
        ChatFragmentActivity first = openCard(new JSONObject().put("extratype", "replayhello").put("replayextra", "hi").put("next_step", 3));
        // With next_step 3 the aru pay tip shows and as3 does not.
        ServerTestSupport.waitUntil("the pay tip", () -> first.findViewById(R.id.aru).isShown());
        assertFalse(first.findViewById(R.id.as3).isShown());
        // Closed before the second card arrives, so only the new chat reacts to it.
        closeChats();

        // Her reply at step 2: the server answers that step with the greeting, counting no new hello.
        ChatFragmentActivity chat = openCard(new JSONObject().put("extratype", "replayhello").put("replayextra", "hi").put("next_step", 2));
        TextView greeting = (TextView) chat.findViewById(R.id.as2);
        ServerTestSupport.waitUntil("the greeting", () -> greeting.isShown() && greeting.getText().length() > 0);
        assertEquals("Hi Anna, I am Tom", greeting.getText().toString());
        assertFalse(chat.findViewById(R.id.aru).isShown());
        assertEquals(0, BackendSeed.doneToday(server, meId, "hello"));
    }

    /**
     * Set by openPresents so a test can reach the chat behind the popup.
     */
    private ChatFragmentActivity presentsChat;

    /** A VIP chat with the presents panel on (hello_gift_switch 0); opens the panel. */
    private PopupWindow openPresents(double fcoin) throws Exception {
        // Both coin arguments take the same amount. With 100 the presents test expects 100 − 5 =
        // 95 afterwards.
        BackendSeed.setVipAndCoins(server, meId, 1, fcoin, fcoin);
        BackendSeed.setConfigSwitch(server, "hello_gift_switch", 0);
        ChatFragmentActivity chat = presentsChat = openChat();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.arp).getVisibility());
        ServerTestSupport.tap(chat, chat.findViewById(R.id.arp));
        // The panel is a PopupWindow, and the application's shadow records the latest one shown.
        ServerTestSupport.waitUntil("the presents", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aPresentIsSentAndItsPriceTakenFromTheCoins() throws Exception {
        PopupWindow presents = openPresents(100);
        // The first present (5 coins) is chosen.
        presents.getContentView().findViewById(R.id.xy).performClick();
        ServerTestSupport.waitUntil("the present message", () -> MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).size() == 2);
        assertTrue(((TextMessage) MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).get(1).getContent()).getExtra().contains("chat_gift"));
        // 100 − 5 = 95 on the server, and the cached user holds the same amount.
        assertEquals(95, BackendSeed.balance(server, meId, "fcoin"), 0.001);
        assertEquals(95, MyApplication.currentUser.getFcoin(), 0.001);
    }

    @Test
    public void inPaidChatModeOneTheRecommendGiftBarShowsTheGiftsAndOneIsGivenByTap() throws Exception {
        BackendSeed.setVipAndCoins(server, meId, 1, 0, 100);
        ChatFragmentActivity chat = openChat();
        // Once a gift message is out, SendSuccessCallback (first commit) shows the chat's cached gift
        // card and throws where there is none: here the card of a hello gift she sent him earlier.
        String card = "jm_gift_message_extra" + meId + herId;
        // The hello gift card is stored under the key card, and the message-extra cache points at
        // that key, so the chat finds it through both steps.
        CacheStore.save(card, ResponseParser.parseMessageExtra(new JSONObject().put("extratype", "hello_gift").put("gift_name", "Rose bouquet")));
        SharedPrefs.putString("jm_message_extra_cache_" + meId + herId, card);
        // The chat's recommend-gift state (hello_gift_switch 1: paid chat mode 1) shows its bar.
        chat.showState(chat.stateRecommendGift, null);
        View bar = chat.findViewById(R.id.ary);
        // A height above 0 means layout has placed the bar, so the tap lands on it.
        ServerTestSupport.waitUntil("the gift bar", () -> bar.getHeight() > 0);
        ServerTestSupport.tap(chat, bar);
        // The gift panel (and its list xh) is inflated when the answer arrives.
        ServerTestSupport.waitUntil("the recommended gifts", () -> {
            HorizontalListView list = chat.findViewById(R.id.xh);
            return list != null && list.isShown() && list.getChildCount() > 0;
        });
        HorizontalListView goods = chat.findViewById(R.id.xh);
        assertFalse(bar.isShown());
        assertEquals(3, goods.getAdapter().getCount());
        View rose = goods.getChildAt(0);
        assertEquals("Rose bouquet", ((TextView) rose.findViewById(R.id.xj)).getText().toString());

        // e9 on the rose picks it. waitForClickFilter is called between the two taps so the tap on
        // xg is not filtered out.
        ServerTestSupport.tap(chat, rose.findViewById(R.id.e9));
        ServerTestSupport.waitForClickFilter();
        ServerTestSupport.tap(chat, chat.findViewById(R.id.xg));
        ServerTestSupport.waitUntil("the given gift", () -> BackendSeed.giftCount(server, herId) == 1);
        // 100 − 20 = 80: the rose bouquet costs 20 fcoin.
        assertEquals(80, BackendSeed.balance(server, meId, "fcoin"), 0.001);
        ServerTestSupport.waitUntil("the gift message", () -> MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).size() == 2);
    }

    /** The texts a row of a list shows, after its first view (the sender's name or the portrait). */
    private static String rowText(ListView list, int position) {
        // Child 1 of a row is either one TextView or a group. For a group, each TextView child's
        // text is joined with "|", so a conversation row gives "Tom|call ended 00:42". Non-text
        // children such as pictures are skipped.
        View row = ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(1);
        if (row instanceof TextView) return ((TextView) row).getText().toString();
        ViewGroup texts = (ViewGroup) row;
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < texts.getChildCount(); i++) {
            if (texts.getChildAt(i) instanceof TextView) shown.append(shown.length() > 0 ? "|" : "").append(((TextView) texts.getChildAt(i)).getText());
        }
        return shown.toString();
    }

    @Test
    public void myPresentShowsAsAGiftOnHerSideAsDoADateCardAndACallRecord() throws Exception {
        PopupWindow presents = openPresents(100);
        presents.getContentView().findViewById(R.id.xy).performClick();
        ServerTestSupport.waitUntil("the present message", () -> MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).size() == 2);
        Message present = MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).get(1);
        // The name is taken from the present's extra under presentName, to compare with what her
        // row shows.
        String presentName = new JSONObject(((TextMessage) present.getContent()).getExtra()).getString("presentName");
        // His own row names him: the IM's user is his.
        ListView mine = find(presentsChat.findViewById(R.id.e_), ListView.class);
        // Row 1 is his present. Its child 0 must read Tom once the IM user is his.
        ServerTestSupport.waitUntil("his name on his present", () -> ((TextView) ((ViewGroup) mine.getAdapter().getView(1, null, mine)).getChildAt(0)).getText().toString().equals("Tom"));
        closeChats();

        // She signs in on her phone; the IM brings her his present, his reply card to her date and a call's record.
        MyApplication.logout2();
        ServerTestSupport.logIn("13800000002", "secret2");
        // His present's content is delivered to her unchanged, in the conversation keyed by his
        // id.
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + meId, "" + meId, present.getContent());
        long[] ids = BackendSeed.addDateWithReply(server, herId, meId);
        TextMessage card = TextMessage.obtain("xq");
        // The extra is an addreply naming her date ids[0] and his reply ids[1]. His row shows the
        // card's text and the last argument as "xq\nyq".
        card.setExtra(MessageJson.buildChatReply("addreply", ids[0], ids[1], meId, "yq"));
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + meId, "" + meId, card);
        MessageStore.receive(Conversation.ConversationType.PRIVATE, "" + meId, "" + meId,
                new VideoCallEndMessage("{\"content\":\"call ended 00:42\"}".getBytes("UTF-8")));
        ListView rows = find(openFromConversationList("" + meId).findViewById(R.id.e_), ListView.class);
        ServerTestSupport.waitUntil("his messages", () -> rows.getCount() == 3);
        // Inside row 0's second child, the first child is the present's picture, which must be
        // visible.
        View picture = ((ViewGroup) ((ViewGroup) rows.getAdapter().getView(0, null, rows)).getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(presentName, rowText(rows, 0));
        assertEquals("xq\nyq", rowText(rows, 1));
        assertEquals("call ended 00:42", rowText(rows, 2));
        // Her conversation list sums his conversation up by its latest message.
        ListView conversations = find(((android.app.Activity) OPENED.get(OPENED.size() - 2).get()).getWindow().getDecorView(), ListView.class);
        assertEquals("Tom|call ended 00:42", rowText(conversations, 0));
    }

    @Test
    public void withTooFewCoinsThePresentIsRefusedAndTheRechargeOpens() throws Exception {
        PopupWindow presents = openPresents(2);
        presents.getContentView().findViewById(R.id.xy).performClick();
        // 2 coins is less than the 5 the first present costs, so only her "hi" stays in the store.
        ServerTestSupport.waitUntil("the refusal", () -> "not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, MessageStore.messages(Conversation.ConversationType.PRIVATE, "" + herId).size());
        ServerTestSupport.waitForClickFilter();
        // After the click filter's wait, yt on the panel opens the recharge screen.
        presents.getContentView().findViewById(R.id.yt).performClick();
        assertNotNull(ServerTestSupport.started(RechargeVoiceActivity.class));
    }

    /** Opens the chat with this user from its row of the conversation list (NewsActivity). */
    public static ChatFragmentActivity openFromConversationList(String targetId) throws Exception {
        ActivityController<NewsActivity> newsScreen = Robolectric.buildActivity(NewsActivity.class).setup();
        // Recorded so closeChats can destroy the conversation list too.
        OPENED.add(newsScreen);
        NewsActivity news = newsScreen.get();
        View decor = news.getWindow().getDecorView();
        ServerTestSupport.waitUntil("the conversation rows", () -> find(decor, ListView.class) != null
                && find(decor, ListView.class).getCount() > 0);
        ListView rows = find(decor, ListView.class);
        Intent opened = null;
        // Rows are clicked in turn, and the first queued intent whose data has the wanted targetId
        // query parameter is kept. getNextStartedActivity removes each intent it reads, so one
        // row's intent never shows up after a later click. If no row matches, opened stays null.
        for (int i = 0; i < rows.getCount() && opened == null; i++) {
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, 0);
            Intent next = shadowOf(news).getNextStartedActivity();
            if (next != null && next.getData() != null && targetId.equals(next.getData().getQueryParameter("targetId"))) {
                opened = next;
            }
        }
        ActivityController<ChatFragmentActivity> chatScreen = Robolectric.buildActivity(ChatFragmentActivity.class, opened).setup();
        OPENED.add(chatScreen);
        ChatFragmentActivity chat = chatScreen.get();
        // The chat counts as ready once a ListView exists under e_.
        ServerTestSupport.waitUntil("the chat", () -> find(chat.findViewById(R.id.e_), ListView.class) != null);
        return chat;
    }

    /**
     * Depth-first search that starts at v itself. It returns v if it has the type, else the first
     * match in child order, searching each child fully before its later siblings, or null. So the
     * first EditText or Button in layout order is the one returned.
     */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
