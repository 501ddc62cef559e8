/*
 * Holds one cell of the team map grid: four edge values and the members inside the cell. Member is
 * a lighter record than GridPanelMembers, with only an id, an avatar and a role, and no name,
 * online flag or position. All fields are plain properties with getters and setters for JSON
 * binding, and they keep Java defaults (0.0 and null) when the answer leaves them out.
 */
package com.calnovia.iwherego.home.grid;

import java.util.List;

/**
 * One sub-grid cell of the team map (its bounds) with the members inside it.
 */
public class GridSubMembers {

    private double north;
    private double south;
    private double east;
    private double west;
    /**
     * Null when the answer has no members for the cell; callers check before iterating.
     */
    private List<Member> members;

    public double getNorth() {
        return north;
    }

    public void setNorth(double north) {
        this.north = north;
    }

    public double getSouth() {
        return south;
    }

    public void setSouth(double south) {
        this.south = south;
    }

    public double getEast() {
        return east;
    }

    public void setEast(double east) {
        this.east = east;
    }

    public double getWest() {
        return west;
    }

    public void setWest(double west) {
        this.west = west;
    }

    public List<Member> getMembers() {
        return members;
    }

    public void setMembers(List<Member> members) {
        this.members = members;
    }

    /**
     * Nested and static, so a JSON parser can create it without an outer GridSubMembers instance.
     */
    public static class Member {
        private String userId;
        private String avatar;
        private int role;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRole() {
            return role;
        }

        public void setRole(int role) {
            this.role = role;
        }

    }
}
