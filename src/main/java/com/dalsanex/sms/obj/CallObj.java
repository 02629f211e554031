package com.dalsanex.sms.obj;

/**
 * One stored call log entry.
 */
public class CallObj {
	public int cid;
	public String phone;
	public String name;
	/** 1 incoming, 2 outgoing, 3 missed. */
	public int type;
	public long timestamp;
}
