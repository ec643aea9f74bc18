/*
 * Wraps one Google Play games API client, built with the Plus and Games APIs and scopes, so a
 * Unity game can sign in, unlock and increment achievements, submit scores to one leaderboard and
 * open the achievements and leaderboard screens. Every game call first checks that the client is
 * connected and otherwise only logs, so connectToPlayServices must be called and onConnected
 * reached before those calls have any effect. Connection outcomes go back to Unity as messages to
 * the _MonsterManager object. A failed connection may launch a sign-in resolution whose result
 * returns to the host activity under RC_SIGN_IN.
 */
package com.caltavia.littlemonsternew;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.unity3d.player.UnityPlayer;

public class AchievementManager implements GoogleApiClient.ConnectionCallbacks,
											GoogleApiClient.OnConnectionFailedListener {
	
	public static final String LEADERBOARD_ID = "CgkIpeuBqp4MEAIQHA";
	/**
	 * Static, so all instances share one client; each constructor call replaces it, and every
	 * method uses whichever client was built last.
	 */
	private static GoogleApiClient mGoogleApiClient = null;
	private static GooglePlayServicesClient mGooglePlayServicesClient = null;
	private static String testAchievementID = "CgkIpeuBqp4MEAIQAg";
	/**
	 * Used to start the resolution, achievements and leaderboard screens, so their results arrive
	 * in this activity's onActivityResult.
	 */
	private final Activity mCtx;
	
    /**
     * Request codes for the screens started here; the host activity tells the returning screen
     * apart by them.
     */
    public static final int RC_SIGN_IN = 99;	
	public static final int REQUEST_ACHIEVEMENTS = 20;
	public static final int REQUEST_LEADERBOARD = 21;
	/**
	 * Keeps onConnectionFailed from starting a second resolution while one is running; public, so
	 * other code can read or reset it.
	 */
	public boolean mResolvingConnectionFaulure = false;

	public AchievementManager (Activity ctx){

		mCtx = ctx;
		// Only builds the client; no connection starts until connectToPlayServices.
		mGoogleApiClient = new GoogleApiClient.Builder (mCtx)
		.addApi (Plus.API).addScope (Plus.SCOPE_PLUS_LOGIN)
		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener (this)
		.build();
	}	
    	
	//connect to google play service
	public void connectToPlayServices () {		
							
		//connect to google play game services
		Log.d("TESTING", "CONNECT CALLED TO CONNECT TO GOOGLE PLAY SERVICES... IsAlreadyConnected?: " + mGoogleApiClient.isConnected() + " IsConnecting?: " + mGoogleApiClient.isConnecting());
		
		if(!mGoogleApiClient.isConnected() ){
			
			Log.d("TESTING", "CLIENT NOT CONNECTED, ATTEMPTING TO CONNECT...");
			
			mGoogleApiClient.connect();			
			Log.d("TESTING", "GOOGLE PLAY GAMES CONNECTION ATTEMPTED...");
		}
	}
	
	//disconnect from google play service
	public void disconnectFromPlayServices () {
		
		if(mGoogleApiClient.isConnected()){
			mGoogleApiClient.disconnect();
		}
		
		// Unity is told the logout succeeded whether or not the client was connected.
		UnityPlayer.UnitySendMessage("_MonsterManager", "GPlusLogoutSuccessful", "");
	}
	
	//Tell google play that player has earned a test achievement
	public void unlockTestAchievement () {
		
		if(mGoogleApiClient.isConnected()){
            Games.Achievements.unlock(mGoogleApiClient, testAchievementID);
        }
		else
		{
			Log.d("TESTING","UNLOCK TEST ACHIEVEMENT CALLED ON DISCONNECTED CLIENT");
		}
	}
	
	//Tell google play that player has earned specific achievement
	public void unlockAchievement (String achievementID) {
		
		if(mGoogleApiClient.isConnected()){
            Games.Achievements.unlock(mGoogleApiClient, achievementID);
        }
		else
		{
			Log.d("TESTING","UNLOCK ACHIEVEMENT CALLED ON DISCONNECTED CLIENT");
		}
	}	
	
	//Tell google play that player is progressing towards achievement
	public void incrementAchievement(String achievementID, int amount) {		
		
		if(mGoogleApiClient.isConnected()){
			// Adds amount to the achievement's current step count on the server; nothing is queued
			// while disconnected, so steps reported then are dropped.
			Games.Achievements.increment(mGoogleApiClient, achievementID, amount);
		}
		else
		{
			Log.d("TESTING","INCREMENT ACHIEVEMENT CALLED ON DISCONNECTED CLIENT");
		}
	}
	
	//Display achievements
	public void displayAchievements () {
		Log.d("TESTING", "Displaying Achievements By Intent....");
		if(mGoogleApiClient.isConnected()){
			// Nothing opens while disconnected; the screen's result comes back under
			// REQUEST_ACHIEVEMENTS.
			mCtx.startActivityForResult (Games.Achievements.getAchievementsIntent(mGoogleApiClient), REQUEST_ACHIEVEMENTS);
		}
	}
	
	//Determine if connected to play games services	
	public Boolean isConnected () {		
		
		return mGoogleApiClient.isConnected();
		
	} 
	
    public void UpdateScore(int score) {

        Log.d("TESTING", "UPDATE SCORE CALLED!");
        if(mGoogleApiClient.isConnected()){
            // The submission's result is not read, so a rejected score goes unnoticed here.
            Games.Leaderboards.submitScore(mGoogleApiClient, LEADERBOARD_ID, score);
        }

    }

    public void ShowLeaderboard() {

        Log.d("TESTING", "SHOW LEADERBOARD CALLED PROGRAMMER BLACK!");
        if(mGoogleApiClient.isConnected()){
            mCtx.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient,LEADERBOARD_ID), REQUEST_LEADERBOARD);
        }

    }
    
	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d("TESTING", "SUCCESSFULLY CONNECTED TO GOOGLE PLAY SERVICES ACHIVEMENTS!");
		
		// The only path that reports a successful sign-in to Unity.
		UnityPlayer.UnitySendMessage("_MonsterManager", "GPLoginSuccessful", "");
	}

	@Override
	public void onConnectionSuspended(int reason) {
		// Unity gets no message on suspension.
		Log.d("TESTING", "CONNECTION TO GOOGLE PLAY ACHIEVEMNTS SUSPENDED!");
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d("TESTING", "CONNECTION TO GOOGLE PLAY ACHIEVEMENTS FAILED!");
		Log.d("TESTING", "RESULT: " + result);
		
        // While a resolution is running, further failures are ignored; within this class the flag
        // is cleared only in the catch below or the non-resolvable branch.
        if (!mResolvingConnectionFaulure) {
            // launch the sign-in flow
            if (result.hasResolution()) {
	            try {	            		
	            	Log.d("TESTING", "CONNECTION IS RESOLVABLE GOOGLE PLAY");
	                result.startResolutionForResult(mCtx, RC_SIGN_IN);
	                // Set only after the resolution screen started, so an exception leaves it
	                // false.
	                mResolvingConnectionFaulure = true;
	            } catch (IntentSender.SendIntentException e) {
	                // the intent was canceled
	            	Log.d("TESTING", "CONNECTION INTENT CANCELLED! ATTEMPTING RE-CONNECT!");
	                // Retries right away; another failure returns to this method.
	                mGoogleApiClient.connect();
	            	mResolvingConnectionFaulure = false;	                
	            }
	        } else {
	            // not resolvable... so show an error message
	            int errorCode = result.getErrorCode();
	            // Passes RC_SIGN_IN, so a result from the dialog's action comes back under the
	            // same code as the sign-in resolution.
	            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode, mCtx, RC_SIGN_IN);
	            if (dialog != null) {
	                dialog.show();
	            } else {

	            	Log.d("TESTING", "FAILED TO RESOLVE GOOGLE PLAY SERVICES CONNECTION ERROR!");
	            }
	            
		        // Unity hears of a failure only when no resolution exists, whether or not a dialog
		        // was shown.
		        UnityPlayer.UnitySendMessage("_MonsterManager", "GPLusLoginFailed", "");
		        mResolvingConnectionFaulure = false;	    
	        }
	    }
	}

	
}
