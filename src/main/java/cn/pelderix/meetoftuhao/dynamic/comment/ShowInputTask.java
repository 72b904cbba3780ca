/*
 * Delayed task that opens the soft keyboard on the comment input, after
 * DynamicCommentFragment.prepareInput has made the bar visible.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowInputTask implements Runnable {

    final DynamicCommentFragment fragment;

    ShowInputTask(DynamicCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.commentInput, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Set only after the keyboard request, so setupViews hides the bar only once it has really
        // been opened.
        fragment.inputVisible = true;
    }
}
