/*
 * Maps a reply with two wrappers: listBorrowingParticulars, whose data list carries the form's
 * fields, and listImg, whose data list holds one entry per picture. Reading a value takes two
 * hops, for example getListBorrowingParticulars().getData().get(0).getY03(). Either wrapper, or
 * the list inside it, is null when the reply leaves it out.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

/**
 * One borrowing form with its particulars and pictures.
 */
public class BorrowingDetailsBean {

    /**
     * There is no status field at this level; a missing key leaves this null.
     */
    private ListBorrowingParticularsBean listBorrowingParticulars;
    /**
     * Null when the reply has no listImg key.
     */
    private ListImgBean listImg;

    public ListBorrowingParticularsBean getListBorrowingParticulars() {
        return listBorrowingParticulars;
    }

    public void setListBorrowingParticulars(ListBorrowingParticularsBean listBorrowingParticulars) {
        this.listBorrowingParticulars = listBorrowingParticulars;
    }

    public ListImgBean getListImg() {
        return listImg;
    }

    public void setListImg(ListImgBean listImg) {
        this.listImg = listImg;
    }

    public static class ListBorrowingParticularsBean {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Every field is the string as sent, and is null when its key is missing.
         */
        public static class DataBean {

            private String y03;
            private String y05;
            private String y08;
            private String y37;
            private String g03;
            private String g04;
            private String y45;

            public String getY03() {
                return y03;
            }

            public void setY03(String y03) {
                this.y03 = y03;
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

            public String getY37() {
                return y37;
            }

            public void setY37(String y37) {
                this.y37 = y37;
            }

            public String getG03() {
                return g03;
            }

            public void setG03(String g03) {
                this.g03 = g03;
            }

            public String getG04() {
                return g04;
            }

            public void setG04(String g04) {
                this.g04 = g04;
            }

            public String getY45() {
                return y45;
            }

            public void setY45(String y45) {
                this.y45 = y45;
            }
        }
    }

    public static class ListImgBean {

        private List<DataBeanXXX> data;

        public List<DataBeanXXX> getData() {
            return data;
        }

        public void setData(List<DataBeanXXX> data) {
            this.data = data;
        }

        /**
         * Holds one string per picture entry, so a form with three pictures gives three entries.
         */
        public static class DataBeanXXX {

            /**
             * Null if an entry lacks the key.
             */
            private String y01;

            public String getY01() {
                return y01;
            }

            public void setY01(String y01) {
                this.y01 = y01;
            }
        }
    }
}
