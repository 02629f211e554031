/*
 * Drives the contact screen under Robolectric through the Screens base, which supplies the start,
 * contact, store and dialog helpers used here. The contact the tests open is the one whose rows
 * are stored under id 7 and whose phone is 5550100; rows under id 8 stand for another contact and
 * must stay out of view. The tests check which pager pages exist for the hide flags, what each
 * page lists, sending, the row option dialogs and the clear menu item. They also check reloads on
 * broadcasts and the marking of rows read, both on reload and when the screen pauses.
 */
package com.dalsanex.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dalsanex.sms.util.Utils;
import com.viewpagerindicator.TitleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class CompoundViewTest extends Screens {
	/**
	 * Taken once, so every timestamp below is an offset from the same instant and the betterTime
	 * text matches what the screen shows.
	 */
	long now = System.currentTimeMillis();

	/** The message page is the one with the compose box; the call page has none. */
	static View page(CompoundView a, boolean messages) {
		ViewPager vp = (ViewPager) a.findViewById(R.id.viewPager);
		for (int i = 0; i < vp.getChildCount(); i++)
			if ((vp.getChildAt(i).findViewById(R.id.editText1) != null) == messages)
				return vp.getChildAt(i);
		// Returns null when no child page matches, which titleAndPagesFollowTheContact uses to
		// prove a page is absent.
		return null;
	}

	static ListView list(CompoundView a, boolean messages) {
		return (ListView) page(a, messages).findViewById(R.id.listView1);
	}

	static int emptyText(CompoundView a, boolean messages) {
		return page(a, messages).findViewById(R.id.textView1).getVisibility();
	}

	@Test
	public void titleAndPagesFollowTheContact() {
		CompoundView both = start(CompoundView.class, contact("Ann", true, true)).get();
		// The title joins name and phone with a space; with both flags set there are two titled
		// pages and the titles indicator.
		assertEquals("Ann 5550100", both.getTitle().toString());
		ViewPager vp = (ViewPager) both.findViewById(R.id.viewPager);
		assertEquals(2, vp.getAdapter().getCount());
		assertEquals("Messages", ((TitleProvider) vp.getAdapter()).getTitle(0));
		assertEquals("Call Log", ((TitleProvider) vp.getAdapter()).getTitle(1));
		assertNotNull(both.findViewById(R.id.titles));

		CompoundView sms = start(CompoundView.class, contact("", true, false)).get();
		// An empty or null name leaves only the phone in the title, and a single page drops the
		// titles view.
		assertEquals("5550100", sms.getTitle().toString());
		assertEquals(1, ((ViewPager) sms.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertNull(sms.findViewById(R.id.titles));
		assertNotNull(page(sms, true));

		CompoundView calls = start(CompoundView.class, contact(null, false, true)).get();
		assertEquals("5550100", calls.getTitle().toString());
		assertNull(page(calls, true));
		assertNotNull(page(calls, false));

		CompoundView neither = start(CompoundView.class, contact("Ann", false, false)).get();
		// With neither flag set the message page is still shown.
		assertNotNull(page(neither, true));
	}

	@Test
	public void listsStoredMessagesOrShowsEmptyText() {
		CompoundView empty = start(CompoundView.class, contact("Ann", true, false)).get();
		assertEquals(View.VISIBLE, emptyText(empty, true));

		storeMessage(7, "hello", 2, now - 1000);
		// hi is older, so it comes first in the oldest-first list; the message under id 8 is not
		// listed.
		storeMessage(7, "hi", 1, now - 2000);
		storeMessage(8, "other", 1, now);
		CompoundView a = start(CompoundView.class, contact("Ann", true, false)).get();
		ListView list = list(a, true);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, emptyText(a, true));
		View received = row(list, 0), sent = row(list, 1);
		assertEquals("hi", text(received, R.id.textView1));
		assertEquals(Utils.betterTime(now - 2000), text(received, R.id.textView2));
		// Type 1 (received) rows sit at a left margin of 5 and type 2 (sent) rows at 60, which
		// sets them apart.
		assertEquals(5, ((RelativeLayout.LayoutParams) received.findViewById(R.id.textView1).getLayoutParams()).leftMargin);
		assertEquals("hello", text(sent, R.id.textView1));
		assertEquals(60, ((RelativeLayout.LayoutParams) sent.findViewById(R.id.textView1).getLayoutParams()).leftMargin);
	}

	@Test
	public void sendStoresAndSendsTheText() {
		CompoundView a = start(CompoundView.class, contact("Ann", true, true)).get();
		View p = page(a, true);
		EditText edit = (EditText) p.findViewById(R.id.editText1);
		View composeBar = (View) edit.getParent();
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		sms.clearLastSentTextMessageParams();

		edit.setText("");
		p.findViewById(R.id.button1).performClick();
		// Empty text neither sends nor stores anything.
		assertNull(sms.getLastSentTextMessageParams());
		assertEquals(0, db.getMessages(7).size());

		edit.setText("hello");
		// The counter shows characters left over the number of parts: one part holds 160, so 5
		// characters give 155/1; 161 characters need 2 parts, and 320 - 161 = 159 gives 159/2.
		assertEquals("155/1", text(composeBar, R.id.textView2));
		p.findViewById(R.id.button1).performClick();
		idle();
		assertEquals("5550100", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("hello", sms.getLastSentTextMessageParams().getText());
		// The stored row has type 2 (sent), while the list shows Sending... for it; the compose
		// box is emptied.
		assertEquals(2, db.getMessages(7).get(0).type);
		ListView list = list(a, true);
		assertEquals("Sending...", text(row(list, 0), R.id.textView2));
		assertEquals("", edit.getText().toString());

		String longText = new String(new char[161]).replace('\0', 'a');
		edit.setText(longText);
		assertEquals("159/2", text(composeBar, R.id.textView2));
		p.findViewById(R.id.button1).performClick();
		idle();
		// The two parts go out as one multipart send yet are stored as a single message, making 2
		// rows in all.
		assertEquals(2, sms.getLastSentMultipartTextMessageParams().getParts().size());
		assertEquals(2, db.getMessages(7).size());
	}

	@Test
	public void messageOptionsCallCopyShareAndDelete() {
		storeMessage(7, "hi", 1, now);
		CompoundView a = start(CompoundView.class, contact("Ann", true, false)).get();
		ListView list = list(a, true);
		EditText edit = (EditText) page(a, true).findViewById(R.id.editText1);
		edit.requestFocus();
		list.performItemClick(row(list, 0), 0, 0);
		// While the compose box has focus, the first row click only clears the focus and opens no
		// dialog.
		assertFalse(edit.hasFocus());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		list.performItemClick(row(list, 0), 0, 0);
		// Option indexes: 0 calls the contact, 1 copies the text, 3 shares it through a chooser, 2
		// deletes it from both list and store.
		choose(0);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:5550100", call.getDataString());

		list.performItemClick(row(list, 0), 0, 0);
		choose(1);
		ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("hi", clip.getPrimaryClip().getItemAt(0).getText().toString());

		list.performItemClick(row(list, 0), 0, 0);
		choose(3);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals("hi", share.getStringExtra(Intent.EXTRA_TEXT));

		list.performItemClick(row(list, 0), 0, 0);
		choose(2);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, db.getMessages(7).size());
	}

	@Test
	public void callLogPageListsCallsAndOffersCallAndDelete() {
		CompoundView empty = start(CompoundView.class, contact("Ann", false, true)).get();
		assertEquals(View.VISIBLE, emptyText(empty, false));

		storeCall(7, "Ann", 1, now - 3000);
		storeCall(7, "Ann", 3, now - 1000);
		storeCall(8, "Bob", 2, now);
		CompoundView a = start(CompoundView.class, contact("Ann", false, true)).get();
		ListView list = list(a, false);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, emptyText(a, false));
		View missed = row(list, 0);
		// Newest first: the missed call at now - 1000 comes before the incoming one at now - 3000,
		// and the call under id 8 is left out.
		assertEquals(R.drawable.sym_call_missed,
				shadowOf(((ImageView) missed.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertEquals("Ann", text(missed, R.id.textView1));
		assertEquals("5557", text(missed, R.id.textView2));
		assertEquals(Utils.betterTime(now - 1000), text(missed, R.id.textView3));
		assertEquals(R.drawable.sym_call_incoming,
				shadowOf(((ImageView) row(list, 1).findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());

		list.performItemClick(row(list, 0), 0, 0);
		// Option 0 dials the row's stored phone; option 1 deletes only that entry.
		choose(0);
		assertEquals("tel:5557", shadowOf(a).getNextStartedActivity().getDataString());

		list.performItemClick(row(list, 0), 0, 0);
		choose(1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, db.getCallLogs(7).size());
	}

	@Test
	public void clearDeletesTheShowingPagesEntries() {
		storeMessage(7, "hi", 1, now);
		storeCall(7, "Ann", 1, now);
		storeCall(8, "Bob", 1, now);
		CompoundView a = start(CompoundView.class, contact("Ann", true, true)).get();
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);

		// Clear acts on the page showing, first the message page, which empties the messages under
		// id 7 and leaves the calls.
		a.onOptionsItemSelected(menu.findItem(R.id.clear));
		confirm();
		assertEquals(0, db.getMessages(7).size());
		assertEquals(1, db.getCallLogs(7).size());
		assertEquals(0, list(a, true).getAdapter().getCount());
		assertEquals(View.VISIBLE, emptyText(a, true));

		((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
		// Now on the call page, only the calls under id 7 go, and the entry under id 8 remains.
		a.onOptionsItemSelected(menu.findItem(R.id.clear));
		confirm();
		assertEquals(0, db.getCallLogs(7).size());
		assertEquals(1, db.getCallLogs(8).size());
		assertEquals(0, list(a, false).getAdapter().getCount());
		assertEquals(View.VISIBLE, emptyText(a, false));
	}

	@Test
	public void broadcastsReloadAndLeavingMarksRead() {
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Ids 1 and 2 match SMS_NOTIFICATION_ID and CALL_NOTIFICATION_ID, so cancellation can be
		// checked by id.
		nm.notify(1, new Notification());
		nm.notify(2, new Notification());
		ActivityController<CompoundView> c = start(CompoundView.class, contact("Ann", true, true));
		CompoundView a = c.get();

		storeMessage(7, "one", 1, now);
		// sms_sent carries no id, yet it reloads the message list.
		ctx.sendBroadcast(new Intent("sms_sent"));
		idle();
		assertEquals(1, list(a, true).getAdapter().getCount());

		storeMessage(7, "two", 1, now + 1);
		ctx.sendBroadcast(new Intent("sms_received").putExtra("id", 8));
		idle();
		// A received broadcast for id 8 neither reloads the list nor cancels notification 1; the
		// one for id 7 does both, and readCount then reports 2.
		assertEquals(1, list(a, true).getAdapter().getCount());
		assertNotNull(shadowOf(nm).getNotification(1));
		ctx.sendBroadcast(new Intent("sms_received").putExtra("id", 7));
		idle();
		assertEquals(2, list(a, true).getAdapter().getCount());
		assertNull(shadowOf(nm).getNotification(1));
		assertEquals(2, readCount("messages"));

		String[] actions = { "call_incoming", "call_missed", "call_outgoing" };
		for (int i = 0; i < actions.length; i++) {
			storeCall(7, "Ann", i + 1, now + i);
			// Each call action reloads the call page with one more row, and in the end the call
			// notification is cancelled.
			ctx.sendBroadcast(new Intent(actions[i]).putExtra("id", 7));
			idle();
			assertEquals(i + 1, list(a, false).getAdapter().getCount());
		}
		assertNull(shadowOf(nm).getNotification(2));

		storeMessage(7, "three", 1, now + 2);
		storeCall(7, "Ann", 3, now + 5);
		// Rows stored after the last reload are marked read when the screen pauses, bringing the
		// counts to 3 messages and 4 calls.
		c.pause();
		assertEquals(3, readCount("messages"));
		assertEquals(4, readCount("calllog"));
	}
}
