/*
 * Holds one page of a list response: pageNum, an int status and DataBean rows. Each row keeps its
 * values as Strings apart from oid, which is an int. Setters store references unchanged and
 * nothing here converts or validates values.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;
import java.util.List;

public class NotifiListBean implements Serializable {

    /**
     * pageNum : 1
     * status : 200
     * data : [{"lid":"405114af-484f-45b2-8deb-5b443405f397","y06":"2019-07-04 17:11:48","g04":"f13dd641-d452-4766-a4b2-ab6d68d8d397","y20":"承诺","y05":"承诺书提交","y07":"2019-07-04 17:11:49"}]
     */

    private int pageNum;
    /**
     * An int, so a status never set reads 0 instead of the 200 in the sample.
     */
    private int status;
    /**
     * Null until setData runs; an empty page and a missing list need separate checks.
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
        return "NotifiListBean{" +
                "pageNum=" + pageNum +
                ", status=" + status +
                ", data=" + data +
                '}';
    }

    /**
     * Nine fields; y21 and readStatus are not among the keys of the sample above, and readStatus
     * is documented with an empty value.
     */
    public static class DataBean implements Serializable {
        /**
         * lid : 405114af-484f-45b2-8deb-5b443405f397
         * oid :
         * y05 : 承诺书提交
         * y06 : 2019-07-04 17:11:48
         * g04 : f13dd641-d452-4766-a4b2-ab6d68d8d397
         * y07 : 2019-07-04 17:11:49
         * y20 : 承诺
         * readStatus :
         */

        private String lid;
        /**
         * A primitive int, so an unset oid reads 0 and cannot be told apart from a real 0; the
         * empty value documented above cannot be held here as text.
         */
        private int oid;
        private String y05;
        /**
         * Date-time values are kept as text; the zero-padded year-month-day hour:minute:second
         * form sorts correctly as strings as long as every value keeps that form.
         */
        private String y06;
        private String g04;
        private String y07;
        private String y20;
        private String y21;
        /**
         * Kept as a String, so an empty value and an unset null are different states for callers
         * to test.
         */
        private String readStatus;

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public int getOid() {
            return oid;
        }

        public void setOid(int oid) {
            this.oid = oid;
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

        public String getG04() {
            return g04;
        }

        public void setG04(String g04) {
            this.g04 = g04;
        }

        public String getY07() {
            return y07;
        }

        public void setY07(String y07) {
            this.y07 = y07;
        }

        public String getY20() {
            return y20;
        }

        public void setY20(String y20) {
            this.y20 = y20;
        }

        public String getReadStatus() {
            return readStatus;
        }

        public void setReadStatus(String readStatus) {
            this.readStatus = readStatus;
        }

        public String getY21() {
            return y21;
        }

        public void setY21(String y21) {
            this.y21 = y21;
        }

        @Override
        public String toString() {
            // Quotes the String fields but prints oid bare, since it is an int.
            return "DataBean{" +
                    "lid='" + lid + '\'' +
                    ", oid=" + oid +
                    ", y05='" + y05 + '\'' +
                    ", y06='" + y06 + '\'' +
                    ", g04='" + g04 + '\'' +
                    ", y07='" + y07 + '\'' +
                    ", y20='" + y20 + '\'' +
                    ", readStatus='" + readStatus + '\'' +
                    '}';
        }
    }
}
