// Stand-in for Google Analytics' logger: it takes a level, but every hit is logged whatever it is.
package com.google.android.gms.analytics;

public class Logger {
	public static class LogLevel {
		public static final int VERBOSE = 0;
	}

	public void setLogLevel(int logLevel) {
	}
}
