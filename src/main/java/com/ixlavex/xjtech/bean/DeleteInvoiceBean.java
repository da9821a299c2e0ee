/*
 * Maps the delete reply; data is a plain string here, not a list, and is null when the reply omits
 * it.
 */
package com.ixlavex.xjtech.bean;

/**
 * The reply to deleting an invoice: status 1 and a message in data.
 */
public class DeleteInvoiceBean {

    /**
     * 0 when the reply has no status.
     */
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
