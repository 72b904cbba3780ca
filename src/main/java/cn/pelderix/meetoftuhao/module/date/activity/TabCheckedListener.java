/*
 * Switches DateListActivity between its two tabs when a tab button becomes checked. Unchecks are
 * ignored, so each switch is handled only once.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.widget.CompoundButton;

import cn.pelderix.meetoftuhao.date.list.DateListFragment;
import cn.pelderix.meetoftuhao.date.list.DateListFragment2;

import com.chat.videochat.R;
import com.umeng.analytics.MobclickAgent;

class TabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DateListActivity dateActivity;

    TabCheckedListener(DateListActivity activity) {
        this.dateActivity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            switch (button.getId()) {
                case R.id.afd:
                    dateActivity.selectTab(0);
                    // The tab bar is shown with VISIBLE (0). The nearby fragment for page 0 is
                    // created only when neither it nor vipFragment exists yet.
                    dateActivity.headerViews.tabBar.setVisibility(0);
                    if ((dateActivity.vipFragment == null) && (dateActivity.nearbyFragment == null)) {
                        dateActivity.nearbyFragment = DateListFragment.newInstance(0);
                    }
                    dateActivity.viewPager.setCurrentItem(0);
                    break;
                case R.id.afe:
                    // Each selection of this tab is counted as an analytics event.
                    MobclickAgent.onEvent(dateActivity.getSelf(), "yuehui_yuena_01");
                    dateActivity.selectTab(1);
                    // An open popup is closed only once, because popupShown is cleared before
                    // hidePopup runs.
                    if (dateActivity.popupShown) {
                        dateActivity.popupShown = false;
                        dateActivity.hidePopup(dateActivity.registerRedPointReceiver(), 0.0F, 0.0F, 0.0F, -1.0F);
                    }
                    // Page 1 hides the tab bar with GONE (8) and creates its fragment only on
                    // first selection.
                    dateActivity.headerViews.tabBar.setVisibility(8);
                    if (dateActivity.dateFragment == null) {
                        dateActivity.dateFragment = DateListFragment2.newInstance(1);
                    }
                    dateActivity.viewPager.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        }
    }
}
