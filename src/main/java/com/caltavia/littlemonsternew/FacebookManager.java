/*
 * Posts a photo from a file path to Facebook through the SimpleFacebook library for the Unity game
 * and reports the result to the _MonsterManager object. initFacebookSDK stores the path and
 * message, marks a post as in progress, configures the library and starts a login; a successful
 * login runs postPhotoToFacebook on the UI thread, which decodes the image scaled toward the
 * screen size and publishes it. The in-progress flag is cleared by a successful publish or by
 * Reset, and callers can poll it through PostPhotoInProgress. shareToFacebook and the invite
 * screen reuse the same SimpleFacebook instance but send nothing back to Unity.
 */
package com.caltavia.littlemonsternew;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnInviteListener;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnLogoutListener;
import com.sromku.simple.fb.listeners.OnPublishListener;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.List;

public class FacebookManager {
	
	public enum ShareType {
        PHOTO, STORY, LINK
    };
    
    public enum LifeCycleFunctionType {
        CREATE, START, RESUME, PAUSE, STOP, DESTROY, ACTIVITY_RESULT
    };
    private FragmentActivity mCurrentActivity;
    private Activity mContext;
    private Session mCurrentFacebookSession;
    private UiLifecycleHelper mFacebookUIHelper;
    private final String UPLOADING_FACEBOOK_PHOTO_MESSAGE = "Uploading your awesome photo to Facebook. One moment please. :)";
	/**
	 * Set true by the login callback and false by the logout callback; a failed login does not
	 * change it.
	 */
	private Boolean mLoggedIntoFacebook = false;
	private SimpleFacebook mSimpleFacebook = null;
	private String mMessageToShare = null;
	private String mPhotoPathToShare = null;
	private ProgressDialog mProgressDialog;
	private Boolean mPostPhotoInProgress = false;

	/**
	 * Only logs; every field stays at its initial value until initFacebookSDK runs.
	 */
	public FacebookManager() {

        Log.d("TESTING", "FACEBOOK MANAGER CONSTRUCTED");
    }
    
    /**
     * Must run before the other methods that use mSimpleFacebook; most of them do nothing while it
     * is null.
     */
    public void initFacebookSDK (Activity context, String photoPathToShare, String message){
    	
    	//Set current activity of application
		mContext = context;
		mMessageToShare = message;
		mPhotoPathToShare = photoPathToShare;
		// Set before login starts, so a failed login or publish leaves it true until Reset.
		mPostPhotoInProgress = true;
		
	    //Initialize the facebook Object
	    mSimpleFacebook = SimpleFacebook.getInstance(mContext);
	    
	    // The permissions

	    Permission[] permissions = new Permission[] {
	            Permission.USER_PHOTOS,
	            Permission.EMAIL,
	            Permission.PUBLISH_ACTION
	    };
	    
	    //Initialize the facebook configuration
	    SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
	        .setAppId("YOUR_FACEBOOK_APP_ID")
	        .setNamespace("MonsterMatic")
	        .setPermissions(permissions)
	        .setAskForAllPermissionsAtOnce(true)
	        .build();
	
	    // Configures the library statically before the login started below.
	    SimpleFacebook.setConfiguration(configuration);
	
	    // Login listener
	    final OnLoginListener onLoginListener = new OnLoginListener()
	    {
	            @Override
	            public void onLogin()
	            {
	                Log.d("TESTING", "Actually Logged in" );
	                
	                mLoggedIntoFacebook = true;
	                
		            // postPhotoToFacebook is posted to the activity's UI thread instead of running
		            // inside the callback, so the log after this may print before the upload
		            // begins.
		            mContext.runOnUiThread(new Runnable() {

		                @Override
		                public void run() {

		                	postPhotoToFacebook();
		                }
		            });
		            
		            Log.d("TESTING", "Facebook UI Thread Runnable Started!" );
	            }

	            @Override
	            public void onNotAcceptingPermissions(Permission.Type type)
	            {
	                // Only logs; Unity gets no message, so the game is not told the post will not
	                // happen.
	                Log.d("TESTING", String.format("Facebook User You didn't accept %s permissions", type.name()) );
	            }

	            @Override
	            public void onException(Throwable throwable) {
	                Log.d("TESTING", "EXCEPTION THROWN AT LOGIN" );
	                // Reports failure but leaves mPostPhotoInProgress true.
	                UnityPlayer.UnitySendMessage("_MonsterManager","FacebookPostFailed","");
	            }

	            @Override
	            public void onFail(String reason) 
	            {
	                Log.d("TESTING", "FAILED TO LOGIN BECAUSE: " + reason );
	                UnityPlayer.UnitySendMessage("_MonsterManager","FacebookPostFailed","");
	            }

	            @Override
	            public void onThinking() 
	            {
	                Log.d("TESTING", "FACEBOOK LOGIN THINKING" );
	            }
	    };
	    	    
	    // Returns at once; the outcome arrives through the listener above.
	    mSimpleFacebook.login(onLoginListener);
	    
        // Initialize the Utility class
		Utility.initialize(mContext);
    }
    
