package com.calnovia.iwherego.home.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.home.ConversationActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.ryim.main.ImCore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** A message another user sent creates a conversation that the message tab lists, and its title counts it unread. */
    @Test
    public void theMessageTabListsTheConversationAMessageToTheUserCreated() {
        // User 31 sends to user 32, and 32 stays signed in.
        sendText("13800000031", "13800000032", "明天八点集合");
        HomeActivity home = openMessageTab();
        ListView list = listWithOneConversation(home);
        // The first row after the list's headers. Its first child holds the sender in child 0 and
        // the latest text in child 1.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ViewGroup texts = (ViewGroup) row.getChildAt(0);
        assertEquals("13800000031", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("明天八点集合", ((TextView) texts.getChildAt(1)).getText().toString());
        // The tab title counts the one unread message.
        assertEquals("消息(1)", ((TextView) messageTab(home).findViewById(R.id.tvTitle)).getText().toString());
    }

    /**
     * B taps A's row, reads A's text in the conversation screen and replies (the send button skips an empty
     * text); A's IM client receives the reply and A's message tab shows it as the row's latest message.
     */
    @Test
    public void aRowOpensTheConversationWhereTheUserReadsAndReplies() {
        sendText("13800000033", "13800000034", "几点出发");
        HomeActivity home = openMessageTab();
        ListView list = listWithOneConversation(home);
        int row = list.getHeaderViewsCount();
        // The row index is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ConversationActivity chat = TestSupport.started(home, ConversationActivity.class);
        ViewGroup screen = (ViewGroup) chat.getSupportFragmentManager().findFragmentById(R.id.conversation).getView();
        // The conversation fragment's view holds the message list at child 0 and the input bar at
        // child 1. The bar holds the text field at child 0 and the send button at child 1.
        ListView messages = (ListView) screen.getChildAt(0);
        TestSupport.waitFor(() -> messages.getAdapter().getCount() == 1);
        assertEquals("几点出发", ((TextView) messages.getAdapter().getView(0, null, messages)).getText().toString());
        ViewGroup bar = (ViewGroup) screen.getChildAt(1);
        // Tapping send with empty text sends nothing, so the later count of 2 shows only the typed
        // reply went out.
        bar.getChildAt(1).performClick();
        ((EditText) bar.getChildAt(0)).setText("八点");
        bar.getChildAt(1).performClick();
        TestSupport.waitFor(() -> messages.getAdapter().getCount() == 2);
        assertEquals("八点", ((TextView) messages.getAdapter().getView(1, null, messages)).getText().toString());

        List<String> received = new ArrayList<>();
        // The listener is registered before A signs back in so that the reply delivered on sign-in
        // is caught. Exactly one message must arrive.
        ImCore.getInstance().registMessageReceiveListener((message, left) ->
                received.add(((TextMessage) message.getContent()).getContent()));
        TestSupport.signIn("13800000033");
        assertEquals(Collections.singletonList("八点"), received);
        ListView listOfA = listWithOneConversation(openMessageTab());
        // Reuses B's header count as the row of A's only conversation.
        ViewGroup texts = (ViewGroup) ((ViewGroup) listOfA.getAdapter().getView(row, null, listOfA)).getChildAt(0);
        assertEquals("八点", ((TextView) texts.getChildAt(1)).getText().toString());
    }

    /** The sender sends the text to the receiver, who is then signed in. */
    private static void sendText(String senderPhone, String receiverPhone, String text) {
        String receiver = TestSupport.signIn(receiverPhone);
        TestSupport.signIn(senderPhone);
        // With no callbacks, the send result is not awaited. The receiver signs in afterwards.
        RongIM.getInstance().sendMessage(Message.obtain(receiver, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain(text)), null, null, (RongIMClient.SendMessageCallback) null);
        TestSupport.signIn(receiverPhone);
    }

    /** A new home screen with its message tab button tapped. */
    private static HomeActivity openMessageTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_message).performClick();
        return home;
    }

    /** The message tab's conversation list, once it shows a conversation. */
    private static ListView listWithOneConversation(HomeActivity home) {
        TestSupport.waitFor(() -> conversationList(home) != null);
        ListView list = conversationList(home);
        // Exactly one conversation besides the headers.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        return list;
    }

    /** The message tab's view, once shown (the home tab has views of the same ids). */
    private static View messageTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is not shown yet and is skipped.
            if (f instanceof MessageFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The message tab's conversation list, once its list fragment is shown. */
    private static ListView conversationList(HomeActivity home) {
        ViewGroup container = messageTab(home) == null ? null : messageTab(home).findViewById(R.id.container);
        // Null until the list fragment has put its list into the container, so callers keep
        // waiting.
        return container == null || container.getChildCount() == 0 ? null : (ListView) container.getChildAt(0);
    }
}
