/*
 * Searches the IM client's stored messages again on every edit of the search box. search clears
 * the results and fetches the conversation list. For each conversation it then fetches up to
 * SEARCH_DEPTH latest messages and appends each message whose display text contains the keyword.
 * found and the adapter grow together, one entry per match, so a list position indexes both. A tap
 * builds a rong view URI for that conversation and starts it when some activity handles it. A
 * generation counter drops answers from a search whose text has since changed.
 */
package com.calnovia.iwherego.home;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.utils.RyReciveMessageTypeHandler;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the signed-in user's chats: each message whose shown text contains the typed words is
 * listed as "conversation: text"; a tap opens its conversation.
 */
public class MessageSearchActivity extends BaseActivity {
    /** How many of the latest messages of each conversation are searched. */
    private static final int SEARCH_DEPTH = 500;

    private EditText etSearch;
    private ArrayAdapter<String> adapter;
    private final List<Conversation> found = new ArrayList<>();
    /**
     * Bumped by each search. A message answer is used only while this still equals the value its
     * search took.
     */
    private int generation;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_message_search);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etSearch = (EditText) findViewById(R.id.et_search);
        ListView lvResult = (ListView) findViewById(R.id.lv_result);
        // Starts empty; each match adds one "title: text" line.
        adapter = new ArrayAdapter<>(this, R.layout.item_message_search, new ArrayList<String>());
        lvResult.setAdapter(adapter);
        lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index found by list position because every match adds to found and to
                // the adapter at the same time.
                open(found.get(position));
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so input of only spaces counts as empty and just clears the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(final String keyword) {
        // Bumped before clearing, so answers still pending from earlier searches see a mismatch
        // and are dropped.
        final int current = ++generation;
        adapter.clear();
        found.clear();
        // Empty keyword: the list stays cleared and no query is made.
        if (TextUtils.isEmpty(keyword)) return;
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (final Conversation c : conversations) {
                    // One request per conversation. Results are grouped by conversation in
                    // whatever order the answers come back.
                    RongIM.getInstance().getLatestMessages(c.getConversationType(), c.getTargetId(), SEARCH_DEPTH,
                            new RongIMClient.ResultCallback<List<Message>>() {
                                @Override
                                public void onSuccess(List<Message> messages) {
                                    // Checked here and not in the outer callback, so a
                                    // conversation list from an old search still sends requests,
                                    // but their results are dropped.
                                    if (current != generation) return;
                                    for (Message m : messages) {
                                        String text = RyReciveMessageTypeHandler.getMessageContent(m.getContent());
                                        // A plain, case-sensitive substring test. A null text is
                                        // skipped. A conversation with three matching messages is
                                        // listed three times.
                                        if (text != null && text.contains(keyword)) {
                                            found.add(c);
                                            adapter.add(c.getConversationTitle() + ": " + text);
                                        }
                                    }
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                }
                            });
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Shown only when the conversation list itself cannot be fetched.
                showToast("未连接到消息服务");
            }
        });
    }

    private void open(Conversation c) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(c.getConversationType().getName())
                .appendQueryParameter("targetId", c.getTargetId())
                .appendQueryParameter("title", c.getConversationTitle()).build());
        // When nothing resolves the intent, the tap does nothing, so no ActivityNotFoundException
        // is thrown.
        if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
    }
}