    public Boolean PostPhotoInProgress()
    {
    	// True from initFacebookSDK until a successful publish or Reset.
    	return mPostPhotoInProgress;
    }
    
    public void Reset()
    {
    	mPostPhotoInProgress = false;
    }
    
    public void deinitializeFacebookSDK () {
    	
    	// Logout listener
	    final OnLogoutListener onLogoutListener = new OnLogoutListener()
	    {
			@Override
			public void onThinking() {

				Log.d("TESTING", "THINKING LOGOUT" );
			}

			@Override
			public void onException(Throwable throwable) {

				Log.d("TESTING", "EXCEPTION LOGOUT" );
			}

			@Override
			public void onFail(String reason) {

				Log.d("TESTING", "FAILED LOGOUT" );
			}

			@Override
			public void onLogout() {

				Log.d("TESTING", "LOGOUT SUCCESS" );
				// The only place that clears the login flag; the other callbacks just log.
				mLoggedIntoFacebook = false;
				
			}
		};
		
		  mSimpleFacebook.logout(onLogoutListener);
    	
    }
    
    public boolean isUserLoggedIntoFacebook () {
    	
    	return mLoggedIntoFacebook;
    }
 
    public void postPhotoToFacebook () {
    	    	
        // Success and failure are both reported to Unity, but only success clears the in-progress
        // flag.
        OnPublishListener onPublishListener = new OnPublishListener() {

            @Override
            public void onThinking() {
                Log.d("TESTING", "Facebook is thinking Upload PHOTO.");
            }

            @Override
            public void onException(Throwable throwable) {
            	Log.d("TESTING", "SOME EXECPTION FACEBOOK HAPPEND");
                UnityPlayer.UnitySendMessage("_MonsterManager","FacebookPostFailed","");
            }

            @Override
            public void onFail(String reason) {
            	Log.d("TESTING", "Failed because: " +reason);
                UnityPlayer.UnitySendMessage("_MonsterManager","FacebookPostFailed","");

            }

            @Override
            public void onComplete(String response) {
            	Log.d("TESTING", "Photo Published successfully. id = " +response);
                UnityPlayer.UnitySendMessage("_MonsterManager","FacebookPostSuccess","");
                mPostPhotoInProgress = false;

            }
        };

        // Convert file path into bitmap image using below line.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size into options; no pixels are allocated.
        options.inJustDecodeBounds = true;
        
        //get image dimensions first
        Log.d("TESTING", "SCREEN WIDTH: " + Utility.getScreenWidth());
        Log.d("TESTING", "SCREEN HEIGHT: " + Utility.getScreenHeight());
        // With inJustDecodeBounds set this fills outWidth and outHeight and returns no bitmap.
        BitmapFactory.decodeFile (new File (mPhotoPathToShare).getAbsolutePath(), options);
        
        //calculate renderable image size
        options.inSampleSize = Utility.calculateSampleSize (options, Utility.getScreenWidth(), Utility.getScreenHeight());
        
        //rebuild image so we can re-size it
        options.inJustDecodeBounds = false;
        // Decodes at 1/inSampleSize per side; for example a 4000 by 3000 image with a sample size
        // of 4 comes out as 1000 by 750, and the decoder may round the factor down to a power of
        // two.
        Bitmap bm = BitmapFactory.decodeFile(new File(mPhotoPathToShare).getAbsolutePath(), options);

        // Setting Photo parameter 
        Photo photo = new Photo.Builder()
                .setImage(bm)
                .setName(mMessageToShare)
                .build();
        
        // Without an instance nothing is published and Unity is not told.
        if(mSimpleFacebook != null)
        {
        	mSimpleFacebook.publish(photo, onPublishListener);  
        }
        else
        {
        	Log.d("TESTING", "SIMPLE FACEBOOK API IS NULL");
        }
        
    }		  
    /**
     * Opens the invite dialog; failures and exceptions are swallowed and only completion and
     * cancel log.
     */
    public void openInviteFacebookFriendsScreen(String invitationMessage)
    {
    	 final OnInviteListener onInviteListener = new OnInviteListener()
    	    {
    	        @Override
    	        public void onFail(String reason)
    	        {
    	        }

    	        @Override
    	        public void onException(Throwable throwable)
    	        {
    	        }

    	        @Override
    	        public void onComplete(List<String> invitedFriends, String requestId)
    	        {
    	            // Logs how many friends were invited and the request id returned.
    	            Log.d("TESTING", "Invitation was sent to " + invitedFriends.size() + " users with request id " + requestId);
    	        }

    	        @Override
    	        public void onCancel() {
    	            Log.d("TESTING", "Canceled the dialog");
    	        }
    	    };


    	    if(mSimpleFacebook != null)
        	{
        		mSimpleFacebook.invite(invitationMessage, onInviteListener, null);
        	}
    	
    }

