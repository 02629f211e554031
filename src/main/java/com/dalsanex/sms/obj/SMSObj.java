package com.dalsanex.sms.obj;

/**
 * One stored message of a thread.
 */
public class SMSObj {
	public String text;
	/** Id of the contact (thread) the message belongs to. */
	public int tid;
	public long timestamp;
	/** 1 received, 2 sent, 6 still being sent (shown only, never stored). */
	public int type;
	public String subject;
}
