/*
 * Switches a chat input area between a text panel and a voice panel. The constructor finds the
 * views in the given root view and registers this object as the click listener on five of them,
 * and onClick then routes by view id. Showing the keyboard is deferred through a ShowKeyboardTask
 * posted on a handler, while hiding it is immediate.
 */
package cn.pelderix.meetoftuhao.chat.input;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.videochat.R;

import frame.base.ContextNavigator;

/**
 * 文本、音频切换
 */
public class InputPanel extends ContextNavigator {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the panel.
     */
    private Handler handler = new Handler();


    public Button backButton;
    public Button textModeButton;
    public Button voiceModeButton;
    public RelativeLayout voicePanel;
    public RelativeLayout textPanel;
    public LinearLayout sendContainer;
    public TextView hintText;
    public EditText inputEditText;
    public LinearLayout topLayout;
    /**
     * Public so that ShowKeyboardTask can reach the input method service through it.
     */
    public Context context3;
    public View rootView;



    public InputPanel(Context context, View view) {
        super(context);
        this.context3 = context;
        this.rootView = view;
        this.topLayout = (LinearLayout) rootView.findViewById(R.id.a0i);
        this.backButton = (Button) rootView.findViewById(R.id.a0h);
        this.textModeButton = (Button) rootView.findViewById(R.id.a0o);
        this.voiceModeButton = (Button) rootView.findViewById(R.id.a0k);
        this.voicePanel = (RelativeLayout) rootView.findViewById(R.id.a0j);
        this.textPanel = (RelativeLayout) rootView.findViewById(R.id.a0q);
        this.sendContainer = (LinearLayout) rootView.findViewById(R.id.a0l);
        this.hintText = (TextView) rootView.findViewById(R.id.a0r);
        this.inputEditText = (EditText) rootView.findViewById(R.id.a0p);

        sendContainer.setOnClickListener(this);
        textModeButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        topLayout.setOnClickListener(this);

    }

    /**
     * Focus is requested now, but the keyboard request runs 100 ms later through ShowKeyboardTask,
     * after this click has been handled.
     */
    private void showKeyboard() {
        inputEditText.requestFocus();
        handler.postDelayed(new ShowKeyboardTask(this), 100);
    }

    /**
     * Uses the edit text's window token, so it acts only while that view is attached to a window.
     */
    void hideKeyboard() {
        ((InputMethodManager) context3.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The back button and the top layout both close the activity through the base class.
            case R.id.a0h:
            case R.id.a0i:
                finishActivity();
                break;
            case R.id.a0k:
                // The keyboard is hidden before the text panel is removed from view.
                hideKeyboard();
                textPanel.setVisibility(View.GONE);
                voicePanel.setVisibility(View.VISIBLE);
                break;
            case R.id.a0o:
                // The text panel is made visible before showKeyboard asks for focus, because a
                // view that is gone cannot take focus.
                textPanel.setVisibility(View.VISIBLE);
                voicePanel.setVisibility(View.GONE);
                showKeyboard();
                break;

        }
    }


}
