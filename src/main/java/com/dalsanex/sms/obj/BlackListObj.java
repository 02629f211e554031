package com.dalsanex.sms.obj;

/**
 * A contact whose messages (hide_sms) and calls (hide_call_log) the app keeps apart.
 */
public class BlackListObj {
	public int id;
	public String phone;
	public String name;
	public boolean hide_sms;
	public boolean hide_call_log;
}
