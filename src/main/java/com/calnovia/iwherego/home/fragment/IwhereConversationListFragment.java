package com.calnovia.iwherego.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.iwherego.home.ui.MessageHeadView;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The message tab's conversation list (which conversation types it lists comes from setUri),
 * headed by the row of the latest notification.
 */
public class IwhereConversationListFragment extends ConversationListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Added after super.onCreateView has built the list. Each new view gets its own header
        // above the conversations.
        getListView().addHeaderView(new MessageHeadView(inflater.getContext()));
        return view;
    }
}
