/*
 * Dialog with two text inputs and cancel and confirm buttons. The constructor inflates the layout
 * at full width, finds the views, and gives both buttons handlers that first hide the soft
 * keyboard; confirm then passes both texts, first input first, to OnInputConfirmListener.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.chat.videochat.R;

public class TwoInputDialog extends Dialog{

    private View contentView;

    private Button confirmButton,cancelButton;

    private Window window = null;

    /**
     * The button handlers read these directly; firstInput's window token is also used to hide the
     * keyboard.
     */
    public EditText firstInput,secondInput;

    OnInputConfirmListener listener;

    private Context context;


    public interface OnInputConfirmListener {
        void onInputConfirmed(String first,String second);
    }

    public TwoInputDialog(Context context, int theme){
        super(context, theme);
        this.context=context;
        setCanceledOnTouchOutside(true);
        // 初始化对话框内容
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i2, null);
        setContentView(contentView);
        window = getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // findViews must run before the buttons get their handlers, since it assigns them.
        findViews();
        cancelButton.setOnClickListener(new HideKeyboardCancelListener(this, context));
        confirmButton.setOnClickListener(new HideKeyboardConfirmListener(this, context));
    }

    void findViews() {
        firstInput= (EditText) findViewById(R.id.a6y);
        secondInput= (EditText) findViewById(R.id.a74);
        cancelButton = (Button)findViewById(R.id.a6z);
        confirmButton = (Button)findViewById(R.id.a70);
    }

    /**
     * Set this before confirming; the confirm handler calls the listener without a null check.
     */
    public void setListener(OnInputConfirmListener listener){
        this.listener = listener;
    }
}
