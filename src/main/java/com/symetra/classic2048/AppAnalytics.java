/*
 * Wraps one Google Analytics tracker. The constructor builds it from the analytics id string
 * resource and sets the app name, advertising id collection, automatic activity tracking and
 * exception reporting, so callers only need shareAnalytics to send category, action and label
 * events through that same tracker.
 */
package com.symetra.classic2048;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

public class AppAnalytics extends Application
{

	private Tracker tracker;
	private Context context;

	public AppAnalytics(Context context) {
		this.context = context;
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
		tracker = analytics.newTracker(context.getString(R.string.analytics_id));
		
		tracker.set("&tid", context.getString(R.string.analytics_id));
		tracker.setAppName(context.getResources().getString(R.string.app_name));  
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);  
		tracker.enableExceptionReporting(true);        
	}

	synchronized public Tracker getTracker() {
		return tracker;
	}

	public void shareAnalytics(String category,
			String action,
			String label) { 
		try {   
			// A failure while building or sending the hit is printed and swallowed, so the calling
			// game code is not interrupted.
			tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
