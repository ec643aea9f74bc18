package com.sromku.simple.fb;

/** Stand-in for SimpleFacebook's configuration, which is not served: the app ID and permissions. */
public class SimpleFacebookConfiguration {

	private final String mAppId;
	private final Permission[] mPermissions;

	private SimpleFacebookConfiguration(String appId, Permission[] permissions) {
		mAppId = appId;
		mPermissions = permissions;
	}

	public String getAppId() {
		return mAppId;
	}

	public Permission[] getPermissions() {
		return mPermissions;
	}

	public static class Builder {

		private String mAppId;
		private Permission[] mPermissions = new Permission[0];

		public Builder setAppId(String appId) {
			mAppId = appId;
			return this;
		}

		/** Open Graph stories are not published here, so the namespace is not kept. */
		public Builder setNamespace(String namespace) {
			return this;
		}

		public Builder setPermissions(Permission[] permissions) {
			mPermissions = permissions;
			return this;
		}

		/** The login screen here always asks for every permission at once. */
		public Builder setAskForAllPermissionsAtOnce(boolean allAtOnce) {
			return this;
		}

		public SimpleFacebookConfiguration build() {
			return new SimpleFacebookConfiguration(mAppId, mPermissions);
		}
	}
}
