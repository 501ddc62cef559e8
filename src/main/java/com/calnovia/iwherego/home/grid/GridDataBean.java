/*
 * Holds one grid response as plain get/set pairs: the panel-member list, the position-member list,
 * and the server's status and description strings. Nothing is checked or copied, so the lists are
 * the caller's own references and may be null until they are set.
 */
package com.calnovia.iwherego.home.grid;

import java.util.List;

/**
 * 网格内容bean,包含面板人员与位置人员.
 */

public class GridDataBean{
    private List<GridPanelMembers> panelMembers;
    private List<GridPosMembers> posMembers;
    /**
     * Kept as text, not a number. Callers compare it as a string and a null here means no status
     * was set.
     */
    private String server_status;
    private String server_desc;



    public List<GridPanelMembers> getPanelMembers() {
        return panelMembers;
    }

    public void setPanelMembers(List<GridPanelMembers> panelMembers) {
        this.panelMembers = panelMembers;
    }

    public List<GridPosMembers> getPosMembers() {
        return posMembers;
    }

    public void setPosMembers(List<GridPosMembers> posMembers) {
        this.posMembers = posMembers;
    }

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public String getServer_desc() {
        return server_desc;
    }

    public void setServer_desc(String server_desc) {
        this.server_desc = server_desc;
    }
}
