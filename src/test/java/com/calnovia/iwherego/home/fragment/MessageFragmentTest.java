package com.calnovia.iwherego.home.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.home.HomeActivity;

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

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** A message another user sent creates a conversation that the message tab lists, and its title counts it unread. */
    @Test
    public void theMessageTabListsTheConversationAMessageToTheUserCreated() {
        String receiver = TestSupport.signIn("13800000032");
        TestSupport.signIn("13800000031");
        RongIM.getInstance().sendMessage(Message.obtain(receiver, Conversation.ConversationType.PRIVATE,
                TextMessage.obtain("明天八点集合")), null, null, (RongIMClient.SendMessageCallback) null);
        TestSupport.signIn("13800000032");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_message).performClick();
        TestSupport.waitFor(() -> conversationList(home) != null);
        ListView list = conversationList(home);
        TestSupport.waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount() + 1);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ViewGroup texts = (ViewGroup) row.getChildAt(0);
        assertEquals("13800000031", ((TextView) texts.getChildAt(0)).getText().toString());
        assertEquals("明天八点集合", ((TextView) texts.getChildAt(1)).getText().toString());
        assertEquals("消息(1)", ((TextView) messageTab(home).findViewById(R.id.tvTitle)).getText().toString());
    }

    /** The message tab's view, once shown (the home tab has views of the same ids). */
    private static View messageTab(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** The message tab's conversation list, once its list fragment is shown. */
    private static ListView conversationList(HomeActivity home) {
        ViewGroup container = messageTab(home) == null ? null : messageTab(home).findViewById(R.id.container);
        return container == null || container.getChildCount() == 0 ? null : (ListView) container.getChildAt(0);
    }
}
