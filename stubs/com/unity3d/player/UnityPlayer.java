package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity player, which is not served: a message to a game object goes to the log
 * under tag "Unity" as gameObject.method(message).
 */
public class UnityPlayer {

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
