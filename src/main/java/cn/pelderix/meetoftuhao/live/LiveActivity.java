/*
 * Hosts a DateSwitchController over the content view and keeps its live tab selected. onCreate
 * builds the controller, and onResume refreshes the live tab. The daily-login, config-refresh and
 * view-init hooks are empty.
 */
package cn.pelderix.meetoftuhao.live;

import android.os.Bundle;

import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;

import com.chat.videochat.R;

public class LiveActivity extends BaseWithRedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bu);
        // Must come after setContentView, because findViewById only finds views in the inflated
        // layout, and before onResume, which dereferences binding.
        this.binding = new DateSwitchController(getSelf(),findViewById(R.id.ari));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the live tab is shown or hidden for the VIP level again and selected.
        binding.updateLiveTabVisibility();
        // Reselecting after the visibility update makes the live tab current even when returning
        // from another screen.
        binding.selectTab(binding.liveTab);
    }

    @Override
    public void recordDailyLogin() {

    }

    @Override
    protected void onConfigRefreshed() {

    }

    private void initView() {

    }
}
