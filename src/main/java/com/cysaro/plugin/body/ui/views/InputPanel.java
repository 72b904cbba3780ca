/*
 * A chat input bar that switches between the soft keyboard and the emoji board, sends trimmed text
 * together with a caller-set type, and forwards gift clicks. The constructor calls initViews once,
 * which inflates the layout and wires every listener. keyboardShown records which input mode the
 * last emoji-button tap chose. Emoji taps insert text at the cursor or send a delete key event,
 * and InputTextWatcher re-renders the editor's text with emoji spans after each edit. Several view
 * changes are posted with 150 or 200 ms delays, so they take effect after the handler returns.
 */
package com.cysaro.plugin.body.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

/**
 * <p>
 *     输入面板
 * </p>
 */
public class InputPanel extends LinearLayout {
    private PanelListener panelListener;

    /**
     * Package-visible so that InputTextWatcher can read and rewrite its text and selection.
     */
    EditText editor;
    private ViewGroup inputBar;
    private ImageView emojiButton;
    private TextView sendButton;
    private ImageView giftButton;
    private EmojiBoard emojiBoard;

    /**
     * Set to true when the editor is tapped or changes focus, and to false when the board is
     * chosen; it decides whether the emoji button shows the keyboard or hides it.
     */
    private boolean keyboardShown;
    /**
     * Passed unchanged to onSend, and 0 until setType is called.
     */
    private int type;

    public InputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_input_panel, this);
        inputBar = (ViewGroup) findViewById(R.id.input_bar);
        editor = (EditText) findViewById(R.id.input_editor);
        emojiButton = (ImageView) findViewById(R.id.input_emoji_btn);
        sendButton = (TextView) findViewById(R.id.input_send);
        emojiBoard = (EmojiBoard) findViewById(R.id.input_emoji_board);
        giftButton = (ImageView) findViewById(R.id.input_gift_btn);

        // Runs on gaining and on losing focus alike: the board is hidden, the face icon is
        // restored, and the send button appears after 200 ms.
        editor.setOnFocusChangeListener((v, hasFocus) -> {
            inputBar.setSelected(hasFocus);
            emojiBoard.setVisibility(View.GONE);
            emojiButton.setImageResource(R.mipmap.videodating_icon_face);

            keyboardShown = true;

            postDelayed(() -> {
                sendButton.setVisibility(VISIBLE);
            }, 200);
        });

        // Tapping an editor that already has focus fires no focus change, so the same reset is
        // repeated here.
        editor.setOnClickListener(v -> {
            emojiBoard.setVisibility(View.GONE);
            emojiButton.setImageResource(R.mipmap.videodating_icon_face);
            keyboardShown = true;
            postDelayed(() -> {
                sendButton.setVisibility(VISIBLE);
            }, 200);
        });

        editor.addTextChangedListener(new InputTextWatcher(this));

        emojiButton.setOnClickListener(v -> {
            // A visible board is hidden and the panel returns to keyboard mode; otherwise the
            // board appears after 150 ms and the keyboard is hidden at once.
            if (emojiBoard.getVisibility() == View.VISIBLE) {
                emojiBoard.setVisibility(View.GONE);
                emojiButton.setImageResource(R.mipmap.videodating_icon_face);
                keyboardShown = true;
            } else {
                postDelayed(() -> {
                    emojiBoard.setVisibility(VISIBLE);
                }, 150);
                emojiButton.setImageResource(R.mipmap.videodating_icon_keyboard);
                keyboardShown = false;
            }

            // Focus is requested first and then the keyboard, both 150 ms later.
            if (keyboardShown) {
                postDelayed(()  -> {
                    editor.requestFocus();
                    showKeyboard();
                }, 150);
            } else {
                hideKeyboard();
            }

            postDelayed(() -> {
                sendButton.setVisibility(VISIBLE);
            }, 200);
        });

        sendButton.setOnClickListener(v -> {
            // Text that is empty or only whitespace is ignored, so nothing is sent, cleared or
            // hidden.
            String text = editor.getText().toString().trim();
            if (!TextUtils.isEmpty(text)) {
                if (panelListener != null) {
                    panelListener.onSend(text, type);
                }

                // Clearing also triggers InputTextWatcher, with empty text.
                editor.getText().clear();
                hideKeyboard();
                emojiBoard.setVisibility(View.GONE);
                emojiButton.setImageResource(R.mipmap.videodating_icon_face);
                sendButton.setVisibility(GONE);
            }
        });

        emojiBoard.setItemClickListener(key -> {
            // "/DEL" 表示删除键，其余为要插入的表情字符
            if (key.equals("/DEL")) {
                // Only a key-down event is sent, and the editor handles it as a delete at the
                // cursor.
                editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                // Inserts at the selection start, so a selected range is kept and not replaced.
                editor.getText().insert(editor.getSelectionStart(), key);
            }
        });

        giftButton.setOnClickListener(new GiftClickListener(this));
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editor, 0);
    }

    public void setOnGiftClickListener(OnGiftClickListener giftClickListener) {
        this.giftClickListener = giftClickListener;
    }
    /**
     * Read by GiftClickListener on every gift tap, and null until setOnGiftClickListener is
     * called.
     */
    OnGiftClickListener giftClickListener;

    public void setPanelListener(PanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public interface PanelListener {
        void onSend(String msg, int type);
    }

    public void setType(int type) {
        this.type = type;
    }

    public interface OnGiftClickListener {
        void onGiftClick();
    }
}
