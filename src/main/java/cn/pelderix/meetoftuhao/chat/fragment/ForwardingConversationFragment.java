/*
 * Extends the imkit conversation screen so that an outside ConversationInterceptor can take over
 * resend, image-result, send-button and voice-button events. It also plugs in TipFilteringAdapter
 * as the message list. Each overridden event runs the parent's handling only when an interceptor
 * is set and returns false for that event.
 */
package cn.pelderix.meetoftuhao.chat.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import cn.pelderix.meetoftuhao.chat.adapter.TipFilteringAdapter;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;

import java.util.LinkedHashMap;

public class ForwardingConversationFragment extends ConversationFragment {


    /**
     * While this is null, none of the four overridden events reach the parent's handling.
     */
    private ConversationInterceptor interceptor;

    public void setInterceptor(ConversationInterceptor interceptor) {

        this.interceptor = interceptor;
    }

    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new TipFilteringAdapter(context);
    }

    @Override
    public void onImageResult(LinkedHashMap<String, Integer> selectedImageMap, boolean isOriginalImage) {

        // A true return means the interceptor has consumed the selected images.
        if(interceptor != null && !interceptor.onImageResult(selectedImageMap, isOriginalImage)){
            super.onImageResult(selectedImageMap, isOriginalImage);
        }

    }

    @Override
    public void onResendItemClick(Message message) {
        if(interceptor != null && !interceptor.handleResend(message)){
            super.onResendItemClick(message);
        }
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if(interceptor != null && !interceptor.onSendToggleClick(v, text)){
            super.onSendToggleClick(v, text);
        }
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if(interceptor != null && !interceptor.onVoiceInputToggleTouch(v, event)){
            super.onVoiceInputToggleTouch(v, event);
        }
    }


    /**
     * Each method returns true to claim its event, or false to let the parent fragment handle it
     * as usual.
     */
    public interface ConversationInterceptor{

        boolean handleResend(Message message);

        boolean onImageResult(LinkedHashMap<String, Integer> selectedImageMap, boolean isOriginalImage);

        boolean onSendToggleClick(View v, String text);

        boolean onVoiceInputToggleTouch(View v, MotionEvent event);


    }

}
