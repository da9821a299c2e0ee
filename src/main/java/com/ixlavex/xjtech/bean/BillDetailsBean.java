/*
 * Maps a reply of a status code and a data list of material rows; every row field is kept as the
 * string sent, with no conversion or checking.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

/**
 * The material rows of one material bill.
 */
public class BillDetailsBean {

    /**
     * 0 when the reply has no status.
     */
    private int status;
    /**
     * Null if the reply has no data key, and possibly empty; a list screen should handle both
     * before binding rows.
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
     * Any key missing from the reply leaves its field null. Numeric-looking values stay text, so
     * arithmetic needs parsing first, where Double.parseDouble throws NullPointerException on null
     * and NumberFormatException on an empty string.
     */
    public static class DataBean {

        private String y02;
        private String y04;
        private String y05;
        private String y06;
        private String y08;
        private String y09;
        private String y16;
        private String y17;

        public String getY02() {
            return y02;
        }

        public void setY02(String y02) {
            this.y02 = y02;
        }

        public String getY04() {
            return y04;
        }

        public void setY04(String y04) {
            this.y04 = y04;
        }

        public String getY05() {
            return y05;
        }

        public void setY05(String y05) {
            this.y05 = y05;
        }

        public String getY06() {
            return y06;
        }

        public void setY06(String y06) {
            this.y06 = y06;
        }

        public String getY08() {
            return y08;
        }

        public void setY08(String y08) {
            this.y08 = y08;
        }

        public String getY09() {
            return y09;
        }

        public void setY09(String y09) {
            this.y09 = y09;
        }

        public String getY16() {
            return y16;
        }

        public void setY16(String y16) {
            this.y16 = y16;
        }

        public String getY17() {
            return y17;
        }

        public void setY17(String y17) {
            this.y17 = y17;
        }
    }
}
