/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the rows of ConversationFragment's
 * message list. A row (built in code) shows the sender's name and the message: own messages on the
 * right, the other side's on the left, notices centred. The message is drawn by the template
 * registered for its content (RongIM.registerMessageTemplate), else as its summary line; a
 * message that failed to go out is marked with "(!)". Tapping the name is a portrait click for
 * ConversationBehaviorListener.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.KitState;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UIMessage> messages = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIMessage message) {
        messages.add(message);
    }

    public void clear() {
        messages.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).getMessage().getMessageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IContainerItemProvider.MessageProvider<MessageContent> template = KitState.template(getItem(position).getContent());
        View view = convertView != null && convertView.getTag() == template ? convertView : newRow(template);
        bindView(view, position, getItem(position));
        return view;
    }

    /** A row of a template's messages holds the template's view in place of the text. */
    private View newRow(IContainerItemProvider.MessageProvider<MessageContent> template) {
        int pad = dp(8);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView name = new TextView(context);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        name.setTextColor(Color.parseColor("#616161"));
        row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setTag(template);
        if (template != null) {
            row.addView(template.newView(context, row));
            return row;
        }
        TextView text = new TextView(context);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    protected void bindView(View v, int position, UIMessage data) {
        LinearLayout row = (LinearLayout) v;
        TextView name = (TextView) row.getChildAt(0);
        final Message message = data.getMessage();
        String line = KitState.summary(data.getContent());
        if (row.getTag() == null && data.getContent() instanceof InformationNotificationMessage) {
            TextView text = (TextView) row.getChildAt(1);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            name.setVisibility(View.GONE);
            text.setText(line);
            text.setTextColor(Color.parseColor("#757575"));
            text.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        boolean own = message.getMessageDirection() == Message.MessageDirection.SEND;
        row.setGravity(own ? Gravity.END : Gravity.START);
        name.setVisibility(View.VISIBLE);
        // This stub shows the sender's name as text where the IMKit row shows a portrait, and
        // marks a failed message with "(!)" where IMKit shows a resend icon.
        name.setText(KitState.displayName(data.getSenderUserId())
                + (row.getTag() != null && message.getSentStatus() == Message.SentStatus.FAILED ? "  (!)" : ""));
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationBehaviorListener listener = KitState.conversationBehaviorListener();
                if (listener != null) {
                    listener.onUserPortraitClick(context, message.getConversationType(), userInfo(message.getSenderUserId()));
                }
            }
        });
        name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationBehaviorListener listener = KitState.conversationBehaviorListener();
                return listener != null
                        && listener.onUserPortraitLongClick(context, message.getConversationType(), userInfo(message.getSenderUserId()));
            }
        });
        row.getChildAt(1).setBackgroundColor(Color.parseColor(own ? "#C8E6C9" : "#EEEEEE"));
        if (row.getTag() != null) {
            ((IContainerItemProvider.MessageProvider<?>) row.getTag()).bindView(row.getChildAt(1), position, data);
            return;
        }
        TextView text = (TextView) row.getChildAt(1);
        text.setText(message.getSentStatus() == Message.SentStatus.FAILED ? line + "  (!)" : line);
        text.setTextColor(Color.parseColor("#212121"));
    }

    private static UserInfo userInfo(String userId) {
        UserInfo info = KitState.userInfo(userId);
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
