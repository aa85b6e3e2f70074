/*
 * Listens for notification-state-change accessibility events and blinks the camera flash when the
 * posting package is in a list the user picked. onAccessibilityEvent reloads that list and the
 * blink settings from the "flash_alert_pref" preferences on every event, then queues
 * turnOnFlashLight on AsyncTask's serial executor. The list is the one ApplicationAdapter writes
 * under "size" and "valueOfPackageName"+index. onServiceConnected, onInterrupt and onUnbind write
 * the toggle flags that gate the event path. The camera field is opened and released within a
 * single turnOnFlashLight call.
 */
package com.smart.leelaba.flashlight.alert;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import java.util.ArrayList;

public class AccessibilityDetector extends AccessibilityService {

	/**
	 * Null between patterns, and turnOnFlashLight opens the camera only when it finds this null.
	 */
	Camera camera = null;
	/**
	 * Set from the application context on each event; turnOnFlashLight reads it for the
	 * PackageManager and the toast, so an event must arrive before a pattern can play.
	 */
	Context mContext;
    /**
     * onLength, offLength and noOfTimes are copied from preferences on every event and read later
     * on the executor thread by turnOnFlashLight.
     */
    int onLength;
    int offLength;
    int noOfTimes;
    SharedPreferences settings;
    public static final String PREFS_NAME = "flash_alert_pref";
    public static final String KEY_p_id = "flash_alert";
    SharedPreferences.Editor editor;
    /**
     * Rebuilt from scratch on each event, so the adapter's changes apply from the next
     * notification on.
     */
    ArrayList<String> appFilter = new ArrayList<String>();
    Boolean isFlashOn = true; //start with true
    Boolean isApplicationFilteringToggleOn, isStatusbarToggleOn;

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) 
	{
	   System.out.println("onAccessibilityEvent");
	   // Settings are reread per event rather than cached, so edits made while the service runs
	   // take effect without rebinding.
	   settings = getApplicationContext().getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	   appFilter = new ArrayList<String>();
	   mContext = getApplicationContext();
	   // A missing "size" key reads as 0 and leaves the list empty, so no package can match.
	   int size = settings.getInt("size", 0);
       if (size > 0) {
		 for (int j = 0; j < size; j++) {
		   appFilter.add(settings.getString("valueOfPackageName" + j, "abc"));
			Log.i("appFilter", appFilter.get(j));
		 }
	   }
       
       isApplicationFilteringToggleOn = settings.getBoolean("isApplicationFilteringToggleOn",false);
       // These are the "isStatusbar" keys, separate from the "isCall" keys CallSettingActivity
       // writes, so the test screen does not change this pattern; the defaults are 100 ms, 100 ms
       // and 4 times.
       onLength   = settings.getInt("isStatusbarOnLength", 100);
	   offLength  = settings.getInt("isStatusbarOffLength", 100);
	   noOfTimes  = settings.getInt("isStatusbarNoTimes", 4);
       isStatusbarToggleOn = settings.getBoolean("isStatusbarToggleOn", false);
       
	   if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED) 
	   {
		   // String.valueOf turns a null package name into the text "null", which passes through
		   // the match below without throwing.
		   String packagename = String.valueOf(event.getPackageName());
		    Log.d("AccessibilityDetector"," package --- >"+packagename);
		    // Both toggles must be on. onServiceConnected sets them true, and onInterrupt and
		    // onUnbind set them false.
		    // The pattern sleeps between steps, so it plays on the serial executor, after any
		    // pattern still playing, and events keep coming meanwhile.
		    if(isApplicationFilteringToggleOn && isStatusbarToggleOn){
			    // ArrayList.contains compares whole strings, so only an exact package name
			    // matches.
			    if(appFilter.contains(packagename))
			    	AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			    		public void run() {
			    			turnOnFlashLight();
			    		}
			    	});
		    }
	   }
	   
	}
	
	@Override
	public void onInterrupt() {
		// commit writes synchronously, so the flags are off before the system finishes
		// interrupting the service.
		settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean("onServiceConnected", false);
        editor.putBoolean("isStatusbarToggleOn", false);
        editor.putBoolean("isApplicationFilteringToggleOn", false);
        editor.commit();
	}
	
	public boolean onUnbind(Intent intent) 
	{
		settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean("onServiceConnected", false);
        editor.putBoolean("isStatusbarToggleOn", false);
        editor.putBoolean("isApplicationFilteringToggleOn", false);
        editor.commit();
		return super.onUnbind(intent);
	}
	
	/**
	 * Turns on both toggle flags so events pass the gate, then restricts delivery to
	 * notification-state events. A notificationTimeout of 0 means each event is delivered without
	 * waiting.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected void onServiceConnected() 
	{
		super.onServiceConnected();
		System.out.println("onServiceConnected");
	    settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.putBoolean("onServiceConnected", true);
        editor.putBoolean("isStatusbarToggleOn", true);
        editor.putBoolean("isApplicationFilteringToggleOn", true);
        editor.commit();
        
		AccessibilityServiceInfo serviceInfo = new AccessibilityServiceInfo();
		serviceInfo.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
		serviceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
		serviceInfo.notificationTimeout = 0L;
		serviceInfo.flags = AccessibilityServiceInfo.DEFAULT;
		
		setServiceInfo(serviceInfo);
	}
	
	/**
	 * Blocks the serial executor for noOfTimes*(onLength+offLength) ms. With the defaults that is
	 * 4*(100+100) = 800 ms. The camera is opened here and released at the end.
	 */
	public void turnOnFlashLight() {
		PackageManager pm = mContext.getPackageManager();
		Camera.Parameters parameters = null;
		// Odd steps turn the torch off and sleep offLength, and even steps turn it on and sleep
		// onLength. With noOfTimes 2, flashCount is 4, and the steps run off, on, off, on.
		if (camera == null) {
			try {
				camera = Camera.open();
				parameters = camera.getParameters();
			} catch (RuntimeException e) {
				Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
			}
		}

		if (camera != null && parameters != null) {
			if (isFlashSupported(pm)) {
				int flashCount = noOfTimes * 2;
				int counter   = 1;
				while(counter <= flashCount)
				{
					if(counter % 2 == 0){
						isFlashOn = true;
	                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	                    camera.setParameters(parameters);
	                    camera.startPreview();
	                    Log.i("-----", counter+" flash on");
		                try {
							Thread.sleep(onLength);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
		            }
		            else {
			            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		                camera.setParameters(parameters);
		                camera.stopPreview();
		                Log.i("-----", counter+" flash off");
		                try {
							Thread.sleep(offLength);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
				    }
		            
		            // An even flashCount always ends on an "on" step, so this last step finds the
		            // torch on, switches it off and releases the camera.
		            if(counter==flashCount)
					{
						if (camera != null) {
						    parameters = camera.getParameters();
						    if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
						        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						        camera.setParameters(parameters);
						        camera.stopPreview();
						    }
						  }
						  
						 if (camera != null) {
						     camera.release();
						     camera = null;
						 }
						 Log.i("-----", counter+" flash off");
					}
				    counter++;
				}
			} else {
				// The Toast must be shown from the main thread, and this method runs on an
				// executor thread, so the Toast is posted to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(mContext, "Flash Light is not supported in your device!",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Without a flash, or with a count of 0, nothing above released the camera.
			if (camera != null) {
				camera.release();
				camera = null;
			}
		}
    }
	
	/* ************************************************
	 * isFlashSupported
	 * 
	 * Get boolean value if flash light is supported
	 * in the device
	 * ************************************************/
	private boolean isFlashSupported(PackageManager packageManager){
		return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}
	
	public void turnOffFlash() {
		// Turn off the flash
	    if (isFlashOn) {
	        if (camera == null || 0 == 0) {
	            return;
	        }
	 
	        Camera.Parameters parameters = camera.getParameters();
	        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	        camera.setParameters(parameters);
	        camera.stopPreview();
	        isFlashOn = false;
	    }
	}
	
}
