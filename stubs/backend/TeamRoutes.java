// Part of the stand-in for the app's backend server: the team routes (team numbers, teams, members, roles, invitations, meeting places, travel agencies).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Teams and their members in memory. The acting user is the one of the access token, and a
 * "userId" sent must be that user. Roles: "0" the leader (who created the team), "1" a guide,
 * "99" an ordinary member. Operations answer "state" 1 when done, 0 with "server_error" when the
 * request is refused.
 */
public final class TeamRoutes {

    /** The permission code that lets a guide remove members. */
    private static final int PERMISSION_REMOVE = 4;
    /** How far away the nearby lookup still finds a user, in metres. */
    private static final double NEAR_METRES = 5000;

    static final class Member {
        final String userId;
        String role;
        /** What the member is called in the team ("" for the user's own name). */
        String nameInTeam = "";
        int locProtect;
        int holdScreen;
        List<Integer> permissions = new ArrayList<>();

        Member(String userId, String role) {
            this.userId = userId;
            this.role = role;
        }
    }

    static final class Team {
        final String num;
        String name;
        final String ownerId;
        final String travelAgentId;
        final String createTime;
        /** 0 a tour team, 1 a family team (FamilyRoutes). */
        int type;
        boolean disbanded;
        /** The meeting place, or null. */
        Double assembleLat;
        Double assembleLng;
        String assembleTime;
        final Map<String, Member> members = new LinkedHashMap<>();

        Team(String num, String name, String ownerId, String travelAgentId) {
            this.num = num;
            this.name = name;
            this.ownerId = ownerId;
            this.travelAgentId = travelAgentId;
            this.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        }
    }

    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Team> teams = new LinkedHashMap<>();
    /** Team numbers handed out by getTeamNum and not used yet, to the user they were given to. */
    private static final Map<String, String> reserved = new HashMap<>();
    /** Remarks by user id, then by the id of the user remarked on. */
    private static final Map<String, Map<String, String>> remarks = new HashMap<>();
    /**
     * The last position each user sent: looking for nearby users, or asking for the information
     * near them (reported()): {lat, lng}.
     */
    private static final Map<String, double[]> positions = new HashMap<>();
    /** Travel agencies, id to name. */
    private static final Map<String, String> travelAgents = new LinkedHashMap<>();
    /** The users who accepted a travel agency's application, by agency id. */
    private static final Map<String, List<String>> agencyUsers = new HashMap<>();

