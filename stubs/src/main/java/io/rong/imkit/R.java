/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the IMKit ids the app looks up. As in
 * a merged build, a library id is the app's own id of that name (declared in
 * res/values/rong_ids.xml), so findViewById finds the layout's @id/title and @id/tv_title.
 */
package io.rong.imkit;

public final class R {

    private R() {
    }

    public static final class id {
        public static final int title = com.chat.videochat.R.id.title;
        public static final int tv_title = com.chat.videochat.R.id.tv_title;

        private id() {
        }
    }
}
