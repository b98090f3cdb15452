/*
 * Uploads stored sessions off the main thread by pairing each start event with the end event that
 * follows it. Passes are serialised on the Analytics class.
 */
package com.solbelor.analytics;

import android.os.AsyncTask;

import com.solbelor.analytics.data.EventRecord;
import com.solbelor.analytics.data.EventStore;
import com.solbelor.device.DeviceInfo;
import com.solbelor.net.analytics.EventUploader;

import java.util.Calendar;
import java.util.List;

public final class PostEventsTask extends AsyncTask {
	final Analytics analytics;

	public PostEventsTask(Analytics analytics) {
		this.analytics = analytics;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return sendEvents();
	}

	private Void sendEvents() {
		synchronized (Analytics.class) {
			EventRecord eventRecord = null;

			String packageName = analytics.context.getPackageName();
			String deviceId = DeviceInfo.getDeviceId(analytics.context);
			String timeZone = Calendar.getInstance().getTimeZone()
					.getDisplayName();

			EventUploader eventUploader = EventUploader.instance;

			List<EventRecord> list = EventStore.getAll();

			// a start event is paired with the following end event and sent as one session
			for (EventRecord record : list) {
				if (record.type == 1) {
					if (eventRecord != null) {
						EventStore.remove(eventRecord.id);
					}

					eventRecord = record;
				} else if (record.type == 2) {
					if (eventRecord == null) {
						EventStore.remove(record.id);
					} else {
						long orderUId = eventRecord.timestamp;
						long playingTime = record.timestamp
								- eventRecord.timestamp;

						try {
							eventUploader.upload(packageName, deviceId,
									timeZone, playingTime, orderUId,
									record.data);

							EventStore.remove(eventRecord.id);
							EventStore.remove(record.id);

							eventRecord = null;
						} catch (Exception e) {
							e.printStackTrace();

							return null;
						}
					}
				}
			}

			return null;
		}
	}
}
