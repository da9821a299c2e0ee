/*
 * Maps a region reply; every level uses the same id and text pair, so this one bean serves
 * provinces, cities and areas alike.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

/**
 * Regions (provinces, cities, areas) as the region servlet sends them: status 1 and one DataBean per region.
 */
public class ProvincesBean {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * A string, so two ids are compared with equals, not ==.
         */
        private String id;
        /**
         * The name shown for the region; null if the key is missing.
         */
        private String text;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
