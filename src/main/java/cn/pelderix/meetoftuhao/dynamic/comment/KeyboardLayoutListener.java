/*
 * Layout listener that notices the soft keyboard closing while the comment bar is marked open. It
 * then hides the comment container and input bar, clears keyboardShown, hides the keyboard if the
 * input method is active, and scrolls the list to the top.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import app.prefs.LogUtil;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DynamicCommentFragment2 fragment;
    final View rootView;

    KeyboardLayoutListener(DynamicCommentFragment2 fragment, View root) {
        this.fragment = fragment;
        this.rootView = root;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.keyboardShown) {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            // The root height minus the visible frame height is taken as the keyboard's size. For
            // example, root 1920 and frame 1080 give 840, so the keyboard is open; below 100
            // counts as closed.
            int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
            LogUtil.log2("", "heightDiff:" + heightDiff + "  (r.bottom - r.top):" + (r.bottom - r.top));
            if (heightDiff < 100) {
                fragment.commentContainer.setVisibility(View.GONE);
                fragment.inputBar.setVisibility(View.GONE);
                fragment.keyboardShown = false;
                InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(fragment.commentInput.getApplicationWindowToken(), 0);
                    fragment.scrollToTop();
                }
            }
        }
    }
}
