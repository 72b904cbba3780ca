/*
 * Delayed task that scrolls the comment list so that row replyPosition sits replyOffset pixels
 * above the list's bottom edge. For example, a list height of 1200 and an offset of 300 put the
 * row's top at 900.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import app.prefs.LogUtil;

class ScrollToReplyRunnable implements Runnable {

    final DynamicCommentFragment2 fragment;

    ScrollToReplyRunnable(DynamicCommentFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        int h = fragment.listView.getHeight();
        LogUtil.Log2("xxxxxxxxxx", "h:" + h + "   vh:" + fragment.replyOffset);
        fragment.listView.setSelectionFromTop(fragment.replyPosition, h - fragment.replyOffset);
    }
}
