/*
 * Plays a flash pattern when an SMS arrives and the SMS switch in the shared preferences is on.
 * onReceive reads the switch and the isSMS pattern values into fields. It then queues work on the
 * serial executor that parses the PDUs from the intent, plays the pattern once for each PDU
 * through turnOnFlashLight, and sends a broadcast with the SMS action. turnOnFlashLight opens the
 * camera, alternates off and on steps with sleeps taken from those fields, then turns the torch
 * off and releases the camera.
 */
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
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

public class smsFlashReciever  extends BroadcastReceiver{

	
	 static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";
	 
	    
	    public static final String PREFS_NAME = "flash_alert_pref";
	    public static final String KEY_p_id = "flash_alert";
	    Boolean isSMSToggleOn;
	    int onLength, offLength, noOfTimes;
	    
	     
	    SharedPreferences settings;
	    SharedPreferences.Editor editor;
	    
	    Context mContext;
	    
	    Camera camera = null;
	    
	    /**
	     * Stays null until the first on step sets it.
	     */
	    Boolean isFlashOn;
	    /**
	     * The local of the same name in turnOnFlashLight shadows this field, and the pattern uses
	     * that local.
	     */
	    Camera.Parameters parameters;
	    SurfaceHolder mHolder;
	    SurfaceView	preview;

	    
	 	@Override
	 	public void onReceive(final Context context, Intent intent) 
	 	{
	 		
	 		// Kept for turnOnFlashLight, which needs a package manager and a toast context from
	 		// the executor thread.
	 		this.mContext = context;
	 		
	 		settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	 	   isSMSToggleOn = settings.getBoolean("isSMSToggleOn", false);
	 	   
	 	  // The defaults of 100 ms on, 100 ms off and 4 repeats apply when no value was saved. The
	 	  // fields are set before the work is queued, so the pattern uses these values.
	 	  onLength = settings.getInt("isSMSOnLength", 100);
		offLength = settings.getInt("isSMSOffLength", 100);
		noOfTimes = settings.getInt("isSMSNoTimes", 4);
	 	   
	 	   
	 	Log.i("in smsReceiver ","smsReceiver BroadcastReceiver");	

		if( isSMSToggleOn && intent.getAction().equalsIgnoreCase(ACTION))
	 		{
			final Bundle bundle = intent.getExtras();
			Log.i("in smsReceiver ","smsReceiver BroadcastReceiver");
			// Any exception, such as a missing bundle or pdus extra, is caught and logged.
			// Flashes already run are not undone. The patterns sleep between steps, so this plays
			// on the serial executor, after any pattern still playing, and onReceive returns at once.
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
			public void run() {
			try
		    {  
		         // Each element of the pdus extra holds the raw bytes of one PDU. A message that
		         // arrives as three PDUs yields three patterns, played one after another on the
		         // same thread.
		         Object[] pdus = (Object[]) bundle.get("pdus");  
		         final SmsMessage[] msgs = new SmsMessage[pdus.length];  
		          
		        for (int i=0; i<msgs.length; i++)
		        {  
		            msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);  
		             
		            // The sender's address is only logged.
		            String msg_from_no = msgs[i].getOriginatingAddress(); 
		            Log.i("in smsReceiver ","smsReceiver BroadcastReceiver"+msg_from_no);
		            turnOnFlashLight();
		        } 
		        
		        // Once all patterns have played, a new broadcast with the SMS action and no extras
		        // is sent.
		        Intent broadCastIntent = new Intent();  
		        broadCastIntent.setAction(ACTION);
		        context.sendBroadcast(broadCastIntent);  
		        return;
		    }  
		    catch(Exception e)
		    {  
		         Log.e("in smsReceiver ", "smsReceiver BroadcastReceiver", e);
		    } 
			}
			});
			
			
	 			
	 		}//if
	 		
	 	}
	 	
	   //---flash light
	 	
	 	public void turnOnFlashLight()
		{
			// Same steps as the other flash players: with noOfTimes 4 and 100 ms each, i runs from
			// 1 to 8, odd i off and even i on, and the executor thread is blocked for about 800
			// ms.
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
		    		
		    		// Each repeat is an off step followed by an on step, so the pattern has 2 ×
		    		// noOfTimes steps.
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
		    			
		    			// The last step turns the torch off if it is still on, releases the camera
		    			// and clears the field, which leaves the block after the loop nothing to
		    			// do.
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
		    		// Toast needs a thread with a Looper, so the toast is posted to the main
		    		// looper from the executor thread.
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
		
		/**
		 * Checked only after the camera has opened, so on a device without a flash the camera is
		 * opened and then released.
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
	    			camera.release();
	    			isFlashOn = false;
	    		}
	    	}	
	    }
}
