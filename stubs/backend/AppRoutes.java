// Part of the stand-in for the app's backend server: the app-level routes (version check, IM token).
package backend;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.StubServer;
import io.rong.imlib.model.UserInfo;

import java.util.Map;

final class AppRoutes {

    private AppRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/utils/appVersion/android", AppRoutes::appVersion);
        routes.put("/wt/user/getRongToken", AppRoutes::imToken);
    }

    /**
     * Compares the client's "versionCode" with the release set by Store.setAppVersion: status 1 is
     * up to date, 2 an update is offered, 3 the update is forced; "update" describes the release.
     */
    private static String appVersion(Request r) throws Exception {
        String sent = r.param("versionCode");
        if (!sent.matches("\\d{1,9}")) return BackendServer.error(400, "versionCode missing");
        Store.Version v = Store.appVersion();
        if (v == null || Integer.parseInt(sent) >= v.versionCode) return BackendServer.ok().put("status", 1).toString();
        JSONObject update = new JSONObject()
                .put("versionId", String.valueOf(v.versionCode))
                .put("updateInfo", v.updateInfo)
                .put("apkDownUrl", v.apkDownUrl);
        return BackendServer.ok().put("status", v.force ? 3 : 2).put("update", update).toString();
    }

    /** Issues a RongCloud token for the user "userId" and registers it, with the user's name, there. */
    private static String imToken(Request r) throws Exception {
        Store.User u = Store.userById(r.param("userId"));
        if (u == null) return BackendServer.error(400, "unknown userId");
        String token = Store.token();
        StubServer.registerToken(token, u.id);
        String name = u.nickName.isEmpty() ? u.phone : u.nickName;
        StubServer.putUserInfo(new UserInfo(u.id, name, Uri.parse(u.avatarSmall)));
        return BackendServer.ok().put("data", new JSONObject().put("token", token).put("userId", u.id)).toString();
    }
}
