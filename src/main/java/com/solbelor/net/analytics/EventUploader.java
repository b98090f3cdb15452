/*
 * Builds a form body from one session's fields and posts it over HttpURLConnection; only an HTTP
 * 200 answer counts as success.
 */
package com.solbelor.net.analytics;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts sessions to the analytics server, whose address is the system property
 * solbelor.analytics.url, by default this machine.
 */
public final class EventUploader {
	public static final EventUploader instance = new EventUploader();

	/**
	 * Read once when instance is built; a later change of the property reaches it only by
	 * assigning this public field.
	 */
	public String serverUrl = System.getProperty("solbelor.analytics.url",
			"http://127.0.0.1:8642/sessions");

	/**
	 * Posts one session as a form; throws when the server does not take it.
	 */
	public void upload(String packageName, String deviceId, String timeZone, long playingTime,
			long orderUId, String data) throws IOException {
		// Strings pass through encode and numbers are appended as decimal text, so the body needs
		// no further escaping.
		String body = "package=" + encode(packageName) + "&device=" + encode(deviceId)
				+ "&timezone=" + encode(timeZone) + "&playingTime=" + playingTime
				+ "&orderUId=" + orderUId + "&data=" + encode(data);

		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();

			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("analytics server answered " + code);
			}
		} finally {
			// Runs on success and on a thrown status alike.
			connection.disconnect();
		}
	}

	/**
	 * String.valueOf turns null into the text null, so a missing field is sent rather than
	 * throwing.
	 */
	private static String encode(String value) throws IOException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
