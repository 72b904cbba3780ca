/*
 * Routes taps on the profile page's entries to their target pages, keyed by view id. A click is
 * dropped first if ClickFilter refuses it. A case may then record an analytics event or reset a
 * badge count or shared application state, and it starts its target with one of the activity's
 * navigation helpers. Ids that are not listed do nothing.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.date.activity.CreateDateListActivity;
import cn.pelderix.meetoftuhao.module.find.activity.GainFcionActivity;
import cn.pelderix.meetoftuhao.module.find.activity.SignActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.PrepaidActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.module.setting.SettingMainActivity;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.umeng.analytics.MobclickAgent;

import frame.analytics.MicrospotEvents;

import java.util.Vector;

/**
 * [我的页面点击跳转]
 */
class MineClickListener implements View.OnClickListener {
    final MineActivity activity;

    MineClickListener(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This check runs before the switch, so rapid repeated taps are filtered the same way for
        // every entry.
        if (!ClickFilter.isClickAllowed())
            return;
        switch (v.getId()) {
        /** 设置 */
            case R.id.al1:
                activity.startActivityClearTask(SettingMainActivity.class);
                break;
            /** 签到 */
            case R.id.al2:
                activity.startActivity2(SignActivity.class);
                break;
            /** 邮戳 */
            case R.id.al3:
                // The stamp entry reports its MicrospotEvents event before navigating.
                MicrospotEvents.trackMineToMyStamp();
                activity.startActivityClearTask(MyStampActivity.class);
                break;
            /** 充值 */
            case R.id.akz:
                activity.startActivity2(PrepaidActivity.class);
                break;
            /** 个人主页 */
            case R.id.aky:
                activity.startActivityClearTask(MeHomeActivity.class);
                break;
            /** 我的背包 */
            case R.id.ako:
                // The backpack opens only when isDataConfigDisabled() is false; otherwise the yh
                // toast is shown and no analytics event is sent.
                if (!MyApplication.isDataConfigDisabled()) {
                    MobclickAgent.onEvent(activity.getSelf(), "wo_daoju_01");

                    // The shared savedUser and goodsList are reset to null and to a new empty
                    // Vector before PackageActivity starts, so that page does not see values left
                    // in these fields.
                    MyApplication.savedUser = null;
                    MyApplication.goodsList = new Vector<>();
                    activity.startActivityClearTask(PackageActivity.class);
                } else {
                    activity.showMessageToast(activity.getString(R.string.yh));
                }
                break;
            /** 我的约会 */
            case R.id.akp:
                // The date badge count is zeroed on entry; the follows entry below does the same
                // with its own count.
                MyApplication.userSettings.setDateBadgeCount(0);
                activity.startActivityClearTask(CreateDateListActivity.class);
                break;
            /** 我的关注 */
            case R.id.akx:
                MyApplication.userSettings.setFollowBadgeCount(0);
                activity.startActivityClearTask(MyFollowsActivity.class);
                break;
            /** VIP会员 */
            case R.id.al6:
                // The post-purchase jump target is cleared, so the VIP page returns nowhere;
                // "no" is passed as is_show_free_desc.
                MyApplication.jumpClassAfterSuccess = null;
                activity.startActivityWithExtra(VipActivity.class, "is_show_free_desc", "no");
                break;
            /** 兑换码 */
            case R.id.akq:
                activity.startActivity2(ExchangeCodeActivity.class);
                break;
            // Logs the wo_lingyinbi_01 analytics event, then opens GainFcionActivity with page_tag
            // set to "mine".
            case R.id.akt:
                MobclickAgent.onEvent(activity.getSelf(), "wo_lingyinbi_01");
                activity.startActivityClearTaskWithExtra(GainFcionActivity.class, "page_tag", "mine");
                break;
        }
    }
}
