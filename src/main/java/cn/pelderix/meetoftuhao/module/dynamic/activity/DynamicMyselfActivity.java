/*
 * Hosts a DynamicCommentFragment for the user whose id is stored under "DynamicMyself_userid". It
 * also manages a floating layout that is only shown when that user is the signed-in user. The
 * layout can be hidden outright, shown again, or faded out with a 500 ms alpha animation; showing
 * it while the fade runs cancels the fade. The scroll and animation listeners created here share
 * the activity's fields, such as the animating and cancelled flags and the scroll values. Without
 * a signed-in user, the activity hands off to Navigator and finishes.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.dynamic.comment.DynamicCommentFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.utils.VideoPlayHelper;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.chat.videochat.R;

public class DynamicMyselfActivity extends DynamicShowStateActivity {
    private Animation fadeAnimation;
    RelativeLayout floatLayout;
    private long userId;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;

    DynamicCommentFragment dynamicFragment;
    long dynamicId;

    View.OnClickListener clickListener = new DynamicMyselfClickListener(this);
    int scrollState = 0;
    int listOffset = 0;
    boolean floatHidden = false;
    int lastFirstVisible = 0;
    boolean animating = false;
    boolean animationCancelled = false;
    public AbsListView.OnScrollListener scrollListener = new DynamicMyselfScrollListener(this);
    private FragmentTransaction transaction;

    private void startFadeAnimation() {
        this.floatLayout.startAnimation(this.fadeAnimation);
    }

    /**
     * The fade goes from fully opaque to transparent over 500 ms. DynamicMyselfAnimationListener
     * receives its start and end events.
     */
    private void initFadeAnimation() {
        this.fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        this.fadeAnimation.setDuration(500L);
        this.fadeAnimation.setAnimationListener(new DynamicMyselfAnimationListener(this));
    }

    /**
     * If a fade is running, animationCancelled is set before the animation is cleared, which lets
     * the animation listener tell a cancelled fade from one that finished. The layout is then made
     * VISIBLE (0).
     */
    private void showLayout() {
        if(this.animating) {
            this.animationCancelled = true;
            this.floatLayout.clearAnimation();
        }

        this.floatLayout.setVisibility(0);
    }

    @Override
    protected void onStateChanged() {
        super.onStateChanged();
        // A pending dynamic is only added to the fragment when the page shows the signed-in user's
        // own dynamics.
        if(MyApplication.currentUser.getUserId().longValue() == this.userId) {
            this.dynamicFragment.addPendingDynamic();
        }

    }

    /**
     * Hides the soft keyboard, using the bottom layout's window token, whenever the input method
     * reports it is active.
     */
    void updateState() {
        InputMethodManager inputManager = (InputMethodManager)this.getSystemService("input_method");
        if(inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(this.bottomLayout.getApplicationWindowToken(), 0);
        }

    }

    public void showPendingState() {
        this.floatHidden = true;
        this.floatLayout.setVisibility(8);
    }

    /**
     * Binds the top, bottom and floating layouts and gives all three the same click listener. For
     * anyone other than the signed-in user, the floating layout is set to GONE (8).
     */
    void showFailedState() {
        this.topLayout = (LinearLayout)this.findViewById(R.id.auv);
        this.bottomLayout = (LinearLayout)this.findViewById(R.id.auy);
        this.floatLayout = (RelativeLayout)this.findViewById(R.id.av0);
        this.topLayout.setOnClickListener(this.clickListener);
        this.bottomLayout.setOnClickListener(this.clickListener);
        this.floatLayout.setOnClickListener(this.clickListener);
        if(MyApplication.currentUser.getUserId().longValue() != this.userId) {
            this.floatLayout.setVisibility(8);
        }

    }

    public void showFloatLayout() {
        this.floatHidden = false;
        this.floatLayout.setVisibility(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a signed-in user, nothing else is set up. The activity hands off to Navigator
        // and finishes.
        if(MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(this.getSelf(), DynamicMyselfActivity.class);
            this.finish();
        } else {
            MyApplication.selectedDynamic = null;
            MyApplication.pendingDynamic = null;
            this.setContentView(R.layout.f_);
            // The id is read from SharedPrefs rather than from the intent, so the caller must
            // store it there before starting this activity.
            this.userId = SharedPrefs.getLong("DynamicMyself_userid");
            // This must run after setContentView, because it looks up views by id.
            this.showFailedState();
            this.transaction = this.getSupportFragmentManager().beginTransaction();
            this.dynamicFragment = new DynamicCommentFragment(this.userId);
            this.transaction.replace(R.id.auw, this.dynamicFragment);
            this.transaction.commit();
            this.initFadeAnimation();
            this.initStateViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TextureVideoView videoView = VideoPlayHelper.playingVideoView;
        if(videoView != null) {
            videoView.pause();
        }

        this.updateState();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws the list when the activity comes back into view, provided the fragment and its
        // adapter already exist.
        if(this.dynamicFragment != null && this.dynamicFragment.adapter != null) {
            this.dynamicFragment.adapter.notifyDataSetChanged();
        }

    }

    /**
     * A static entry point that forwards to updateVisibility.
     */
    static void access$8200(DynamicMyselfActivity activity, boolean fade) {
        activity.updateVisibility(fade);
    }

    /**
     * true starts the fade-out; false cancels any fade and shows the floating layout.
     */
    void updateVisibility(boolean fade) {
        if(fade) {
            this.startFadeAnimation();
        } else {
            this.showLayout();
        }

    }
}
