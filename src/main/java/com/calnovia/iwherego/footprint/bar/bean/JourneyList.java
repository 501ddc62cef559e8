package com.calnovia.iwherego.footprint.bar.bean;

import java.util.List;

/**
 * A whole journey-list answer: the status envelope, the journeys of the past list under
 * "data.datas" and the page of the journey list under "list".
 */
public class JourneyList {
    /**
     * Field names, the underscore included, are the answer's keys named above.
     */
    private String server_status;
    private String info;
    private Data data;
    private List<Journey> list;

    public String getServer_status() {
        return server_status;
    }

    public void setServer_status(String server_status) {
        this.server_status = server_status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<Journey> getList() {
        return list;
    }

    public void setList(List<Journey> list) {
        this.list = list;
    }

    public static class Data {
        /**
         * The past list sits one level down under data. getData() is null when the answer has
         * none.
         */
        private List<Journey> datas;

        public List<Journey> getDatas() {
            return datas;
        }

        public void setDatas(List<Journey> datas) {
            this.datas = datas;
        }
    }
}
