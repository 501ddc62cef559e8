package com.calnovia.iwherego.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.ryim.utils.ImUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.startBackend;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityMessageTabTest {

    @Before
    public void setUp() {
        startBackend();
    }

    private static List<TextView> texts(View view, List<TextView> into) {
        if (view instanceof TextView) into.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aMessageSentToTheUserShowsAsAConversationOnTheMessageTab() {
        String reader = signIn("13800000031");
        signIn("13800000032");
        final List<Integer> sent = new ArrayList<>();
        ImUtils.sendMessage(Conversation.ConversationType.PRIVATE, reader, TextMessage.obtain("明天八点集合"), null, null,
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        sent.add(messageId);
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        sent.add(-1);
                    }
                });
        waitFor(() -> !sent.isEmpty());

        // The reader signs in on this device and connects; the message waited on the IM server.
        signIn("13800000031");

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_message).performClick();
        final View container = home.findViewById(R.id.container);
        waitFor(() -> listIn(container) != null && listIn(container).getAdapter().getCount() == 2);

        assertEquals("消息(1)", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        ListView list = listIn(container);
        View row = list.getAdapter().getView(1, null, list);
        List<TextView> shown = texts(row, new ArrayList<TextView>());
        assertEquals("13800000032", shown.get(0).getText().toString());
        assertEquals("明天八点集合", shown.get(1).getText().toString());
        assertEquals("1", shown.get(2).getText().toString());
    }
}
