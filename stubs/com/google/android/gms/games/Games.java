// Stand-in for Google Play Games: there is no game server here, so each leaderboard's best score is
// kept in memory.
package com.google.android.gms.games;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each leaderboard's best score in process memory and logs it; Play Games itself sends
 * scores to its servers.
 */
public final class Games {
	public static final Object API = new Object();
	public static final Object SCOPE_GAMES = new Object();

	public static final class Leaderboards {
		private static final Map<String, Long> BEST_SCORES = new HashMap<String, Long>();

		public static synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected())
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			if (!client.hasConnectedApi(API))
				throw new IllegalStateException("GoogleApiClient was built without Games.API.");
			Long best = BEST_SCORES.get(leaderboardId);
			if (best == null || score > best)
				BEST_SCORES.put(leaderboardId, score);
			Log.i("Leaderboards", leaderboardId + ": submitted " + score + ", best " + BEST_SCORES.get(leaderboardId));
		}
	}
}
