/*
 * After each edit, rebuilds the editor's text with emoji image spans and restores the cursor. The
 * watcher removes itself before setText and adds itself back afterwards; otherwise setText would
 * call afterTextChanged again and recurse.
 */
package com.cysaro.plugin.body.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

class InputTextWatcher implements TextWatcher {
    final InputPanel panel;

    InputTextWatcher(InputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The selection is saved first because setText moves the cursor.
        int start = panel.editor.getSelectionStart();
        int end = panel.editor.getSelectionEnd();
        panel.editor.removeTextChangedListener(this);
        CharSequence cs = EmojiUtils.replaceWithSpans(
                s.toString(),
                panel.editor.getTextSize()
        );
        panel.editor.setText(cs, TextView.BufferType.SPANNABLE);
        // replaceWithSpans keeps the same characters, so the saved offsets are still valid in the
        // new text.
        panel.editor.setSelection(start, end);
        panel.editor.addTextChangedListener(this);
    }
}
