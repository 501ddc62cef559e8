package com.calnovia.iwherego.home;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calnovia.iwherego.R;

/**
 * The chat kit's conversation screen, opened by the view intent
 * rong://com.calnovia.iwherego/conversation/private?targetId=… (or group); the kit's fragment in its
 * layout shows that conversation and sends in it.
 */
public class ConversationActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No extras are read here. The kit's fragment in this layout is all the screen has.
        setContentView(R.layout.activity_conversation);
    }
}
