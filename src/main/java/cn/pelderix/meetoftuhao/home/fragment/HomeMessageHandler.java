/*
 * Runs actions posted to the fragment as messages: open a dynamic by list position (701) or by id
 * (702), start a greeting for a list item (703), record chat relation state after the greeting
 * message (704), and open date themes (34). It reads and writes HomeFragment's shared fields:
 * dynamicPosition for onActivityResult, and selectedDynamic and greet for the greeting. The
 * greeting is one chain: 703 selects the dynamic and requests greeting info, the tag-118 reply
 * sends a chat message, and its completion returns here as 704.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理Fragment内部各类操作：打开动态、话题、主题等详情页、打招呼IM发送等逻辑
 *
 */
class HomeMessageHandler extends Handler {

    final HomeFragment fragment;

    HomeMessageHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 701: {
                // 拦截快速点击操作
                if (!ClickFilter.canClick()) {
                    return;
                }
                // 当前用户为空时跳转首页
                if (MyApplication.currentUser == null) {
                    // With no current user, navigation goes to
                    // Navigator.startActivityOrLoginWithFlag for HomeActivity with
                    // goBackOnlyFinish, and the detail does not open; cases 702 and 34 do the
                    // same.
                    Navigator.startActivityOrLoginWithFlag(fragment.getActivity(), HomeActivity.class, "goBackOnlyFinish",
                            true);
                } else {
                    // msg.obj must be an Integer list position. It is stored so onActivityResult
                    // can update the same item.
                    fragment.dynamicPosition = (Integer) msg.obj;
                    Dynamic info = fragment.dynamicList.getDynamics().get(fragment.dynamicPosition);
                    // The list item itself is changed: its reply count grows by one, and its
                    // pictures become a single entry built from its time and title.
                    info.setReplyCount(info.getReplyCount() + 1);
                    ArrayList<Dynamic> tmp = new ArrayList<>();
                    ArrayList<MultiPictureBean> pics = new ArrayList<>();
                    MultiPictureBean mpb = new MultiPictureBean();
                    mpb.setPath(info.getTime());
                    mpb.setName(info.getTitle());
                    pics.add(mpb);
                    info.setPictures(pics);
                    // The detail screen gets a one-item list, the list position as p, and
                    // from_other. Request code 201 matches HomeFragment.requestCode.
                    tmp.add(info);
                    Intent intent = new Intent(fragment.getActivity(), DynamicDetailActivity.class);
                    intent.putExtra("dynamic", tmp);
                    intent.putExtra("p", fragment.dynamicPosition);
                    intent.putExtra("from_other", true);
                    fragment.startActivityForResult(intent, 201);
                }
            }
            break;
            case 702: {
                // 当前用户为空时跳转首页
                if (MyApplication.currentUser == null) {
                    Navigator.startActivityOrLoginWithFlag(fragment.getActivity(), HomeActivity.class, "goBackOnlyFinish",
                            true);
                } else {
                    // 按id打开动态详情
                    long id = (Long) msg.obj;
                    Dynamic info = new Dynamic();
                    info.setId(id);
                    Intent intent = new Intent(fragment.getActivity(), DynamicDetailActivity.class);
                    ArrayList<Dynamic> tmp = new ArrayList<>();
                    tmp.add(info);
                    intent.putExtra("dynamic", tmp);
                    intent.putExtra("p", 0);
                    fragment.startActivity(intent);
                }
            }
            break;
            case 703: {
                // 记录选中的动态并请求打招呼信息
                fragment.selectedDynamic = fragment.dynamicList.getDynamics().get((Integer) msg.obj);
                fragment.requestGreetInfo();
            }
            break;
            case 704: {
                // 打招呼成功，发送IM，并更新状态
                User user = fragment.selectedDynamic.getUser();
                // Needs the greeted dynamic's user and the greeting parsed from the 118 reply.
                // Missing values get defaults: next_step "2", online state "3", sex "2". For
                // example, a null greet count gives next_step "2".
                if (user != null && fragment.greet != null) {
                    fragment.greet.getType();
                    Integer nextStep = fragment.greet.getCount();
                    fragment.imParams = ChatMessageHelper.getRelationMap("" + user.getId().longValue());
                    // With no saved relation map for this user, a new one is built and saved.
                    // Otherwise the saved state is updated with the same next step, online and sex
                    // values.
                    if (fragment.imParams == null) {
                        fragment.imParams = new ConcurrentHashMap<>();
                        fragment.imParams.put("other_user_online", "" + (user.getOnlineState() != null ? user.getOnlineState() : 3));
                        fragment.imParams.put("contact_state", "0");
                        fragment.imParams.put("next_step", nextStep == null ? "2" : "" + nextStep);
                        fragment.imParams.put("is_active", true);
                        fragment.imParams.put("other_user_sex", "" + (user.getSex() != null ? user.getSex() : 2));
                        ChatMessageHelper.saveRelationMap("" + user.getId().longValue(), fragment.imParams);
                    } else {
                        ChatMessageHelper.saveRelationState("" + user.getId().longValue(), null,
                                nextStep == null ? "2" : "" + nextStep, true, "" + (user.getOnlineState() != null ? user.getOnlineState() : 3),
                                "" + (user.getSex() != null ? user.getSex() : 2), null, null, null);
                    }
                    ChatMessageHelper.saveRelationType("" + user.getId().longValue(), 1);
                    // Fetches at most the 2 latest private messages with this user;
                    // LatestMessagesCallback decides whether the conversation is removed.
                    RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE,
                            "" + user.getId().longValue(), 2,
                            new LatestMessagesCallback(this, user));
                }
            }
            break;
            case 34: {
                DateTheme theme = ((DateTheme) msg.obj);
                LogUtil.d("", theme.getTitle());
                // 根据主题类型点击跳转不同页面
                switch ((theme.getSortOrder())) {
                    case 1: {
                        // 当前用户为空时跳转首页
                        if (MyApplication.currentUser == null) {
                            Navigator.startActivityOrLoginWithFlag(fragment.getActivity(), HomeActivity.class, "goBackOnlyFinish",
                                    true);
                        } else {
                            if (theme.getPinned()) {
                                Navigator.startActivityWithSerializable(fragment.getActivity(), SingleThemeActivity.class,
                                        "theme_id", "" + theme.getId());
                            } else {
                                Navigator.startActivityWithSerializable(fragment.getActivity(), DateThemeDetailActivity.class,
                                        "theme_id", "" + theme.getId());
                            }
                        }
                    }
                    break;
                    case 2: {
                        Navigator.startActivityWithSerializable(fragment.getActivity(), DateThemeDetailActivity.class,
                                "theme_id", "" + theme.getId());
                    }
                    break;
                    default:
                        break;
                }
            }
            break;
            default:
                break;
        }
    }
}
