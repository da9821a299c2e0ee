package com.ixlavex.xjtech.activity.huanxin.chatuidemo.activity;

/**
 * Plain holder with public fields. Strings start null and flag starts false.
 */
public class ChatInfo {

	public String text1;
	public String text2;
	public String text3;
	public String text4;
	public String text5;
	public boolean flag;

}
