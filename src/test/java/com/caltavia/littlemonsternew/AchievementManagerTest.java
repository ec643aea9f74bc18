/*
 * Drives AchievementManager against a Robolectric activity and checks what it leaves behind:
 * messages logged under the Unity tag, screens started for result, and its resolving flag. A
 * connection finishes only after the main looper is idled, so tests idle it after
 * connectToPlayServices before relying on being signed in. The tests also check that calls made
 * before sign-in leave no trace on the screens opened later.
 */
package com.caltavia.littlemonsternew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AchievementManagerTest {

	private Activity activity;
	private AchievementManager manager;

	@Before
	public void setUp() {
		// setup() moves the activity through its lifecycle to resumed, so the manager can start
		// screens for result on it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager = new AchievementManager(activity);
	}

	/**
	 * Returns the Unity-tag log messages in order. UnitySendMessage logs as
	 * gameObject.method(message), so these are the calls the game would have received.
	 */
	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Runs the tasks posted to the main looper, after which the connection has completed.
	 */
	private void signIn() {
		manager.connectToPlayServices();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void signInAndSignOut() {
		// Disconnecting when never connected still reports a logout, which gives the first of the
		// three expected messages.
		manager.disconnectFromPlayServices();
		manager.connectToPlayServices();
		// Connected stays false until the looper runs the posted connection.
		assertFalse(manager.isConnected());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isConnected());
		manager.disconnectFromPlayServices();
		assertFalse(manager.isConnected());
		assertEquals(List.of("_MonsterManager.GPlusLogoutSuccessful()", "_MonsterManager.GPLoginSuccessful()",
				"_MonsterManager.GPlusLogoutSuccessful()"), unityMessages());
	}

	@Test
	public void unlocksAndIncrementsShowOnTheAchievementsScreen() {
		// These calls come before sign-in. The expected lists show they leave no trace, and the
		// display before sign-in starts no screen, since the next started screen is the one from
		// the later display.
		manager.unlockAchievement("CgkIpeuBqp4MEAIQBQ");
		manager.displayAchievements();
		signIn();
		// The test achievement accounts for the one expected ID that no unlockAchievement call
		// here supplies.
		manager.unlockTestAchievement();
		manager.unlockAchievement("CgbRgkpGxr3JWFYJEy");
		// Increments on one ID add up: 2 + 3 gives the expected 5 steps.
		manager.incrementAchievement("CgkIpeuBqp4MEAIQBA", 2);
		manager.incrementAchievement("CgkIpeuBqp4MEAIQBA", 3);
		manager.displayAchievements();
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AchievementManager.REQUEST_ACHIEVEMENTS, screen.requestCode);
		assertEquals(List.of("CgkIpeuBqp4MEAIQAg", "CgbRgkpGxr3JWFYJEy"), screen.intent.getStringArrayListExtra("unlocked"));
		assertEquals(Map.of("CgkIpeuBqp4MEAIQBA", 5), screen.intent.getSerializableExtra("steps"));
	}

	@Test
	public void leaderboardShowsTheBestScore() {
		// A score sent before sign-in is not kept, so the best shown later is 1200, not 5000.
		manager.UpdateScore(5000);
		manager.ShowLeaderboard();
		signIn();
		manager.UpdateScore(1200);
		// 800 does not replace 1200, because only a higher score becomes the best.
		manager.UpdateScore(800);
		manager.ShowLeaderboard();
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AchievementManager.REQUEST_LEADERBOARD, screen.requestCode);
		assertEquals(AchievementManager.LEADERBOARD_ID, screen.intent.getStringExtra("leaderboardId"));
		assertEquals(1200L, screen.intent.getLongExtra("score", 0));
	}

	@Test
	public void resolvableFailureStartsOneResolutionAndReconnectsWhenCancelled() {
		// A non-zero code with a pending intent makes hasResolution true, so the manager is
		// expected to start it under RC_SIGN_IN.
		ConnectionResult result = new ConnectionResult(4, PendingIntent.getActivity(activity, 0,
				new Intent("SIGN_IN"), PendingIntent.FLAG_IMMUTABLE));
		manager.onConnectionFailed(result);
		assertEquals(AchievementManager.RC_SIGN_IN, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		assertTrue(manager.mResolvingConnectionFaulure);

		// A second start would throw and clear the flag.
		shadowOf(activity).setThrowIntentSenderException(true);
		manager.onConnectionFailed(result);
		// The flag is still set, which shows this failure started no second resolution while one
		// was pending.
		assertTrue(manager.mResolvingConnectionFaulure);

		// With the flag cleared by hand, the next start throws. The test then expects the flag
		// cleared and, after idling, a connection.
		manager.mResolvingConnectionFaulure = false;
		manager.onConnectionFailed(result);
		assertFalse(manager.mResolvingConnectionFaulure);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(manager.isConnected());
	}

	@Test
	public void failureWithoutResolutionShowsErrorDialog() {
		// A null resolution makes hasResolution false. The expected outcome is an error dialog, a
		// failed-login message to Unity, and no resolving flag.
		manager.onConnectionFailed(new ConnectionResult(2, null));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(List.of("_MonsterManager.GPLusLoginFailed()"), unityMessages());
		assertFalse(manager.mResolvingConnectionFaulure);
	}
}
