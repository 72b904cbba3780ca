/*
 * Handles self-bar changes for RatingDialog: hides the hint, shows the score text and sets score
 * to the bar's stars minus 5.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.view.View;
import android.widget.RatingBar;

import app.prefs.LogUtil;

import com.chat.videochat.R;

class FirstRatingListener implements RatingBar.OnRatingBarChangeListener {
    final RatingDialog dialog;

    FirstRatingListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        // Only the user's own change clears the other bar, not the refill from SecondRatingListener.
        if (b) dialog.partnerRatingBar.setRating(0);
        dialog.hintText.setVisibility(View.GONE);
        dialog.scoreText.setVisibility(View.VISIBLE);
        // Runs after the partner-bar reset, whose callback may set score to 0, so this value wins;
        // 3.5 stars cast to 3 give -2.
        dialog.score = (int) dialog.selfRatingBar.getRating() - 5;
        dialog.scoreText.setText((dialog.score) + dialog.getContext().getString(R.string.g1));
        LogUtil.log("111",dialog.selfRatingBar.getRating()+"");
    }
}
