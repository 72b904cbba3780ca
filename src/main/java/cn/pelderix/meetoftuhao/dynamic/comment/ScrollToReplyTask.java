/*
 * Delayed task that scrolls the comment list so the targeted row sits replyOffset pixels above the
 * list's bottom edge.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import app.prefs.LogUtil;

class ScrollToReplyTask implements Runnable {

    final DynamicCommentFragment fragment;

    ScrollToReplyTask(DynamicCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int height = fragment.listView.getHeight();
        LogUtil.log2("xxxxxxxxxx", "h:" + height + "   vh:" + fragment.replyOffset);
        // For example, height 1200 and replyOffset 420 put the row's top 780 px down.
        fragment.listView.setSelectionFromTop(fragment.listPosition, height - fragment.replyOffset); //移动到对应的位置
    }
}
