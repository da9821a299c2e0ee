/*
 * Holds one page of a list response: pageNum, an int status, and rows whose nine fields are all
 * Strings. Getters and setters store and return references unchanged, and pageNum and status read
 * 0 if never set.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;
import java.util.List;

public class InvoiceListBean implements Serializable {

    /**
     * pageNum : 1
     * status : 200
     * data : [{}]
     */

    private int pageNum;
    /**
     * An int, so a status never set reads 0 rather than a code from the response.
     */
    private int status;
    /**
     * Null until setData runs, so check for null as well as for an empty list.
     */
    private List<DataBean> data;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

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
        // Prints each row through DataBean.toString, and a null list as "null".
        return "InvoiceListBean{" +
                "pageNum=" + pageNum +
                ", status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * Its fields are public as well as having accessors, so code may write them directly and skip
     * the setters; both routes reach the same field.
     */
    public static class DataBean implements Serializable {
        public String lid;
        public String y02;
        public String y05;
        public String y08;
        public String y09;
        public String y10;
        public String y16;
        public String y17;
        public String y25;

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

        public String getY05() {
            return y05;
        }

        public void setY05(String y05) {
            this.y05 = y05;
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

        public String getY25() {
            return y25;
        }

        public void setY25(String y25) {
            this.y25 = y25;
        }

        @Override
        public String toString() {
            // Prints all nine fields, each in single quotes, so null values show as 'null'.
            return "DataBean{" +
                    "lid='" + lid + '\'' +
                    ", y02='" + y02 + '\'' +
                    ", y05='" + y05 + '\'' +
                    ", y08='" + y08 + '\'' +
                    ", y09='" + y09 + '\'' +
                    ", y10='" + y10 + '\'' +
                    ", y16='" + y16 + '\'' +
                    ", y17='" + y17 + '\'' +
                    ", y25='" + y25 + '\'' +
                    '}';
        }
    }
}
