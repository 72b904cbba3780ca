/*
 * Runnable that InviteHandler posts. It dismisses the invite activity's progress dialog and then
 * finishes that activity.
 */
package com.cysaro.plugin.body.ui.videodating;

class DismissAndFinishTask implements Runnable {
    final InviteHandler inviteHandler;

    DismissAndFinishTask(InviteHandler inviteHandlerVar) {
        inviteHandler = inviteHandlerVar;
    }

    @Override
    public void run() {

        inviteHandler.activity.resetScreenOrientation();
        inviteHandler.activity.finish();
    }
}
