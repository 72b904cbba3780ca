package cn.pelderix.meetoftuhao.module.date.view;

import android.view.View;
import android.widget.RatingBar;

import app.prefs.LogUtil;

import com.chat.videochat.R;

/**
 * Change handler for the second rating bar; it fills the first bar to five stars and scores the
 * positive side.
 */
class SecondRatingListener implements RatingBar.OnRatingBarChangeListener {
    final RatingDialog dialog;

    SecondRatingListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
        dialog.hintText.setVisibility(View.GONE);
        dialog.scoreText.setVisibility(View.VISIBLE);
        // The user's stars here fill the first bar again (score 0, the middle of the one scale);
        // FirstRatingListener leaves this bar as it is for that refill, so its stars are the score.
        if (b) dialog.selfRatingBar.setRating(5);
        // The fractional part of the rating is truncated by the int cast.
        dialog.score = (int) dialog.partnerRatingBar.getRating();
        dialog.scoreText.setText((dialog.score) + dialog.getContext().getString(R.string.g1));
        LogUtil.log("222",dialog.partnerRatingBar.getRating()+"");
    }
}
