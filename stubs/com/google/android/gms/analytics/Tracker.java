// Stand-in for Google Analytics' tracker: it keeps the fields set on it and writes each hit, with
// those fields, to the log instead of an analytics server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private final Map<String, String> fields = new TreeMap<String, String>();

	public void set(String key, String value) {
		fields.put(key, value);
	}

	public void setAppName(String appName) {
		set("&an", appName);
	}

	public void setScreenName(String screenName) {
		set("&cd", screenName);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		set("advertisingIdCollection", String.valueOf(enabled));
	}

	public void enableAutoActivityTracking(boolean enabled) {
		set("autoActivityTracking", String.valueOf(enabled));
	}

	public void enableExceptionReporting(boolean enabled) {
		set("exceptionReporting", String.valueOf(enabled));
	}

	public void send(Map<String, String> hit) {
		Map<String, String> all = new TreeMap<String, String>(fields);
		all.putAll(hit);
		Log.i("Tracker", all.toString());
	}
}
