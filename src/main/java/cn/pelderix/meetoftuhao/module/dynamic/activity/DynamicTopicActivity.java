/*
 * Shows one topic's feed in DynamicCommentFragment2, using the topic id and text that
 * TopicSelectHandler stored in SharedPrefs. A floating panel over the feed is hidden by a 500 ms
 * fade or shown at once through updatePanel. The scroll, click and animation listeners each
 * receive this activity and share its fields. Through the inherited publish-status bar, each state
 * refresh also clears the fragment's local loading flag. Leaving the screen stops the shared video
 * view and hides the keyboard.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.dynamic.comment.DynamicCommentFragment2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import app.prefs.SharedPrefs;

import com.chat.videochat.R;

public class DynamicTopicActivity extends DynamicShowStateActivity {

    private TextView titleText;
    private LinearLayout topicButton;
    private LinearLayout inputLayout;
    private long topicId;
    private FragmentTransaction transaction;
    DynamicCommentFragment2 topicFragment;
    String topicContent;

    View.OnClickListener clickListener = new DynamicTopicClickListener(this);
    int firstCount = 0, secondCount = 0;
    boolean panelHidden = false; // 浮层是否已隐藏

    RelativeLayout floatingPanel;
    int lastScrollY = 0;
    private Animation fadeAnimation;
    boolean animating = false;
    boolean animationCleared = false;
    long loadedTime;

    public AbsListView.OnScrollListener scrollListener = new DynamicTopicScrollListener(this);

    private void startFadeAnimation() {
        floatingPanel.startAnimation(fadeAnimation);
    }

    private void createFadeAnimation() {
        // Fades from fully opaque to transparent; the listener receives this activity so it can
        // react when the fade ends.
        fadeAnimation = new AlphaAnimation(1.f, 0.f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setAnimationListener(new DynamicTopicAnimationListener(this));
    }

    void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when the input method is active, using the window token of
        // the input row.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(inputLayout.getApplicationWindowToken(), 0);
        }
    }

    public void hidePanel() {
        panelHidden = true;
        floatingPanel.setVisibility(View.GONE);
    }

    public void showPanel() {
        panelHidden = false;
        floatingPanel.setVisibility(View.VISIBLE);
    }

    /**
     * animationCleared is set before clearAnimation, so it is already true if clearing fires the
     * listener's end callback. Unlike showPanel, this leaves panelHidden unchanged.
     */
    private void showPanelNow() {
        if (animating) {
            animationCleared = true;
            floatingPanel.clearAnimation();
        }
        floatingPanel.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both shared static selections are reset so no dynamic from an earlier screen carries
        // into this topic.
        MyApplication.selectedDynamic = null;
        MyApplication.pendingDynamic = null;

        setContentView(R.layout.fi);

        // These keys are written by TopicSelectHandler; the id falls back to -1 when none is
        // stored.
        topicId = SharedPrefs.getLong("newhome_topicsId", -1L);
        topicContent = SharedPrefs.getString("newhome_topic_content");

        // Must come after topicContent is read, because initView puts it into the title.
        initView();

        transaction = getSupportFragmentManager().beginTransaction();
        topicFragment = new DynamicCommentFragment2(topicId);
        transaction.replace(R.id.qx, topicFragment);
        transaction.commit();

        createFadeAnimation();
        // Must follow setContentView; updateState in onResume needs these views, and
        // onStateChanged needs topicFragment, which is already created above.
        initStateViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This is a static reference shared across screens, so whatever video is currently playing
        // is stopped when this activity pauses.
        TextureVideoView videoView = VideoPlayHelper.currentVideoView;
        if (videoView != null) {
            videoView.stopPlayback();
        }
        hideKeyboard();
    }

    @Override
    protected void onStateChanged() {
        super.onStateChanged();

        // Runs at the end of every inherited updateState, including the case where the queue is
        // empty.
        topicFragment.clearLocalLoadingFlag();
    }

    void initView() {
        titleText = findViewById(R.id.r0);
        titleText.setSelected(true);
        titleText.setText(topicContent);

        topicButton = findViewById(R.id.qy);
        inputLayout = findViewById(R.id.qz);
        floatingPanel = findViewById(R.id.av0);
        topicButton.setOnClickListener(clickListener);
        inputLayout.setOnClickListener(clickListener);
        floatingPanel.setOnClickListener(clickListener);
    }

    /**
     * true starts the fade; false shows the panel at once and cancels a fade that is still
     * running.
     */
    void updatePanel(boolean hide) {
        if (hide) {
            startFadeAnimation();
        } else {
            showPanelNow();
        }
    }
}
