/*
 * Maps a reply whose single key wraps a status code and a data list; the contract's values sit in
 * the list's entries.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

/**
 * One general contract's particulars (number: the payment ratio already given out, in percent;
 * y12: the total amount).
 */
public class ContractDetailsBean {

    private ListGeneralContractParticularsBean listGeneralContractParticulars;

    public ListGeneralContractParticularsBean getListGeneralContractParticulars() {
        return listGeneralContractParticulars;
    }

    public void setListGeneralContractParticulars(ListGeneralContractParticularsBean listGeneralContractParticulars) {
        this.listGeneralContractParticulars = listGeneralContractParticulars;
    }

    public static class ListGeneralContractParticularsBean {

        /**
         * 0 when the reply has no status.
         */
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
             * An int, so a missing key reads as 0; 30 means 30 percent has been paid out, leaving
             * 100 - 30 = 70 percent.
             */
            private int number;
            /**
             * A string, not parsed here; the amount paid is y12 × number / 100, so "200000" with
             * 30 gives 60000.
             */
            private String y12;

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getY12() {
                return y12;
            }

            public void setY12(String y12) {
                this.y12 = y12;
            }
        }
    }
}
