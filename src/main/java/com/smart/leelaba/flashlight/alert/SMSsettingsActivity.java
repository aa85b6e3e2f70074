/*
 * Lets the user tune and try the flash pattern played for an incoming SMS. Three seek bars set the
 * lit time, the dark time and the repeat count, and each change is committed at once to the
 * preferences file under its own key. A test button plays the pattern with the camera torch.
 * setScreenView reads the stored values back, with defaults of 100 ms, 100 ms and 4, and the
 * fields onLength, offLength and noOfTimes are shared between the UI-thread listeners and the
 * background playback that reads them.
 */
package com.smart.leelaba.flashlight.alert;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pnmau.asici183242.AdListener;
import com.pnmau.asici183242.AdListener.AdType;
import com.pnmau.asici183242.AdListener.MraidAdListener;
import com.pnmau.asici183242.AdView;
import com.pnmau.asici183242.MA;

public class SMSsettingsActivity extends Activity{

	/**
	 * Preferences file holding the SMS keys isSMSOnLength, isSMSOffLength and isSMSNoTimes; any
	 * code opening the same name sees the same values.
	 */
	public static final String PREFS_NAME = "flash_alert_pref";
	public static final String KEY_p_id  = "flash_alert";
	
	/**
	 * Held only while a test plays: turnOnFlashLight opens it and sets it back to null when it
	 * finishes.
	 */
	Camera camera = null;
	Button testSMSButton;
    Boolean isFlashOn = true;
	SeekBar onSMSSeekBar;
	SeekBar offSMSSeekBar;
	SeekBar timesSMSSeekBar;
	int onLength;
	int offLength;
	int noOfTimes;
	TextView onMsSMSTextView;
	TextView offMsSMSTextView;
	TextView  noTimesSMSTextView;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	
	static MA adManager = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_smssettings);
		// settings must be set before setScreenView, which reads the three stored values from it.
		settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
		setScreenView();
	}
	
	private void setScreenView()
	{
		this.testSMSButton = findViewById(R.id.testSMSButton);
		testSMSButton.setOnClickListener(mTestButtonClickListener);
		
		this.onSMSSeekBar = findViewById(R.id.onSMSSeekBar);
		this.onSMSSeekBar.incrementProgressBy(100);
		// The lit time runs from 0 to 1000 ms, so a step lasts at most one second, and 0 gives no
		// pause at all.
		this.onSMSSeekBar.setMax(1000);
		onSMSSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
		
		this.offSMSSeekBar = findViewById(R.id.offSMSSeekBar);
		this.offSMSSeekBar.incrementProgressBy(100);
		this.offSMSSeekBar.setMax(1000);
		offSMSSeekBar.setOnSeekBarChangeListener(mOffSeekBarChangeListener);
		
		
		this.timesSMSSeekBar = findViewById(R.id.timesSMSSeekBar);
		this.timesSMSSeekBar.incrementProgressBy(1);
		// The count runs from 0 to 25, and each count is one dark step plus one lit step.
		this.timesSMSSeekBar.setMax(25);
		timesSMSSeekBar.setOnSeekBarChangeListener(mNoTimesSeekBarChangeListener);
		
		this.onMsSMSTextView = findViewById(R.id.onMsSMSTextView);
		this.offMsSMSTextView = findViewById(R.id.offMsSMSTextView);
		this.noTimesSMSTextView = findViewById(R.id.noTimesSMSTextView);
		
		// These defaults are used until the user first moves a bar.
		this.onLength = settings.getInt("isSMSOnLength", 100);
		this.offLength = settings.getInt("isSMSOffLength", 100);
		this.noOfTimes = settings.getInt("isSMSNoTimes", 4);
		
		// The listeners are already attached, so setting progress here can call them; they just
		// write the loaded value back and set the same label.
		onSMSSeekBar.setProgress(onLength);
		onMsSMSTextView.setText(onLength +" ms");
		offSMSSeekBar.setProgress(offLength);
		offMsSMSTextView.setText(offLength + " ms");
		timesSMSSeekBar.setProgress(noOfTimes);
		noTimesSMSTextView.setText(noOfTimes + " Times");
		
		// The listener set here stays on the view from the layout, because DynamicBannerAd then
		// points adView at a new view.
		adView = findViewById(R.id.myAdViewSms);
		adView.setAdListener(adlistener);
		DynamicBannerAd();
	}

	OnClickListener mTestButtonClickListener = new OnClickListener() {
		 
		public void onClick(View v) {
			// The pattern sleeps between steps, so it plays on the serial executor, after any
			// pattern still playing, and the screen stays responsive.
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				public void run() {
					turnOnFlashLight();
				}
			});
		}
	};
	
	/**
	 * Runs on the executor thread and blocks it for the whole pattern. For example, with noOfTimes
	 * 4 and 100 ms on and off, there are 8 steps: 4 dark and 4 lit sleeps, about 800 ms in all.
	 * Step 8 lights the torch, then the last-step block turns it off and releases the camera.
	 */
	public void turnOnFlashLight()
	{		
		int i;
		Camera.Parameters parameters = null;
		// Used only for the device-wide flash check below.
		PackageManager pm = this.getApplicationContext().getPackageManager();

		// The camera is opened only when it is null. Otherwise parameters stays null and nothing
		// plays. It is released and set to null at the end, so each test opens it again.
		if(camera == null){ 
	        try
	        {
	            this.camera = Camera.open();
	            parameters = this.camera.getParameters();
	        }
	        catch (RuntimeException e)
	        {
	            Log.e("Camera Error. Failed to Open. Error: ", e.getMessage());
	        }
		}

		// If Camera.open throws, camera stays null, and the method returns with only a log line
		// and no toast.
		if (camera != null && parameters != null) 
		{
			if (isFlashSupported(pm)) 
			{
				//If i%2 is even then the flash light is toggled on or else toggle off the flash light
				int noOfToggles = 2*noOfTimes;
				// Odd i turns the torch off and even i turns it on, so the pattern starts dark and
				// ends lit. With noOfTimes 0 the loop never runs.
				for(i=1 ; i<=noOfToggles ; i++ )
				{
					if(i%2 == 0)
					{
						isFlashOn = true;
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
						camera.setParameters(parameters);
						// The preview is started with each lit step and stopped with each dark
						// step, so torch mode is always paired with a running preview.
						camera.startPreview();
						
						Log.i("-----",i + " flash on");
						
						try {
							Thread.sleep(onLength);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					else
					{	
						parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
						camera.setParameters(parameters);
						camera.stopPreview();
						
						Log.i("-----",i + " flash off");
						
						//When turned off, wait for offLength before the next toggle
						try {
							Thread.sleep(offLength);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
					// On the last step, parameters are read fresh from the camera and the torch is
					// turned off if it is still on. The camera is then released so the next test
					// can open it.
					if(i == noOfToggles)
					{
						if(camera != null)
						{
							parameters = camera.getParameters();
				            if(parameters.getFlashMode().equals(Parameters.FLASH_MODE_TORCH)){
				                parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
								camera.setParameters(parameters);
								camera.stopPreview();
				            }
						}
						if ( camera != null)
						{
	                        camera.release();
	                        camera = null;
	                     }
						Log.i("-----",i + " flash off");

					}
				}
			} else {
				// The toast is posted to the UI thread because this method runs on the executor
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(SMSsettingsActivity.this, "Flash Light is not supported in your device!", Toast.LENGTH_SHORT).show();
					}
				});
			}
			// Without a flash, or with noOfTimes 0, nothing above released the camera.
			if ( camera != null)
			{
				camera.release();
				camera = null;
			}
		}
	}
	
	private boolean isFlashSupported(PackageManager packageManager) {
		// This checks a feature of the whole device, not the flash modes of the camera that was
		// opened.
		if (packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) 
		{
			return true;
		}
		else
		{
			return false;			
		}
	}
	
	public void turnOffFlash() {
		if (isFlashOn && camera != null && 0 != 0) {
			Parameters params = camera.getParameters();
			params.setFlashMode(Parameters.FLASH_MODE_OFF);
			camera.setParameters(params);
			camera.stopPreview();
			isFlashOn = false;
		}
	}

	SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){

	   		// Updates the field the playback reads, so a test already playing uses the new time at
	   		// its next lit sleep. commit writes synchronously on the UI thread for every step of a
	   		// drag.
	   		public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
	   			onLength = progress;
	   			settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
				editor = settings.edit();
				editor.putInt("isSMSOnLength", progress);
				Log.e("isSMSOnLength", progress+" ***");
				editor.commit();
	            onMsSMSTextView.setText(progress + " ms");
	       }

	       public void onStartTrackingTouch(SeekBar seekBar)
	       {
	       }

	       public void onStopTrackingTouch(SeekBar seekBar)
	       {
	       }
    };
    
    
    SeekBar.OnSeekBarChangeListener mOffSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){

   		public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
   			// Same flow as the lit-time listener, but for the dark time and its own key.
   			offLength = progress;
   			settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
			editor = settings.edit();
			editor.putInt("isSMSOffLength", progress);
			Log.e("isSMSOffLength", progress+" ***");
			editor.commit();
            offMsSMSTextView.setText(progress + " ms");
       }

       public void onStartTrackingTouch(SeekBar seekBar)
       {
       }

       public void onStopTrackingTouch(SeekBar seekBar)
       {
       }
   };
   
   SeekBar.OnSeekBarChangeListener mNoTimesSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener(){

   		public void onProgressChanged(SeekBar seekBar,int progress, boolean fromUser) {
   			// A count of 0 saves fine, but a test then opens and releases the camera without
   			// flashing.
   			noOfTimes = progress;
   			settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
			editor = settings.edit();
			editor.putInt("isSMSNoTimes", progress);
			Log.e("isSMSNoTimes", progress+" ***");
			editor.commit();
			noTimesSMSTextView.setText(progress + " times");
       }

       public void onStartTrackingTouch(SeekBar seekBar)
       {
       }

       public void onStopTrackingTouch(SeekBar seekBar)
       {
       }
   };
   
   AdView adView;
   AdView ads;
   LinearLayout layout;
	
 	AdListener adCallbackListener = new AdListener() {
 		@Override
 		
 		public void onSmartWallAdShowing() {
 		}
 	
 		@Override
 		public void noAdAvailableListener() {
 		}
 	
 		@Override
 		public void onSmartWallAdClosed() {
 	 	}
 	
 		@Override
 		public void onSDKIntegrationError(String errorCode) {
 		}
 	
 		@Override
 		public void onAdError(String errorCode) {
 		}
 		
 		@Override
 		public void onAdCached(AdType adType)
 		{
 		}
 	
 		
 	};
 	
 	/**
 	 * Every callback is empty, so ad loading, errors, clicks and closes change nothing on this
 	 * screen.
 	 */
 	MraidAdListener adlistener = new MraidAdListener() {
 	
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
 		public void onErrorListener(String errorCode) {
 		}

 	@Override
 		public void onCloseListener() {
 		}
 	
 		@Override
 		public void onAdExpandedListner() {
 		}

 		@Override
 		public void onAdClickListener() {
 			}
 	};
      
    void DynamicBannerAd()
    {
	        // A horizontal layout that fills the window is added over the existing content with
	        // addContentView. The new ad view goes inside it and replaces the view from the layout
	        // in the adView field.
	        layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			addContentView(layout, lp);
			adView = new AdView(this, "inappad","interstitial", false, false, "left_to_right");
			layout.addView(adView);
			adView.setAdListener(adlistener);
	}
}
