/*
 * Holds three int counts from a summary, status, payment and receivables, and each count starts at
 * 0 until its setter runs.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;

/**
 * 备注：数量统计
 */
public class SummaryBean implements Serializable {

    /**
     * Nothing gives meaning to this value here; a value of 0 can mean either that it was never set
     * or that it was truly received as 0.
     */
    private int status;
    private int payment;
    private int receivables;

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getReceivables() {
        return receivables;
    }

    public void setReceivables(int receivables) {
        this.receivables = receivables;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
