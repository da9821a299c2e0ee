/*
 * Maps a reply of departments, each with a staff list. The nested beans are Serializable and the
 * outer bean is not, so a department or a staff entry can go into an Intent or Bundle for another
 * screen, but the whole reply cannot.
 */
package com.ixlavex.xjtech.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Departments with their staff, for choosing who gets an announcement.
 */
public class ContactBean {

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

    /**
     * Serializable along with its fields, so a whole department and its staff can go into an
     * Intent extra, provided the runtime List is itself serializable, as ArrayList is.
     */
    public static class DataBean implements Serializable {

        private String department;
        private List<StaffBean> staff;

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public List<StaffBean> getStaff() {
            return staff;
        }

        public void setStaff(List<StaffBean> staff) {
            this.staff = staff;
        }

        /**
         * Serializable, so a chosen staff member can be passed between screens on its own.
         */
        public static class StaffBean implements Serializable {

            private String y02;
            private String d01;

            public String getY02() {
                return y02;
            }

            public void setY02(String y02) {
                this.y02 = y02;
            }

            public String getD01() {
                return d01;
            }

            public void setD01(String d01) {
                this.d01 = d01;
            }
        }
    }
}
