/*
 * Keeps activity.places, the address field, the theme id and coordinates, the submit button and
 * the photo in step with the selected recommended place. Message 111 carries the RecommendPlace in
 * obj and its list index in arg1, and it toggles that place. Tapping the active place clears the
 * selection and reopens free typing. Tapping any other place makes it the only active one and
 * locks the address to it. Message 112 hides the place list.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.RecommendPlace;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;

class CreateDatePlaceHandler extends Handler {
    final CreateDateActivity activity;

    CreateDatePlaceHandler(CreateDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111: {
                RecommendPlace place = (RecommendPlace) msg.obj;
                int index = msg.arg1;
                // Deselect branch: the place is put back at its index, the theme and coordinates
                // are cleared, and submit is enabled whether or not coordinates exist.
                if (place.isActive()) {
                    place.setActive(false);
                    activity.places.remove(index);
                    activity.places.add(index, place);
                    activity.themeId = null;
                    activity.addressEdit.setText("");
                    activity.addressEdit.setHint(R.string.e1);
                    activity.themeLongitude = null;
                    activity.themeLatitude = null;
                    activity.themeAddress = null;
                    activity.submitButton.setEnabled(true);
                    activity.addressEdit.setText("");
                    activity.addressEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                    // The notCanUpload tag keeps the submit click in CreateDateClickListener off
                    // the upload path.
                    activity.photoView.setTag("notCanUpload");
                    activity.setImageMode(false);
                } else {
                    // Clears the active flag on every place and sets it only on the tapped index,
                    // so at most one place stays active.
                    for (int i = 0; i < activity.places.size(); i++) {
                        if (activity.places.get(i).isActive()) {
                            activity.places.get(i).setActive(false);
                        }
                        if (i == index) {
                            activity.places.get(i).setActive(true);
                        }
                    }
                    // A createTime of 0 means no theme id. Any other value becomes the id string,
                    // so 1500 gives "1500".
                    activity.themeId = place.getCreateTime() == 0 ? null : (place.getCreateTime() + "");
                    activity.addressEdit.setText(place.getName());
                    activity.themeLongitude = place.getLongitude() == null ? null : (place.getLongitude() + "");
                    activity.themeLatitude = place.getLatitude() == null ? null : (place.getLatitude() + "");
                    activity.themeAddress = place.getAddress();
                    // TYPE_NULL blocks keyboard input while a place is bound to the address field.
                    activity.addressEdit.setInputType(InputType.TYPE_NULL);
                    // The coordinate strings are null when the place lacks them, and the submit
                    // button's enabled state follows bothNotEmpty of the pair.
                    activity.submitButton.setEnabled(activity.bothNotEmpty(activity.themeLongitude, activity.themeLatitude));
                    activity.setImageMode(true);
                    // The place title is used as the image address after passing through
                    // ensureHttpUrl.
                    activity.photoView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(place.getTitle())));
                    activity.photoView.setTag("notCanUpload");
                }
                activity.placeAdapter.notifyDataSetChanged();
                activity.photoView.requestLayout();
                // The scroll is posted so it runs after the relayout requested just above.
                activity.scrollView.post(new ScrollToInputRunnable(this));
                return;
            }
            case 112: {
                RecommendPlace place = (RecommendPlace) msg.obj;
                int index = msg.arg1;
                activity.placeLayout.setVisibility(View.GONE);
            }
        }
    }
}
