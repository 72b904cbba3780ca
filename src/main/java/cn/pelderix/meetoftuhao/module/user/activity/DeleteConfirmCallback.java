/*
 * Runs when picture deletion is confirmed: it shows a cancellable loading dialog tagged "dele" and
 * sends publishVideoPic with the chosen items and their positions, so the response returns to the
 * activity under request code 223.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import java.util.List;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

/**
 * [删除图片确认]
 */
class DeleteConfirmCallback implements InputDialog.OnConfirmListener {
    final VideoPhotoClickListener outer;
    final List toDelete;
    final List toDeletePositions;

    DeleteConfirmCallback(VideoPhotoClickListener outer, List toDelete, List toDeletePositions) {
        this.outer = outer;
        this.toDelete = toDelete;
        this.toDeletePositions = toDeletePositions;
    }

    @Override
    public void onConfirm() {
        outer.activity.showLoadingWithCancel("dele");
        ApiRequests.publishVideoPic(toDelete, toDeletePositions).send(outer.activity.getSelf(), 223, "dele");
    }
}
