// Stand-in for RongCloud IM kit's conversation list: lists the connected user's conversations (title, latest message, unread count); a tap clears the unread count and opens the conversation's rong:// uri if an activity takes it.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends StoreFragment {
    private Uri uri;
    private ListView listView;
    private final List<Conversation> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    /** The uri's query names the conversation types to list (e.g. private=false); none means all. */
    public void setUri(Uri uri) {
        this.uri = uri;
        if (isResumed()) refresh();
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Conversation) open((Conversation) item);
            }
        });
        return listView;
    }

    @Override
    void refresh() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (uri != null && uri.isHierarchical() && uri.getQueryParameter(type.getName()) != null) types.add(type);
        }
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                conversations.addAll(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                conversations.clear();
                adapter.notifyDataSetChanged();
            }
        }, types.toArray(new Conversation.ConversationType[0]));
    }

    private void open(Conversation c) {
        RongIM.getInstance().clearMessagesUnreadStatus(c.getConversationType(), c.getTargetId(), null);
        if (getActivity() == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getActivity().getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(c.getConversationType().getName())
                .appendQueryParameter("targetId", c.getTargetId())
                .appendQueryParameter("title", c.getConversationTitle()).build());
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) startActivity(intent);
    }

    static String summary(MessageContent content) {
        if (content instanceof TextMessage) return ((TextMessage) content).getContent();
        if (content instanceof VoiceMessage) return "[语音]";
        return "";
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) row = newRow(parent.getContext());
            Conversation c = conversations.get(position);
            LinearLayout texts = (LinearLayout) row.getChildAt(0);
            ((TextView) texts.getChildAt(0)).setText(c.getConversationTitle());
            ((TextView) texts.getChildAt(1)).setText(summary(c.getLatestMessage()));
            TextView unread = (TextView) row.getChildAt(1);
            unread.setText(String.valueOf(c.getUnreadMessageCount()));
            unread.setVisibility(c.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
            return row;
        }

        private LinearLayout newRow(Context context) {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setTextSize(16);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setSingleLine(true);
            TextView latest = new TextView(context);
            latest.setTextSize(14);
            latest.setTextColor(Color.GRAY);
            latest.setSingleLine(true);
            texts.addView(title);
            texts.addView(latest);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(context);
            unread.setTextSize(12);
            unread.setTextColor(Color.WHITE);
            unread.setBackgroundColor(Color.RED);
            unread.setPadding(pad / 2, 0, pad / 2, 0);
            row.addView(unread);
            return row;
        }
    }
}
