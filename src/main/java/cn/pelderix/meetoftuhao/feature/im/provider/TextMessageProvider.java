/*
 * Renders RongIM text messages as a 40 dp picture beside a text line, and supplies the same text
 * for conversation previews. Both bindView and getContentSummary go through show, which reads the
 * message's JSON extra and picks what to display, so the list row and the preview always agree.
 */
package cn.pelderix.meetoftuhao.feature.im.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.MessageExtra;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The chat template for text messages, registered with RongIM at start. A text whose extra names
 * a gift (a present sent in chat, or a greeting's gift) shows the gift's picture and name; a date
 * card or a date reply shows its text and the card's link line (extratext); a greeting with no
 * text shows its hello content.
 */
@ProviderTag(messageContent = TextMessage.class)
public class TextMessageProvider extends IContainerItemProvider.MessageProvider<TextMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        // Converts 40 dp to pixels; at density 2.0 the picture is 80 px square.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        row.addView(new SimpleDraweeView(context), new LinearLayout.LayoutParams(size, size));
        row.addView(new TextView(context));
        return row;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        String[] shown = show(content);
        SimpleDraweeView picture = (SimpleDraweeView) ((ViewGroup) v).getChildAt(0);
        // Rows are recycled, so the picture is hidden explicitly when there is none; otherwise a
        // previous row's image would remain.
        picture.setVisibility(shown[1] == null ? View.GONE : View.VISIBLE);
        if (shown[1] != null) {
            picture.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(shown[1])));
        }
        ((TextView) ((ViewGroup) v).getChildAt(1)).setText(shown[0]);
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(show(data)[0]);
    }

    /** The text to show and the picture (null: none), from the text and what its extra carries. */
    private static String[] show(TextMessage content) {
        String text = content.getContent() == null ? "" : content.getContent();
        JSONObject extra = null;
        try {
            // An empty or missing extra skips parsing and ends up like an extra that is not JSON:
            // plain text, no picture.
            extra = TextUtils.isEmpty(content.getExtra()) ? null : new JSONObject(content.getExtra());
        } catch (JSONException e) {
            // an extra that is no JSON carries nothing to show
        }
        if (extra == null) {
            return new String[]{text, null};
        }
        MessageExtra messageExtra = ResponseParser.parseMessageExtra(extra);
        // Checks run in order and the first match wins. A chat_gift extra shows presentName and
        // presentSrc; goods show their name and image; a non-null extratext is appended on a new
        // line; otherwise the text is used, or the extra's url if the text is empty. For example,
        // text "hi" with extratext "see card" shows "hi\nsee card" with no picture.
        if (TextUtils.equals(messageExtra.getExtraType(), "chat_gift")) {
            return new String[]{extra.optString("presentName"), extra.optString("presentSrc")};
        } else if (messageExtra.getGoods() != null) {
            return new String[]{messageExtra.getGoods().getName(), messageExtra.getGoods().getImageUrl()};
        } else if (!extra.isNull("extratext")) {
            return new String[]{text + "\n" + extra.optString("extratext"), null};
        }
        return new String[]{TextUtils.isEmpty(text) ? messageExtra.getUrl() : text, null};
    }
}
