/*
 * Runnable that InviteHandler posts after an error code. It dismisses the invite activity's
 * progress dialog and leaves the activity open.
 */
package com.cysaro.plugin.body.ui.videodating;

class DismissProgressOnErrorTask implements Runnable {
    final InviteHandler inviteHandler;

    DismissProgressOnErrorTask(InviteHandler inviteHandlerVar) {
        inviteHandler = inviteHandlerVar;
    }

    @Override
    public void run() {

        inviteHandler.activity.resetScreenOrientation();
    }
}
