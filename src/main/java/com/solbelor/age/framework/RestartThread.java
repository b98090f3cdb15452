/*
 * Schedules a fresh launch of the given activity's class through AlarmManager, so the start
 * survives the current process; run only schedules it and does not finish the activity.
 */
package com.solbelor.age.framework;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the activity again once it has finished. The activity's process ends in onDestroy, so the
 * new start is handed to the system as an alarm.
 */
public final class RestartThread extends Thread {
	private final Activity activity;

	public RestartThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, activity.getClass());
		// FLAG_CANCEL_CURRENT drops any earlier pending intent for the same activity, so repeated
		// restarts leave a single alarm.
		PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		// RTC fires half a second from now and does not wake a sleeping device.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pending);
	}
}
