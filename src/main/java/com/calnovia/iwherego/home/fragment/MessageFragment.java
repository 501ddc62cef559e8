package com.calnovia.iwherego.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseFragment;
import com.calnovia.iwherego.home.MessageSearchActivity;
import com.calnovia.libumengbase.UmengTJUtils;

import io.rong.imlib.model.Conversation;

/**
 * Message tab that hosts the conversation list and keeps the title showing the unread count.
 */
public class MessageFragment extends AppBaseFragment {
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.main)
    FrameLayout main;
    Unbinder unbinder;
    Uri uri;
    @BindView(R.id.search_bar)
    View searchBar;
    View rootView;
    int unreadMessageCount = 0;

    /**
     * The count is kept even before the view is bound; the title only updates while tvTitle is
     * bound, and initView resets it to the plain title on first inflation.
     */
    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
        if (tvTitle != null) {
            if (unreadMessageCount > 0) {
                tvTitle.setText("消息(" + unreadMessageCount + ")");
            } else {
                tvTitle.setText("消息");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is reused across view recreations, so binding and initView run only
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, null);
            unbinder = ButterKnife.bind(this, rootView);
            initView();
            Log.e("yk", "onCreateView 11");
        } else {
            // A reused root view may still be attached to the old container; it must be detached
            // before being returned or adding it again fails.
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }



    protected void initView() {
        tvTitle.setText("消息");
        tvTitle.setGravity(Gravity.CENTER);
        llBack.setVisibility(View.INVISIBLE);

        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MessageSearchActivity.class));
                UmengTJUtils.mobclickAgentOnEvent(getActivity(), "xx_click_sousuo");
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // With no user id the default branch runs; otherwise the conversation list is set up, but
        // only while attached to an activity, since the URI needs its package name.
        if (TextUtils.isEmpty(IApplication.getInstance().getUserId_2())) {
            initDefaultMessage();
        } else {
            if (getActivity() != null) {
                initConvercation();
            }
        }
    }

    private void initDefaultMessage() {

    }

    String userId = "";
    IwhereConversationListFragment conversationListFragment;

    /**
     * Recreates the list fragment when none has been built yet or the signed-in user changed;
     * otherwise just tells the existing list to resume.
     */
    private void initConvercation() {
        //移除会话列表,主要是切换用户
        if (uri == null || !userId.equalsIgnoreCase(IApplication.getInstance().getUserId_2())) {
            if (conversationListFragment != null) {
                getChildFragmentManager().beginTransaction().remove(conversationListFragment).commit();
            }
            conversationListFragment = new IwhereConversationListFragment();
            getChildFragmentManager().beginTransaction().add(R.id.container, conversationListFragment).commit();
            userId = IApplication.getInstance().getUserId_2();
            // The URI names this app's package and marks private and group conversations as not
            // aggregated.
            uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话非聚合显示
                    .build();
            conversationListFragment.setUri(uri);
        } else {
            conversationListFragment.onResume();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is reused, but the unbinder still clears the bindings here; a second unbind
        // without a rebind throws.
        unbinder.unbind();
    }
}
