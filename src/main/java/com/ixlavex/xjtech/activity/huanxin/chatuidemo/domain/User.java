/*
 * Holds three strings, all null until set; UserDao writes them to its username, nick and header
 * columns.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.domain;

/**
 * A chat contact: user name, nick shown for it, and the header letter its list sorts under.
 */
public class User {
    private String username;
    private String nick;
    private String header;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
