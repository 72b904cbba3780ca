/*
 * Changes the imkit message list in two ways. Messages whose extra JSON marks them as input-state
 * tips are dropped before they reach the list. Text from one hardcoded sender is rewritten at bind
 * time for users without a VIP level. All other messages pass straight to the parent adapter.
 */
package cn.pelderix.meetoftuhao.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class TipFilteringAdapter extends MessageListAdapter {

    private Context context;

    public TipFilteringAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void add(UIMessage uiMessage) {

        // The extra string comes from ChatMessageHelper, and an empty result keeps the message.
        String extra = ChatMessageHelper.extractExtra(uiMessage.getMessage());

        // Returning early keeps the message out of the list entirely.
        if(isTipMessage(extra))
            return ;

        super.add(uiMessage);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {


        // Both conditions must hold: the sender id must equal the hardcoded one exactly, and the
        // current user must have no VIP level.
        if(TextUtils.equals(data.getSenderUserId(), "KEFU149881665023342") && !hasVipLevel()){

            MessageContent messageContent = data.getContent();
            if (messageContent instanceof TextMessage){
                TextMessage textMessage = (TextMessage) messageContent;
                String content = textMessage.getContent();
                // When the text contains the resource string, the whole content is replaced, not
                // just the matching part. This changes the TextMessage object itself, so the new
                // text stays on it after this bind.
                if(!TextUtils.isEmpty(content) && content.contains(context.getString(R.string.ck))){

                    String replace = context.getString(R.string.cp);
                    textMessage.setContent(replace);
                }
            }

        }

        super.bindView(v, position, data);
    }

    private static boolean hasVipLevel() {
        return MyApplication.hasVipLevel();
    }

    private boolean isTipMessage(String extra) {

        // A null or empty extra is not a tip.
        if(TextUtils.isEmpty(extra))
            return false;

        try {
            JSONObject jsonObject = new JSONObject(extra);

            // isNull is true both for a missing key and for a JSON null, so either case ends in
            // false.
            if(!jsonObject.isNull("extratype")){

                String value = jsonObject.optString("extratype");

                // Only these two exact, case-sensitive values count as tips.
                if(TextUtils.equals(value, "inputting_message")
                        || TextUtils.equals(value, "input_recall_message")){

                    return true;
                }
            }



        } catch (JSONException e) {
            // Malformed JSON is logged and treated as not a tip, so the message is still shown.
            e.printStackTrace();
        }

        return false;
    }
}
