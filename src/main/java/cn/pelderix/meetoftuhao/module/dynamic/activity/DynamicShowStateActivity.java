/*
 * Shows a status bar summarising the shared publish queue PublishQueue.publishQueue. While the
 * activity is resumed, a receiver listens for "refreshState" broadcasts; onResume also refreshes
 * the bar once. updateState picks one of three looks (hidden, the hw text without icon, or the ht
 * text with icon) and then calls the onStateChanged hook. Subclasses must call initStateViews
 * after setting their content view, because updateState uses those views.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishQueue;
import cn.pelderix.meetoftuhao.module.dynamic.bean.PublishStateBean;

import com.chat.videochat.R;

import java.util.List;

public class DynamicShowStateActivity extends BaseActivity {
    private ImageView stateIcon;
    private TextView stateText;
    private LinearLayout stateContainer;

    private void showFailedState() {
        stateContainer.setVisibility(View.VISIBLE);
        stateIcon.setVisibility(View.GONE);
        stateText.setText(R.string.hw);
    }

    /**
     * Call after setContentView and before the first onResume, since updateState dereferences
     * these three views; the click listener gets this activity.
     */
    protected void initStateViews() {
        stateContainer = findViewById(R.id.qq);
        stateIcon = findViewById(R.id.qj);
        stateText = findViewById(R.id.qp);
        stateContainer.setOnClickListener(new DynamicShowStateClickListener(this));
    }

    protected void onStateChanged() {
        // Override in subclass
    }

    /**
     * Built when the activity is constructed; it is registered in onResume and unregistered in
     * onPause.
     */
    private BroadcastReceiver stateReceiver = new DynamicShowStateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Counts queued tasks with progress 0: progresses 2, 0, 2 give a count of 1 and the hw bar;
     * all 2 gives the ht bar with icon; a null or empty queue hides the bar. The hook runs in
     * every case.
     */
    void updateState() {
        int failedCount = 0;
        List<PublishStateBean> queue = PublishQueue.publishQueue;
        if (queue != null && !queue.isEmpty()) {
            // look for a task whose progress is still 0
            for (PublishStateBean task : PublishQueue.publishQueue) {
                if (task.getProgress() == 0) {
                    failedCount++;
                }
            }
            if (failedCount > 0) {
                showFailedState();
            } else {
                showPendingState();
            }
        } else {
            recordDailyLogin();
        }
        onStateChanged();
    }

    private void showPendingState() {
        stateContainer.setVisibility(View.VISIBLE);
        stateIcon.setVisibility(View.VISIBLE);
        stateText.setText(R.string.ht);
    }

    protected void recordDailyLogin() {
        // nothing queued: hide the state bar
        stateContainer.setVisibility(View.GONE);
    }

    /**
     * Registering before updateState means broadcasts sent from now on also refresh the bar, and
     * the bar is current when the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("refreshState");
        registerReceiver(stateReceiver, filter);
        updateState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(stateReceiver);
    }
}
