/*
 * Sends MobclickAgent analytics events whose ids depend on the current user's state. Most report
 * methods first check isRegionMatch against the static region field. They then let pickByUserState
 * choose one of five ids from MyApplication's analyticsFlag, the user's sex and the VIP level.
 * Most of them also send a second fixed id that every state shares. Some attach an attribute map
 * holding an amount, a type or a reply mode, and two dispatchers route by the page class stored in
 * MyApplication.jumpClassAfterSuccess. Nothing is cached: each call reads MyApplication,
 * SharedPrefs and region anew, so results follow whatever those hold at that moment.
 */
package cn.pelderix.meetoftuhao.utils;

import android.text.TextUtils;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeCreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.FreeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state; every member is static, so callers use the class directly and all calls
 * share the single region value.
 */
public class MobclickAgentUtil {

	/**
	 * Public and mutable, so any caller can change the filter for all later calls. A value
	 * containing the default literal matches every user, any other value is matched as a substring
	 * of the user's city, and a null value would make isRegionMatch throw on contains.
	 */
	public static String region = "全国";

	/**
	 * Sends two events together or neither: the state-specific id from pickByUserState, then the
	 * shared id with the same tail, both only after the region check passes.
	 */
	public static void reportEvent22311() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_3_1_1",
					"1_0_1_1_2_2_3_1_1",
					"1_2_0_1_2_2_3_1_1",
					"1_2_1_0_2_2_3_1_1",
					"1_2_0_0_2_2_3_1_1");
			// Worked case: with analyticsFlag false and a user of sex 1 without a VIP level,
			// pickByUserState returns its second argument, so the id sent here is
			// 1_0_1_1_2_2_3_1_1.
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			// This id does not depend on user state, so it counts every call that passes the
			// region check whatever the sex, VIP level or flag.
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_3_1_1");
		}
	}

	/**
	 * Same two-event pattern as reportEvent22311, with ids ending in 3_2 instead of 3_1_1.
	 */
	public static void reportEvent2232() {
		if (isRegionMatch()) {
			String event = pickByUserState("1_1_1_1_2_2_3_2",
					"1_0_1_1_2_2_3_2",
					"1_2_0_1_2_2_3_2",
					"1_2_1_0_2_2_3_2",
					"1_2_0_0_2_2_3_2");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_3_2");
		}
	}

	/**
	 * Follows the same pick-then-shared-id pattern; its sibling reportEvent222311 appends a
	 * further _1 to each of these ids.
	 */
	public static void reportEvent22231() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_2_3_1",
					"1_0_1_1_2_2_2_3_1",
					"1_2_0_1_2_2_2_3_1",
					"1_2_1_0_2_2_2_3_1",
					"1_2_0_0_2_2_2_3_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_2_3_1");
		}
	}

	public static void reportEvent222311() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_2_3_1_1",
					"1_0_1_1_2_2_2_3_1_1",
					"1_2_0_1_2_2_2_3_1_1",
					"1_2_1_0_2_2_2_3_1_1",
					"1_2_0_0_2_2_2_3_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_2_3_1_1");
		}
	}

	/**
	 * Computes the id twice: the first pick only feeds the log line, which is written even when
	 * the region check later fails, and the second pick inside the branch is the one sent.
	 */
	public static void reportSayHello() {
		String event = pickByUserState(
				"1_1_1_1_3_1",
				"1_0_1_1_3_1",
				"1_2_0_1_3_1",
				"1_2_1_0_3_1",
				"1_2_0_0_3_1");
		// The log text is the method label followed directly by the picked id, with no separator.
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHello()" + event);
		if (isRegionMatch()) {
			event = pickByUserState(
					"1_1_1_1_3_1",
					"1_0_1_1_3_1",
					"1_2_0_1_3_1",
					"1_2_1_0_3_1",
					"1_2_0_0_3_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_1");
		}
	}

	/**
	 * Only the second and fourth slots hold ids. The pick is non-null for a user of sex 1 without
	 * VIP under the cleared flag, or for a user of sex 1 under the set flag. Every other state
	 * yields null, which the log concatenation prints as the text null.
	 */
	public static void reportSayHelloClickVip() {
		String event = pickByUserState(
				null,
				"1_0_1_1_3_12_3",
				null,
				"1_2_1_0_3_12_3",
				null);
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHelloClickVipBlock()" + event);
		if (isRegionMatch()) {
			event = pickByUserState(
					null,
					"1_0_1_1_3_12_3",
					null,
					"1_2_1_0_3_12_3",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			// The extra id goes out only for users without a VIP level, whatever their sex or the
			// flag, so a VIP user triggers at most the state-specific event.
			if (!MyApplication.hasVipLevel()) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "1_0_2_2_3_12_3");
			}
		}
	}

	/**
	 * Same shape as reportSayHelloClickVip, logging first and then re-picking inside the region
	 * check, with ids extended by 1_1.
	 */
	public static void reportSayHelloEnterVip() {
		String event = pickByUserState(
				null,
				"1_0_1_1_3_12_3_1_1",
				null,
				"1_2_1_0_3_12_3_1_1",
				null);
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHelloEnterVip()" + event);
		if (isRegionMatch()) {
			event = pickByUserState(
					null,
					"1_0_1_1_3_12_3_1_1",
					null,
					"1_2_1_0_3_12_3_1_1",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			if (!MyApplication.hasVipLevel()) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "1_0_2_2_3_12_3_1_1");
			}
		}
	}

	/**
	 * From here on, the methods that pass ids in all five slots send the picked id and a fixed
	 * shared id in that order, and only when the region matches.
	 */
	public static void reportDateListView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_2_1",
					"1_0_1_1_3_2_1",
					"1_2_0_1_3_2_1",
					"1_2_1_0_3_2_1",
					"1_2_0_0_3_2_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_2_1");
		}
	}

	public static void reportDateDetailView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_2_2",
					"1_0_1_1_3_2_2",
					"1_2_0_1_3_2_2",
					"1_2_1_0_3_2_2",
					"1_2_0_0_3_2_2");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_2_2");
		}
	}

	public static void reportDateSignupView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_2",
					"1_0_1_1_3_2",
					"1_2_0_1_3_2",
					"1_2_1_0_3_2",
					"1_2_0_0_3_2");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_2");
		}
	}

	public static void reportDateFilterView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_2_2_1",
					"1_0_1_1_3_2_2_1",
					"1_2_0_1_3_2_2_1",
					"1_2_1_0_3_2_2_1",
					"1_2_0_0_3_2_2_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_2_2_1");
		}
	}

	public static void reportDateShareView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_2_3",
					"1_0_1_1_3_2_3",
					"1_2_0_1_3_2_3",
					"1_2_1_0_3_2_3",
					"1_2_0_0_3_2_3");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_2_3");
		}
	}

	/**
	 * Same two-event pattern, using the ids ending in 3_4; reportChatSend uses the same ids with a
	 * further _1.
	 */
	public static void reportProfileView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_4",
					"1_0_1_1_3_4",
					"1_2_0_1_3_4",
					"1_2_1_0_3_4",
					"1_2_0_0_3_4");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_4");
		}
	}

	/**
	 * Uses only the two slots for users of sex 1, like the other log-then-report methods, and adds
	 * the fixed id only for users without a VIP level.
	 */
	public static void reportSayHelloReceive() {
		String event = pickByUserState(
				null,
				"1_0_1_1_3_10",
				null,
				"1_2_1_0_3_10",
				null);
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHelloReceiveHello()" + event);
		if (isRegionMatch()) {
			event = pickByUserState(
					null,
					"1_0_1_1_3_10",
					null,
					"1_2_1_0_3_10",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			if (!MyApplication.hasVipLevel()) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "1_0_2_2_3_10");
			}
		}
	}

	/**
	 * Mirrors reportSayHelloReceive with ids ending in 3_11 instead of 3_10.
	 */
	public static void reportSayHelloReply() {
		String event = pickByUserState(
				null,
				"1_0_1_1_3_11",
				null,
				"1_2_1_0_3_11",
				null);
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHelloReplyHello()" + event);
		if (isRegionMatch()) {
			event = pickByUserState(
					null,
					"1_0_1_1_3_11",
					null,
					"1_2_1_0_3_11",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			if (!MyApplication.hasVipLevel()) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "1_0_2_2_3_11");
			}
		}
	}

	public static void reportChatOpen() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_2_4",
					"1_0_1_1_3_2_4",
					"1_2_0_1_3_2_4",
					"1_2_1_0_3_2_4",
					"1_2_0_0_3_2_4");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_2_4");
		}
	}

	public static void reportChatSend() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_4_1",
					"1_0_1_1_3_4_1",
					"1_2_0_1_3_4_1",
					"1_2_1_0_3_4_1",
					"1_2_0_0_3_4_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_4_1");
		}
	}

	public static void reportEvent35() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_5",
					"1_0_1_1_3_5",
					"1_2_0_1_3_5",
					"1_2_1_0_3_5",
					"1_2_0_0_3_5");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_5");
		}
	}

	/**
	 * Sits between reportSayHelloClickVip and reportSayHelloEnterVip in its ids: 3_12_3_1 here,
	 * versus 3_12_3 and 3_12_3_1_1 there.
	 */
	public static void reportSayHelloVipBlock() {
		String event = pickByUserState(
				null,
				"1_0_1_1_3_12_3_1",
				null,
				"1_2_1_0_3_12_3_1",
				null);
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHelloVipBlock()" + event);
		if (isRegionMatch()) {
			event = pickByUserState(
					null,
					"1_0_1_1_3_12_3_1",
					null,
					"1_2_1_0_3_12_3_1",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			if (!MyApplication.hasVipLevel()) {
				MobclickAgent.onEvent(MyApplication.getInstance(), "1_0_2_2_3_12_3_1");
			}
		}
	}

	/**
	 * Two-event pattern; the shared id differs from the state ids in its second to fourth
	 * segments, as in the methods above.
	 */
	public static void reportVipPageView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_1",
					"1_0_1_1_2_2_1",
					"1_2_0_1_2_2_1",
					"1_2_1_0_2_2_1",
					"1_2_0_0_2_2_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_2_1");
		}
	}

	/**
	 * Worked case: flag set and sex 1 picks the fourth argument, 1_2_1_0_4_1_1, while flag set and
	 * any other sex picks the fifth, null. The shared id is sent after it in both cases.
	 */
	public static void reportWalletView() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					null,
					"1_0_1_1_4_1_1",
					null,
					"1_2_1_0_4_1_1",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_4_1_1");
		}
	}

	// Events are sent nationwide, or only when the user's city contains the configured region
	private static boolean isRegionMatch() {
		// Uses contains rather than equals, so any region text that includes the default literal
		// also matches everywhere without consulting the city.
		if (region.contains("全国")) {
			return true;
		} else if (!TextUtils.isEmpty(MyApplication.getCity())
				&& MyApplication.getCity().contains(region)) {
			return true;
		}
		// Reached when region lacks the literal and the city is null, empty or does not contain
		// region as a substring; the caller then sends nothing.
		return false;
	}

	/**
	 * Has no shared second id. With the null check, only the two slots for users of sex 1 ever
	 * send, so other users and VIP users of sex 1 under the cleared flag produce no event.
	 */
	public static void reportReplyListEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					null,
					"1_0_1_1_2_3_2_1_1",
					null,
					"1_2_1_0_2_3_2_1_1",
					null);
			if (event != null) {
				MobclickAgent.onEvent(MyApplication.getInstance(), event);
			}
		}
	}

	public static void reportChargeCreateEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_1_3_1_1_1",
					"1_0_1_1_2_1_3_1_1_1",
					"1_2_0_1_2_1_3_1_1_1",
					"1_2_1_0_2_1_3_1_1_1",
					"1_2_0_0_2_1_3_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_1_3_1_1_1");
		}
	}

	public static void reportFreeReplyEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_3_1_1_1",
					"1_0_1_1_2_2_3_1_1_1",
					"1_2_0_1_2_2_3_1_1_1",
					"1_2_1_0_2_2_3_1_1_1",
					"1_2_0_0_2_2_3_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_3_1_1_1");
		}
	}

	public static void reportChargeReplyEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_2_3_1_1_1",
					"1_0_1_1_2_2_2_3_1_1_1",
					"1_2_0_1_2_2_2_3_1_1_1",
					"1_2_1_0_2_2_2_3_1_1_1",
					"1_2_0_0_2_2_2_3_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_2_3_1_1_1");
		}
	}

	// Chooses the event id from the analytics flag, the user's sex and VIP state
	private static String pickByUserState(String vipEvent, String maleEvent, String femaleEvent,
			String maleEvent2, String femaleEvent2) {
		// Under the cleared flag the first three slots are used and the VIP level decides between
		// the first two. Under the set flag only the last two are used and the VIP level is never
		// consulted.
		if (!MyApplication.analyticsFlag) {
			// A null currentUser is treated like any sex other than 1, so a missing user gets the
			// third slot here or the fifth slot under the set flag.
			if (MyApplication.currentUser != null
					&& MyApplication.currentUser.getSex() == 1) {
				// Trace: flag false, sex 1 and hasVipLevel true return vipEvent; the same case
				// with hasVipLevel false returns maleEvent.
				if (MyApplication.hasVipLevel()) {
					return vipEvent;
				} else {
					return maleEvent;
				}
			} else {
				return femaleEvent;
			}
		} else {
			// The same sex test as above, repeated so that the set-flag branch can choose between
			// the fourth and fifth slots only.
			if (MyApplication.currentUser != null
					&& MyApplication.currentUser.getSex() == 1) {
				return maleEvent2;
			} else {
				return femaleEvent2;
			}
		}
	}

	public static void reportChatEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_2_2_1_1",
					"1_0_1_1_3_2_2_1_1",
					"1_2_0_1_3_2_2_1_1",
					"1_2_1_0_3_2_2_1_1",
					"1_2_0_0_3_2_2_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_2_2_1_1");
		}
	}

	/**
	 * Like reportReplyListEvent, it sends a single id, and only when the picked slot is non-null,
	 * so only users of sex 1 outside the VIP case are counted.
	 */
	public static void reportPayFlow() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					null,
					"1_0_1_1_2_3_2_1",
					null,
					"1_2_1_0_2_3_2_1",
					null);
			if (event != null) {
				MobclickAgent.onEvent(MyApplication.getInstance(), event);
			}
		}
	}

	/**
	 * Two-event pattern; each slot passes its own id, including the third, and the shared id
	 * follows.
	 */
	public static void reportPayResult() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_3_1_1",
					"1_0_1_1_2_3_1_1",
					"1_0_0_1_2_3_1_1",
					"1_2_1_0_2_3_1_1",
					"1_2_0_0_2_3_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_3_1_1");
		}
	}

	/**
	 * vipType is stored under the key Amount, and the same map instance is attached to both the
	 * state-specific event and the extra event for users without VIP.
	 */
	public static void reportChoiceVip(String vipType) {
		String event = pickByUserState(
				null,
				"1_0_1_1_3_12_3_3",
				null,
				"1_2_1_0_3_12_3_3",
				null);
		// The log line runs before the region check and records vipType after a comma, so it
		// appears even for users whose city does not match.
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHelloChoiceVip()" + event + "," + vipType);
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", vipType);
			event = pickByUserState(
					null,
					"1_0_1_1_3_12_3_3",
					null,
					"1_2_1_0_3_12_3_3",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			if (!MyApplication.hasVipLevel()) {
				MobclickAgent.onEvent(MyApplication.getInstance(),
						"1_0_2_2_3_12_3_3", m);
			}
		}
	}

	/**
	 * Same flow as reportChoiceVip, logging first and then reporting inside the region check, with
	 * ids ending 3_12_3_2 and the vipType passed under Amount.
	 */
	public static void reportEnterPay(String vipType) {
		String event = pickByUserState(
				null,
				"1_0_1_1_3_12_3_2",
				null,
				"1_2_1_0_3_12_3_2",
				null);
		LogUtil.Log2("MobclickAgentUtil", "onEventSayHelloEnterPay()" + event + "," + vipType);
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", vipType);
			event = pickByUserState(
					null,
					"1_0_1_1_3_12_3_2",
					null,
					"1_2_1_0_3_12_3_2",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			if (!MyApplication.hasVipLevel()) {
				MobclickAgent.onEvent(MyApplication.getInstance(),
						"1_0_2_2_3_12_3_2", m);
			}
		}
	}

	/**
	 * Two-event pattern whose ids are those of reportOrderEvent with _1 appended.
	 */
	public static void reportRegisterEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_6_1",
					"1_0_1_1_3_6_1",
					"1_2_0_1_3_6_1",
					"1_2_1_0_3_6_1",
					"1_2_0_0_3_6_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_6_1");
		}
	}

	/**
	 * Private; it is reached only from reportChargeAmountEvent when the stored page is
	 * ReplyListActivity. Like reportReplyListEvent, it skips sending when the picked slot is null
	 * and has no shared second id.
	 */
	private static void reportReplyEvent(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					null,
					"1_0_1_1_2_3_2_1_1_1",
					null,
					"1_2_1_0_2_3_2_1_1_1",
					null);
			if (event != null) {
				MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			}
		}
	}

	/**
	 * Amount form of reportChargeCreateEvent: each id gets one more _1, and the amount rides along
	 * on both events under the key Amount.
	 */
	private static void reportChargeCreateAmount(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					"1_1_1_1_2_1_3_1_1_1_1",
					"1_0_1_1_2_1_3_1_1_1_1",
					"1_2_0_1_2_1_3_1_1_1_1",
					"1_2_1_0_2_1_3_1_1_1_1",
					"1_2_0_0_2_1_3_1_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(),
					"1_2_2_2_2_1_3_1_1_1_1", m);
		}
	}

	/**
	 * Amount form of reportFreeReplyEvent, reached through reportChargeAmountEvent when the stored
	 * page is FreeReplyDateActivity.
	 */
	private static void reportFreeReplyAmount(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					"1_1_1_1_2_2_3_1_1_1_1",
					"1_0_1_1_2_2_3_1_1_1_1",
					"1_2_0_1_2_2_3_1_1_1_1",
					"1_2_1_0_2_2_3_1_1_1_1",
					"1_2_0_0_2_2_3_1_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(),
					"1_2_2_3_2_2_3_1_1_1_1", m);
		}
	}

	/**
	 * Amount form of reportChargeReplyEvent, reached through reportChargeAmountEvent when the
	 * stored page is ChargeReplyDateActivity.
	 */
	private static void reportChargeReplyAmount(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					"1_1_1_1_2_2_2_3_1_1_1_1",
					"1_0_1_1_2_2_2_3_1_1_1_1",
					"1_2_0_1_2_2_2_3_1_1_1_1",
					"1_2_1_0_2_2_2_3_1_1_1_1",
					"1_2_0_0_2_2_2_3_1_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(),
					"1_2_2_3_2_2_2_3_1_1_1_1", m);
		}
	}

	/**
	 * Amount form of reportChatEvent, reached through reportChargeAmountEvent when the stored page
	 * is ChatFragmentActivity.
	 */
	private static void reportChatAmount(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					"1_1_1_1_3_2_2_1_1_1",
					"1_0_1_1_3_2_2_1_1_1",
					"1_2_0_1_3_2_2_1_1_1",
					"1_2_1_0_3_2_2_1_1_1",
					"1_2_0_0_3_2_2_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(),
					"1_2_2_2_3_2_2_1_1_1", m);
		}
	}

	/**
	 * Two-event pattern; its third slot starts with 1_0_0_1, as in reportPayResult and
	 * reportEvent24.
	 */
	public static void reportEvent25() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_5",
					"1_0_1_1_2_5",
					"1_0_0_1_2_5",
					"1_2_1_0_2_5",
					"1_2_0_0_2_5");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_5");
		}
	}

	public static void reportEvent24() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_4",
					"1_0_1_1_2_4",
					"1_0_0_1_2_4",
					"1_2_1_0_2_4",
					"1_2_0_0_2_4");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_4");
		}
	}

	public static void reportEvent2142() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_1_4_2",
					"1_0_1_1_2_1_4_2",
					"1_2_0_1_2_1_4_2",
					"1_2_1_0_2_1_4_2",
					"1_2_0_0_2_1_4_2");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_1_4_2");
		}
	}

	public static void reportEvent2143() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_1_4_3",
					"1_0_1_1_2_1_4_3",
					"1_2_0_1_2_1_4_3",
					"1_2_1_0_2_1_4_3",
					"1_2_0_0_2_1_4_3");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_1_4_3");
		}
	}

	/**
	 * Sends the shortest ids in the file; every other state-specific id begins with one of these
	 * five four-segment prefixes.
	 */
	public static void reportBaseEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState("1_1_1_1",
					"1_0_1_1",
					"1_2_0_1",
					"1_2_1_0",
					"1_2_0_0");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2");
		}
	}

	/**
	 * Sends one fixed id without calling pickByUserState, so the flag, sex and VIP level have no
	 * effect on it.
	 */
	public static void reportEvent26() {
		if (isRegionMatch()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_6");
		}
	}

	public static void reportSearchEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_8",
					"1_0_1_1_3_8",
					"1_2_0_1_3_8",
					"1_2_1_0_3_8",
					"1_2_0_0_3_8");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_8");
		}
	}

	/**
	 * Routes to the event method for the page stored in MyApplication.jumpClassAfterSuccess. When
	 * that field is null, or holds a class not listed below, nothing is sent; the region check
	 * happens inside each target method.
	 */
	public static void reportCurrentPageEvent() {
		// The field is read once into a local, so every comparison below tests the same value even
		// if the field changes during the call.
		Class pageClass = MyApplication.jumpClassAfterSuccess;
		if (pageClass == null) {
			return;
		}
		// Compares with ==, so only these exact classes match; a subclass of one of them falls
		// through every branch and sends nothing.
		if (pageClass == ChargeCreateDateActivity.class) {
			reportChargeCreateEvent();
		} else if (pageClass == ReplyListActivity.class) {
			reportReplyListEvent();
		} else if (pageClass == FreeReplyDateActivity.class) {
			reportFreeReplyEvent();
		} else if (pageClass == ChargeReplyDateActivity.class) {
			reportChargeReplyEvent();
		} else if (pageClass == ChatFragmentActivity.class) {
			reportChatEvent();
		}
	}

	/**
	 * Two-event pattern; reportEvent2131 and reportEvent21311 extend these ids with _1 and _1_1.
	 */
	public static void reportFilterEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_1_3",
					"1_0_1_1_2_1_3",
					"1_2_0_1_2_1_3",
					"1_2_1_0_2_1_3",
					"1_2_0_0_2_1_3");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_1_3");
		}
	}

	public static void reportEvent2131() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_1_3_1",
					"1_0_1_1_2_1_3_1",
					"1_2_0_1_2_1_3_1",
					"1_2_1_0_2_1_3_1",
					"1_2_0_0_2_1_3_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_1_3_1");
		}
	}

	public static void reportEvent21311() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_1_3_1_1",
					"1_0_1_1_2_1_3_1_1",
					"1_2_0_1_2_1_3_1_1",
					"1_2_1_0_2_1_3_1_1",
					"1_2_0_0_2_1_3_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_1_3_1_1");
		}
	}

	/**
	 * Two-event pattern; reportRegistrationMode, by contrast, sends ids built without
	 * pickByUserState.
	 */
	public static void reportRegistrationEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_1_1",
					"1_0_1_1_2_1_1",
					"1_2_0_1_2_1_1",
					"1_2_1_0_2_1_1",
					"1_2_0_0_2_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_1_1");
		}
	}

	/**
	 * Skips pickByUserState entirely: the stored userRegistMode selects one of three id pairs and
	 * the user's sex selects within the pair. The flag and VIP level are therefore ignored, and
	 * exactly one event is sent.
	 */
	public static void reportRegistrationMode() {
		if (isRegionMatch()) {
			// Any value other than 1 or 2 takes the final branch, which sends the ids ending 0_1.
			int mode = SharedPrefs.getInt("userRegistMode");
			if (mode == 1) {
				// A null currentUser takes the else branch here and in the other two modes, the
				// same as for any sex other than 1.
				if (MyApplication.currentUser != null
						&& MyApplication.currentUser.getSex() == 1) {
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"1_2_1_0_2_1");
				} else {
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"1_2_0_0_2_1");
				}
			} else if (mode == 2) {
				if (MyApplication.currentUser != null
						&& MyApplication.currentUser.getSex() == 1) {
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"1_2_1_0_1_1");
				} else {
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"1_2_0_0_1_1");
				}
			} else {
				if (MyApplication.currentUser != null
						&& MyApplication.currentUser.getSex() == 1) {
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"1_2_1_0_0_1");
				} else {
					MobclickAgent.onEvent(MyApplication.getInstance(),
							"1_2_0_0_0_1");
				}
			}
		}
	}

	/**
	 * Two-event pattern; reportEvent2231, reportEvent22311 and reportEvent2232 use these ids with
	 * more segments appended.
	 */
	public static void reportProfileEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_3",
					"1_0_1_1_2_2_3",
					"1_2_0_1_2_2_3",
					"1_2_1_0_2_2_3",
					"1_2_0_0_2_2_3");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_3");
		}
	}

	public static void reportEvent2231() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_2_2_3_1",
					"1_0_1_1_2_2_3_1",
					"1_2_0_1_2_2_3_1",
					"1_2_1_0_2_2_3_1",
					"1_2_0_0_2_2_3_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_3_1");
		}
	}

	/**
	 * Puts a type label in the map for type 1, 2 or 3; any other type leaves the map empty, but
	 * both events are still sent with it.
	 */
	public static void reportTypeView(int type) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			if (type == 1) {
				m.put("type", "新鲜感");
			} else if (type == 2) {
				m.put("type", "消息");
			} else if (type == 3) {
				m.put("type", "约会详情");
			}
			String event = pickByUserState(
					"1_1_1_1_2_2_2",
					"1_0_1_1_2_2_2",
					"1_2_0_1_2_2_2",
					"1_2_1_0_2_2_2",
					"1_2_0_0_2_2_2");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_2_2", m);
		}
	}

	/**
	 * Maps replyMode 0, 1 and 2 to the labels Free, Gold and SilverCoin. Other values send both
	 * events with an empty map.
	 */
	public static void reportReplyMode(int replyMode) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			if (replyMode == 0) {
				m.put("ReplyMode", "Free");
			} else if (replyMode == 1) {
				m.put("ReplyMode", "Gold");
			} else if (replyMode == 2) {
				m.put("ReplyMode", "SilverCoin");
			}
			String event = pickByUserState(
					"1_1_1_1_2_2_2_3_2",
					"1_0_1_1_2_2_2_3_2",
					"1_2_0_1_2_2_2_3_2",
					"1_2_1_0_2_2_2_3_2",
					"1_2_0_0_2_2_2_3_2");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_3_2_2_2_3_2", m);
		}
	}

	/**
	 * Passes null in the first, third and fifth slots, so only users of sex 1 outside the VIP case
	 * get a non-null pick; amount is attached under Amount to both calls.
	 */
	public static void reportEvent41111(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					null,
					"1_0_1_1_4_1_1_1_1",
					null,
					"1_2_1_0_4_1_1_1_1",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_4_1_1_1_1", m);
		}
	}

	/**
	 * Same labelling scheme as reportTypeView with a different set of labels; types outside 1 to 3
	 * again send an empty map.
	 */
	public static void reportListTypeView(int type) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			if (type == 1) {
				m.put("type", "约会列表");
			} else if (type == 2) {
				m.put("type", "消息");
			} else if (type == 3) {
				m.put("type", "个人主页");
			}
			String event = pickByUserState(
					"1_1_1_1_2_3_1",
					"1_0_1_1_2_3_1",
					"1_2_0_1_2_3_1",
					"1_2_1_0_2_3_1",
					"1_2_0_0_2_3_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_3_1", m);
		}
	}

	/**
	 * Two-event pattern whose ids are the prefixes used by reportRegisterEvent.
	 */
	public static void reportOrderEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_6",
					"1_0_1_1_3_6",
					"1_2_0_1_3_6",
					"1_2_1_0_3_6",
					"1_2_0_0_3_6");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_6");
		}
	}

	/**
	 * Ids here extend those of reportEvent3311 by _1, and reportAmountDetail adds one more _1
	 * along with an amount.
	 */
	public static void reportTaskEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_3_1_1_1",
					"1_0_1_1_3_3_1_1_1",
					"1_2_0_1_3_3_1_1_1",
					"1_2_1_0_3_3_1_1_1",
					"1_2_0_0_3_3_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_3_1_1_1");
		}
	}

	public static void reportEvent331() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_3_1",
					"1_0_1_1_3_3_1",
					"1_2_0_1_3_3_1",
					"1_2_1_0_3_3_1",
					"1_2_0_0_3_3_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_3_1");
		}
	}

	public static void reportEvent3311() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_3_3_1_1",
					"1_0_1_1_3_3_1_1",
					"1_2_0_1_3_3_1_1",
					"1_2_1_0_3_3_1_1",
					"1_2_0_0_3_3_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_3_3_1_1");
		}
	}

	/**
	 * Two-event pattern; reportEvent42 sends the shorter prefix ids and reportAmountEvent sends
	 * these ids extended by 1_1.
	 */
	public static void reportEvent421() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_4_2_1",
					"1_0_1_1_4_2_1",
					"1_2_0_1_4_2_1",
					"1_2_1_0_4_2_1",
					"1_2_0_0_4_2_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_4_2_1");
		}
	}

	public static void reportEvent42() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					"1_1_1_1_4_2",
					"1_0_1_1_4_2",
					"1_2_0_1_4_2",
					"1_2_1_0_4_2",
					"1_2_0_0_4_2");
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_4_2");
		}
	}

	/**
	 * Only the two slots for users of sex 1 carry ids, but the shared id 1_2_2_2_4_1 is sent for
	 * every state that passes the region check.
	 */
	public static void reportNewAmountEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					null,
					"1_0_1_1_4_1",
					null,
					"1_2_1_0_4_1",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_4_1");
		}
	}

	/**
	 * amount is attached under Amount to both the state-specific and the shared event.
	 */
	public static void reportAmountEvent(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					"1_1_1_1_4_2_1_1_1",
					"1_0_1_1_4_2_1_1_1",
					"1_2_0_1_4_2_1_1_1",
					"1_2_1_0_4_2_1_1_1",
					"1_2_0_0_4_2_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_4_2_1_1_1", m);
		}
	}

	/**
	 * Mirrors reportCurrentPageEvent's dispatch by exact class, but it routes to the
	 * amount-carrying private helpers and passes amount through unchanged. A null or unlisted page
	 * sends nothing.
	 */
	public static void reportChargeAmountEvent(String amount) {
		Class pageClass = MyApplication.jumpClassAfterSuccess;
		if (pageClass == null) {
			return;
		}
		if (pageClass == ChargeCreateDateActivity.class) {
			reportChargeCreateAmount(amount);
		} else if (pageClass == ReplyListActivity.class) {
			// ReplyListActivity maps to reportReplyEvent, which sends no shared id, unlike the
			// other four helpers.
			reportReplyEvent(amount);
		} else if (pageClass == FreeReplyDateActivity.class) {
			reportFreeReplyAmount(amount);
		} else if (pageClass == ChargeReplyDateActivity.class) {
			reportChargeReplyAmount(amount);
		} else if (pageClass == ChatFragmentActivity.class) {
			reportChatAmount(amount);
		}
	}

	/**
	 * The first, third and fifth slots are null, while the shared id 1_2_2_2_2_3_1_1_1 is sent
	 * after the pick for every state in the region.
	 */
	public static void reportDefaultEvent() {
		if (isRegionMatch()) {
			String event = pickByUserState(
					null,
					"1_0_1_1_2_3_1_1_1",
					null,
					"1_2_1_0_2_3_1_1_1",
					null);
			MobclickAgent.onEvent(MyApplication.getInstance(), event);
			MobclickAgent.onEvent(MyApplication.getInstance(), "1_2_2_2_2_3_1_1_1");
		}
	}

	/**
	 * Amount form of reportTaskEvent: each id gets one more _1, and the amount goes in the map
	 * under Amount for both events.
	 */
	public static void reportAmountDetail(String amount) {
		if (isRegionMatch()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("Amount", amount);
			String event = pickByUserState(
					"1_1_1_1_3_3_1_1_1_1",
					"1_0_1_1_3_3_1_1_1_1",
					"1_2_0_1_3_3_1_1_1_1",
					"1_2_1_0_3_3_1_1_1_1",
					"1_2_0_0_3_3_1_1_1_1");
			MobclickAgent.onEvent(MyApplication.getInstance(), event, m);
			MobclickAgent.onEvent(MyApplication.getInstance(),
					"1_2_2_2_3_3_1_1_1_1", m);
		}
	}

}
