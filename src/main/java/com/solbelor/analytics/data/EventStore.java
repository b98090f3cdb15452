/*
 * Static, class-synchronized access to one SQLite table of events; init must run once before add,
 * getAll or remove, since they all use the helper it creates.
 */
package com.solbelor.analytics.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Events kept in an SQLite database on the device until they are posted.
 */
public final class EventStore {
	private static SQLiteOpenHelper helper;

	public static synchronized void init(Context context) {
		// A second init keeps the first helper; the application context keeps the helper from
		// holding on to an activity.
		if (helper == null) {
			helper = new SQLiteOpenHelper(context.getApplicationContext(), "analytics.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// AUTOINCREMENT never reuses an id, so id order is insertion order even after
					// deletes.
					db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT,"
							+ " timestamp INTEGER, type INTEGER, data TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
	}

	public static synchronized void add(EventRecord record) {
		ContentValues values = new ContentValues();
		values.put("timestamp", record.timestamp);
		values.put("type", record.type);
		values.put("data", record.data);
		// insert returns the new row id, or -1 when the row could not be written, and that value
		// lands in the record.
		record.id = helper.getWritableDatabase().insert("events", null, values);
	}

	/**
	 * Every stored event, in the order it was stored.
	 */
	public static synchronized List<EventRecord> getAll() {
		List<EventRecord> list = new ArrayList<EventRecord>();
		Cursor cursor = helper.getReadableDatabase().query("events",
				new String[] { "id", "timestamp", "type", "data" }, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				EventRecord record = new EventRecord();
				record.id = cursor.getLong(0);
				record.timestamp = cursor.getLong(1);
				record.type = cursor.getInt(2);
				record.data = cursor.getString(3);
				list.add(record);
			}
		} finally {
			// Closed in finally, so a failing read still frees the cursor.
			cursor.close();
		}
		return list;
	}

	public static synchronized void remove(long id) {
		helper.getWritableDatabase().delete("events", "id = ?", new String[] { String.valueOf(id) });
	}
}
