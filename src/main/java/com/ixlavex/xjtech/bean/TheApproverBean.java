/*
 * Holds a status code and a list of DataBean rows, and each row carries lid and fourteen
 * y-prefixed String fields. The beans only store values and hand them back. Their one behaviour is
 * the toString methods, which print the whole tree for debugging or logs. Both classes implement
 * Serializable, so a list that is set should also be serializable for the outer object to
 * serialize.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;
import java.util.List;

public class TheApproverBean implements Serializable {

    private int status;
    /**
     * Stays null until setData is called, and toString then prints data=null.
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

    @Override
    public String toString() {
        // Builds the text from status and data. Java string concatenation prints a null list as
        // null, and prints any other list through its own toString, which for standard lists calls
        // DataBean.toString on each row. For example, status 1 with an empty list gives
        // TheApproverBean{status=1, data=[]} for a standard list.
        return "TheApproverBean{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested row type, so it can be built as new TheApproverBean.DataBean() without an
     * outer instance. Its fields are all Strings and stay null until set.
     */
    public static class DataBean implements Serializable {

        private String lid;
        private String y02;
        private String y03;
        private String y04;
        private String y05;
        private String y06;
        private String y08;
        private String y09;
        private String y10;
        private String y11;
        private String y12;
        private String y13;
        private String y14;
        private String y15;
        private String y16;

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

        public String getY03() {
            return y03;
        }

        public void setY03(String y03) {
            this.y03 = y03;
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

        public String getY10() {
            return y10;
        }

        public void setY10(String y10) {
            this.y10 = y10;
        }

        public String getY11() {
            return y11;
        }

        public void setY11(String y11) {
            this.y11 = y11;
        }

        public String getY12() {
            return y12;
        }

        public void setY12(String y12) {
            this.y12 = y12;
        }

        public String getY13() {
            return y13;
        }

        public void setY13(String y13) {
            this.y13 = y13;
        }

        public String getY14() {
            return y14;
        }

        public void setY14(String y14) {
            this.y14 = y14;
        }

        public String getY15() {
            return y15;
        }

        public void setY15(String y15) {
            this.y15 = y15;
        }

        public String getY16() {
            return y16;
        }

        public void setY16(String y16) {
            this.y16 = y16;
        }

        @Override
        public String toString() {
            // Wraps each field in single quotes after its name. A field that was never set prints
            // as 'null', so lid set to a and all else unset gives DataBean{lid='a', y02='null',
            // and so on.
            return "DataBean{" +
                    "lid='" + lid + '\'' +
                    ", y02='" + y02 + '\'' +
                    ", y03='" + y03 + '\'' +
                    ", y04='" + y04 + '\'' +
                    ", y05='" + y05 + '\'' +
                    ", y06='" + y06 + '\'' +
                    ", y08='" + y08 + '\'' +
                    ", y09='" + y09 + '\'' +
                    ", y10='" + y10 + '\'' +
                    ", y11='" + y11 + '\'' +
                    ", y12='" + y12 + '\'' +
                    ", y13='" + y13 + '\'' +
                    ", y14='" + y14 + '\'' +
                    ", y15='" + y15 + '\'' +
                    ", y16='" + y16 + '\'' +
                    '}';
        }
    }
}
