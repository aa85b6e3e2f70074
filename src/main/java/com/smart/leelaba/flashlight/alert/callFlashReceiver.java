package com.smart.leelaba.flashlight.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

public class callFlashReceiver extends BroadcastReceiver {
	
	 String phoneNo = "";
	 int volume = 0;
	  boolean entered = false;
	   
    /**
     * Same file name as the settings screens use. This receiver reads only the isCall* keys.
     */
    public static final String PREFS_NAME = "flash_alert_pref";
    public static final String KEY_p_id = "flash_alert";
    Boolean isCallToggleOn;
    int onLength, offLength, noOfTimes;
    
     
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    
    Context mContext;
    
    Camera camera = null;
    
    Boolean isFlashOn = true;
    
    static final String Phone_ACTION = "android.intent.action.PHONE_STATE"; 
	
	/**
	 * Static, so the value is shared by every receiver instance in the process.
	 */
	public static boolean wasRinging = false; 
    
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		
		// Kept for turnOnFlashLight, which runs later from the phone state listener, not inside
		// onReceive.
		this.mContext = context;
		
		// Read on every broadcast. The listener stays registered after it, so it reads them again
		// at each ring.
		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	   isCallToggleOn = settings.getBoolean("isCallToggleOn", false);
	   
	   onLength = settings.getInt("isCallOnLength", 100);
		offLength = settings.getInt("isCallOffLength", 100);
		noOfTimes = settings.getInt("isCallNoTimes", 4);
	   
	   
	Log.i("in callFlashReceiver ","onReceive isCallToggleOn BroadcastReceiver");	
	// The toggle defaults to false, so no listener is registered until it is enabled.
	if( isCallToggleOn && intent.getAction().equalsIgnoreCase(Phone_ACTION))
		{
	
			Bundle bundle = intent.getExtras();
			if (bundle != null && phoneStateChangeListener == null)
			{
				Log.i("in callFlashReceiver ","callFlashReceiver BroadcastReceiver");
				 // The first matching broadcast registers the process's one listener; a broadcast
				 // gets a new receiver, so the listener is kept in a static field.
				 phoneStateChangeListener = new PhoneStateChangeListener();
				
				TelephonyManager tm = (TelephonyManager)context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE); 
				tm.listen(phoneStateChangeListener,PhoneStateListener.LISTEN_CALL_STATE);
			}
		}
	}
	
	//PhoneStateListener
	static PhoneStateChangeListener phoneStateChangeListener;
	
   
	private class PhoneStateChangeListener extends PhoneStateListener
	{
		@Override
		public void onCallStateChanged(int state, String incomingNumber)
		{
			switch(state)
			{
					case TelephonyManager.CALL_STATE_IDLE:
						wasRinging = false;
						turnOffFlash();
					break;
					
					// The pattern sleeps between steps, so it plays on the serial executor, after any
					// pattern still playing, and later state changes are delivered meanwhile. The
					// switch and the pattern may have changed since the listener was registered.
					case TelephonyManager.CALL_STATE_RINGING:
						Log.d("DEBUG", "phoooooooooooooooooooooooooooooonnnnnnnnnnnnnnnnnnnnnnneeeeeeeeeeeeeeeeee  is ringing");
						wasRinging = true;
						onLength = settings.getInt("isCallOnLength", 100);
						offLength = settings.getInt("isCallOffLength", 100);
						noOfTimes = settings.getInt("isCallNoTimes", 4);
						
						if (settings.getBoolean("isCallToggleOn", false))
							AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
								public void run() {
									turnOnFlashLight();
								}
							});
					break;
					
					// IDLE clears wasRinging, so turnOffFlash is reached when a call goes off hook
					// without ringing first.
					case TelephonyManager.CALL_STATE_OFFHOOK:
						if (!wasRinging)
						{
							turnOffFlash();
							
						}
						wasRinging = true;
					break;
			}
		}
	}
	
	
	//flashLightControls

	public void turnOnFlashLight()
	{
		// parameters is set only when this call opens the camera. If camera is still held, the
		// pattern is skipped.
		PackageManager pm = mContext.getApplicationContext().getPackageManager();  
		
		Camera.Parameters parameters = null;
		if(camera == null)
		{
		 	      try{
		 	    	camera = Camera.open();
		 	    	parameters = camera.getParameters(); 
		 	    	
		 	       }catch(RuntimeException ex)
		 	       {
		 	        	Log.e("Camera Error. Failed to Open. Error: ", ex.getMessage());
		 	       }
			
		}
		

	    if (camera != null && parameters != null){
	       
	    	if (isFlashSupported(pm)) {  
	    		
	    		// Odd steps are off and even steps are on. For example, noOfTimes 4 gives 8 steps,
	    		// 800 ms at the 100 ms defaults. With 0, the loop body never runs.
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
	    			
	    			// The last step is always an on step. Turning the torch off and releasing here
	    			// leaves camera null for the next ring.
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
	    		new Handler(Looper.getMainLooper()).post(new Runnable() {
	    			public void run() {
	    				Toast.makeText(mContext, "Flash Light is not supported in your device!", Toast.LENGTH_SHORT).show();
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
	
	private boolean isFlashSupported(PackageManager packageManager){
   	return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH); //if true it is supported
   }

	public void turnOffFlash(){
		
   	if(isFlashOn){
   		// the condition is always false, so this block never runs
   		if ( camera != null && 0 != 0)
   		{
   			if ( camera != null)
   			{
   				Camera.Parameters parameters = camera.getParameters();
   				if(parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH))	//if flash is on
   				{
   					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
   					camera.setParameters(parameters);
   					camera.stopPreview();
   				}
   			}
   			if (camera != null)
   			{
   				camera.release();
   				camera = null;
   			}
   			isFlashOn = false;
   		}//if
   	}	
	}
	
}
