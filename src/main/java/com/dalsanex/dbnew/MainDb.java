/*
 * Keeps the app's hidden data in one SQLite database of three tables: contacts, messages tied to a
 * contact by tid, and call log entries tied the same way. Writers build ContentValues and then
 * insert, update or delete by a tid, a cid or a contact id bound through args. Readers copy cursor
 * columns by position into SMSObj or CallObj lists and close the cursor. New messages and call
 * logs start unread through the read column's default of 0. The markRead helpers set it to 1 for
 * one contact's messages or calls, or for every call log row.
 */
package com.dalsanex.dbnew;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.obj.CallObj;
import com.dalsanex.sms.obj.SMSObj;

import java.util.ArrayList;

/**
 * The app's own store: the hidden contacts, their messages and their call logs. A message's and a
 * call log's tid is the id of the contact they belong to.
 */
public class MainDb extends SQLiteOpenHelper {

	private static final String DB_NAME = "main.db";
	private static final int DB_VERSION = 1;

	public MainDb(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The messages table has no key column, which is why deleteMessage matches on content;
		// booleans put through ContentValues are kept as 1 or 0 in the INTEGER hide columns.
		db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY AUTOINCREMENT, phone TEXT, name TEXT, "
				+ "hide_sms INTEGER, hide_call_log INTEGER)");
		db.execSQL("CREATE TABLE messages (tid INTEGER, text TEXT, subject TEXT, timestamp INTEGER, "
				+ "type INTEGER, read INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE calllog (cid INTEGER PRIMARY KEY AUTOINCREMENT, tid INTEGER, phone TEXT, "
				+ "name TEXT, type INTEGER, timestamp INTEGER, read INTEGER DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long addToBlackList(BlackListObj obj) {
		// contactValues leaves out id, so AUTOINCREMENT assigns it; insert returns that new row
		// id, or -1 when the insert fails.
		return getWritableDatabase().insert("contacts", null, contactValues(obj));
	}

	public int updateBlackList(BlackListObj obj) {
		// Matches the row by obj.id and rewrites its other four columns; returns the number of
		// rows changed, which is 0 when no contact has that id.
		return getWritableDatabase().update("contacts", contactValues(obj), "id=?", args(obj.id));
	}

	private ContentValues contactValues(BlackListObj obj) {
		ContentValues v = new ContentValues();
		v.put("phone", obj.phone);
		v.put("name", obj.name);
		v.put("hide_sms", obj.hide_sms);
		v.put("hide_call_log", obj.hide_call_log);
		return v;
	}

	/**
	 * Oldest first, so the last row is the newest.
	 */
	public ArrayList<SMSObj> getMessages(int tid) {
		ArrayList<SMSObj> list = new ArrayList<SMSObj>();
		// The column indexes 0 to 4 below follow this projection's order, so a change here must
		// change the getters too; read is not loaded.
		Cursor c = getReadableDatabase().query("messages", new String[] { "text", "tid", "timestamp", "type", "subject" },
				"tid=?", args(tid), null, null, "timestamp ASC");
		while (c.moveToNext()) {
			SMSObj obj = new SMSObj();
			obj.text = c.getString(0);
			obj.tid = c.getInt(1);
			obj.timestamp = c.getLong(2);
			obj.type = c.getInt(3);
			obj.subject = c.getString(4);
			list.add(obj);
		}
		c.close();
		return list;
	}

	public void addToMessages(SMSObj obj) {
		ContentValues v = new ContentValues();
		v.put("tid", obj.tid);
		v.put("text", obj.text);
		v.put("subject", obj.subject);
		v.put("timestamp", obj.timestamp);
		v.put("type", obj.type);
		// read is not set, so the new row takes the default 0 and counts as unread.
		getWritableDatabase().insert("messages", null, v);
	}

	/**
	 * A message has no row id, so it is found by its thread, timestamp and text.
	 */
	public int deleteMessage(SMSObj obj) {
		// Every row sharing all three values is removed, so two identical messages go together;
		// returns the number of rows deleted.
		return getWritableDatabase().delete("messages", "tid=? AND timestamp=? AND text=?",
				new String[] { String.valueOf(obj.tid), String.valueOf(obj.timestamp), obj.text });
	}

	public void deleteAllMessagesFromUser(int tid) {
		getWritableDatabase().delete("messages", "tid=?", args(tid));
	}

	public void markReadSMS(int tid) {
		markRead("messages", "tid=?", args(tid));
	}

	/**
	 * Every contact's call logs, newest first.
	 */
	public ArrayList<CallObj> getCallLogs() {
		return queryCallLogs(null, null);
	}

	/**
	 * One contact's call logs, newest first.
	 */
	public ArrayList<CallObj> getCallLogs(int tid) {
		return queryCallLogs("tid=?", args(tid));
	}

	private ArrayList<CallObj> queryCallLogs(String where, String[] whereArgs) {
		ArrayList<CallObj> list = new ArrayList<CallObj>();
		// A null where, as getCallLogs() passes, selects every row; tid is not read back, and cid
		// is kept because deleteCallLog takes it.
		Cursor c = getReadableDatabase().query("calllog", new String[] { "cid", "phone", "name", "type", "timestamp" },
				where, whereArgs, null, null, "timestamp DESC");
		while (c.moveToNext()) {
			CallObj obj = new CallObj();
			obj.cid = c.getInt(0);
			obj.phone = c.getString(1);
			obj.name = c.getString(2);
			obj.type = c.getInt(3);
			obj.timestamp = c.getLong(4);
			list.add(obj);
		}
		c.close();
		return list;
	}

	public void markReadCallLogOf(int tid) {
		markRead("calllog", "tid=?", args(tid));
	}

	public void markReadAllCallLogs() {
		markRead("calllog", null, null);
	}

	public int deleteCallLog(int cid) {
		return getWritableDatabase().delete("calllog", "cid=?", args(cid));
	}

	public void deleteAllLogOf(int tid) {
		getWritableDatabase().delete("calllog", "tid=?", args(tid));
	}

	public void clearLog() {
		getWritableDatabase().delete("calllog", null, null);
	}

	/**
	 * A null where updates every row of the table, which is how markReadAllCallLogs covers all
	 * contacts.
	 */
	private void markRead(String table, String where, String[] whereArgs) {
		ContentValues v = new ContentValues();
		v.put("read", 1);
		getWritableDatabase().update(table, v, where, whereArgs);
	}

	private static String[] args(int id) {
		// Binds an int to the single ? in a selection, e.g. 7 becomes {"7"}.
		return new String[] { String.valueOf(id) };
	}
}
