package com.sromku.simple.fb;

/** Stand-in for SimpleFacebook's permissions, which are not served: the ones this game asks for. */
public enum Permission {
	USER_PHOTOS("user_photos", Type.READ),
	EMAIL("email", Type.READ),
	PUBLISH_ACTION("publish_actions", Type.PUBLISH);

	public enum Type {
		READ, PUBLISH
	}

	private final String mValue;
	private final Type mType;

	Permission(String value, Type type) {
		mValue = value;
		mType = type;
	}

	public String getValue() {
		return mValue;
	}

	public Type getType() {
		return mType;
	}
}
