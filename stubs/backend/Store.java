// Part of the stand-in for the app's backend server: its in-memory state (users, SMS codes, tokens, the current app version).
package backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    /** One account; "" stands for a field never set. */
    static final class User {
        final String id;
        String phone = "";
        String phoneZone = "";
        String nickName = "";
        String password = "";
        String email = "";
        String gender = "";
        String avatarLarge = "";
        String avatarSmall = "";
        String address = "";
        String brief = "";
        String birthday = "";
        String realName = "";
        /** Third-party account ids by platform: "qq", "wx" or "xl". */
        final Map<String, String> thirdUids = new HashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    /** The newest app release a client is compared with. */
    static final class Version {
        final int versionCode;
        final boolean force;
        final String updateInfo;
        final String apkDownUrl;

        Version(int versionCode, boolean force, String updateInfo, String apkDownUrl) {
            this.versionCode = versionCode;
            this.force = force;
            this.updateInfo = updateInfo;
            this.apkDownUrl = apkDownUrl;
        }
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, User> usersById = new HashMap<>();
    private static final Map<String, User> usersByPhone = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    /** One-time authorization codes, to user id. */
    private static final Map<String, String> authCodes = new HashMap<>();
    /** Access tokens to user id; "" marks a client token, issued to no user. */
    private static final Map<String, String> accessTokens = new HashMap<>();
    private static final Map<String, String> refreshTokens = new HashMap<>();
    private static int lastUserId;
    private static Version version;

    private Store() {
    }

    public static synchronized void reset() {
        usersById.clear();
        usersByPhone.clear();
        smsCodes.clear();
        authCodes.clear();
        accessTokens.clear();
        refreshTokens.clear();
        lastUserId = 0;
        version = null;
    }

    /** The SMS code last sent to the phone, or null. */
    public static synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * The release that clients older than versionCode are offered (force: they must update);
     * none is set by default, and then no client is asked to update.
     */
    public static synchronized void setAppVersion(int versionCode, boolean force, String updateInfo, String apkDownUrl) {
        version = new Version(versionCode, force, updateInfo, apkDownUrl);
    }

    static synchronized Version appVersion() {
        return version;
    }

    static synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    static synchronized boolean checkCode(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    /** Checks the code and, if right, uses it up. */
    static synchronized boolean takeCode(String phone, String code) {
        if (!checkCode(phone, code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    static synchronized User createUser() {
        User u = new User(String.valueOf(10000 + ++lastUserId));
        usersById.put(u.id, u);
        return u;
    }

    static synchronized User userById(String id) {
        return usersById.get(id);
    }

    static synchronized List<User> users() {
        return new ArrayList<>(usersById.values());
    }

    static synchronized User userByPhone(String phone) {
        return usersByPhone.get(phone);
    }

    static synchronized void setPhone(User u, String zone, String phone) {
        usersByPhone.remove(u.phone);
        u.phone = phone;
        u.phoneZone = zone;
        usersByPhone.put(phone, u);
    }

    static synchronized User userByThirdUid(String platform, String uid) {
        for (User u : usersById.values()) {
            if (uid.equals(u.thirdUids.get(platform))) return u;
        }
        return null;
    }

    static synchronized String newAuthCode(String userId) {
        String code = token();
        authCodes.put(code, userId);
        return code;
    }

    /** The user id the code was issued for, using it up; null for an unknown code. */
    static synchronized String takeAuthCode(String code) {
        return authCodes.remove(code);
    }

    /** A new access token for the user, or a client token when userId is "". */
    static synchronized String newAccessToken(String userId) {
        String token = token();
        accessTokens.put(token, userId);
        return token;
    }

    static synchronized String newRefreshToken(String userId) {
        String token = token();
        refreshTokens.put(token, userId);
        return token;
    }

    /** The user id of an access token, "" for a client token, null for an unknown one. */
    static synchronized String userIdOfToken(String token) {
        return accessTokens.get(token);
    }

    static synchronized String userIdOfRefreshToken(String token) {
        return refreshTokens.get(token);
    }

    static synchronized User userByToken(String token) {
        String id = accessTokens.get(token);
        return id == null ? null : usersById.get(id);
    }

    static String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
