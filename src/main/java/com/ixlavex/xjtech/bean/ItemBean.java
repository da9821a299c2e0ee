/*
 * Plain holder for one entry's title, count and checked state, and GroupBean keeps these entries
 * in its items list.
 */
package com.ixlavex.xjtech.bean;

public class ItemBean {
    private String title;
    private int count;
    /**
     * Starts as false because Java sets boolean fields to false, and stays false until
     * setChecked(true) is called.
     */
    private boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
