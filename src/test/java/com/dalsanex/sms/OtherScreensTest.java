/*
 * Tests the screens around CompoundView under Robolectric: the call log list opened from an SMS
 * thread or on its own, adding and editing a contact, and the settings window. Stored contacts are
 * checked through contacts, which reads the table directly. Call logs are checked through
 * readCount after the list has shown.
 */
package com.dalsanex.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalsanex.sms.obj.BlackListObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends Screens {

	/** name, phone, hide_sms and hide_call_log of each stored contact, one string each. */
	String contacts() {
		// Each row becomes name, space, phone, space, the two hide flags as digits and a
		// semicolon, e.g. Anna 5550100 10;.
		Cursor c = db.getReadableDatabase().rawQuery("SELECT name, phone, hide_sms, hide_call_log FROM contacts", null);
		StringBuilder s = new StringBuilder();
		while (c.moveToNext())
			s.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getInt(2)).append(c.getInt(3)).append(';');
		c.close();
		return s.toString();
	}

	@Test
	public void smsThreadOpensTheContactsCallLog() {
		SMSThread thread = start(SMSThread.class, contact("Ann", true, true)).get();
		// With no calls stored under id 7 the empty text stays visible.
		CallLog empty = Robolectric.buildActivity(CallLog.class, thread.callLogIntent()).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.textView1).getVisibility());

		storeCall(7, "Ann", 1, 1000);
		storeCall(8, "Bob", 3, 2000);
		CallLog a = Robolectric.buildActivity(CallLog.class, thread.callLogIntent()).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView1);
		// Only the call under id 7 is listed, with the incoming icon for type 1, and readCount
		// reports just that one row.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Ann", text(row(list, 0), R.id.textView1));
		assertEquals(R.drawable.sym_call_incoming,
				shadowOf(((ImageView) row(list, 0).findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, a.findViewById(R.id.textView1).getVisibility());
		assertEquals(1, readCount("calllog"));
	}

	@Test
	public void callLogWithoutContactShowsEveryCall() {
		storeCall(7, "Ann", 1, 1000);
		storeCall(8, "Bob", 3, 2000);
		CallLog a = Robolectric.buildActivity(CallLog.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		// Without a contact every call is listed newest first, so Bob's at 2000 leads, and both
		// are marked read.
		assertEquals("Bob", text(row(list, 0), R.id.textView1));
		assertEquals(2, readCount("calllog"));
	}

	@Test
	public void editContactShowsAndSavesTheContact() {
		BlackListObj b = contact("Ann", true, true);
		// The new row id becomes b.id, so the edit screen updates this same row and contacts then
		// shows one row, not two.
		b.id = (int) db.addToBlackList(b);
		CompoundView compound = start(CompoundView.class, b).get();
		RoboMenu menu = new RoboMenu(compound);
		compound.onCreateOptionsMenu(menu);
		compound.onOptionsItemSelected(menu.findItem(R.id.editContact));
		Intent edit = shadowOf(compound).getNextStartedActivity();
		assertEquals(AddContact.class.getName(), edit.getComponent().getClassName());

		AddContact a = Robolectric.buildActivity(AddContact.class, edit).setup().get();
		EditText name = (EditText) a.findViewById(R.id.editText1);
		assertEquals("Ann", name.getText().toString());
		assertEquals("5550100", ((EditText) a.findViewById(R.id.editText2)).getText().toString());
		assertTrue(((CheckBox) a.findViewById(R.id.checkBox1)).isChecked());
		CheckBox hideCalls = (CheckBox) a.findViewById(R.id.checkBox2);
		assertTrue(hideCalls.isChecked());

		name.setText("Anna");
		hideCalls.setChecked(false);
		a.findViewById(R.id.button1).performClick();
		// Renamed to Anna with hide_call_log cleared, so the flags read 1 then 0.
		assertEquals("Anna 5550100 10;", contacts());
		assertTrue(a.isFinishing());
	}

	@Test
	public void addContactWithoutBundleAddsOne() {
		AddContact a = Robolectric.buildActivity(AddContact.class).setup().get();
		((EditText) a.findViewById(R.id.editText1)).setText("Bob");
		((EditText) a.findViewById(R.id.editText2)).setText("5550199");
		((CheckBox) a.findViewById(R.id.checkBox2)).setChecked(true);
		a.findViewById(R.id.button1).performClick();
		// Only the call log box was ticked, so the flags read 0 then 1.
		assertEquals("Bob 5550199 01;", contacts());
		assertTrue(a.isFinishing());
	}

	@Test
	public void settingsOpensItsPreferenceScreenWithoutTitle() {
		Settings a = Robolectric.buildActivity(Settings.class).setup().get();
		assertTrue(a.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertFalse(a.getWindow().hasFeature(Window.FEATURE_ACTION_BAR));
		assertNotNull(a.getPreferenceScreen());
	}
}
