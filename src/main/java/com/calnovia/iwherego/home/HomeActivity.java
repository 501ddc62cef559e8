package com.calnovia.iwherego.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RadioGroup;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.home.fragment.HomeFragment;
import com.calnovia.iwherego.home.fragment.MessageFragment;
import com.calnovia.iwherego.myinfo.MyMainFragment;
import com.calnovia.iwherego.login.LoginActivity2;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.utils.TipsDialogSureGoLogin;
import com.calnovia.ryim.main.ImCore;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import org.json.JSONObject;

/**
 * The main screen: a bottom tab bar (home, messages, my) over a fragment container. It also holds
 * the team intercom state (talking while the button is pressed) and opens the tab a tapped
 * notification ("notifyMsg") belongs to.
 */
public class HomeActivity extends AppBaseActivity {

    // Home tab (read by BeidouPaySuccessActivity)
    public HomeFragment homeFragment;

    // IM: the message tab, whose title shows the count of unread messages
    private MessageFragment messageFragment;
    /**
     * Refreshes the tab's count on each incoming message. It is registered in initViews and
     * removed in onDestroy.
     */
    private final RongIMClient.OnReceiveMessageListener unreadCounter = new RongIMClient.OnReceiveMessageListener() {
        @Override
        public boolean onReceived(Message message, int left) {
            showUnreadMessageCount();
            return false;
        }
    };

    /** The tabs' fragments by the id of their RadioButton. */
    private final SparseArray<Fragment> tabs = new SparseArray<>();
    private RadioGroup rgTabs;
    /** True from doSpeak until unSpeak: the user talks in the team's intercom channel. */
    private boolean inChannel;

    /**
     * True when a user is signed in; otherwise opens the login screen, which starts intent (may be
     * null) once the user has signed in.
     */
    public static boolean checkLogin(Context context, Intent intent) {
        if (isLogin()) {
            return true;
        }
        LoginActivity2.start(context, intent);
        return false;
    }

    /**
     * Like checkLogin, but first asks in a dialog whose text depends on toastType (see
     * TipsDialogSureGoLogin); context must be a BaseActivity.
     */
    public static boolean checkLogin2(Context context, Intent intent, int toastType) {
        if (isLogin()) {
            return true;
        }
        TipsDialogSureGoLogin.showGoLoginDialog(context, toastType, intent);
        return false;
    }

    /**
     * Signed in means getUserId_2 is not empty.
     */
    private static boolean isLogin() {
        return !TextUtils.isEmpty(IApplication.getInstance().getUserId_2());
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_home);
        rgTabs = (RadioGroup) findViewById(R.id.rg_home_tabs);
        setupTabs();
        // Set before the first check below, so that check already shows the home tab.
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                showTab(checkedId);
                showUnreadMessageCount();
            }
        });
        rgTabs.check(R.id.rb_home);
        // Runs after the home tab is checked, so a notification's tab wins when the activity
        // starts from one.
        handleNotifyMsg(getIntent());
        ImCore.getInstance().registMessageReceiveListener(unreadCounter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUnreadMessageCount();
    }

    /** Asks the IM client for the unread count of all conversations and shows it on the message tab. */
    private void showUnreadMessageCount() {
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                messageFragment.setUnreadMessageCount(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A failed query shows zero rather than leaving an old count.
                messageFragment.setUnreadMessageCount(0);
            }
        });
    }

    /**
     * Adds each tab's fragment; a tab whose line is missing shows an empty container. Each tab is
     * one line here:
     *     addTab(R.id.rb_home, homeFragment = new HomeFragment());
     *     addTab(R.id.rb_message, new MessageFragment());
     *     addTab(R.id.rb_my, new MyMainFragment());
     */
    private void setupTabs() {
        addTab(R.id.rb_home, homeFragment = new HomeFragment());
        addTab(R.id.rb_message, messageFragment = new MessageFragment());
        addTab(R.id.rb_my, new MyMainFragment());
    }

    private void addTab(@IdRes int buttonId, Fragment fragment) {
        tabs.put(buttonId, fragment);
    }

    /** Shows the tab's fragment (added on first show) and hides the others. */
    private void showTab(@IdRes int buttonId) {
        Fragment fragment = tabs.get(buttonId);
        if (fragment != null) {
            showFragment(fragment, R.id.fl_home_content);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later calls of getIntent see this intent, not the one that first started the activity.
        setIntent(intent);
        handleNotifyMsg(intent);
    }

    /**
     * A tapped notification carries its push message as "notifyMsg": an intercom call (messageType
     * 9) opens the home tab, where the intercom is; any other message opens the messages tab.
     */
    private void handleNotifyMsg(Intent intent) {
        String notifyMsg = intent == null ? null : intent.getStringExtra("notifyMsg");
        if (TextUtils.isEmpty(notifyMsg)) {
            return;
        }
        JSONObject msg = JsonTools.getJSONObject(notifyMsg);
        // The tab's listener shows the tab and refreshes the unread count.
        rgTabs.check(JsonTools.getInt(msg, "messageType") == 9 ? R.id.rb_home : R.id.rb_message);
    }

    /**
     * Starts talking in the current team's intercom channel, with the home tab's talking animation;
     * the server refuses while another member talks.
     */
    public void doSpeak() {
        final String teamNum = IApplication.getInstance().getTeamNum();
        // Needs a team. A second press while already talking starts nothing.
        if (TextUtils.isEmpty(teamNum) || inChannel) {
            return;
        }
        // Set before the request so presses during it are ignored. It is reset only when the
        // server refuses.
        inChannel = true;
        homeFragment.showAgView();
        Net.getInstance().startIntercom(teamNum, IApplication.getInstance().getUserId_2(), new Net.CallBackString() {
            @Override
            public void back(String result) {
                JSONObject json = JsonTools.getJSONObject(result);
                // Any status but 200 counts as refused: the animation goes, and the server's info
                // or a default text is shown.
                if (200 != JsonTools.getInt(json, "server_status")) {
                    inChannel = false;
                    homeFragment.hideAgView();
                    String info = JsonTools.getString(json, "info");
                    showToast(TextUtils.isEmpty(info) ? "对讲失败" : info);
                }
            }
        });
    }

    /** Stops talking; nothing happens when the user was not talking. */
    public void unSpeak() {
        if (!inChannel) {
            return;
        }
        // Cleared first, so a second call, as from onDestroy after a release, sends no second end.
        inChannel = false;
        homeFragment.hideAgView();
        // Uses the team number at the time of stopping. The answer is not read.
        Net.getInstance().endIntercom(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(), null);
    }

    /** True while the user talks in the intercom; media playback waits for it to end. */
    public boolean isInChannel() {
        return inChannel;
    }

    @Override
    protected void onDestroy() {
        ImCore.getInstance().unRegistMessageReceiveListener(unreadCounter);
        // Leaves the channel if the activity goes while the user still talks.
        unSpeak();
        super.onDestroy();
    }
}
