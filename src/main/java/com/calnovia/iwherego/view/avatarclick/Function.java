/*
 * Lists the actions the avatar dialog can offer for a member, each carrying a display label and an
 * optional extras value. getDataFromUser picks the actions for a member and the logged-in user's
 * role. It rewrites labels and extras on the shared constants, which the adapter and onItemClick
 * then read.
 */
package com.calnovia.iwherego.view.avatarclick;

import android.text.TextUtils;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import java.util.ArrayList;
import java.util.List;

enum Function {
    Phone("电话"),
    Guide("导航"),
    Like("点赞"),
    DriverSet("取消司机"),

    GuideSet("编辑导游"),
    GuideRate("评价导游")
    ;

    /**
     * State on a constant is shared by every caller; each getDataFromUser call overwrites it for
     * the member being shown.
     */
    private Object extras;

    private String desc;

    Function(String desc) {
        this.desc = desc;
    }

    public static List<Function> getDataFromUser(TeamMemberListBean.DataBean user, String loginUserRole, Boolean isGuid, int rate) {
        List<Function> results = new ArrayList<>();
        // A logged-in user looking at their own avatar gets an empty list.
        if (!TextUtils.equals(user.getUserId(), IApplication.getInstance().getUserId_2())) {
            results.add(Phone);
            results.add(Like);
            // An empty role, e.g. when the logged-in user was not found, limits the list to Phone
            // and Like.
            if(!TextUtils.isEmpty(loginUserRole)){
                if (TextUtils.equals(loginUserRole, "0")) {
                    // For login role "0", GuideSet's extras record whether the member has role
                    // "1", and DriverSet's whether it has role "2".
                    boolean targetIsGuide = TextUtils.equals(user.getRole(), "1");
                    GuideSet.setExtras(targetIsGuide);
                    GuideSet.setDesc(targetIsGuide ? "编辑导游" : "添加为导游");
                    results.add(GuideSet);
                }
                if (TextUtils.equals(loginUserRole, "0")) {
                    boolean targetIsGuide = TextUtils.equals(user.getRole(), "2");
                    DriverSet.setExtras(targetIsGuide);
                    DriverSet.setDesc(targetIsGuide ? "取消司机" : "添加为司机");
                    results.add(DriverSet);
                }
                // Role "99" may rate members with role "0" or "1"; a rate above 0 switches the
                // label to the viewing one.
                if(TextUtils.equals(loginUserRole, "99")){
                    if(TextUtils.equals(user.getRole(), "0")||TextUtils.equals(user.getRole(), "1")){
                        if(rate<=0){
                            GuideRate.setDesc("评价导游");
                        }else{
                            GuideRate.setDesc("查看评价");
                        }
                        results.add(GuideRate);
                    }
                }
            }
        }
        return results;
    }

    public Object getExtras() {
        return extras;
    }

    public void setExtras(Object extras) {
        this.extras = extras;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
