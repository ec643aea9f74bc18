package com.sromku.simple.fb.listeners;

/** Stand-in for SimpleFacebook's publish listener, which is not served. */
public interface OnPublishListener {
	void onException(Throwable throwable);

	void onFail(String reason);

	void onThinking();

	void onComplete(String response);
}
