/*
 * Renders RongIM voice messages in the chat list as their length in seconds followed by a
 * double-quote mark. Conversation previews get a fixed string resource instead of the length.
 */
package cn.pelderix.meetoftuhao.feature.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.VoiceMessage;

/**
 * The chat template for voice messages, registered with RongIM at start: the voice's length in
 * seconds.
 */
@ProviderTag(messageContent = VoiceMessage.class)
public class VoiceMessageProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    /**
     * A duration of 7 shows as 7" in the row.
     */
    @Override
    public void bindView(View v, int position, VoiceMessage content, UIMessage message) {
        ((TextView) v).setText(content.getDuration() + "\"");
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        // The summary text comes from the application instance, so no row view or passed context
        // is needed to build it.
        return new SpannableString(MyApplication.getInstance().getString(R.string.rc_message_content_voice));
    }
}
