/*
 * Maps only the status; other keys in the reply are not kept, and a missing status reads as 0.
 */
package com.ixlavex.xjtech.bean;

/**
 * A reply that carries only its status (1 is success).
 */
public class StatusBean {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
