/*
 * Lets the back key step back through the WebFragment's page history before the press goes
 * anywhere else.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
    final WebFragment fragment;

    BackKeyListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Action 0 is ACTION_DOWN and key 4 is KEYCODE_BACK. Returning true consumes the press;
        // false lets back behave as usual once there is no history.
        if(event.getAction() == 0 && keyCode == 4 && this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
            return true;
        } else {
            return false;
        }
    }
}
