/*
 * Records session start and end events in EventStore. startSession also launches a background task
 * that uploads stored sessions, and it sets the singleton's context first because that task reads
 * it.
 */
package com.solbelor.analytics;

import android.content.Context;

import com.solbelor.analytics.data.EventRecord;
import com.solbelor.analytics.data.EventStore;

public class Analytics {
	protected Context context;

	protected static Analytics instance;
	
	public static synchronized Analytics getInstance() {
		if(instance==null){
			instance = new Analytics();
		}
		
		return instance;
	}

	public final void startSession(Context context) {
		EventStore.init(context);
		
		EventRecord eventRecord = new EventRecord();
		eventRecord.timestamp = System.currentTimeMillis();
		eventRecord.type = 1;
		
		EventStore.add(eventRecord);
		
		this.context = context;

		PostEventsTask postTask = new PostEventsTask(this);
		postTask.execute(new Void[]{null});
	}

	/**
	 * Records the end event with the version string but uploads nothing; it goes out on the next
	 * startSession.
	 */
	public static void endSession(Context context, String version) {
		EventStore.init(context);
		
		EventRecord eventRecord = new EventRecord();
		eventRecord.timestamp = System.currentTimeMillis();
		eventRecord.type = 2;
		eventRecord.data = version;
		
		EventStore.add(eventRecord);
	}
}
