/*
 * Runs one session of both managers in turn and asserts nothing. ShadowLog.stream sends every log
 * line, including the Unity messages, to standard output, and screen() prints each screen a call
 * starts. The Facebook screens are answered as accepted by handing screen()'s request code back to
 * onActivityResult.
 */
package com.caltavia.littlemonsternew;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Does the Unity player's part: calls the plug-in as the game's scripts would and hands its
 * activity's results on. Run: mvn -q test -Dtest=UnityHostExample -Dphoto=FILE -Dmessage=TEXT
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	private Activity activity;

	/** Prints the screen that the last call started and gives its request code. */
	private int screen() {
		// Takes the oldest started screen, so each call to screen() must follow exactly one call
		// that started a screen. Otherwise this is null and the next line throws.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		System.out.println("screen " + started.intent.getAction() + " " + started.intent.getExtras()
				+ " for request " + started.requestCode);
		return started.requestCode;
	}

	@Test
	public void run() {
		// Both values come from -D options on the command line and are null when those are left
		// out.
		String photo = System.getProperty("photo");
		String message = System.getProperty("message");
		ShadowLog.stream = System.out;
		activity = Robolectric.buildActivity(Activity.class).setup().get();

		AchievementManager achievements = new AchievementManager(activity);
		achievements.connectToPlayServices();
		// Completes the sign-in before any achievement or score call is made.
		shadowOf(Looper.getMainLooper()).idle();
		achievements.unlockAchievement("CgkIpeuBqp4MEAIQAw");
		achievements.incrementAchievement("CgkIpeuBqp4MEAIQBA", 3);
		achievements.UpdateScore(1200);
		achievements.ShowLeaderboard();
		screen();
		achievements.displayAchievements();
		screen();
		achievements.disconnectFromPlayServices();

		FacebookManager facebook = new FacebookManager();
		facebook.initFacebookSDK(activity, photo, message);
		// Accepts the login screen, using the request code that screen() just read from it.
		facebook.onActivityResult(activity, screen(), Activity.RESULT_OK, null);
		// Runs what the accepted login posted to the main looper before the invite is opened.
		shadowOf(Looper.getMainLooper()).idle();
		facebook.openInviteFacebookFriendsScreen("Come and play");
		facebook.onActivityResult(activity, screen(), Activity.RESULT_OK,
				new Intent().putExtra("to", new String[] {"ann", "bob"}));
		facebook.shareToFacebook("Look at my monster", photo);
		facebook.deinitializeFacebookSDK();
	}
}
