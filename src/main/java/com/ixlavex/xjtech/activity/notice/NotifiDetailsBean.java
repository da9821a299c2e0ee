/*
 * Holds the notice-detail reply: a status code, a data list whose first entry is the notice with
 * its read and unread receivers, and an attachment list. Each nested bean mirrors one object of
 * the reply, and every value except status stays a string, so callers parse numbers such as the
 * send time themselves.
 */
package com.ixlavex.xjtech.activity.notice;

import java.util.List;

/**
 * Reply of listNotificationDetail: the notice (first data entry) with who has read it and who has
 * not, and its attachments. status is 1 on success.
 */
public class NotifiDetailsBean {

    /**
     * Stays 0 when the reply carries no status, which is not the success value 1.
     */
    private int status;
    /**
     * Null when the reply has no data key, so code that reads the first entry should check for
     * null and for an empty list first.
     */
    private List<DataBean> data;
    /**
     * Null or empty when the notice has no attachments.
     */
    private List<AttachmentBean> attachment;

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

    public List<AttachmentBean> getAttachment() {
        return attachment;
    }

    public void setAttachment(List<AttachmentBean> attachment) {
        this.attachment = attachment;
    }

    @Override
    public String toString() {
        // Used for logging: null fields print as "null", and lists print through their own
        // toString, so nested beans show up with their fields too.
        return "NotifiDetailsBean{" +
                "status=" + status +
                ", data=" + data +
                ", attachment=" + attachment +
                '}';
    }

    /**
     * y05 title, y06 content (HTML), g04 send time in epoch milliseconds; read and unread name the
     * receivers.
     */
    public static class DataBean {
        private String y05;
        private String y06;
        /**
         * Kept as text, so Long.parseLong turns it into milliseconds before formatting; "60000"
         * gives 60000, one minute after the epoch, and a non-numeric value throws
         * NumberFormatException.
         */
        private String g04;
        /**
         * Either receiver list is null if the reply leaves it out.
         */
        private List<String> read;
        private List<String> unread;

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

        public List<String> getRead() {
            return read;
        }

        public void setRead(List<String> read) {
            this.read = read;
        }

        public List<String> getUnread() {
            return unread;
        }

        public void setUnread(List<String> unread) {
            this.unread = unread;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "y05='" + y05 + '\'' +
                    ", y06='" + y06 + '\'' +
                    ", g04='" + g04 + '\'' +
                    ", read=" + read +
                    ", unread=" + unread +
                    '}';
        }
    }

    /**
     * y02 file name, y03 path on the file server (with backslashes), y04 size.
     */
    public static class AttachmentBean {
        private String y02;
        /**
         * Backslashes are kept as sent, so any code that builds a URL from this path has to turn
         * them into forward slashes, as docs\a.pdf into docs/a.pdf.
         */
        private String y03;
        /**
         * Kept as text in whatever unit the server sends; nothing here parses it.
         */
        private String y04;

        public String getY02() {
            return y02;
        }

        public void setY02(String y02) {
            this.y02 = y02;
        }

        public String getY03() {
            return y03;
        }

        public void setY03(String y03) {
            this.y03 = y03;
        }

        public String getY04() {
            return y04;
        }

        public void setY04(String y04) {
            this.y04 = y04;
        }

        @Override
        public String toString() {
            return "AttachmentBean{" +
                    "y02='" + y02 + '\'' +
                    ", y03='" + y03 + '\'' +
                    ", y04='" + y04 + '\'' +
                    '}';
        }
    }
}
