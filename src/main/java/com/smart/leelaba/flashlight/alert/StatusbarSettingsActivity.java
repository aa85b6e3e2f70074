/*
 * Lets the user tune a blink pattern with three seek bars and play it on the camera flash: on time
 * and off time from 0 to 1000 ms, and a repeat count from 0 to 25. onCreate loads the preferences,
 * then setScreenView wires the views, restores the saved values and adds the ad view. Each seek
 * bar change writes its value at once to the shared preferences and to a field that
 * turnOnFlashLight reads. The test button queues turnOnFlashLight on the serial executor, which
 * opens the camera, alternates off and on steps with sleeps, then turns the torch off and releases
 * the camera.
 */
package com.smart.leelaba.flashlight.alert;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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

public class StatusbarSettingsActivity  extends Activity {
	
	/**
	 * The receivers below use the same preferences file name, so all of them share one file; this
	 * screen writes only the isStatusbar keys.
	 */
	public static final String PREFS_NAME = "flash_alert_pref";
	public static final String KEY_p_id = "flash_alert";
	 
 
	Button testStatusbarButton;
	SeekBar onStatusbarSeekBar, offStatusbarSeekBar, timesStatusbarSeekBar;
	TextView onMsStatusbarTextView, offMsStatusbarTextView, noTimesStatusbarTextView;
	
	
	/**
	 * The current pattern: milliseconds the torch stays on, milliseconds it stays off, and how
	 * many off-on pairs to play. setScreenView loads them and the seek bar listeners keep them in
	 * step with the bars.
	 */
	int onLength, offLength, noOfTimes;
    
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    
    //flashlight
    Camera camera = null; 
    
    /**
     * Set true at each on step; turnOffFlash checks it before its switch-off block.
     */
    Boolean isFlashOn = true;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        setContentView(R.layout.activity_statusbar_settings);
        
