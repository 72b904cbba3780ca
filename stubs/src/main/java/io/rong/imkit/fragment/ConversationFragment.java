/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the screen of one conversation, named by
 * the Uri given to setUri (rong://<package>/conversation/<type>?targetId=…). Built in code: the
 * message list (the adapter from onResolveAdapter) over an input bar (a text field and a send
 * button that calls onSendToggleClick). The list follows the store; while the screen is shown its
 * conversation counts as read.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.KitState;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.LinkedHashMap;
import java.util.Locale;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private MessageListAdapter messageAdapter;
    private ListView listView;
    private EditText input;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        String type = uri.getLastPathSegment();
        if (type != null) {
            conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        }
        targetId = uri.getQueryParameter("targetId");
        if (isResumed()) {
            KitState.setShown(conversationType, targetId);
        }
        refresh();
    }

    /** The list's adapter; null until the view is made. */
    public MessageListAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    /** Nothing to close here, so the back press is left to the activity. */
    public boolean onBackPressed() {
        return false;
    }

    /** Sends the text as a TextMessage to this conversation and empties the input. */
    public void onSendToggleClick(View v, String text) {
        RongIM.getInstance().sendMessage(conversationType, targetId, TextMessage.obtain(text), null, null, null, null);
        if (input != null) {
            input.setText("");
        }
    }

    /** A message that failed to go out is sent again in place of the failed one. */
    public void onResendItemClick(Message message) {
        RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
        RongIM.getInstance().sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(), null, null, null, null);
    }

    /** This input bar picks no pictures, so there are none to send. */
    public void onImageResult(LinkedHashMap<String, Integer> selectedImageMap, boolean isOriginalImage) {
    }

    /** This input bar records no voice, so there is nothing to do. */
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        messageAdapter = onResolveAdapter(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        listView.setStackFromBottom(true);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listView.setAdapter(messageAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message message = messageAdapter.getItem(position).getMessage();
                if (message.getMessageDirection() == Message.MessageDirection.SEND
                        && message.getSentStatus() == Message.SentStatus.FAILED) {
                    onResendItemClick(message);
                    return;
                }
                RongIM.ConversationBehaviorListener listener = KitState.conversationBehaviorListener();
                if (listener != null) {
                    listener.onMessageClick(getActivity(), view, message);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // When there is no listener or it returns false, nothing more happens here; in the
                // SDK an unhandled long press opens the message's menu, with actions such as copy
                // and delete.
                RongIM.ConversationBehaviorListener listener = KitState.conversationBehaviorListener();
                return listener != null && listener.onMessageLongClick(getActivity(), view, messageAdapter.getItem(position).getMessage());
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The bar holds only a text field and a send button; the SDK's input bar also offers
        // voice, emoji and the extension modules' plugins.
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        input = new EditText(context);
        input.setHint("Message");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().length() > 0) {
                    onSendToggleClick(v, text);
                }
            }
        });
        bar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        KitState.setShown(conversationType, targetId);
        MessageStore.addListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        MessageStore.removeListener(refresher);
        KitState.setShown(null, null);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        listView = null;
        input = null;
        super.onDestroyView();
    }

    private void refresh() {
        if (messageAdapter == null || targetId == null) {
            return;
        }
        if (isResumed()) {
            MessageStore.markRead(conversationType, targetId);
        }
        messageAdapter.clear();
        for (Message message : MessageStore.messages(conversationType, targetId)) {
            messageAdapter.add(new UIMessage(message));
        }
        messageAdapter.notifyDataSetChanged();
    }
}
