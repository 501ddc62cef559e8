// Part of the stand-in for the app's backend server: the account routes (SMS codes, sign-in and tokens, user info, phone and third-party binding).
package backend;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sign-in is the two steps of AuthroizeTool: the authorize path checks the SMS code (or takes a
 * third-party uid) and answers a one-time "code", which the token path trades for an access token,
 * a refresh token and the user id. Tokens do not expire here; "expires_in" is only reported.
 */
final class AuthRoutes {

    private static final int EXPIRES_IN = 7200;

    private AuthRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/ucv2/oauth2/authorize", AuthRoutes::authorize);
        routes.put("/ucv2/oauth2/access_token", AuthRoutes::accessToken);
        routes.put("/ucv2/user/user/send_sms_code", AuthRoutes::sendSmsCode);
        routes.put("/ucv2/user/user/check_phone_code", AuthRoutes::checkPhoneCode);
        routes.put("/ucv2/user/user/get_user_info", AuthRoutes::userInfo);
        routes.put("/ucv2/user/user/edit_user_info", AuthRoutes::editUserInfo);
        routes.put("/ucv2/user/user/bundle_phone", AuthRoutes::bindPhone);
        routes.put("/ucv2/user/user/bundle_qq", r -> bindThird(r, "qq"));
        routes.put("/ucv2/user/user/bundle_wx", r -> bindThird(r, "wx"));
        routes.put("/ucv2/user/user/bundle_xl", r -> bindThird(r, "xl"));
        routes.put("/ucv2/user/user/un_bundle_account", AuthRoutes::unbindThird);
    }

    /** Mainland numbers (zone 86 or none) are 11 digits starting 13 to 19; others 4 to 15 digits. */
    static boolean validPhone(String zone, String phone) {
        if (!zone.matches("\\d{0,4}")) return false;
        return zone.isEmpty() || zone.equals("86") ? phone.matches("1[3-9]\\d{9}") : phone.matches("\\d{4,15}");
    }

    private static String authorize(Request r) throws Exception {
        // Any non-empty client_id passes here. An OAuth 2.0 authorization server instead refuses a
        // client identifier it has not registered.
        if (r.param("client_id").isEmpty()) return BackendServer.error(400, "client_id missing");
        String type = r.param("auth_type");
        Store.User user;
        if ("phone".equals(type)) {
            String zone = r.param("phone_zone");
            String phone = r.param("phone");
            if (!validPhone(zone, phone)) return BackendServer.error(400, "手机号错误");
            if (!Store.takeCode(phone, r.param("code"))) return BackendServer.error(400, "验证码错误");
            user = Store.userByPhone(phone);
            if (user == null) {
                user = Store.createUser();
                Store.setPhone(user, zone, phone);
                user.nickName = phone;
            }
        } else if ("qq".equals(type) || "wx".equals(type) || "xl".equals(type)) {
            String uid = r.param("uid");
            if (uid.isEmpty() || r.param("access_token").isEmpty()) return BackendServer.error(400, "第三方授权信息缺失");
            user = Store.userByThirdUid(type, uid);
            if (user == null) {
                user = Store.createUser();
                user.thirdUids.put(type, uid);
            }
        } else {
            return BackendServer.error(400, "unsupported auth_type: " + type);
        }
        return BackendServer.ok().put("code", Store.newAuthCode(user.id)).toString();
    }

    private static String accessToken(Request r) throws Exception {
        // Only the presence of client_id and client_secret is tested, and neither value is
        // compared with any registered pair. An OAuth 2.0 token endpoint authenticates the client
        // before it issues a token.
        if (r.param("client_id").isEmpty() || r.param("client_secret").isEmpty()) {
            return BackendServer.error(400, "invalid_client");
        }
        String grant = r.param("grant_type");
        if ("client_credentials".equals(grant)) {
            return BackendServer.ok().put("access_token", Store.newAccessToken("")).put("expires_in", EXPIRES_IN).toString();
        }
        String userId;
        String refreshToken;
        if ("authorization_code".equals(grant)) {
            userId = Store.takeAuthCode(r.param("code"));
            if (userId == null) return BackendServer.error(400, "invalid_grant: unknown code");
            refreshToken = Store.newRefreshToken(userId);
        } else if ("refresh_token".equals(grant)) {
            refreshToken = r.param("refresh_token");
            userId = Store.userIdOfRefreshToken(refreshToken);
            if (userId == null) return BackendServer.error(400, "refresh_token无效，请重新登录");
        } else {
            return BackendServer.error(400, "unsupported_grant_type: " + grant);
        }
        return BackendServer.ok().put("access_token", Store.newAccessToken(userId)).put("expires_in", EXPIRES_IN)
                .put("refresh_token", refreshToken).put("uid", userId).toString();
    }

    private static String sendSmsCode(Request r) throws Exception {
        if (Store.userIdOfToken(r.param("access_token")) == null) return BackendServer.error(400, "access_token无效");
        String phone = r.param("phone");
        if (!validPhone(r.param("phone_zone"), phone)) return BackendServer.error(400, "手机号错误");
        Store.newSmsCode(phone);
        return BackendServer.ok().put("status", 1).toString();
    }

    private static String checkPhoneCode(Request r) throws Exception {
        boolean right = Store.checkCode(r.param("phone"), r.param("code"));
        return BackendServer.ok().put("status", right ? 1 : 0).toString();
    }

    /** The user of the access token; null when the token is unknown or the uid sent is not its user. */
    private static Store.User user(Request r) {
        Store.User u = Store.userByToken(r.param("access_token"));
        String uid = r.param("uid");
        return u == null || (!uid.isEmpty() && !uid.equals(u.id)) ? null : u;
    }

    private static JSONObject userJson(Store.User u) throws Exception {
        return BackendServer.ok()
                .put("user_id", u.id)
                .put("uid", u.id)
                .put("phone", u.phone)
                .put("phone_zone", u.phoneZone)
                .put("nick_name", u.nickName)
                .put("real_name", u.realName)
                .put("email", u.email)
                .put("gender", u.gender)
                .put("avatar_large", u.avatarLarge)
                .put("avatar_small", u.avatarSmall)
                .put("address_normal", u.address)
                .put("brief", u.brief)
                .put("birthday", u.birthday)
                .put("qq_uid", value(u.thirdUids.get("qq")))
                .put("wx_uid", value(u.thirdUids.get("wx")))
                .put("xl_uid", value(u.thirdUids.get("xl")));
    }

    private static String value(String s) {
        return s == null ? "" : s;
    }

    private static String userInfo(Request r) throws Exception {
        Store.User u = user(r);
        if (u == null) return BackendServer.error(400, "access_token无效");
        return userJson(u).toString();
    }

    /** Sets the fields sent; a field not sent keeps its value. */
    private static String editUserInfo(Request r) throws Exception {
        Store.User u = user(r);
        if (u == null) return BackendServer.error(400, "access_token无效");
        synchronized (Store.class) {
            if (r.params.containsKey("password")) u.password = r.param("password");
            if (r.params.containsKey("nick_name")) u.nickName = r.param("nick_name");
            if (r.params.containsKey("email")) u.email = r.param("email");
            if (r.params.containsKey("gender")) u.gender = r.param("gender");
            if (r.params.containsKey("avatar_large")) u.avatarLarge = r.param("avatar_large");
            if (r.params.containsKey("avatar_small")) u.avatarSmall = r.param("avatar_small");
            if (r.params.containsKey("address_normal")) u.address = r.param("address_normal");
            if (r.params.containsKey("brief")) u.brief = r.param("brief");
            if (r.params.containsKey("birthday")) u.birthday = r.param("birthday");
            if (r.params.containsKey("real_name")) u.realName = r.param("real_name");
        }
        return userJson(u).put("status", 1).toString();
    }

    /** Sets the user's phone after checking the SMS code; a phone of another account is refused. */
    private static String bindPhone(Request r) throws Exception {
        Store.User u = user(r);
        if (u == null) return BackendServer.error(400, "access_token无效");
        String zone = r.param("phone_zone");
        String phone = r.param("phone");
        if (!validPhone(zone, phone)) return BackendServer.error(400, "手机号错误");
        Store.User owner = Store.userByPhone(phone);
        if (owner != null && owner != u) return BackendServer.ok().put("status", 0).put("info", "该手机号已绑定其他账号").toString();
        if (!Store.takeCode(phone, r.param("code"))) return BackendServer.ok().put("status", 0).put("info", "验证码错误").toString();
        synchronized (Store.class) {
            Store.setPhone(u, zone, phone);
            if (u.nickName.isEmpty()) u.nickName = phone;
        }
        return BackendServer.ok().put("status", 1).toString();
    }

    /** Links a QQ, WeChat or Weibo account ("qq_uid", "wx_uid" or "xl_uid") to the user. */
    private static String bindThird(Request r, String platform) throws Exception {
        Store.User u = user(r);
        if (u == null) return BackendServer.error(400, "access_token无效");
        String uid = r.param(platform + "_uid");
        if (uid.isEmpty()) return BackendServer.error(400, platform + "_uid missing");
        Store.User owner = Store.userByThirdUid(platform, uid);
        if (owner != null && owner != u) return BackendServer.ok().put("status", 0).put("info", "该账号已绑定其他用户").toString();
        synchronized (Store.class) {
            u.thirdUids.put(platform, uid);
        }
        return BackendServer.ok().put("status", 1).toString();
    }

    /** account_type 1 is QQ, 2 Weibo, 3 WeChat. */
    private static String unbindThird(Request r) throws Exception {
        Store.User u = user(r);
        if (u == null) return BackendServer.error(400, "access_token无效");
        String type = r.param("account_type");
        String platform = "1".equals(type) ? "qq" : "2".equals(type) ? "xl" : "3".equals(type) ? "wx" : null;
        if (platform == null) return BackendServer.error(400, "unknown account_type: " + type);
        String removed;
        synchronized (Store.class) {
            removed = u.thirdUids.remove(platform);
        }
        return BackendServer.ok().put("status", removed == null ? 0 : 1).toString();
    }
}
