/*
 * Shows an ImgMessage in the chat as a fixed square picture. newView builds the view, bindView
 * loads the message's address into it, and the summary stands in wherever only text is shown.
 */
package cn.pelderix.meetoftuhao.module.message.imgmessage;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * The chat template for ImgMessage, registered with RongIM at start: the picture at the message's
 * address.
 */
@ProviderTag(messageContent = ImgMessage.class)
public class ImgMessageProvider extends IContainerItemProvider.MessageProvider<ImgMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // Converts 120 density-independent pixels to pixels: density 2.0 gives 240, and the cast
        // truncates fractions.
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        SimpleDraweeView picture = new SimpleDraweeView(context);
        picture.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return picture;
    }

    /**
     * The view must be the one newView made. The address goes through AppUtils.ensureHttpUrl
     * before it is parsed.
     */
    @Override
    public void bindView(View v, int position, ImgMessage content, UIMessage message) {
        ((SimpleDraweeView) v).setImageURI(Uri.parse(AppUtils.ensureHttpUrl(content.content)));
    }

    @Override
    public Spannable getContentSummary(ImgMessage data) {
        // The same fixed text for every image message, read from the application, so no context is
        // needed.
        return new SpannableString(MyApplication.getInstance().getString(R.string.rc_message_content_image));
    }
}
