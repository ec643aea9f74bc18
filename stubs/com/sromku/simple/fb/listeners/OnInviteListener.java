package com.sromku.simple.fb.listeners;

import java.util.List;

/** Stand-in for SimpleFacebook's invite listener, which is not served. */
public interface OnInviteListener {
	void onException(Throwable throwable);

	void onFail(String reason);

	void onComplete(List<String> invitedFriends, String requestId);

	void onCancel();
}
