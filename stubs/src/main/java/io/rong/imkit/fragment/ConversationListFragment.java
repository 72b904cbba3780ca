/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the list of stored conversations, of the
 * types named as query parameters of the Uri given to setUri (all types if it names none). Built
 * in code: a row shows the portrait (the name's first letter), the name and the latest message
 * (drawn by the conversation template registered for its type, if any) and the unread count. Taps go to ConversationListBehaviorListener first; a conversation tap it does
 * not handle opens the conversation.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.KitState;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private final List<Conversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private final Runnable refresher = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        refresh();
    }

    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                // Only whether the parameter is present counts; its value, which in the SDK says
                // whether that type's conversations fold into one row, is ignored here.
                if (uri.getQueryParameter(type.getName()) != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        adapter = new ConversationAdapter(context);
        FrameLayout root = new FrameLayout(context);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        TextView empty = new TextView(context);
        empty.setText("No conversations yet");
        empty.setGravity(Gravity.CENTER);
        empty.setTextColor(Color.parseColor("#757575"));
        listView.setEmptyView(empty);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = conversations.get(position);
                RongIM.ConversationListBehaviorListener listener = KitState.conversationListBehaviorListener();
                if (listener != null && listener.onConversationClick(getActivity(), view, ui(conversation))) {
                    return;
                }
                startActivity(KitState.conversationIntent(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), KitState.displayName(conversation.getTargetId())));
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationListBehaviorListener listener = KitState.conversationListBehaviorListener();
                // When there is no listener or it returns false, nothing more happens here; in the
                // SDK an unhandled long press opens a menu to pin or remove the conversation.
                return listener != null && listener.onConversationLongClick(getActivity(), view, ui(conversations.get(position)));
            }
        });
        refresh();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageStore.addListener(refresher);
        refresh();
    }

    @Override
    public void onPause() {
        MessageStore.removeListener(refresher);
        super.onPause();
    }

    private void refresh() {
        if (adapter == null) {
            return;
        }
        conversations.clear();
        conversations.addAll(MessageStore.conversations(types()));
        adapter.notifyDataSetChanged();
    }

    private static UIConversation ui(Conversation conversation) {
        return new UIConversation(conversation, KitState.displayName(conversation.getTargetId()),
                conversation.getLatestMessage() == null ? "" : KitState.summary(conversation.getLatestMessage().getContent()));
    }

    private class ConversationAdapter extends BaseAdapter {
        private final Context context;

        ConversationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Conversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Conversation conversation = getItem(position);
            IContainerItemProvider.ConversationProvider<UIConversation> template = KitState.conversationTemplate(conversation.getConversationType());
            LinearLayout row = (LinearLayout) (convertView != null && convertView.getTag() == template ? convertView : newRow(template));
            TextView portrait = (TextView) row.getChildAt(0);
            TextView unread = (TextView) row.getChildAt(2);

            UIConversation ui = ui(conversation);
            String title = ui.getUIConversationTitle();
            // The portrait is only the title's first letter; the SDK shows the user's portrait
            // image instead.
            portrait.setText(TextUtils.isEmpty(title) ? "?" : title.substring(0, 1).toUpperCase());
            if (template != null) {
                template.bindView(row.getChildAt(1), position, ui);
            } else {
                LinearLayout middle = (LinearLayout) row.getChildAt(1);
                ((TextView) middle.getChildAt(0)).setText(title);
                ((TextView) middle.getChildAt(1)).setText(ui.getConversationContent());
            }
            int count = conversation.getUnreadMessageCount();
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            row.setBackgroundColor(conversation.isTop() ? Color.parseColor("#F5F5F5") : Color.WHITE);
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationListBehaviorListener listener = KitState.conversationListBehaviorListener();
                    if (listener != null) {
                        listener.onConversationPortraitClick(getActivity(), conversation.getConversationType(), conversation.getTargetId());
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationListBehaviorListener listener = KitState.conversationListBehaviorListener();
                    return listener != null && listener.onConversationPortraitLongClick(getActivity(),
                            conversation.getConversationType(), conversation.getTargetId());
                }
            });
            return row;
        }

        /** A row of a template's conversations holds the template's view in place of the name and latest message. */
        private View newRow(IContainerItemProvider.ConversationProvider<UIConversation> template) {
            int pad = dp(10);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);

            TextView portrait = new TextView(context);
            portrait.setGravity(Gravity.CENTER);
            portrait.setTextColor(Color.WHITE);
            portrait.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            portrait.setBackgroundColor(Color.parseColor("#5C6BC0"));
            row.addView(portrait, new LinearLayout.LayoutParams(dp(44), dp(44)));

            row.setTag(template);
            if (template != null) {
                View middle = template.newView(context, row);
                middle.setPadding(pad, 0, pad, 0);
                row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            } else {
                LinearLayout middle = new LinearLayout(context);
                middle.setOrientation(LinearLayout.VERTICAL);
                middle.setPadding(pad, 0, pad, 0);
                TextView name = new TextView(context);
                name.setTextColor(Color.parseColor("#212121"));
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                name.setTypeface(Typeface.DEFAULT_BOLD);
                name.setSingleLine(true);
                middle.addView(name);
                TextView latest = new TextView(context);
                latest.setTextColor(Color.parseColor("#757575"));
                latest.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                latest.setSingleLine(true);
                latest.setEllipsize(TextUtils.TruncateAt.END);
                middle.addView(latest);
                row.addView(middle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }

            TextView unread = new TextView(context);
            unread.setGravity(Gravity.CENTER);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            unread.setBackgroundColor(Color.parseColor("#E53935"));
            unread.setMinWidth(dp(22));
            unread.setPadding(dp(4), dp(1), dp(4), dp(1));
            row.addView(unread, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        private int dp(int value) {
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
