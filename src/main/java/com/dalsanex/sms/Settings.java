/*
 * Shows the app's preference screen from the settings XML resource with the window title bar
 * removed.
 */
package com.dalsanex.sms;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

public class Settings extends PreferenceActivity {
	@Override
	public void onCreate(Bundle icicle)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.settings);
	}
}
