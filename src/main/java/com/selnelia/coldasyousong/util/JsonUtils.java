/*
 * Static network helpers: a check for an active connection and a blocking HTTP request that
 * returns the response body as text.
 */
package com.selnelia.coldasyousong.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Null when no network is active, so the check fails then as well.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	// Returns the body fetched from the url, or null when it can't be fetched
	public static String getJSONString(String url) {
		try {
			// A default GET; it blocks, and Android rejects network calls on the main thread.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder builder = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine strips line breaks, so each one is put back, and the body always
					// ends with a newline.
					builder.append(line).append('\n');
				}
				reader.close();
				return builder.toString();
			} finally {
				// Runs whether reading succeeds or throws.
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Any IOException ends here, including an HTTP error status, because getInputStream
			// throws for those.
			return null;
		}
	}
}
