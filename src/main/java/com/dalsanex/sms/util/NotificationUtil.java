package com.dalsanex.sms.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Cancels the app's notifications for new hidden messages and calls, each under its own id.
 */
public class NotificationUtil {
	public static final int SMS_NOTIFICATION_ID = 1;
	public static final int CALL_NOTIFICATION_ID = 2;

	NotificationManager nm;

	public NotificationUtil(Context context) {
		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void cancelSMSNotification() {
		nm.cancel(SMS_NOTIFICATION_ID);
	}

	public void cancelCallNotification() {
		nm.cancel(CALL_NOTIFICATION_ID);
	}
}
