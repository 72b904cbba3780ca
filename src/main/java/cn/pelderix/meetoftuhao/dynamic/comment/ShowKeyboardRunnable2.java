/*
 * Forces the soft keyboard open for the fragment's comment field, then sets softInputOpen to
 * record that it is showing. It needs an attached activity.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable2 implements Runnable {
    final DynamicDetailFragment fragment;

    ShowKeyboardRunnable2(DynamicDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
        imm.showSoftInput(this.fragment.editComment, 2);
        imm.toggleSoftInput(2, 1);
        this.fragment.softInputOpen = true;
    }
}