    private TeamRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/team/getTeamNum", TeamRoutes::teamNum);
        routes.put("/wt/team/createTeam", TeamRoutes::create);
        routes.put("/wt/team/joinTeam", TeamRoutes::join);
        routes.put("/wt/team/getUserJoinTeamList", TeamRoutes::joinedTeams);
        routes.put("/wt/team/getTeamInfo", TeamRoutes::info);
        routes.put("/wt/team/getTeamUserList", TeamRoutes::userList);
        routes.put("/wt/user/getTeamUserInfo", TeamRoutes::userInfo);
        routes.put("/wt/team/getTeamUserInfo", TeamRoutes::ownSettings);
        routes.put("/wt/team/setHoldScreen", TeamRoutes::holdScreen);
        routes.put("/wt/team/quitTeam", TeamRoutes::quit);
        routes.put("/wt/team/disbandTeam", TeamRoutes::disband);
        routes.put("/wt/team/removeTeamUser", TeamRoutes::removeUser);
        routes.put("/wt/user/remarkUser", TeamRoutes::remark);
        routes.put("/wt/team/getUserPermission", TeamRoutes::permissions);
        routes.put("/wt/team/setTeamUserPermission", TeamRoutes::setPermissions);
        routes.put("/wt/team/removeTeamUserRole", TeamRoutes::removeRole);
        routes.put("/wt/team/acceptTeamRoleApply", TeamRoutes::acceptRole);
        routes.put("/wt/user/getNearUserList", TeamRoutes::nearUsers);
        routes.put("/wt/user/searchUserList", TeamRoutes::searchUsers);
        routes.put("/wt/travelAgent/searchTravelAgentList", TeamRoutes::travelAgents);
        routes.put("/wt/travelAgent/acceptTravelAgentApply", TeamRoutes::acceptTravelAgent);
        routes.put("/wt/team/sendTeamInvite", TeamRoutes::invite);
        routes.put("/wt/umeng/pushMsgToTeamUsers", TeamRoutes::pushToUsers);
        routes.put("/wt/team/editTeamInfo", TeamRoutes::editName);
        routes.put("/wt/team/setLocProtect", TeamRoutes::locProtect);
        routes.put("/wt/team/setTeamAssemblingPlace", TeamRoutes::setAssemblingPlace);
        routes.put("/wt/team/unsetTeamAssemblingPlace", TeamRoutes::unsetAssemblingPlace);
        routes.put("/wt/display/updateWindow2", TeamRoutes::mapWindow);
        routes.put("/wt/display/fullView2", TeamRoutes::fullView);
    }

    static synchronized void reset() {
        teams.clear();
        reserved.clear();
        remarks.clear();
        positions.clear();
        travelAgents.clear();
        agencyUsers.clear();
    }

    // ---- helpers ----

    /** The user of the access token; null when unknown or when "userId" names another user. */
    static Store.User actor(Request r) {
        Store.User u = Store.userByToken(r.param("access_token"));
        String userId = r.param("userId");
        return u == null || (!userId.isEmpty() && !userId.equals(u.id)) ? null : u;
    }

    /** A team that exists and is not disbanded, or null. */
    static Team team(Request r) {
        Team t = teams.get(r.param("teamNum"));
        return t == null || t.disbanded ? null : t;
    }

    static String done() throws Exception {
        return BackendServer.ok().put("state", 1).toString();
    }

    static String refused(String why) throws Exception {
        return BackendServer.ok().put("state", 0).put("server_error", why).toString();
    }

    static String noUser() {
        return BackendServer.error(401, "access_token无效");
    }

    static String noTeam() {
        return BackendServer.error(400, "团不存在");
    }

    /** The members of the team, user id to role; empty when the team does not exist. */
    static synchronized Map<String, String> roles(String teamNum) {
        Map<String, String> roles = new LinkedHashMap<>();
        Team t = teams.get(teamNum);
        if (t != null && !t.disbanded) for (Member m : t.members.values()) roles.put(m.userId, m.role);
        return roles;
    }

    /** The user's role in the team, or null when the team or the membership does not exist. */
    static synchronized String roleIn(String teamNum, String userId) {
        Team t = teams.get(teamNum);
        Member m = t == null || t.disbanded ? null : t.members.get(userId);
        return m == null ? null : m.role;
    }

    private static boolean leads(Team t, String userId) {
        Member m = t.members.get(userId);
        return m != null && leading(m.role);
    }

    /** Whether the role leads the team: the leader or a guide. */
    static boolean leading(String role) {
        return "0".equals(role) || "1".equals(role);
    }

    private static String display(Store.User u) {
        if (!u.realName.isEmpty()) return u.realName;
        return u.nickName.isEmpty() ? u.phone : u.nickName;
    }

    private static String remarkOf(String userId, String toUserId) {
        Map<String, String> mine = remarks.get(userId);
        String s = mine == null ? null : mine.get(toUserId);
        return s == null ? "" : s;
    }

    /** A user as a row of a user list, seen by viewerId. */
    private static JSONObject userJson(Store.User u, String viewerId) throws Exception {
        double[] at = positions.get(u.id);
        return new JSONObject()
                .put("userId", u.id)
                .put("nickName", u.nickName)
                .put("realName", u.realName)
                .put("nameInTeam", display(u))
                .put("remark", remarkOf(viewerId, u.id))
                .put("avatar", u.avatarSmall)
                .put("phone", u.phone)
                .put("phoneZone", u.phoneZone)
                .put("locFlag", 0)
                .put("locLat", at == null ? 0 : at[0])
                .put("locLng", at == null ? 0 : at[1]);
    }

    static JSONObject memberJson(Member m, String viewerId) throws Exception {
        Store.User u = Store.userById(m.userId);
        JSONObject o = userJson(u, viewerId).put("role", m.role).put("locProtect", m.locProtect);
        return m.nameInTeam.isEmpty() ? o : o.put("nameInTeam", m.nameInTeam);
    }

    /**
     * A new team of the type under a number getTeamNum handed to the user, with the user as its
     * leader; null when the number is not the user's.
     */
    static synchronized Team open(Store.User u, String num, String name, int type) {
        if (!u.id.equals(reserved.get(num))) return null;
        reserved.remove(num);
        Team t = new Team(num, name, u.id, "");
        t.type = type;
        t.members.put(u.id, new Member(u.id, "0"));
        teams.put(num, t);
        return t;
    }

    // ---- team number, create, join, lists ----

    /** A six-digit number that no team has and that is not handed out, kept for this user. */
    private static synchronized String teamNum(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        String num;
        do {
            num = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        } while (teams.containsKey(num) || reserved.containsKey(num));
        reserved.put(num, u.id);
        return BackendServer.ok().put("teamNum", num).toString();
    }

    private static synchronized String create(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        String num = r.param("teamNum");
        String name = r.param("teamName");
        if (!u.id.equals(reserved.get(num))) return BackendServer.error(400, "团号无效，请重新获取");
        if (name.isEmpty()) return BackendServer.error(400, "团名称不能为空");
        String agentId = r.param("travelAgentId");
        if (!agentId.isEmpty() && !travelAgents.containsKey(agentId)) return BackendServer.error(400, "旅行社不存在");
        reserved.remove(num);
        Team t = new Team(num, name, u.id, agentId);
        t.members.put(u.id, new Member(u.id, "0"));
        teams.put(num, t);
        return BackendServer.ok().put("state", 1).put("teamNum", num).toString();
    }

    /** A member who joins again is told so with status 500100005 (already in the team). */
    private static synchronized String join(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (t.members.containsKey(u.id)) return BackendServer.error(500100005, "您已在该团中");
        t.members.put(u.id, new Member(u.id, "99"));
        return done();
    }

    private static synchronized String joinedTeams(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        return BackendServer.ok().put("list", teamsOf(u.id, 0)).toString();
    }

    /** The teams of the type (0 tour, 1 family) that the user is in, as rows of a team list. */
    static synchronized JSONArray teamsOf(String userId, int type) throws Exception {
        JSONArray list = new JSONArray();
        for (Team t : teams.values()) {
            if (t.disbanded || t.type != type || !t.members.containsKey(userId)) continue;
            list.put(new JSONObject().put("teamNum", t.num).put("teamName", t.name)
                    .put("teamUserCount", String.valueOf(t.members.size()))
                    .put("createTime", t.createTime).put("userId", t.ownerId));
        }
        return list;
    }

    /** A disbanded team still answers, with "delFlag" 1. */
    private static synchronized String info(Request r) throws Exception {
        Team t = teams.get(r.param("teamNum"));
        if (t == null) return noTeam();
        JSONObject o = BackendServer.ok()
                .put("teamNum", t.num)
                .put("teamName", t.name)
                .put("userId", t.ownerId)
                .put("teamType", t.type)
                .put("teamUserCount", String.valueOf(t.members.size()))
                .put("travelAgentId", t.travelAgentId)
                .put("createTime", t.createTime)
                .put("delFlag", t.disbanded ? 1 : 0);
        if (t.assembleLat != null) {
            o.put("teamAssemblingPlace", new JSONObject().put("lat", t.assembleLat).put("lng", t.assembleLng)
                    .put("assembleTime", t.assembleTime));
        }
        return o.toString();
    }

    /** Only members see the member list. */
    private static synchronized String userList(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.members.containsKey(u.id)) return BackendServer.error(403, "您不在该团中");
        JSONArray list = new JSONArray();
        for (Member m : t.members.values()) list.put(memberJson(m, u.id));
        return BackendServer.ok().put("list", list).toString();
    }

    /** The member "toUserId" as the member "userId" sees it; no position has been reported here. */
    private static synchronized String userInfo(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        Member m = t.members.get(r.param("toUserId"));
        if (m == null || !t.members.containsKey(u.id)) return BackendServer.error(403, "该用户不在团中");
        return merge(BackendServer.ok(), memberJson(m, u.id)).put("locTime", "").toString();
    }

    private static JSONObject merge(JSONObject into, JSONObject from) throws Exception {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
        return into;
    }

    private static synchronized String ownSettings(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        Member m = t.members.get(u.id);
        if (m == null) return BackendServer.error(403, "您不在该团中");
        return BackendServer.ok().put("holdScreen", m.holdScreen).put("role", m.role)
                .put("locProtect", m.locProtect).toString();
    }

    private static synchronized String holdScreen(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        Member m = t.members.get(u.id);
        if (m == null) return refused("您不在该团中");
        String v = r.param("holdScreen");
        if (!v.equals("0") && !v.equals("1")) return refused("holdScreen must be 0 or 1");
        m.holdScreen = Integer.parseInt(v);
        return done();
    }

    // ---- leaving, removing, roles ----

    private static synchronized String quit(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.members.containsKey(u.id)) return refused("您不在该团中");
        if (t.ownerId.equals(u.id)) return refused("团长不能退团，请解散团");
        t.members.remove(u.id);
        return done();
    }

    private static synchronized String disband(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.ownerId.equals(u.id)) return refused("只有团长可以解散团");
        t.disbanded = true;
        t.members.clear();
        return done();
    }

    /** The leader, or a guide holding the remove permission, removes a member other than the leader. */
    private static synchronized String removeUser(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        Member me = t.members.get(u.id);
        String toUserId = r.param("toUserId");
        boolean allowed = me != null && ("0".equals(me.role)
                || ("1".equals(me.role) && me.permissions.contains(PERMISSION_REMOVE)));
        if (!allowed) return refused("没有移除团员的权限");
        if (!t.members.containsKey(toUserId)) return refused("该用户不在团中");
        if (t.ownerId.equals(toUserId) || toUserId.equals(u.id)) return refused("不能移除团长或自己");
        t.members.remove(toUserId);
        return done();
    }

    private static synchronized String remark(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Store.User to = Store.userById(r.param("toUserId"));
        if (to == null) return refused("用户不存在");
        if (!r.params.containsKey("remark")) return refused("remark missing");
        remarks.computeIfAbsent(u.id, k -> new HashMap<>()).put(to.id, r.param("remark"));
        return done();
    }

    /** Any member may read the permission codes of a member ("userId"). */
    private static synchronized String permissions(Request r) throws Exception {
        Store.User u = Store.userByToken(r.param("access_token"));
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        Member m = t.members.get(r.param("userId"));
        if (m == null || !t.members.containsKey(u.id)) return BackendServer.error(403, "该用户不在团中");
        return BackendServer.ok().put("role", m.role).put("permissions", new JSONArray(m.permissions)).toString();
    }

    /** The leader sets a guide's permission codes, sent as a JSON array. */
    private static synchronized String setPermissions(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.ownerId.equals(u.id)) return refused("只有团长可以设置权限");
        Member m = t.members.get(r.param("toUserId"));
        if (m == null || !"1".equals(m.role)) return refused("该用户不是导游");
        List<Integer> codes = permissionCodes(r);
        if (codes == null) return refused("permissions must be a JSON array of numbers");
        m.permissions = codes;
        return done();
    }

    /** The "permissions" sent (a JSON array of numbers), or null when they are not that. */
    private static List<Integer> permissionCodes(Request r) {
        List<Integer> codes = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(r.param("permissions"));
            for (int i = 0; i < a.length(); i++) codes.add(a.getInt(i));
        } catch (Exception e) {
            return null;
        }
        return codes;
    }

    /**
     * A member accepts the guide role ("导游") and permissions that the leader ("applyUserId")
     * offered in a guide invitation (SetGuideUtils' push of messageType 50001).
     */
    private static synchronized String acceptRole(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.ownerId.equals(r.param("applyUserId"))) return refused("只有团长可以邀请导游");
        Member m = t.members.get(u.id);
        if (m == null || t.ownerId.equals(u.id)) return refused("您不是该团的团员");
        if (!"导游".equals(r.param("role"))) return refused("未知角色");
        List<Integer> codes = permissionCodes(r);
        if (codes == null) return refused("permissions must be a JSON array of numbers");
        m.role = "1";
        m.permissions = codes;
        return done();
    }

    /** The leader makes a guide an ordinary member again. */
    private static synchronized String removeRole(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.ownerId.equals(u.id)) return refused("只有团长可以取消导游");
        Member m = t.members.get(r.param("toUserId"));
        if (m == null || !"1".equals(m.role)) return refused("该用户不是导游");
        m.role = "99";
        m.permissions = new ArrayList<>();
        return done();
    }

    // ---- finding users ----

    /**
     * Records where the user is and answers the other users last seen within NEAR_METRES who are
     * not in the team.
     */
    private static synchronized String nearUsers(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
        } catch (NumberFormatException e) {
            return BackendServer.error(400, "lat and lng must be numbers");
        }
        positions.put(u.id, new double[]{lat, lng});
        Team t = teams.get(r.param("teamNum"));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, double[]> e : positions.entrySet()) {
            if (e.getKey().equals(u.id) || (t != null && t.members.containsKey(e.getKey()))) continue;
            if (metres(lat, lng, e.getValue()[0], e.getValue()[1]) > NEAR_METRES) continue;
            Store.User other = Store.userById(e.getKey());
            if (other != null) list.put(userJson(other, u.id).put("role", "99"));
        }
        return BackendServer.ok().put("list", list).toString();
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Users other than the searcher whose phone starts with the keyword or whose name contains it. */
    private static synchronized String searchUsers(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        String keyword = r.param("keyword");
        if (keyword.isEmpty()) return BackendServer.error(400, "keyword missing");
        JSONArray list = new JSONArray();
        for (Store.User other : Store.users()) {
            if (other.id.equals(u.id)) continue;
            if (other.phone.startsWith(keyword) || other.nickName.contains(keyword) || other.realName.contains(keyword)) {
                list.put(userJson(other, u.id).put("role", "99"));
            }
        }
        return BackendServer.ok().put("list", list).toString();
    }

    private static synchronized String travelAgents(Request r) throws Exception {
        String name = r.param("travelAgentName");
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : travelAgents.entrySet()) {
            if (!name.isEmpty() && e.getValue().contains(name)) {
                list.put(new JSONObject().put("travelAgentId", e.getKey()).put("travelAgentName", e.getValue()));
            }
        }
        return BackendServer.ok().put("list", list).toString();
    }

    /** Registers a travel agency, the server's own data; returns its id. */
    public static synchronized String addTravelAgent(String name) {
        String id = "TA" + (travelAgents.size() + 1);
        travelAgents.put(id, name);
        return id;
    }

    /** The agency applies to serve the user, who gets push 24 to accept it. */
    public static synchronized void travelAgentApply(String agentId, String userId) throws Exception {
        String name = travelAgents.get(agentId);
        ImRoutes.pushToUser(userId, "旅行社邀请", "“" + name + "”邀请您加入", "24", "0",
                new JSONObject().put("travelAgentId", agentId).put("travelAgentName", name).toString());
    }

    /** The user answers an agency's application, status "1" accepting it; an unknown agency is refused. */
    private static synchronized String acceptTravelAgent(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        String agentId = r.param("travelAgentId");
        if (!travelAgents.containsKey(agentId)) return refused("旅行社不存在");
        if ("1".equals(r.param("status"))) agencyUsers.computeIfAbsent(agentId, k -> new ArrayList<>()).add(u.id);
        return done();
    }

    // ---- messages ----

    /** A member invites phone numbers (a JSON array) to the team. */
    private static synchronized String invite(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.members.containsKey(u.id)) return refused("您不在该团中");
        JSONArray phones;
        try {
            phones = new JSONArray(r.param("phones"));
        } catch (Exception e) {
            return refused("phones must be a JSON array");
        }
        if (phones.length() == 0) return refused("请选择要邀请的号码");
        for (int i = 0; i < phones.length(); i++) {
            if (!phones.optString(i).matches("\\+?\\d{4,15}")) return refused("号码【" + phones.optString(i) + "】错误");
        }
        return BackendServer.ok().put("state", 1).put("count", phones.length()).toString();
    }

    /** Pushes a message to known users (a JSON array of ids), who fetch it with getPersonMessageList; unknown ids are refused. */
    private static synchronized String pushToUsers(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        JSONArray ids;
        try {
            ids = new JSONArray(r.param("toUserIds"));
        } catch (Exception e) {
            return refused("toUserIds must be a JSON array");
        }
        if (ids.length() == 0) return refused("没有接收人");
        for (int i = 0; i < ids.length(); i++) {
            if (Store.userById(ids.optString(i)) == null) return refused("用户【" + ids.optString(i) + "】不存在");
        }
        if (r.param("title").isEmpty() && r.param("content").isEmpty()) return refused("消息为空");
        for (int i = 0; i < ids.length(); i++) ImRoutes.pushToUser(ids.optString(i), r.param("title"), r.param("content"),
                r.param("messageType"), r.param("type"), r.param("pushCnt"));
        return BackendServer.ok().put("state", 1).put("count", ids.length()).toString();
    }

    // ---- team settings ----

    private static synchronized String editName(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        String name = r.param("teamName");
        if (!t.ownerId.equals(u.id) && !leads(t, u.id)) return refused("没有修改团名称的权限");
        if (name.isEmpty()) return refused("团名称不能为空");
        t.name = name;
        return done();
    }

    /** 0 is 5 to 50 m, 1 is 10 km, 2 is 100 km, 999 hides the position. */
    private static synchronized String locProtect(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        Member m = t.members.get(u.id);
        if (m == null) return refused("您不在该团中");
        String v = r.param("locProtect");
        if (!v.matches("0|1|2|999")) return refused("locProtect must be 0, 1, 2 or 999");
        m.locProtect = Integer.parseInt(v);
        return done();
    }

    /** The leader or a guide sets the meeting point and time. */
    private static synchronized String setAssemblingPlace(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!leads(t, u.id)) return BackendServer.error(403, "只有团长或导游可以设置集合点");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
        } catch (NumberFormatException e) {
            return BackendServer.error(400, "lat and lng must be numbers");
        }
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) return BackendServer.error(400, "lat or lng out of range");
        if (r.param("assembleTime").isEmpty()) return BackendServer.error(400, "请选择集合时间");
        t.assembleLat = lat;
        t.assembleLng = lng;
        t.assembleTime = r.param("assembleTime");
        return done();
    }

    private static synchronized String unsetAssemblingPlace(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!leads(t, u.id)) return BackendServer.error(403, "只有团长或导游可以取消集合点");
        if (t.assembleLat == null) return BackendServer.error(400, "没有设置集合点");
        t.assembleLat = null;
        t.assembleLng = null;
        t.assembleTime = null;
        return done();
    }

    // ---- the team map ----

    /** A request of the signed-in user that carries where the user is. */
    static synchronized void reported(Request r, double lat, double lng) {
        Store.User u = actor(r);
        if (u != null && !r.param("userId").isEmpty()) at(u.id, lat, lng);
    }

    /** The user is at the point. */
    static synchronized void at(String userId, double lat, double lng) {
        positions.put(userId, new double[]{lat, lng});
    }

    /**
     * Where the viewer sees the member, or null: a member's own position as sent, another's as
     * its locProtect allows (1 to a tenth of a degree, 2 to a degree, 999 hidden).
     */
    private static double[] seenAt(Member m, String viewerId) {
        double[] at = positions.get(m.userId);
        if (at == null || m.userId.equals(viewerId) || m.locProtect == 0) return at;
        if (m.locProtect == 999) return null;
        double step = m.locProtect == 1 ? 0.1 : 1;
        return new double[]{Math.round(at[0] / step) * step, Math.round(at[1] / step) * step};
    }

    /**
     * The team map between the corners (lat1, lng1) and (lat2, lng2): every member in the panel,
     * online once a position was sent, and the members seen inside the window on the map.
     */
    private static synchronized String mapWindow(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.members.containsKey(u.id)) return BackendServer.error(403, "您不在该团中");
        double lat1 = Double.parseDouble(r.param("lat1"));
        double lat2 = Double.parseDouble(r.param("lat2"));
        double lng1 = Double.parseDouble(r.param("lng1"));
        double lng2 = Double.parseDouble(r.param("lng2"));
        JSONArray panel = new JSONArray();
        JSONArray onMap = new JSONArray();
        for (Member m : t.members.values()) {
            Store.User mu = Store.userById(m.userId);
            double[] at = seenAt(m, u.id);
            int online = positions.containsKey(m.userId) ? 1 : 0;
            panel.put(new JSONObject().put("userId", mu.id).put("nickName", display(mu)).put("avatar", mu.avatarSmall)
                    .put("phone", mu.phone).put("phoneZone", mu.phoneZone).put("online", online)
                    .put("locLat", at == null ? 0 : at[0]).put("locLng", at == null ? 0 : at[1]));
            if (at != null && at[0] >= Math.min(lat1, lat2) && at[0] <= Math.max(lat1, lat2)
                    && at[1] >= Math.min(lng1, lng2) && at[1] <= Math.max(lng1, lng2)) {
                onMap.put(memberJson(m, u.id).put("online", online).put("lat", at[0]).put("lng", at[1]));
            }
        }
        return BackendServer.ok().put("panelMembers", panel).put("posMembers", onMap).toString();
    }

    /** The centre and span of the positions of the team's members that the viewer sees. */
    private static synchronized String fullView(Request r) throws Exception {
        Store.User u = actor(r);
        if (u == null) return noUser();
        Team t = team(r);
        if (t == null) return noTeam();
        if (!t.members.containsKey(u.id)) return BackendServer.error(403, "您不在该团中");
        double north = -90, south = 90, east = -180, west = 180;
        for (Member m : t.members.values()) {
            double[] at = seenAt(m, u.id);
            if (at == null) continue;
            north = Math.max(north, at[0]);
            south = Math.min(south, at[0]);
            east = Math.max(east, at[1]);
            west = Math.min(west, at[1]);
        }
        if (north < south) return BackendServer.error(404, "团员都没有位置");
        return BackendServer.ok().put("centerLat", (north + south) / 2).put("centerLng", (east + west) / 2)
                .put("latitudeDelta", north - south).put("longitudeDelta", east - west).toString();
    }
}
