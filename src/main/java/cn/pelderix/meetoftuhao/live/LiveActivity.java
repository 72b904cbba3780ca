package cn.pelderix.meetoftuhao.live;

import android.os.Bundle;

import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;

import com.chat.videochat.R;

/**
 * Activity whose content is driven by a DateSwitchController bound to the root view.
 */
public class LiveActivity extends BaseWithRedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bu);
        this.binding = new DateSwitchController(getSelf(),findViewById(R.id.ari));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the controller is reset and then switched back to its current item, so
        // that view is rebuilt.
        binding.reset();
        binding.switchTo(binding.current);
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
