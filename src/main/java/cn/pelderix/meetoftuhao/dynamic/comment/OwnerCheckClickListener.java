/*
 * Click handler for a popup action. It dismisses the popup, then posts the fragment's dynamic to
 * the fragment's handler, picking the message code by whether the given user id is the signed-in
 * user.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;
import android.widget.PopupWindow;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class OwnerCheckClickListener implements View.OnClickListener {
    final DynamicDetailFragment owner;
    final PopupWindow popup;
    final Long userId;

    OwnerCheckClickListener(DynamicDetailFragment owner, PopupWindow popup, Long userId) {
        this.owner = owner;
        this.popup = popup;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
        // Compares unboxed values: 602 is sent for the current user's own id, and 601 for anyone
        // else.
        if (userId.longValue() == MyApplication.getUserLongId().longValue()) {
            owner.handler.obtainMessage(602, owner.dynamic).sendToTarget();
        } else {
            owner.handler.obtainMessage(601, owner.dynamic).sendToTarget();
        }
    }
}
