/*
 * Routes clicks from the home header and the scroll-to-top button by view id, reading
 * HomeFragment's home data and opening screens through the fragment. The topic banner's pinned
 * topic either opens its topic page directly or goes to the fragment's handler as message 702 with
 * the topic id, and the handler opens the detail screen from there.
 */
package cn.pelderix.meetoftuhao.home.fragment;

import android.text.TextUtils;
import android.view.View;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.module.base.activity.EmbedHtmlActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicListActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

/**
 * 处理回到顶部、话题列表、公告、置顶话题等组件单击事件
 *
 */
class HomeClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Scroll-to-top button: it scrolls only when AppUtils.passIntervalElapsed(500) passes,
            // and it stops any fling before jumping to position 0.
            case R.id.ax4:
                if (AppUtils.passIntervalElapsed(500)) {
                    AppUtils.stopPlaListFling(fragment.listView);
                    fragment.listView.scrollToPosition(0, 0);
                }
                break;
            case R.id.avr:
                fragment.openActivity(DynamicTopicListActivity.class);
                break;
            case R.id.avt:
                // Notice row: type 1 opens the notice HTML page and type 2 does nothing. With no
                // home, no notice or any other type, control falls through to the VIP check, which
                // opens VipActivity when there is no user config or the user is not VIP.
                if (fragment.home != null && fragment.home.getNotice() != null) {
                    if (fragment.home.getNotice().getType() == 1) {
                        fragment.openActivityWithExtras(EmbedHtmlActivity.class, "html",
                                fragment.home.getNotice().getHtml(), "title", fragment.getString(R.string.nc));
                        return;
                    } else if (fragment.home.getNotice().getType() == 2) {
                        return;
                    }
                }
                UserDataConfig config = MyApplication.userDataConfig;
                if (config == null || !MyApplication.isVip()) {
                    fragment.openActivity(VipActivity.class, "is_show_free_desc", "no");
                }
                break;
            case R.id.avw:
                // The first topic counts as the banner only when its content is non-empty, the
                // same rule bindTopBanner uses. Its count picks the action: 1 selects tab -3,
                // stores the topic id and title in preferences and opens DynamicTopicActivity; 2
                // sends message 702.
                if (fragment.home.getTopics().size() > 0 && !TextUtils.isEmpty(fragment.home.getTopics().get(0).getContent())) {
                    if (1 == fragment.home.getTopics().get(0).getCount()) {
                        fragment.tabListener.onTabSelected(-3);
                        SharedPrefs.putLong("newhome_topicsId", fragment.home.getTopics().get(0).getId());
                        SharedPrefs.putString("newhome_topic_content", fragment.home.getTopics().get(0).getTitle());
                        LogUtil.d("置顶话题", "" + fragment.home.getTopics().get(0).getTitle());
                        fragment.openActivity(DynamicTopicActivity.class);
                    } else if (2 == fragment.home.getTopics().get(0).getCount()) {
                        fragment.handler.obtainMessage(702, fragment.home.getTopics().get(0).getId()).sendToTarget();
                    }
                }
                break;
            default:
                break;
        }
    }
}
