/*
 * Drives the SMSThread screen under Robolectric for the stored contact 7 that Screens builds, with
 * the shared database standing in for the phone's message store. Each test launches the activity
 * through start(), which also flushes the main looper, and then checks it. The checks cover the
 * title and the message list, sending through the shadowed SmsManager, the long-press options
 * dialog, and how broadcasts and pausing reload the list and set read flags.
 */
package com.dalsanex.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SMSThreadTest extends Screens {
	/**
	 * Taken once per test instance, so the offsets added to it keep a fixed order between stored
	 * messages.
	 */
	long now = System.currentTimeMillis();

	static ListView list(SMSThread a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	static void longPress(ListView list, int position) {
		// Calls the listener directly with a freshly built row, passing the position as both
		// position and id.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
	}

	@Test
	public void opensWithTitleAndListsMessages() {
		SMSThread empty = start(SMSThread.class, contact("Ann", true, false)).get();
		assertEquals("Messages from 5550100", empty.getTitle().toString());
		// With no rows for contact 7, textView1 of the activity is shown; once rows exist it is
		// gone.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.textView1).getVisibility());

		// Only thread 7 matches the contact's id, so the row for thread 8 must not appear. The
		// assertions expect the older "hi" (now - 2000) before "hello".
		storeMessage(7, "hello", 2, now - 1000);
		storeMessage(7, "hi", 1, now - 2000);
		storeMessage(8, "other", 1, now);
		SMSThread a = start(SMSThread.class, contact("Ann", true, false)).get();
		assertEquals(View.GONE, a.findViewById(R.id.textView1).getVisibility());
		assertEquals(2, list(a).getAdapter().getCount());
		assertEquals("hi", text(row(list(a), 0), R.id.textView1));
		assertEquals("hello", text(row(list(a), 1), R.id.textView1));
	}

	@Test
	public void sendSendsAndStoresTheText() {
		SMSThread a = start(SMSThread.class, contact("Ann", true, false)).get();
		EditText edit = (EditText) a.findViewById(R.id.editText1);
		View composeBar = (View) edit.getParent();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();

		a.findViewById(R.id.button1).performClick();
		// Pressing send while the box is empty must send nothing.
		assertNull(sms.getLastSentTextMessageParams());

		edit.setText("hello");
		// The compose bar's textView2 follows the typed length: "hello" has 5 characters.
		assertEquals("5", text(composeBar, R.id.textView2));
		a.findViewById(R.id.button1).performClick();
		assertEquals("5550100", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hello", sms.getLastSentTextMessageParams().getText());
		// The sent text is stored for thread 7 with type 2, unlike the type 1 rows stored by hand.
		assertEquals(2, db.getMessages(7).get(0).type);
		assertEquals("", edit.getText().toString());

		// A fresh char array holds only '\0', so the replace yields 200 'a' characters. That is
		// more than the 160 of one GSM-7 SMS, so the text is split into 2 parts and goes out as a
		// multipart send.
		edit.setText(new String(new char[200]).replace('\0', 'a'));
		a.findViewById(R.id.button1).performClick();
		assertEquals(2, sms.getLastSentMultipartTextMessageParams().getParts().size());
		// The single-part and the multipart send each add one row.
		assertEquals(2, db.getMessages(7).size());
	}

	@Test
	public void longPressOffersCallCopyShareAndDelete() {
		storeMessage(7, "hi", 1, now);
		SMSThread a = start(SMSThread.class, contact("Ann", true, false)).get();
		ListView list = list(a);

		// Dialog items map as 0 call, 1 copy, 2 delete and 3 share. Delete runs last because it
		// removes the only row the other options act on.
		longPress(list, 0);
		choose(0);
		assertEquals("tel:5550100", shadowOf(a).getNextStartedActivity().getDataString());

		longPress(list, 0);
		choose(1);
		ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hi", clip.getPrimaryClip().getItemAt(0).getText().toString());

		longPress(list, 0);
		choose(3);
		// The share intent arrives wrapped in a chooser, so the real intent is read from
		// EXTRA_INTENT.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));

		longPress(list, 0);
		choose(2);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, db.getMessages(7).size());
	}

	@Test
	public void broadcastsReloadAndLeavingMarksRead() {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 1 is posted first so the test can see whether a matching broadcast cancels
		// it.
		nm.notify(1, new Notification());
		ActivityController<SMSThread> c = start(SMSThread.class, contact("Ann", true, false));
		SMSThread a = c.get();

		storeMessage(7, "one", 1, now);
		ctx.sendBroadcast(new Intent("sms_sent"));
		idle();
		assertEquals(1, list(a).getAdapter().getCount());

		storeMessage(7, "two", 1, now + 1);
		// A received message for another thread (id 8) must neither reload the list nor clear the
		// notification.
		ctx.sendBroadcast(new Intent("sms_received").putExtra("id", 8));
		idle();
		assertEquals(1, list(a).getAdapter().getCount());
		assertNotNull(shadowOf(nm).getNotification(1));
		ctx.sendBroadcast(new Intent("sms_received").putExtra("id", 7));
		idle();
		assertEquals(2, list(a).getAdapter().getCount());
		assertNull(shadowOf(nm).getNotification(1));
		// Both rows of thread 7 were marked read when its broadcast arrived.
		assertEquals(2, readCount("messages"));

		storeMessage(7, "three", 1, now + 2);
		// Pausing the screen also marks the newly stored third row read.
		c.pause();
		assertEquals(3, readCount("messages"));
	}
}
