/*
 * Runs later on the InputPanel's handler to ask the input method service to show the keyboard for
 * the panel's edit text. It calls showSoftInput and then toggleSoftInput, both with the raw flag
 * value 2.
 */
package cn.pelderix.meetoftuhao.chat.input;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final InputPanel panel;

    ShowKeyboardTask(InputPanel inputPanel) {
        panel = inputPanel;
    }

    @Override // java.lang.Runnable
    public void run() {
        InputMethodManager systemService = (InputMethodManager) panel.context3.getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.showSoftInput(panel.inputEditText, 2);
        systemService.toggleSoftInput(2, 2);
    }
}
