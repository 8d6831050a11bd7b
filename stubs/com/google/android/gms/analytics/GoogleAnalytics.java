// Stand-in for Google Analytics: there is no analytics server here; trackers write hits to the log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	private final Logger logger = new Logger();

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	public Tracker newTracker(String trackingId) {
		Tracker tracker = new Tracker();
		tracker.set("&tid", trackingId);
		return tracker;
	}
}
