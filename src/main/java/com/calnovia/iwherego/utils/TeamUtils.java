/*
 * Picks a member's display name by trying several name fields in order and returning the first
 * non-empty one.
 */
package com.calnovia.iwherego.utils;

import android.text.TextUtils;

import com.calnovia.iwherego.team.bean.TeamMemberListBean;

public class TeamUtils {

    /**
     * Order: remark, then real name, then nickname. If all are empty, the nickname is returned as
     * it is.
     */
    public static String getTeamName(TeamMemberListBean.DataBean member) {
        String result;
        assert (member != null);
        result = member.getRemark();
        if (TextUtils.isEmpty(result)) {
            result = member.getRealName();
        }
        if (TextUtils.isEmpty(result)) {
            result = member.getNickName();
        }
        return result;
    }

    /**
     * For family teams the in-team name comes first, then the remark, then the nickname.
     */
    public static String getFamilyTeamName(TeamMemberListBean.DataBean member) {
        String result;
        assert (member != null);
        result = member.getNameInTeam();
        if (TextUtils.isEmpty(result)) {
            result = member.getRemark();
        }
        if (TextUtils.isEmpty(result)) {
            result = member.getNickName();
        }
        return result;
    }

}