    /**
     * The host activity must call this from its own onActivityResult so the library sees the login
     * screen's result; before initFacebookSDK it does nothing.
     */
    public void onActivityResult (Activity ctx, int requestCode, int resultCode, Intent data){

    	if(mSimpleFacebook != null)
    	{
    		mSimpleFacebook.onActivityResult(ctx, requestCode, resultCode, data);
    	}
    }
    
    
    /**
     * Like postPhotoToFacebook but takes the file path and uses a fixed name and place, does not
     * touch the in-progress flag, and only logs the result.
     */
    public void shareToFacebook (String statusMessage, String imageFilePath) {
    	
        OnPublishListener onPublishListener = new OnPublishListener() {

            @Override
            public void onThinking() {
                Log.d("TESTING", "Facebook is thinking Upload PHOTO.");
            }

            @Override
            public void onException(Throwable throwable) {
            	Log.d("TESTING", "SOME EXECPTION FACEBOOK HAPPEND");
            }

            @Override
            public void onFail(String reason) {
            	Log.d("TESTING", "Failed because: " +reason);
            }

            @Override
            public void onComplete(String response) {
            	Log.d("TESTING", "Photo Published successfully. id = " +response);
            }
        };
    	
        // Convert file path into bitmap image using below line.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        
        //get image dimensions first
        BitmapFactory.decodeFile (imageFilePath, options);
        
        //calculate renderable image size
        options.inSampleSize = Utility.calculateSampleSize (options, Utility.getScreenWidth(), Utility.getScreenHeight());
        
        //rebuild image so we can re-size it
        options.inJustDecodeBounds = false;
        // Second pass decodes the pixels scaled by the sample size computed from the bounds read
        // above.
        Bitmap bm = BitmapFactory.decodeFile(imageFilePath, options);
        

        // Setting Photo parameter 
        Photo photo = new Photo.Builder()
                .setImage(bm)
                .setName("SNAP!")
                .setPlace("110619208966868")
                .build();
        
        // Without an instance nothing is published and nothing is logged.
        if(mSimpleFacebook != null)
        {
        	mSimpleFacebook.publish(photo, onPublishListener);
        }

    }
}
