package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

/** Stand-in for SimpleFacebook's login listener, which is not served. */
public interface OnLoginListener {
	void onException(Throwable throwable);

	void onFail(String reason);

	void onLogin();

	void onNotAcceptingPermissions(Permission.Type type);

	void onThinking();
}
