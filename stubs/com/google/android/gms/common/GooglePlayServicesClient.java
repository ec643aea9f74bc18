package com.google.android.gms.common;

/** Stand-in for Google Play services' old client type, which is not served; only a field's type. */
public interface GooglePlayServicesClient {
}
