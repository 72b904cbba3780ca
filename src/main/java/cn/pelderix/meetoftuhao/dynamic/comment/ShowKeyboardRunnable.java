/*
 * Task that prepareCommentInput posts 100 ms after hiding the panel. It requests the soft keyboard
 * for the comment field, then forces a keyboard toggle as a second request, and sets keyboardShown
 * so that setupViews will close the input later.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final DynamicCommentFragment2 fragment;

    ShowKeyboardRunnable(DynamicCommentFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(fragment.commentInput, InputMethodManager.SHOW_FORCED);
        // toggleSoftInput flips the current keyboard state, so this call follows the showSoftInput
        // request.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        fragment.keyboardShown = true;
    }
}
