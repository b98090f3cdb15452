/*
 * One row of the events table; id is filled in by EventStore.add or getAll.
 */
package com.solbelor.analytics.data;

/**
 * A stored analytics event: type 1 is a session start, type 2 a session end carrying the version
 * in data.
 */
public class EventRecord {
	public long id;
	public long timestamp;
	public int type;
	public String data;
}
