/*
 * Renders ended-call messages in RongIM's chat list and in conversation previews as plain text
 * taken from the message content. newView creates a bare TextView, and bindView fills it with that
 * text.
 */
package cn.pelderix.meetoftuhao.feature.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.VideoCallEndMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The chat template for call messages, registered with RongIM at start: the record of an ended
 * call, whose text tells how it ended and how long it lasted.
 */
@ProviderTag(messageContent = VideoCallEndMessage.class)
public class CallMessageProvider extends IContainerItemProvider.MessageProvider<VideoCallEndMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    /**
     * Casts the recycled row to TextView to match what newView returns; a null content leaves the
     * row blank, because TextView shows null as empty text.
     */
    @Override
    public void bindView(View v, int position, VideoCallEndMessage content, UIMessage message) {
        ((TextView) v).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(VideoCallEndMessage data) {
        // A missing content becomes an empty summary, so SpannableString never receives null.
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }
}
