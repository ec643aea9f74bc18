package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for Google Play Games, which is not served and is a game's server: it keeps the
 * player's achievements and best scores in memory and hands out the screens that show them.
 */
public class Games {

	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	private static final TreeSet<String> sUnlocked = new TreeSet<String>();
	private static final Map<String, Integer> sSteps = new HashMap<String, Integer>();
	private static final Map<String, Long> sBestScores = new HashMap<String, Long>();

	private static void checkConnected(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	public static class Achievements {

		public static void unlock(GoogleApiClient client, String id) {
			checkConnected(client);
			sUnlocked.add(id);
		}

		public static void increment(GoogleApiClient client, String id, int numSteps) {
			checkConnected(client);
			Integer steps = sSteps.get(id);
			sSteps.put(id, (steps == null ? 0 : steps) + numSteps);
		}

		/** The achievements screen, with the unlocked IDs and the steps of each incremented one. */
		public static Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS")
					.putStringArrayListExtra("unlocked", new ArrayList<String>(sUnlocked))
					.putExtra("steps", new HashMap<String, Integer>(sSteps));
		}
	}

	public static class Leaderboards {

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkConnected(client);
			Long best = sBestScores.get(leaderboardId);
			if (best == null || score > best) {
				sBestScores.put(leaderboardId, score);
			}
		}

		/** The leaderboard screen, with its ID and the player's best score on it. */
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
					.putExtra("leaderboardId", leaderboardId)
					.putExtra("score", sBestScores.get(leaderboardId));
		}
	}
}
