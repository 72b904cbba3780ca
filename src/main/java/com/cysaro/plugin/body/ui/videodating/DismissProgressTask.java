/*
 * Runnable that InviteHandler posts after a tip message. It dismisses the invite activity's
 * progress dialog and leaves the activity open.
 */
package com.cysaro.plugin.body.ui.videodating;

class DismissProgressTask implements Runnable {
    final InviteHandler inviteHandler;

    DismissProgressTask(InviteHandler inviteHandlerVar) {
        inviteHandler = inviteHandlerVar;
    }

    @Override
    public void run() {
        inviteHandler.activity.resetScreenOrientation();
    }
}
