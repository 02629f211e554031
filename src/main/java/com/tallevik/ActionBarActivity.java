package com.tallevik;

import android.app.Activity;

/**
 * Base class of the screens that show an action bar. On the SDKs the app runs on, the platform's
 * own action bar (from the manifest's theme) does this work, so nothing is added here.
 */
public class ActionBarActivity extends Activity {
}
