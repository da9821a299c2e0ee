/*
 * Plain mutable holder of group and user fields plus one boolean flag, with no behaviour of its
 * own.
 */
package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

public class ChatInfo {

	public String groupId;
	public String text2;
	public String groupName;
	public String username;
	public String text5;
	public boolean flag;

}
