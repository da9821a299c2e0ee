/*
 * Maps a reply whose data entries each hold y40 and y47 as strings; neither is parsed, so
 * arithmetic needs parsing first.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

/**
 * Tax rate and fee of an invoice (y40, y47).
 */
public class TheCostBean {

    private int status;
    /**
     * Null when the reply has no data key.
     */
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

        private String y40;
        private String y47;

        public String getY40() {
            return y40;
        }

        public void setY40(String y40) {
            this.y40 = y40;
        }

        public String getY47() {
            return y47;
        }

        public void setY47(String y47) {
            this.y47 = y47;
        }
    }
}
