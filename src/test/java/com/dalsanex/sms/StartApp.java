/*
 * Runnable demo, not a check. It opens CompoundView and then SMSThread with one sample contact
 * bundle and prints each screen's title and visible text to standard output. print() walks the
 * view tree depth-first and also lists ViewPager page titles.
 */
package com.dalsanex.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dalsanex.sms.obj.BlackListObj;
import com.dalsanex.sms.util.Utils;
import com.viewpagerindicator.TitleProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The README's start: opens CompoundView and SMSThread for a sample contact, with the "bundle"
 * extra that the contact list sends, and prints what each screen shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() {
		// Without the Screens base class, this test sets up inline AsyncTask execution itself so
		// the screens finish loading within setup and idle.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		BlackListObj ann = new BlackListObj();
		ann.id = 1;
		ann.name = "Ann";
		ann.phone = "5550100";
		ann.hide_sms = true;
		ann.hide_call_log = true;
		// The same bundle is passed to both screens.
		Bundle contact = Utils.convertToBundle(ann);
		show(CompoundView.class, contact);
		show(SMSThread.class, contact);
	}

	static void show(Class<? extends Activity> screen, Bundle contact) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle", contact);
		Activity a = Robolectric.buildActivity(screen, i).setup().get();
		// Runs queued main-looper work so the title and views reflect loaded data before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + screen.getSimpleName() + ": " + a.getTitle());
		// android.R.id.content is the parent of the activity's own layout, so window decoration is
		// skipped.
		print(a.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	static void print(View v) {
		// Views that are gone or invisible are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof ViewPager) {
			PagerAdapter pages = ((ViewPager) v).getAdapter();
			for (int p = 0; p < pages.getCount(); p++)
				System.out.println("Page " + p + ": " + ((TitleProvider) pages).getTitle(p));
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// An empty field falls back to its hint, so an empty input box still prints its
			// prompt.
			CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
			if (s != null && s.length() > 0)
				System.out.println(v.getClass().getSimpleName() + ": " + s.toString().replace('\n', ' ').trim());
		} else if (v instanceof ViewGroup) {
			for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++)
				print(((ViewGroup) v).getChildAt(c));
		}
	}
}
