package com.sromku.simple.fb.listeners;

/** Stand-in for SimpleFacebook's logout listener, which is not served. */
public interface OnLogoutListener {
	void onException(Throwable throwable);

	void onFail(String reason);

	void onThinking();

	void onLogout();
}
