/*
 * Imitates SimpleFacebook for one activity: login and invite start screens for result on it and
 * finish only when the host passes their results to onActivityResult, while published photos stay
 * in memory instead of reaching Facebook.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for SimpleFacebook and the Facebook service behind it, which are not served: a sign-in
 * service and a server. The login screen and the requests dialog are started for result on the
 * activity and finish when the host hands their results to onActivityResult; published photos are
 * kept in memory.
 */
public class SimpleFacebook {

	public static final int LOGIN_REQUEST_CODE = 64206;
	public static final int INVITE_REQUEST_CODE = 64207;

	private static SimpleFacebook sInstance = null;
	private static SimpleFacebookConfiguration sConfiguration = null;

	private final Activity mActivity;
	private final List<Photo> mPhotos = new ArrayList<Photo>();
	private boolean mLoggedIn = false;
	private int mRequests = 0;
	private OnLoginListener mLoginListener = null;
	private OnInviteListener mInviteListener = null;

	private SimpleFacebook(Activity activity) {
		mActivity = activity;
	}

	/** The one instance; a new activity gets a new one, logged out. */
	public static SimpleFacebook getInstance(Activity activity) {
		if (sInstance == null || sInstance.mActivity != activity) {
			sInstance = new SimpleFacebook(activity);
		}
		return sInstance;
	}

	public static void setConfiguration(SimpleFacebookConfiguration configuration) {
		sConfiguration = configuration;
	}

	public void login(OnLoginListener listener) {
		listener.onThinking();
		if (mLoggedIn) {
			listener.onLogin();
			return;
		}
		Permission[] permissions = sConfiguration.getPermissions();
		String[] values = new String[permissions.length];
		for (int i = 0; i < permissions.length; i++) {
			values[i] = permissions[i].getValue();
		}
		mLoginListener = listener;
		mActivity.startActivityForResult(new Intent("com.facebook.LOGIN")
				.putExtra("app_id", sConfiguration.getAppId())
				.putExtra("permissions", values), LOGIN_REQUEST_CODE);
	}

	public void logout(OnLogoutListener listener) {
		listener.onThinking();
		if (mLoggedIn) {
			mLoggedIn = false;
			listener.onLogout();
		} else {
			listener.onFail("not logged in");
		}
	}

	public void publish(Photo photo, OnPublishListener listener) {
		listener.onThinking();
		if (!mLoggedIn) {
			listener.onFail("not logged in");
		} else if (!Arrays.asList(sConfiguration.getPermissions()).contains(Permission.PUBLISH_ACTION)) {
			listener.onFail("no " + Permission.PUBLISH_ACTION.getValue() + " permission");
		} else if (photo.getImage() == null) {
			listener.onFail("the photo has no image");
		} else {
			// Unlike the library, which uploads the photo to Facebook, this stub only keeps it in
			// a list and logs it; the returned ID is the list's new size, so the first photo gets
			// "1".
			mPhotos.add(photo);
			String id = String.valueOf(mPhotos.size());
			Log.i("SimpleFacebook", "Published photo " + id + " '" + photo.getName() + "' at place "
					+ photo.getPlace() + ", " + photo.getImage().getWidth() + "x" + photo.getImage().getHeight());
			listener.onComplete(id);
		}
	}

	public void invite(String message, OnInviteListener listener, String data) {
		mInviteListener = listener;
		mActivity.startActivityForResult(new Intent("com.facebook.REQUESTS")
				.putExtra("message", message)
				.putExtra("data", data), INVITE_REQUEST_CODE);
	}

	/** Finishes the login or requests screen that returned; the friends chosen come as "to". */
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		boolean ok = resultCode == Activity.RESULT_OK;
		if (requestCode == LOGIN_REQUEST_CODE && mLoginListener != null) {
			OnLoginListener listener = mLoginListener;
			mLoginListener = null;
			mLoggedIn = ok;
			if (ok) {
				listener.onLogin();
			} else {
				listener.onFail("login cancelled");
			}
		} else if (requestCode == INVITE_REQUEST_CODE && mInviteListener != null) {
			OnInviteListener listener = mInviteListener;
			mInviteListener = null;
			String[] friends = data == null ? null : data.getStringArrayExtra("to");
			if (ok && friends != null) {
				listener.onComplete(Arrays.asList(friends), "request" + ++mRequests);
			} else {
				listener.onCancel();
			}
		}
	}
}
