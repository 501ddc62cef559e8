// Stand-in for RongCloud IM kit's entry point: RongIMClient plus init (context, default extension module) and the current user's profile, which names the user's conversations.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.StubServer;
import io.rong.imlib.model.UserInfo;

public class RongIM extends RongIMClient {
    private static final RongIM instance = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void init(Context context) {
        RongContext.init(context);
        RongExtensionManager manager = RongExtensionManager.getInstance();
        if (manager.getExtensionModules().isEmpty()) manager.registerExtensionModule(new DefaultExtensionModule());
    }

    /** Also tells StubServer the name, so conversations with this user get it as title. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        StubServer.putUserInfo(userInfo);
    }
}
