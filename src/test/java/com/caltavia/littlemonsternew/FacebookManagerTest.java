/*
 * Checks FacebookManager's login, photo posting, invites and logout against a Robolectric
 * activity. Each screen the manager starts for result is answered by finishScreen, which hands its
 * request code back through onActivityResult and then idles the main looper. Outcomes are read
 * from the log: Unity messages, one SimpleFacebook line per published photo, and the manager's
 * TESTING lines.
 */
package com.caltavia.littlemonsternew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class FacebookManagerTest {

	/**
	 * Gives each test a fresh folder for its photo file, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Activity activity;
	private FacebookManager manager;
	private String photo;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager = new FacebookManager();
		File file = folder.newFile("monster.png");
		// The expected posts are 1000x750, a quarter of each side of this 4000x3000 image, so the
		// photo is scaled down before publishing.
		ImageIO.write(new BufferedImage(4000, 3000, BufferedImage.TYPE_INT_RGB), "png", file);
		photo = file.getPath();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Returns the started screen's result to the manager, as the host activity does. */
	private void finishScreen(int resultCode, Intent data) {
		// getNextStartedActivityForResult takes the oldest started screen, so results are answered
		// in start order. If no screen was started it returns null and this line throws.
		manager.onActivityResult(activity, shadowOf(activity).getNextStartedActivityForResult().requestCode, resultCode, data);
		// Lets anything posted to the main looper after the result run before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginPostsThePhotoWithTheMessage() {
		manager.initFacebookSDK(activity, photo, "My monster");
		// Accepting the login is what triggers the post. The expected line shows photo 1, named
		// with the message, with no place, at 1000x750.
		finishScreen(Activity.RESULT_OK, null);
		assertEquals(List.of("_MonsterManager.FacebookPostSuccess()"), logs("Unity"));
		assertEquals(List.of("Published photo 1 'My monster' at place null, 1000x750"), logs("SimpleFacebook"));
		assertFalse(manager.PostPhotoInProgress());
		assertTrue(manager.isUserLoggedIntoFacebook());
	}

	@Test
	public void cancelledLoginPostsNothingAndStaysInProgressUntilReset() {
		manager.initFacebookSDK(activity, photo, "My monster");
		// A cancelled login reports a failed post yet leaves the in-progress flag set until Reset
		// clears it.
		finishScreen(Activity.RESULT_CANCELED, null);
		assertEquals(List.of("_MonsterManager.FacebookPostFailed()"), logs("Unity"));
		assertEquals(List.of(), logs("SimpleFacebook"));
		assertTrue(manager.PostPhotoInProgress());
		manager.Reset();
		assertFalse(manager.PostPhotoInProgress());
	}

	@Test
	public void postBeforeLoginFinishesFails() {
		manager.initFacebookSDK(activity, photo, "My monster");
		// A post made while the login screen has not yet returned is expected to fail.
		manager.postPhotoToFacebook();
		assertEquals(List.of("_MonsterManager.FacebookPostFailed()"), logs("Unity"));
	}

	@Test
	public void shareAfterLogoutIsRefused() {
		manager.initFacebookSDK(activity, photo, "My monster");
		finishScreen(Activity.RESULT_OK, null);
		manager.deinitializeFacebookSDK();
		// After logout the share is refused as not logged in, so the log still holds only the
		// photo posted at login.
		manager.shareToFacebook("Look", photo);
		assertTrue(logs("TESTING").contains("LOGOUT SUCCESS"));
		assertTrue(logs("TESTING").contains("Failed because: not logged in"));
		assertEquals(1, logs("SimpleFacebook").size());
	}

	@Test
	public void inviteReportsTheFriendsChosenOrTheCancel() {
		manager.openInviteFacebookFriendsScreen("Come and play");
		// Before initFacebookSDK, asking for invites starts no screen.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		manager.initFacebookSDK(activity, photo, "My monster");
		finishScreen(Activity.RESULT_OK, null);
		manager.openInviteFacebookFriendsScreen("Come and play");
		// Friends come back in the to extra. Two entries give the count of 2, and request1 is the
		// first request ID handed out.
		finishScreen(Activity.RESULT_OK, new Intent().putExtra("to", new String[] {"ann", "bob"}));
		assertTrue(logs("TESTING").contains("Invitation was sent to 2 users with request id request1"));

		manager.openInviteFacebookFriendsScreen("Come and play");
		// A cancelled result yields the cancel message instead of a count.
		finishScreen(Activity.RESULT_CANCELED, null);
		assertTrue(logs("TESTING").contains("Canceled the dialog"));
	}

	@Test
	public void sharePublishesSnapAtItsPlace() {
		manager.initFacebookSDK(activity, photo, "My monster");
		finishScreen(Activity.RESULT_OK, null);
		manager.shareToFacebook("Look", photo);
		// The share publishes a second photo named SNAP! at a fixed place, not the Look text
		// passed in; get(1) is that second line.
		assertEquals("Published photo 2 'SNAP!' at place 110619208966868, 1000x750", logs("SimpleFacebook").get(1));
	}
}
