// Part of the stand-in for the app's backend server: the family (child-care) team routes (create, join, children, relatives, names in the team).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Family teams are teams of TeamRoutes of type 1, so the team routes (info, quit, disband, remove,
 * permissions) serve them too. Roles: "0" the creator, "20" a child, "99" a relative. A child is
 * the account of the child's device (a phone number bound to one, see bindDevice), made when the
 * child is first added; a relative is a registered user, found by phone. Each member keeps the
 * name the team knows them by ("nameInTeam": the relation, the child's name).
 */
public final class FamilyRoutes {

    /** Status of an add or join for someone already in the team. */
    private static final int ALREADY_IN_TEAM = 500100005;
    /** Phone numbers bound to a child's device. */
    private static final Set<String> devices = new HashSet<>();

    private FamilyRoutes() {
    }

    static void register(Map<String, BackendServer.Route> routes) {
        routes.put("/wt/family/createTeam", FamilyRoutes::create);
        routes.put("/wt/family/joinTeam", FamilyRoutes::join);
        routes.put("/wt/family/addChild", FamilyRoutes::addChild);
        routes.put("/wt/family/addMember", FamilyRoutes::addMember);
        routes.put("/wt/family/checkPhoneBindDevice", FamilyRoutes::checkDevice);
        routes.put("/wt/family/getMemberList", FamilyRoutes::memberList);
        routes.put("/wt/user/getAvatarByPhone", FamilyRoutes::avatarByPhone);
        routes.put("/wt/team/editTeamUserName", FamilyRoutes::editName);
    }

    static synchronized void reset() {
        devices.clear();
    }

    /** Binds a child's device to the phone number, as buying and setting one up does. */
    public static synchronized void bindDevice(String phone) {
        devices.add(phone);
    }

    /** The device bound to the phone reports where it is, as the device itself does (a run or a test stands for it). */
    public static synchronized void deviceAt(String phone, double lat, double lng) {
        TeamRoutes.at(Store.userByPhone(phone).id, lat, lng);
    }

    /** A family team that exists and is not disbanded, or null. */
    private static TeamRoutes.Team family(Request r) {
        TeamRoutes.Team t = TeamRoutes.team(r);
        return t == null || t.type != 1 ? null : t;
    }

    /** The account of the child's device, made on first use with the child's name and picture. */
    private static Store.User device(String phone, String name, String avatar) {
        Store.User u = Store.userByPhone(phone);
        if (u == null) {
            u = Store.createUser();
            Store.setPhone(u, "86", phone);
            u.nickName = name;
        }
        if (u.avatarSmall.isEmpty()) {
            u.avatarSmall = avatar;
            u.avatarLarge = avatar;
        }
        return u;
    }

    private static TeamRoutes.Member member(String userId, String role, String nameInTeam) {
        TeamRoutes.Member m = new TeamRoutes.Member(userId, role);
        m.nameInTeam = nameInTeam;
        return m;
    }

    /**
     * The creator names their relation to the children; children ("children") and relatives
     * ("family") come as JSON arrays of {nameInTeam, avatar, phone}. Every child's phone must be
     * bound to a device and every relative's phone registered, or nothing is made.
     */
    private static synchronized String create(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return TeamRoutes.noUser();
        if (r.param("teamName").isEmpty()) return BackendServer.error(400, "团名称不能为空");
        if (r.param("nameInTeam").isEmpty()) return BackendServer.error(400, "请填写与孩子的关系");
        JSONArray children;
        JSONArray family;
        try {
            children = new JSONArray(r.params.containsKey("children") ? r.param("children") : "[]");
            family = new JSONArray(r.params.containsKey("family") ? r.param("family") : "[]");
        } catch (Exception e) {
            return BackendServer.error(400, "children and family must be JSON arrays");
        }
        for (int i = 0; i < children.length(); i++) {
            String phone = children.getJSONObject(i).optString("phone");
            if (!devices.contains(phone)) return BackendServer.error(400, "宝贝【" + phone + "】未关联听宝贝设备");
        }
        for (int i = 0; i < family.length(); i++) {
            String phone = family.getJSONObject(i).optString("phone");
            if (Store.userByPhone(phone) == null) return BackendServer.error(400, "亲人【" + phone + "】未注册");
        }
        TeamRoutes.Team t = TeamRoutes.open(u, r.param("teamNum"), r.param("teamName"), 1);
        if (t == null) return BackendServer.error(400, "团号无效，请重新获取");
        t.members.get(u.id).nameInTeam = r.param("nameInTeam");
        for (int i = 0; i < children.length(); i++) {
            JSONObject c = children.getJSONObject(i);
            Store.User child = device(c.optString("phone"), c.optString("nameInTeam"), c.optString("avatar"));
            t.members.putIfAbsent(child.id, member(child.id, "20", c.optString("nameInTeam")));
        }
        for (int i = 0; i < family.length(); i++) {
            JSONObject f = family.getJSONObject(i);
            Store.User relative = Store.userByPhone(f.optString("phone"));
            t.members.putIfAbsent(relative.id, member(relative.id, "99", f.optString("nameInTeam")));
        }
        return BackendServer.ok().put("state", 1).put("teamNum", t.num).toString();
    }

    /** The user joins under the relation they give. */
    private static synchronized String join(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return TeamRoutes.noUser();
        TeamRoutes.Team t = family(r);
        if (t == null) return TeamRoutes.noTeam();
        if (t.members.containsKey(u.id)) return BackendServer.error(ALREADY_IN_TEAM, "您已在该团中");
        if (r.param("nameInTeam").isEmpty()) return TeamRoutes.refused("请填写您与孩子的关系");
        t.members.put(u.id, member(u.id, "99", r.param("nameInTeam")));
        return TeamRoutes.done();
    }

    /** A member adds a child: "state" 2 when the phone is bound to no device. */
    private static synchronized String addChild(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return TeamRoutes.noUser();
        TeamRoutes.Team t = family(r);
        if (t == null) return TeamRoutes.noTeam();
        if (!t.members.containsKey(u.id)) return TeamRoutes.refused("您不在该团中");
        String phone = r.param("phone");
        if (!devices.contains(phone)) return BackendServer.ok().put("state", 2).toString();
        Store.User known = Store.userByPhone(phone);
        if (known != null && t.members.containsKey(known.id)) return BackendServer.error(ALREADY_IN_TEAM, "该宝贝已经被添加");
        if (r.param("nameInTeam").isEmpty()) return TeamRoutes.refused("请输入宝贝昵称");
        Store.User child = device(phone, r.param("nameInTeam"), r.param("avatar"));
        t.members.put(child.id, member(child.id, "20", r.param("nameInTeam")));
        return TeamRoutes.done();
    }

    /** A member adds a relative: "state" 2 when no user has the phone. */
    private static synchronized String addMember(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return TeamRoutes.noUser();
        TeamRoutes.Team t = family(r);
        if (t == null) return TeamRoutes.noTeam();
        if (!t.members.containsKey(u.id)) return TeamRoutes.refused("您不在该团中");
        Store.User relative = Store.userByPhone(r.param("phone"));
        if (relative == null) return BackendServer.ok().put("state", 2).toString();
        if (t.members.containsKey(relative.id)) return BackendServer.error(ALREADY_IN_TEAM, "该亲人已经是该团成员");
        if (r.param("nameInTeam").isEmpty()) return TeamRoutes.refused("请输入亲人称呼");
        t.members.put(relative.id, member(relative.id, "99", r.param("nameInTeam")));
        return TeamRoutes.done();
    }

    private static synchronized String checkDevice(Request r) throws Exception {
        return BackendServer.ok().put("state", devices.contains(r.param("phone")) ? 1 : 0).toString();
    }

    /** Only members see the member list. */
    private static synchronized String memberList(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return TeamRoutes.noUser();
        TeamRoutes.Team t = family(r);
        if (t == null) return TeamRoutes.noTeam();
        if (!t.members.containsKey(u.id)) return BackendServer.error(403, "您不在该团中");
        JSONArray list = new JSONArray();
        for (TeamRoutes.Member m : t.members.values()) list.put(TeamRoutes.memberJson(m, u.id));
        return BackendServer.ok().put("list", list).toString();
    }

    /** The avatar of the user with the phone; JSON null when no user has it. */
    private static String avatarByPhone(Request r) throws Exception {
        Store.User u = Store.userByPhone(r.param("phone"));
        return BackendServer.ok().put("avatar", u == null ? JSONObject.NULL : u.avatarSmall).toString();
    }

    /** The creator renames any member in the team, a member themselves. */
    private static synchronized String editName(Request r) throws Exception {
        Store.User u = TeamRoutes.actor(r);
        if (u == null) return TeamRoutes.noUser();
        TeamRoutes.Team t = TeamRoutes.team(r);
        if (t == null) return TeamRoutes.noTeam();
        TeamRoutes.Member m = t.members.get(r.param("toUserId"));
        if (m == null) return TeamRoutes.refused("该用户不在团中");
        if (!t.ownerId.equals(u.id) && !m.userId.equals(u.id)) return TeamRoutes.refused("没有修改备注的权限");
        if (r.param("nameInTeam").isEmpty()) return TeamRoutes.refused("备注不能为空");
        m.nameInTeam = r.param("nameInTeam");
        return TeamRoutes.done();
    }
}
