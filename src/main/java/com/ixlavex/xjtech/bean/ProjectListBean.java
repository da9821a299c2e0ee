/*
 * Maps a reply of a status code and a list of projects, each holding lid and y02 as strings.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

/**
 * Projects for the invoice form's project spinner.
 */
public class ProjectListBean {

    private int status;
    /**
     * Null when the reply has no data key, so check it before building the spinner.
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

    /**
     * Entries keep the reply's order, and a spinner built straight from the list shows them in
     * that order.
     */
    public static class DataBean {

        private String lid;
        private String y02;

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public String getY02() {
            return y02;
        }

        public void setY02(String y02) {
            this.y02 = y02;
        }
    }
}
