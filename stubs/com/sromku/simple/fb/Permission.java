package com.sromku.simple.fb;

/** Stand-in for SimpleFacebook's permissions, which are not served: the ones this game asks for. */
public enum Permission {
	USER_PHOTOS("user_photos"),
	EMAIL("email"),
	PUBLISH_ACTION("publish_actions");

	/** Whether a permission only reads or also publishes. */
	public enum Type {
		READ, PUBLISH
	}

	private final String mValue;

	Permission(String value) {
		mValue = value;
	}

	public String getValue() {
		return mValue;
	}
}
