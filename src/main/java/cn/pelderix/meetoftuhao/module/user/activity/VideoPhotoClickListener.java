/*
 * Dispatches taps on the video-and-photo page by view id. A tap can scroll the list to the top,
 * post handler message 33 or 35, finish the page, toggle edit mode, or collect the checked items
 * and ask for delete confirmation. It reads and writes the activity's state directly: editstate,
 * the videos and pics lists, both adapters and selectionBar.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;

import com.chat.videochat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频与照片页面的点击监听器
 */
class VideoPhotoClickListener implements View.OnClickListener {
    final VideoAndPhotoActivity activity;

    VideoPhotoClickListener(VideoAndPhotoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apc:
                activity.listView.smoothScrollToPosition(0);
                break;
            case R.id.aop:
                activity.mHandler.sendEmptyMessage(33);
                break;
            case R.id.aoq:
                activity.mHandler.sendEmptyMessage(35);
                break;
            case R.id.aor:
                // updateState runs only when isEdit is set and both adapters exist, but finish
                // runs in every case.
                if (activity.isEdit && activity.videoAdapter != null && activity.adapter != null) {
                    activity.updateState();
                }
                activity.finish();
                break;
            case R.id.aou:
                // Toggles edit mode. Leaving it clears the selection and hides the delete bar.
                // Entering it returns early when both lists are null or empty, so the adapters are
                // not refreshed in that case.
                if (activity.editstate) {
                    activity.clearSelection();

                    activity.selectText.setText(R.string.bc);
                    activity.rlDelete.setVisibility(View.GONE);
                    activity.editstate = false;
                } else {
                    if ((activity.pics == null || activity.pics.size() == 0) && (activity.videos == null || activity.videos.size() == 0)) {
                        return;
                    }
                    activity.selectText.setText(R.string.bb);
                    activity.rlDelete.setVisibility(View.VISIBLE);
                    activity.editstate = true;
                }
                // Both adapters receive their lists along with the new edit state.
                activity.videoAdapter.updateVideos(activity.videos, activity.editstate);
                activity.adapter.setPics(activity.pics, activity.editstate);
                break;
            case R.id.aot:
                List<String> delPhotos = new ArrayList<String>();
                List<String> delVideos = new ArrayList<String>();
                // Videos are picked by isChecked and keyed by id. Photos below are picked by
                // getPrimary and keyed by timestamp. Each key becomes a String.
                for (int i = 0; i < activity.videos.size(); i++) {
                    if (activity.videos.get(i).isChecked()) {
                        delVideos.add(""+activity.videos.get(i).getId());
                    }
                }
                for (int i = 0; i < activity.pics.size(); i++) {
                    if (activity.pics.get(i).getPrimary()) {
                        delPhotos.add(""+activity.pics.get(i).getTimestamp());
                    }
                }

                // When nothing is selected, a toast is shown and no dialog opens.
                if (delPhotos.size() == 0 && delVideos.size() == 0) {
                    activity.showMessageToast(activity.getString(R.string.jb));
                    return;
                }
                // The confirmation dialog is kept in activity.selectionBar and given a
                // DeleteConfirmCallback that carries both id lists.
                activity.selectionBar = new InputDialog(activity.getSelf(), R.style.dn);
                activity.selectionBar.setTitleText(activity.getString(R.string.jc));
                activity.selectionBar.setListener(new DeleteConfirmCallback(this, delVideos, delPhotos));
                activity.selectionBar.show();
                break;
        }
    }
}
