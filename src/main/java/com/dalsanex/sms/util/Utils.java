package com.dalsanex.sms.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalsanex.sms.obj.BlackListObj;

import java.text.DateFormat;
import java.util.Calendar;

public class Utils {

	/**
	 * Packs a contact into the "bundle" extra that the screens hand on to each other.
	 */
	public static Bundle convertToBundle(BlackListObj obj) {
		Bundle b = new Bundle();
		b.putInt("id", obj.id);
		b.putString("phone", obj.phone);
		b.putString("name", obj.name);
		b.putBoolean("hide_sms", obj.hide_sms);
		b.putBoolean("hide_call_log", obj.hide_call_log);
		return b;
	}

	/**
	 * The inverse of convertToBundle; a missing bundle gives null, which means no one contact.
	 */
	public static BlackListObj convertToBlacklistObj(Bundle b) {
		if (b == null)
			return null;
		BlackListObj obj = new BlackListObj();
		obj.id = b.getInt("id");
		obj.phone = b.getString("phone");
		obj.name = b.getString("name");
		obj.hide_sms = b.getBoolean("hide_sms");
		obj.hide_call_log = b.getBoolean("hide_call_log");
		return obj;
	}

	public static Intent callIntent(String phone) {
		return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
	}

	/**
	 * The time of day for a moment of today, the date for any other day.
	 */
	public static String betterTime(long timestamp) {
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(timestamp);
		Calendar now = Calendar.getInstance();
		if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR))
			return DateFormat.getTimeInstance(DateFormat.SHORT).format(timestamp);
		return DateFormat.getDateInstance(DateFormat.MEDIUM).format(timestamp);
	}
}