        // Loaded before setScreenView, which reads the saved pattern from it.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        
        setScreenView();
    }
    
	/**
	 * The order matters: the three text views are found before any setProgress call. setProgress
	 * fires the listeners attached here whenever the value differs from the bar's current one, and
	 * those listeners write to the labels and save the value back.
	 */
	private void setScreenView(){
		//test button
		testStatusbarButton = findViewById(R.id.testStatusbarButton);
		testStatusbarButton.setOnClickListener( mTestButtonClickListener );	
		
		//on seekbar
		onStatusbarSeekBar = findViewById(R.id.onStatusbarSeekBar);
		// Adds 100 to the current progress before the listener is attached, so nothing is saved
		// here; setProgress below replaces the value.
		onStatusbarSeekBar.incrementProgressBy(100);
		// The bar starts at 0, so the on time ranges from 0 to 1000 ms.
		onStatusbarSeekBar.setMax(1000);
		onStatusbarSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		
		
		//off seekbar
		offStatusbarSeekBar = findViewById(R.id.offStatusbarSeekBar);
		offStatusbarSeekBar.incrementProgressBy(100);
		offStatusbarSeekBar.setMax(1000);
		offStatusbarSeekBar.setOnSeekBarChangeListener(mOffSeekBarChangeListener);
		
		//times seekbar
		timesStatusbarSeekBar = findViewById(R.id.timesStatusbarSeekBar);
		timesStatusbarSeekBar.incrementProgressBy(1);
		// Up to 25 repeats. At 0 the test plays nothing and only releases the camera it opened.
		timesStatusbarSeekBar.setMax(25);
		timesStatusbarSeekBar.setOnSeekBarChangeListener(mNoTimesSeekBarChangeListener);
		
		//on Textview
		onMsStatusbarTextView = findViewById(R.id.onMsStatusbarTextView);
		//off Textview
		offMsStatusbarTextView = findViewById(R.id.offMsStatusbarTextView);
		
		//timesTextView
		noTimesStatusbarTextView = findViewById(R.id.noTimesStatusbarTextView);
		
		
		// The saved values, or 100 ms on, 100 ms off and 4 repeats when nothing has been saved
		// yet.
		onLength = settings.getInt("isStatusbarOnLength", 100);
		offLength = settings.getInt("isStatusbarOffLength", 100);
		noOfTimes = settings.getInt("isStatusbarNoTimes", 4);
		
		
		onStatusbarSeekBar.setProgress(onLength);
		onMsStatusbarTextView.setText(onLength+" ms");
		offStatusbarSeekBar.setProgress(offLength);
		offMsStatusbarTextView.setText(offLength+" ms");
		
		timesStatusbarSeekBar.setProgress(noOfTimes);
		noTimesStatusbarTextView.setText(noOfTimes+" Times");
		
		// The ad view from the layout gets the listener first. DynamicBannerAd then points adView
		// at a new view, so later uses of the field see that one.
		adView = findViewById(R.id.myAdViewStatus);
	     adView.setAdListener(adlistener);
	     DynamicBannerAd();
		
		
	}
	
	
	/**
	 * The pattern sleeps between steps, so the test plays it on the serial executor, after any
	 * pattern still playing, and returns at once.
	 */
	View.OnClickListener mTestButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				public void run() {
					turnOnFlashLight();
				}
			});
		}
	};
	
	
	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){
        
		public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
        	
			// Runs for user drags and for setProgress calls alike, since fromUser is not checked.
			// The field update lets the next test use the new value without rereading the
			// preferences.
			onLength = progress;
        	
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			  // commit blocks until the write finishes, once for every progress step of a drag.
			  editor = settings.edit();
			  editor.putInt("isStatusbarOnLength", progress);
			  Log.e("isStatusbarOnLength", progress+" ***");
			  editor.commit(); 
			  onMsStatusbarTextView.setText(progress+" ms");
        }

        public void onStartTrackingTouch (SeekBar seekBar){
        }

        public void onStopTrackingTouch (SeekBar seekBar){
        }

    };
    
    
    SeekBar.OnSeekBarChangeListener mOffSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){
        
		public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
        	
			// Same steps as the on listener, for the off time key.
			offLength = progress;
        	
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			  editor = settings.edit();
			  editor.putInt("isStatusbarOffLength", progress);
			  Log.e("isStatusbarOffLength", progress+" ***");
			  editor.commit();
			  offMsStatusbarTextView.setText(progress+" ms");
        }

        public void onStartTrackingTouch (SeekBar seekBar){
        }

        public void onStopTrackingTouch (SeekBar seekBar){
        }

    };
    
    SeekBar.OnSeekBarChangeListener mNoTimesSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){
        
		public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser){
        	
			// Same steps for the repeat count; a count of 0 is stored as it is.
			noOfTimes = progress;
			
			settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			  editor = settings.edit();
			  editor.putInt("isStatusbarNoTimes", progress);
			  Log.e("isStatusbarNoTimes", progress+" ***");
			  editor.commit();						
			  noTimesStatusbarTextView.setText(progress+" times");
        }

        public void onStartTrackingTouch (SeekBar seekBar){
        }

        public void onStopTrackingTouch (SeekBar seekBar){
        }
    };
    
    
  //flashLightControls

 	public void turnOnFlashLight()
 	{
 		// Runs on the serial executor thread and blocks it for the whole pattern, about noOfTimes
 		// × (onLength + offLength) ms. With the defaults that is 4 × (100 + 100) = 800 ms.
 		PackageManager pm = getApplicationContext().getPackageManager();  
 		
 		Camera.Parameters parameters = null;
 		// A finished run sets camera back to null. If the field were still set, parameters would
 		// stay null and nothing below would run.
 		if(camera == null)
 		{
	 	      try{
		 	    	// Camera.open throws RuntimeException when the camera is unavailable. The
		 	    	// failure is only logged, and parameters stays null, so the block below is
		 	    	// skipped.
		 	    	camera = Camera.open();
		 	    	parameters = camera.getParameters(); 
		 	    	
		 	       }catch(RuntimeException ex)
		 	       {
		 	        	Log.e("Camera Error. Failed to Open. Error: ", ex.getMessage());
		 	       }
 			
 		}
 	    

 	    if (camera != null && parameters != null){
 	       
 	    	if (isFlashSupported(pm)) {  
 	    		
 	    		// Each repeat is an off step followed by an on step. Odd i turns the torch off and
 	    		// sleeps offLength; even i turns it on and sleeps onLength. With noOfTimes 4, i
 	    		// runs from 1 to 8 and the torch lights at i = 2, 4, 6 and 8.
 	    		int flashCount = noOfTimes * 2;
 	    	
 	    		for( int i=1; i<=flashCount; i++)
 	    		{
 	    			if( i%2 == 0)	//On Flash
 	    			{
 	    				isFlashOn = true;
 	    				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
 	    				camera.setParameters(parameters);
 	    				camera.startPreview();
 	    				Log.i("-----", i+" flash on");
 	    				
 	    				try
 	    				{
 	    					// An interrupt cuts the wait short, and the pattern carries on with
 	    					// the next step.
 	    					Thread.sleep(onLength);
	    				} catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
 	    			}
 	    			else	//off flash
 	    			{
 	    				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
 	    				camera.setParameters(parameters);
 	    				camera.stopPreview();
 	    				Log.i("-----", i+" flash off");
 	    				
 	    				try
 	    				{
 	    					Thread.sleep(offLength);
	    				} catch (InterruptedException e) 
						{
							e.printStackTrace();
						}
 	    			}
 	    			
 	    			// After the last on step's sleep, the flash mode is read again and switched
 	    			// off if it is still torch. Then the camera is released and the field cleared,
 	    			// so the check after the loop finds nothing to release.
 	    			if(i == flashCount)
 	    			{
 	    	 	 	     if ( camera != null) 
 	    	 	 	     {
 	    	 	 	 	 	parameters = camera.getParameters();
 	    	 	 	 	
 	    	 	 	 	 	if(parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH))				//if flash is on
 	    	 	 	 	 	{
 	    	 	 	
 	    	 	 	 	 	parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);				//then turn it off
 	    	 	 	 	 	camera.setParameters(parameters);
 	    	 	 	 	 	camera.stopPreview();
 	    	 	 	 	 	
 	    	 	 	 	 	}
 	    	 	 	 	}
 	    	 	 	     if (camera != null) 
 	    	 	 	     {
 	    	 	 	    	  camera.release();
 	    	 	 	    	  camera = null;	    				 
 	    	 	 	      }
 	    				Log.i("-----", i+" flash off");  
 	    			}
 	    			
 	    		}//for
 	    		
 	    		
 	    	}
	    	 else{
	    		 // This runs on the executor thread, and Toast needs a thread with a Looper, so
	    		 // the toast is posted to the UI thread.
	    		 runOnUiThread(new Runnable() {
	    			 public void run() {
	    				 Toast.makeText(StatusbarSettingsActivity.this, "Flash Light is not supported in your device!", Toast.LENGTH_SHORT).show();
	    			 }
	    		 });
	    	 }
 	    	
 	    	// Without a flash, or with noOfTimes 0, nothing above released the camera.
 	    	if (camera != null)
 	    	{
 	    		camera.release();
 	    		camera = null;
 	    	}
 	    }
 		
 		
 	}//turnOn flash light
 	
 	/**
 	 * Asks the package manager whether the device declares a camera flash. This is checked only
 	 * after the camera has opened.
 	 */
 	private boolean isFlashSupported(PackageManager packageManager){
    	return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH); //if true it is supported
    }

 	public void turnOffFlash(){
 		
    	if(isFlashOn){
    		// the condition is always false, so this block never runs
    		if ( camera != null && 0 != 0)
    		{
    			Camera.Parameters parameters = camera.getParameters();
    			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    			camera.setParameters(parameters);
    			camera.stopPreview();
    			isFlashOn = false;
    		}
    	}	
 	}
 	
 	//--- ads
	AdView adView;
	LinearLayout layout;
	static MA adManager=null;

	AdListener adCallbackListener = new AdListener() {

		@Override
		public void noAdAvailableListener() {

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onAdError(String error) {

		}

		@Override
		public void onAdCached(AdListener.AdType adType) {

		}

		@Override
		public void onSmartWallAdShowing() {

		}

		@SuppressWarnings("deprecation")
		@Override
		public void onSmartWallAdClosed() {

		}

		@Override
		public void onSDKIntegrationError(String error) {
		}

	};


	/**
	 * Every callback is empty, so ad events have no effect on this screen.
	 */
	AdListener.MraidAdListener adlistener = new AdListener.MraidAdListener() {

		@Override
		public void onErrorListener(String error) {

		}

		@Override
		public void onCloseListener() {
			
		}

		@Override
		public void onAdExpandedListner() {
			
		}

		@Override
		public void noAdAvailableListener() {

		}

		@Override
		public void onAdLoadingListener() {

		}

		@Override
		public void onAdLoadedListener() {

		}

		@Override
		public void onAdClickListener() {
			
		}
	};
	
	
	/**
	 * Adds a horizontal LinearLayout that fills the window on top of the content set in onCreate,
	 * then places a new AdView in it with the same listener.
	 */
	void DynamicBannerAd(){
		
		layout = new LinearLayout(StatusbarSettingsActivity.this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		StatusbarSettingsActivity.this
				.addContentView(layout, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));

			adView = new AdView(StatusbarSettingsActivity.this, "inappad", "interstitial",
					false, false, "left_to_right");

		layout.addView(adView);
		adView.setAdListener(adlistener);
		
	}
	

}
