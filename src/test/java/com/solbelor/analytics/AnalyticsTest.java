/*
 * Exercises the analytics path end to end. Starting and stopping TicTocToeActivity writes events
 * into EventStore, and a later start posts the stored sessions over HTTP to a server process
 * launched from stubs/AnalyticsServer.java. The test reads that process's printed output line by
 * line. Before each test the store's static helper is cleared by reflection and EventUploader is
 * pointed at the new port. waitForTasks sits between each step and its check because the work runs
 * on AsyncTask's serial executor.
 */
package com.solbelor.analytics;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.AsyncTask;

import com.solbelor.analytics.data.EventRecord;
import com.solbelor.analytics.data.EventStore;
import com.solbelor.net.analytics.EventUploader;
import com.solbelor.tictoctoe.TicTocToeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs against the analytics stand-in in stubs/, started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	/**
	 * The server is destroyed after each test, and in the first test also part-way through, so
	 * that uploads fail.
	 */
	private Process server;
	/**
	 * Every line the server prints, with stdout and stderr merged: the first must say it is
	 * listening, later ones describe the sessions it received.
	 */
	private final BlockingQueue<String> printed = new LinkedBlockingQueue<String>();

	@Before
	public void startServer() throws Exception {
		// Setting EventStore's static helper to null keeps a helper left over from an earlier test
		// from carrying into this one.
		Field helper = EventStore.class.getDeclaredField("helper");
		helper.setAccessible(true);
		helper.set(null, null);

		int port;
		// Binding to port 0 lets the system choose a free port; the socket closes at once so the
		// server process can bind that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// The server runs on the same Java installation as the tests, launched straight from its
		// source file.
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		server = new ProcessBuilder(java, "stubs/AnalyticsServer.java", String.valueOf(port))
				.redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// A daemon thread drains the output so the server never blocks on a full pipe, and so the
		// thread can't keep the test JVM alive.
		Thread reader = new Thread(() -> out.lines().forEach(printed::add));
		reader.setDaemon(true);
		reader.start();
		// poll returns null after 30 seconds, and contains then throws, so a server that never
		// starts fails the test here.
		assertTrue(printed.poll(30, TimeUnit.SECONDS).contains("listening"));
		EventUploader.instance.serverUrl = "http://127.0.0.1:" + port + "/sessions";
	}

	@After
	public void stopServer() {
		server.destroy();
	}

	@Test
	public void aStartPostsTheStoredSessionAndWhatFailsStays() throws Exception {
		// The first launch and stop leave two stored events; the timestamp of the first one is the
		// id the server should later receive as orderUId.
		ActivityController<TicTocToeActivity> first = Robolectric.buildActivity(TicTocToeActivity.class).setup();
		waitForTasks();
		first.pause().stop();
		List<EventRecord> stored = EventStore.getAll();
		assertEquals(2, stored.size());
		long started = stored.get(0).timestamp;

		ActivityController<TicTocToeActivity> second = Robolectric.buildActivity(TicTocToeActivity.class).setup();
		waitForTasks();
		// The second start uploads the stored session and removes it, leaving one event, the start
		// it just recorded.
		String session = printed.poll(10, TimeUnit.SECONDS);
		assertTrue(session, session.contains("orderUId=" + started));
		assertTrue(session, session.contains("data=1.0"));
		assertTrue(session, session.contains("package=com.solbelor.tictoctoe"));
		assertEquals(1, EventStore.getAll().size());

		// With the server gone, the next stop and start can't upload, so the unsent session stays
		// and the store grows to three events.
		server.destroy();
		server.waitFor();
		second.pause().stop();
		Robolectric.buildActivity(TicTocToeActivity.class).setup();
		waitForTasks();
		assertEquals(3, EventStore.getAll().size());
	}

	@Test
	public void startsArePairedWithTheNextEnd() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		EventStore.init(context);
		// The type 2 at 500 has no start before it, and the start at 1000 is followed by another
		// start, so only 2000 pairs with the end at 62000: 62000 - 2000 gives playingTime 60000.
		add(2, 500, "orphan");
		add(1, 1000, null);
		add(1, 2000, null);
		add(2, 62000, "1.0");
		add(1, 70000, null);

		Analytics.getInstance().startSession(context);
		waitForTasks();

		String session = printed.poll(10, TimeUnit.SECONDS);
		assertTrue(session, session.contains("orderUId=2000"));
		assertTrue(session, session.contains("playingTime=60000"));
		// No second session arrives within half a second, so the unpaired events are never sent.
		assertNull(printed.poll(500, TimeUnit.MILLISECONDS));
		List<EventRecord> left = EventStore.getAll();
		assertEquals(1, left.size());
		// The single event left is newer than every event added above, so all of those, paired or
		// not, were removed.
		assertTrue(left.get(0).timestamp > 70000);
	}

	private static void add(int type, long timestamp, String data) {
		EventRecord record = new EventRecord();
		record.type = type;
		record.timestamp = timestamp;
		record.data = data;
		EventStore.add(record);
	}

	/** AsyncTask runs its tasks one after another: this waits for those already started. */
	private static void waitForTasks() throws Exception {
		// This empty task is queued behind everything already on the serial executor, so get
		// returns only after those tasks finish, or throws after 30 seconds.
		FutureTask<Void> last = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(last);
		last.get(30, TimeUnit.SECONDS);
	}
}
