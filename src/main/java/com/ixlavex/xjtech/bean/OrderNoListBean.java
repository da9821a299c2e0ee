/*
 * Maps a reply of a status code and a list whose entries each carry a single string, y05.
 */
package com.ixlavex.xjtech.bean;

import java.util.List;

/**
 * Settlement numbers for the invoice form.
 */
public class OrderNoListBean {

    private int status;
    /**
     * Null if the reply has no data key; an empty list means there are no numbers to offer.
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

        private String y05;

        public String getY05() {
            return y05;
        }

        public void setY05(String y05) {
            this.y05 = y05;
        }
    }
}
