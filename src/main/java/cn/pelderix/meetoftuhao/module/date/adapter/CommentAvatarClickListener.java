/*
 * Opens the profile of a comment's author when the avatar is tapped. If the ids match, it opens
 * the current user's own home page. Otherwise it saves the author's id in SharedPrefs and opens
 * the other-user home page.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

class CommentAvatarClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final Comments comment;
    CommentAvatarClickListener(CommentListAdapter adapter, Comments comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        Long userId = comment.getCommentPeople().getUserId();
        Long myId = MyApplication.getUserLongId();
        // Null-aware comparison: two null ids count as a match, and otherwise equals compares the
        // Long values.
        if (userId == null ? myId == null : userId.equals(myId)) {
            Intent intent = new Intent(adapter.context, MeHomeActivity.class);
            adapter.context.startActivity(intent);
        } else {
            // The id is saved under othersHome_userId before the activity starts.
            SharedPrefs.putLong("othersHome_userId", userId.longValue());
            Intent intent = new Intent(adapter.context, OthersHomeActivity.class);
            adapter.context.startActivity(intent);
        }
    }
}
