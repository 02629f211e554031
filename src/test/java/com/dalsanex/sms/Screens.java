/*
 * Gives the screen tests a fresh database, a sample contact and helpers to drive activities and
 * dialogs. Before each test it makes AsyncTask work run inline, registers a stub SMS service and
 * opens MainDb on the application context. The helpers launch an activity with the contact in its
 * "bundle" extra and run queued main-looper work. They also insert message and call rows, add up
 * read flags and act on the latest dialog.
 */
package com.dalsanex.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.dalsanex.dbnew.MainDb;
import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.obj.SMSObj;
import com.dalsanex.sms.util.Utils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;

/** Shared set-up for the screen tests: a stored contact 7 and ways to drive its screens. */
abstract class Screens {
	Context ctx;
	MainDb db;

	@Before
	public void setUpScreens() {
		// With an inline executor, AsyncTask work runs on the calling thread, so after idle() its
		// results are in place before the assertions.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// The phone's SMS service, which SmsManager.divideMessage asks for the subscription.
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		ctx = RuntimeEnvironment.getApplication();
		db = new MainDb(ctx);
	}

	static BlackListObj contact(String name, boolean hideSms, boolean hideCalls) {
		BlackListObj b = new BlackListObj();
		// Id 7 matches the thread id the tests pass to storeMessage and db.getMessages.
		b.id = 7;
		b.phone = "5550100";
		b.name = name;
		b.hide_sms = hideSms;
		b.hide_call_log = hideCalls;
		return b;
	}

	<T extends Activity> ActivityController<T> start(Class<T> cls, BlackListObj b) {
		Intent i = new Intent(ctx, cls);
		// A null contact starts the activity with no "bundle" extra.
		if (b != null)
			i.putExtra("bundle", Utils.convertToBundle(b));
		// setup() takes the activity through create, start and resume until it is visible. idle()
		// then runs what those steps posted.
		ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
		idle();
		return c;
	}

	static void idle() {
		// Runs every task queued on the main looper, including broadcast deliveries and posted UI
		// updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	void storeMessage(int tid, String text, int type, long timestamp) {
		SMSObj m = new SMSObj();
		m.tid = tid;
		m.text = text;
		m.type = type;
		m.timestamp = timestamp;
		m.subject = "";
		db.addToMessages(m);
	}

	void storeCall(int tid, String name, int type, long timestamp) {
		ContentValues v = new ContentValues();
		v.put("tid", tid);
		// The phone number is built from the thread id; tid 7 gives "5557".
		v.put("phone", "555" + tid);
		v.put("name", name);
		v.put("type", type);
		v.put("timestamp", timestamp);
		// Inserts straight into the calllog table rather than going through a MainDb method.
		db.getWritableDatabase().insert("calllog", null, v);
	}

	/** Sum of the read flags of a table's rows. */
	int readCount(String table) {
		Cursor c = db.getReadableDatabase().rawQuery("SELECT SUM(read) FROM " + table, null);
		// An aggregate query with no GROUP BY yields exactly one row, so moveToFirst has a row to
		// land on.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** Picks an item of the latest options dialog and presses Execute. */
	static void choose(int item) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Selecting an item alone does nothing more here; the positive button has to be pressed
		// afterwards.
		shadowOf(d).clickOnItem(item);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row view on each call.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
