/*
 * Forces the soft keyboard open for DynamicDetailFragment2's comment input and sets inputOpen.
 * SnapToScrollRunnable checks that flag before restoring the scroll view.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnableAlt implements Runnable {
    final DynamicDetailFragment2 fragment;

    ShowKeyboardRunnableAlt(DynamicDetailFragment2 fragment2) {
        this.fragment = fragment2;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
        imm.showSoftInput(this.fragment.commentInput, 2);
        imm.toggleSoftInput(2, 1);
        this.fragment.inputOpen = true;
    }
}
