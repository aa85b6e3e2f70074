/*
 * Settings screen for the call flash pattern. Three seek bars set the on length, the off length
 * and the repeat count, and each change is stored at once under "isCallOnLength",
 * "isCallOffLength" and "isCallNoTimes" in "flash_alert_pref". A test button plays the pattern on
 * the camera flash through turnOnFlashLight, which runs on AsyncTask's serial executor and reads
 * the fields the seek bar listeners update. An ad banner view is also added over the content.
 */
package com.smart.leelaba.flashlight.alert;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pnmau.asici183242.AdListener;
import com.pnmau.asici183242.AdView;
import com.pnmau.asici183242.MA;

public class CallSettingActivity extends Activity {

	static MA adManager = null;
	AdView ads;
	Button testCallButton;
	SeekBar onSeekBar,offSeekBar,timesSeekBar;
	TextView onMSTextView,offMSTextView,noTimesTextView;
	Camera camera = null;
	/**
	 * Mirrors of the stored values; the seek bar listeners write them on the UI thread and
	 * turnOnFlashLight reads them on the executor thread.
	 */
	int onLength,offLength,noOfTimes;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
    public static final String PREFS_NAME = "flash_alert_pref";
    public static final String KEY_p_id = "flash_alert";
    Boolean isFlashOn = true; //start with true
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_call_setting);
		
		// This must come before setScreenView, which reads the stored values through settings.
		settings   = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		//Set all View
		setScreenView();
		
	}
	
	private void setScreenView(){
		 
		testCallButton = findViewById(R.id.testCallButton);
		testCallButton.setOnClickListener(mTestButtonClickListener);
		
		//TextView
		onMSTextView    = findViewById(R.id.onMSTextView);
        offMSTextView   = findViewById(R.id.offMSTextView);
        noTimesTextView = findViewById(R.id.noTimesTextView);
        
        //Set SeekBar ON_LENGTH
        onSeekBar = findViewById(R.id.onSeekBar);
        onSeekBar.incrementProgressBy(100);
        // The on and off lengths range from 0 to 1000 ms, and the count ranges from 0 to 25. A
        // length of 0 skips the sleep, and a count of 0 plays nothing.
        onSeekBar.setMax(1000);
        onSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        
        //Set SeekBar OFF_LENGTH 
        offSeekBar = findViewById(R.id.offSeekBar);
        offSeekBar.incrementProgressBy(100);
        offSeekBar.setMax(1000);
        offSeekBar.setOnSeekBarChangeListener(mOffSeekBarChangeListener);
        
        //Set SeekBar NO_OF_TIMES
        timesSeekBar = findViewById(R.id.timesSeekBar);
        timesSeekBar.incrementProgressBy(1);
        timesSeekBar.setMax(25);
        timesSeekBar.setOnSeekBarChangeListener(mNoTimesSeekBarChangeListener);
        
        //Get values from shared preference
        onLength = settings.getInt("isCallOnLength", 100);
	    offLength = settings.getInt("isCallOffLength", 100);
	    noOfTimes = settings.getInt("isCallNoTimes", 4);
	    
	    //Restore into SeekBars
	    onSeekBar.setProgress(onLength);
	    onMSTextView.setText(onLength+" ms");
	    
	    offSeekBar.setProgress(offLength);
	    offMSTextView.setText(offLength+" ms");
	    
	    timesSeekBar.setProgress(noOfTimes);
	    noTimesTextView.setText(noOfTimes+" Times");
	    
	    //Dynamic Banner Ad
	    adView = findViewById(R.id.myAdViewcall);
		adView.setAdListener(adlistener);
		DynamicBannerAd();
	}
	View.OnClickListener mTestButtonClickListener = new View.OnClickListener()
    {
		public void onClick(View v) 
		{
			// The pattern sleeps between steps, so it plays on the serial executor, after any
			// pattern still playing, and the screen stays responsive.
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				public void run() {
					turnOnFlashLight();
				}
			});
		}
    };
	
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() 
	{
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
					
			}
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
					
			}
			// Runs on every progress change, including setProgress calls, and commits each value
			// synchronously, so the field and the stored value stay equal.
			public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) 
			{
			    onLength = progress;
			    settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        editor = settings.edit();
		        editor.putInt("isCallOnLength", progress);
		        Log.e("isCallOnLength",progress+" ***");
		        editor.commit();
		        onMSTextView.setText(progress+" ms");
			}
    };
    
    SeekBar.OnSeekBarChangeListener mOffSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() 
	{
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
					
			}
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
					
			}
			public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) 
			{
			    // Same pattern as the on-length listener, for the off-step sleep.
			    offLength = progress;
			    settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        editor = settings.edit();
		        editor.putInt("isCallOffLength", progress);
		        Log.e("isCallOffLength", progress+" ***");
		        editor.commit();
		        offMSTextView.setText(progress+" ms");
			}
	};
	
	SeekBar.OnSeekBarChangeListener mNoTimesSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() 
	{
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
					
			}
			public void onStartTrackingTouch(SeekBar seekBar) 
			{
					
			}
			public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser) 
			{
			    // A count of 0 gives flashCount 0, so the test loop never runs and only the final
			    // release executes.
			    noOfTimes = progress;
			    settings  = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		        editor = settings.edit();
		        editor.putInt("isCallNoTimes", progress);
		        Log.e("isCallNoTimes", progress+" ***");
		        editor.commit();
		        noTimesTextView.setText(progress+" times");
			}
	};
	
	/**
	 * Runs on the serial executor and blocks it for noOfTimes*(onLength+offLength) ms. With the
	 * defaults that is 4*(100+100) = 800 ms.
	 */
	public void turnOnFlashLight() {
		PackageManager pm = getPackageManager();
		Camera.Parameters parameters = null;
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
				// Example: noOfTimes 3 gives flashCount 6, and the steps run off, on, off, on,
				// off, on; step 6 then turns the torch off and releases the camera.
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
		            
		            // The last step is always an "on" step, so the torch is switched off here
		            // before the camera is released.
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
				// Toast needs the UI thread, and this code runs on the executor thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(CallSettingActivity.this, "Flash Light is not supported in your device!",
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
	
	AdView adView;
	LinearLayout layout;
	
	/**
	 * Adds a full-size horizontal LinearLayout on top of the existing content, holding a new
	 * AdView built from the given constructor arguments, and attaches adlistener to it.
	 */
	void DynamicBannerAd()
	{
			layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.TOP);
			addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			adView = new AdView(this,"inappad", "interstitial", false, false, "left_to_right");
			
			layout.addView(adView);
			adView.setAdListener(adlistener);
	}
	/**
	 * Attached to the ad view in both setScreenView and DynamicBannerAd; each callback body is
	 * empty.
	 */
	AdListener.MraidAdListener adlistener = new AdListener.MraidAdListener() {
			 
			 
		 @Override
		 public void noAdAvailableListener() {
				 
		  
		 }
			 
		 @Override
		 public void onAdClickListener() {
		  
		 }

		 @Override
		 public void onAdLoadedListener() {
		  
		 }

		 @Override
		 public void onAdLoadingListener() {
		  
		 }

		 @Override
		 public void onAdExpandedListner() {
		  
		 }

		 @Override
		 public void onCloseListener() {
		  
		 }

			@Override
			public void onErrorListener(String s) {
			  
			 }
		};
		
	
			AdListener adCallbackListener = new AdListener() {
			 
			 @Override
			 public void onSDKIntegrationError(String s) {
			  
			 }
			 
			 @Override
			 public void onSmartWallAdShowing() {
			  
			 }
			 
			 @Override
			 public void onSmartWallAdClosed() {
			  
			 }
			 
			 @Override
			 public void onAdError(String s) {
			  
			 }
			 
			 @Override
			 public void onAdCached(AdListener.AdType type) {
			  
			 }
			 
			 @Override
			 public void noAdAvailableListener() {
			  
			 }
			};
}
