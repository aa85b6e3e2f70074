/*
 * Runs the flash-alert settings screen, keeping five switches (master, calls, SMS, status bar,
 * application filtering) as booleans in the private flash_alert_pref file and restoring them when
 * the views are bound. The master switch enables or disables the other four and saves matching
 * values. Switching calls or SMS on commits first and then broadcasts to the matching receiver.
 * Status bar and filtering are saved as a pair, and are saved as on only while the stored
 * onServiceConnected flag is true. Ads are requested on create and on back press, a banner is
 * docked at the bottom, and Back opens an exit dialog.
 */
package com.smart.leelaba.flashlight.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pnmau.asici183242.AdListener;
import com.pnmau.asici183242.AdView;
import com.pnmau.asici183242.MA;

public class MainActivity extends Activity implements OnClickListener, AdListener {

	/**
	 * Set by DynamicBannerAd to the banner it creates; onCreate uses a separate local of the same
	 * name for the ad view declared in the layout.
	 */
	AdView adView;
	AdView ads;
	/**
	 * Container added over the whole content by DynamicBannerAd; its bottom gravity is what docks
	 * the banner at the lower edge.
	 */
	LinearLayout layout;

	/** preference file name */
	public static final String PREFS_NAME="flash_alert_pref";
	/** sharepreference key */
	public static final String KEY_p_id="flash_alert";


	/** all toggle buttons */
	ToggleButton mainToggleButton,callToggleButton,smsToggleButton,statusbarToggleButton,applicationFilteringToggleButton;
	/** base tab buttons */
	Button callSettingButton,smsSettingButton,applicationFilteringSettingButton;
	/** Application list layout */
	LinearLayout aplicationFilteringLinearLayout;
	/** Help Layout layout */
	LinearLayout helpLinearLayout;
	/** Image Views */
	ImageView noticeImageView,settingImageView;
	/** boolean value for shared value */
	Boolean isMainToggleButton,isCallToggleOn,isSMSToggleOn,isStatusbarToggleOn,isApplicationFilteringToggleOn,isonServiceConnected; 
	/** SharedPreferences */
	SharedPreferences settings;
	/** SharedPreferences Editor */
	SharedPreferences.Editor editor;
	//   AD_OnWall 
	static MA adManager = null;
	/**
	 * Passed to the MA constructor in onCreate; every callback body is empty, so these ad events
	 * cause no action on this screen.
	 */
	AdListener adCallbackListener = new AdListener() {

		@Override
		public void onSmartWallAdClosed() {
		}


		@Override
		public void onSmartWallAdShowing() {
		}

		@Override
		public void onSDKIntegrationError(String message) {
		}

		@Override
		public void onAdError(String message) {
		}

		@Override
		public void onAdCached(AdListener.AdType adType) {
		}

		@Override
		public void noAdAvailableListener() {
		}
	};
	/** ToggleButton listeners */
	OnClickListener mMainToggleClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// A ToggleButton flips its checked state before its click listener runs, so
			// isChecked() is already the state the user just chose.
			if(mainToggleButton.isChecked())
			{

				mainToggleButton.setBackgroundResource(R.drawable.on);
				callToggleButton.setBackgroundResource(R.drawable.on);
				smsToggleButton.setBackgroundResource(R.drawable.on);

				// commit() writes synchronously, so the receiver triggered below reads the new
				// values.
				settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
				editor  = settings.edit();

				// Status bar and filtering are only switched on together with the master when the
				// service flag is set; otherwise they are enabled but keep their current checked
				// state and saved values.
				if(isonServiceConnected){
					statusbarToggleButton.setBackgroundResource(R.drawable.on);
					applicationFilteringToggleButton.setBackgroundResource(R.drawable.on);
					statusbarToggleButton.setChecked(true);
					applicationFilteringToggleButton.setChecked(true);
					editor.putBoolean("isStatusbarToggleOn", true);
					editor.putBoolean("isApplicationFilteringToggleOn", true);
				}


				// Call and SMS are turned on with the master unconditionally, with no service
				// check.
				callToggleButton.setEnabled(true);
				smsToggleButton.setEnabled(true);
				statusbarToggleButton.setEnabled(true);
				applicationFilteringToggleButton.setEnabled(true);
				callToggleButton.setChecked(true);
				smsToggleButton.setChecked(true);

				editor.putBoolean("isMainToggleButton", true);
				editor.putBoolean("isCallToggleOn", true);
				editor.putBoolean("isSMSToggleOn", true);
					editor.commit();
					
					// The explicit intent carries the phone-state action but no extras, and is
					// sent only after the commit above.
					Intent callFlashIntent = new Intent(MainActivity.this,callFlashReceiver.class);
					callFlashIntent.setAction("android.intent.action.PHONE_STATE");
					sendBroadcast(callFlashIntent);					

				
			}
			else
			{
				// Turning the master off writes false for all five keys; the sub toggles are
				// disabled and drawn off, but their own checked flags are left as they were.
				mainToggleButton.setBackgroundResource(R.drawable.off);
				callToggleButton.setBackgroundResource(R.drawable.off);
				smsToggleButton.setBackgroundResource(R.drawable.off);
				statusbarToggleButton.setBackgroundResource(R.drawable.off);
				applicationFilteringToggleButton.setBackgroundResource(R.drawable.off);

				settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
				editor  = settings.edit();
				editor.putBoolean("isMainToggleButton", false);
				editor.putBoolean("isCallToggleOn", false);
				editor.putBoolean("isSMSToggleOn", false);
				editor.putBoolean("isStatusbarToggleOn", false);
				editor.putBoolean("isApplicationFilteringToggleOn", false);
				editor.commit();
				callToggleButton.setEnabled(false);
				smsToggleButton.setEnabled(false);
				statusbarToggleButton.setEnabled(false);
				applicationFilteringToggleButton.setEnabled(false);
			}
		}
	};

	OnClickListener mCallOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Saves only the call key; the master and the other keys are untouched.
			if(callToggleButton.isChecked())
			{
				callToggleButton.setBackgroundResource(R.drawable.on);

				settings =getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
				editor  = settings.edit();
				editor.putBoolean("isCallToggleOn", true);
				editor.commit();


				// The broadcast follows the synchronous commit(), so the saved value is already in
				// place before the receiver gets the intent.
				Intent callFlashIntent = new Intent(MainActivity.this,callFlashReceiver.class);
				callFlashIntent.setAction("android.intent.action.PHONE_STATE");
				sendBroadcast(callFlashIntent);

			}
			else
			{
				callToggleButton.setBackgroundResource(R.drawable.off);
				settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
				editor  = settings.edit();
				editor.putBoolean("isCallToggleOn", false);
				editor.commit();
			}

		}
	};

	OnClickListener mCallSetingsListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each settings button just opens its own activity; the intent carries no extras.
			Intent callSettingsIntent = new Intent(MainActivity.this,CallSettingActivity.class);
			startActivity(callSettingsIntent);
		}
	};

	OnClickListener mSMSSetingsListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent smsSettingsIntent = new Intent(MainActivity.this,SMSsettingsActivity.class);
			startActivity(smsSettingsIntent);

		}
	};

	OnClickListener applicationFilteringSettingListener  = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The application-filtering settings button opens StatusbarSettingsActivity.
			Intent applicationFilteringSettingsIntent = new Intent(MainActivity.this, StatusbarSettingsActivity.class);
			startActivity(applicationFilteringSettingsIntent);

		}
	};

	OnClickListener mSMSOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(smsToggleButton.isChecked())
			{

				smsToggleButton.setBackgroundResource(R.drawable.on);
				settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				editor  = settings.edit();
				editor.putBoolean("isSMSToggleOn", true);
				editor.commit();
				// An explicit intent to smsFlashReciever with the SMS_RECEIVED action but no
				// message data, sent after the commit above.
				Intent smsFlashIntent = new Intent(MainActivity.this,smsFlashReciever.class);
				smsFlashIntent.setAction("android.provider.Telephony.SMS_RECEIVED");
				sendBroadcast(smsFlashIntent);
			}
			else 
			{
				smsToggleButton.setBackgroundResource(R.drawable.off);
				settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				editor  = settings.edit();
				editor.putBoolean("isSMSToggleOn", false);
				editor.commit();
			}

		}
	};

	OnClickListener mStatusbarOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// Status bar and filtering share one on/off state: both keys and both backgrounds are
			// set together here, and likewise in the filtering listener.
			if(statusbarToggleButton.isChecked())
			{

				// isonServiceConnected mirrors the onServiceConnected preference, read in
				// setContentView and again in every onResume.
				if(isonServiceConnected){
					applicationFilteringToggleButton.setBackgroundResource(R.drawable.on);
					statusbarToggleButton.setBackgroundResource(R.drawable.on);
					settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
					editor = settings.edit();

					editor.putBoolean("isStatusbarToggleOn", true);
					editor.putBoolean("isApplicationFilteringToggleOn", true);
					editor.commit();
				}
				else
				{	
					// Without the service flag nothing is saved; the user is sent to accessibility
					// settings, and onResume rereads the flag on return.
					Toast.makeText(MainActivity.this, "Please Enable Notification Service first !", Toast.LENGTH_LONG).show();
					startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));

				}
			}

			else{
				applicationFilteringToggleButton.setBackgroundResource(R.drawable.off);
				statusbarToggleButton.setBackgroundResource(R.drawable.off);
				settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
				editor = settings.edit();

				editor.putBoolean("isStatusbarToggleOn", false);
				editor.putBoolean("isApplicationFilteringToggleOn", false);
				editor.commit();
			}

		}
	};

	OnClickListener mApplicationFilteringOnClickListener  = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Mirrors the status bar listener, except that without the service flag it only shows
			// a toast and does not open settings.
			if(applicationFilteringToggleButton.isChecked())
			{
				if(isonServiceConnected){
					applicationFilteringToggleButton.setBackgroundResource(R.drawable.on);
					statusbarToggleButton.setBackgroundResource(R.drawable.on);

					settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
					editor  = settings.edit();

					editor.putBoolean("isStatusbarToggleOn", true);
					editor.putBoolean("isApplicationFilteringToggleOn", true);
					editor.commit();}
				else
					Toast.makeText(MainActivity.this, "Please Enable Notification Service from Settings", Toast.LENGTH_LONG).show(); 

			}

			else {

				applicationFilteringToggleButton.setBackgroundResource(R.drawable.off);
				statusbarToggleButton.setBackgroundResource(R.drawable.off);
				settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
				editor  = settings.edit();

				editor.putBoolean("isApplicationFilteringToggleOn", false);
				editor.putBoolean("isStatusbarToggleOn", false);
				editor.commit();}
		}};

		/**
		 * Tapping the filtering row opens the app list instead of changing any switch.
		 */
		OnClickListener mApplicationListListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent appListIntent = new Intent(MainActivity.this, AllAppsActivity.class);
				startActivity(appListIntent);

			}
		};

		/**
		 * adManager is static and assigned in onCreate. Back only closes the screen directly when
		 * showCachedAd throws; otherwise the activity stays open.
		 */
		@Override
		public void onBackPressed() {
			try {
				adManager.showCachedAd(this,AdListener.AdType.smartwall);
			} catch (Exception e) {
				finish();
			}


		}



		OnClickListener mhelpListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new dialog is built on every tap, and its close button dismisses only that
				// instance.
				final Dialog dialogShow = new Dialog(MainActivity.this);
				Window window = dialogShow.getWindow();

				// This must come before setContentView, because a Dialog rejects feature requests
				// once content has been set.
				dialogShow.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialogShow.setContentView(R.layout.popup_help);
				// Copies the window's current attributes and changes only the size: full screen
				// width, with the height fitted to the content.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
				lp.copyFrom(window.getAttributes());
				lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(lp);

				dialogShow.show();
				// The close button is looked up through the dialog window because it lives in
				// popup_help, not in the activity layout.
				Button btn_close = window.findViewById(R.id.btn_close);
				btn_close.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogShow.dismiss();
					}
				});

			}

		};


		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must precede setContentView, since window features cannot be requested once content
			// is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);
			// settings must be assigned before the private setContentView() below, which reads
			// every saved switch from it, and before onResume uses it.
			settings = getSharedPreferences(PREFS_NAME,MODE_PRIVATE);
			// Calls the private no-argument overload, not the framework method; it binds listeners
			// and restores switch states.
			setContentView();
			// Assigned to the static field that onBackPressed calls showCachedAd on.
			adManager = new MA(MainActivity.this,adCallbackListener, true);
			// A failure here is only logged, so the screen still finishes loading.
			try {
				adManager.showCachedAd(MainActivity.this, AdListener.AdType.appwall);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This local shadows the adView field: it is the ad view from activity_main, while the
			// field is set by DynamicBannerAd.
			AdView adView = findViewById(R.id.myAdView);

			// adlistener is set by a field initializer, so it already exists here even though it
			// is declared further down.
			adView.setAdListener(adlistener);
			DynamicBannerAd();


		}

		// Adds a banner ad view docked to the bottom of the screen
		void DynamicBannerAd() {

			// The container matches the parent in both directions and uses bottom gravity, so the
			// banner added to it sits at the bottom edge over the existing layout.
			layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			layout.setGravity(Gravity.BOTTOM);
			addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			adView = new AdView(
					this, "inappad", "interstitial", false, false, "left_to_right");

			layout.addView(adView);
			
			adView.setAdListener(adlistener);
		}
		/**
		 * All callbacks are empty; the same instance is attached to both the layout's ad view and
		 * the dynamic banner.
		 */
		AdListener.MraidAdListener adlistener = new AdListener.MraidAdListener() {

			@Override
			public void onAdExpandedListner() {


			}

			@Override
			public void onAdClickListener() {

			}

			@Override
			public void onErrorListener(String message) {


			}

			@Override
			public void onCloseListener() {


			}

			@Override
			public void noAdAvailableListener() {


			}

			@Override
			public void onAdLoadedListener() {


			}

			@Override
			public void onAdLoadingListener() {


			}



		};

		@Override
		protected void onResume() {
			// Rereads the service flag and the status bar and filtering values on every resume, so
			// the click listeners see a changed flag; the buttons themselves are not redrawn here.
			isonServiceConnected = settings.getBoolean("onServiceConnected", false);
			isStatusbarToggleOn = settings.getBoolean("isStatusbarToggleOn", false);
			isApplicationFilteringToggleOn = settings.getBoolean("isApplicationFilteringToggleOn", false);
			super.onResume();
		}


		/**
		 * Empty; the views use the separate listener fields registered in setContentView.
		 */
		@Override
		public void onClick(View v) {

		}

		@Override
		public void noAdAvailableListener() {

		}

		@Override
		public void onAdCached(AdListener.AdType adType) {

		}

		@Override
		public void onAdError(String message) {

		}

		@Override
		public void onSDKIntegrationError(String message) {

		}

		@Override
		public void onSmartWallAdClosed() {

		}

		@Override
		public void onSmartWallAdShowing() {

		}

		/**
		 * Needs the layout set and settings assigned first. Binds every view and listener, loads
		 * the six flags, then sets each toggle's checked state and drawable.
		 */
		private void setContentView(){
			mainToggleButton = findViewById(R.id.mainToggleButton);
			mainToggleButton.setOnClickListener(mMainToggleClickListener);

			callToggleButton = findViewById(R.id.callToggleButton);
			smsToggleButton = findViewById(R.id.smsToggleButton);
			statusbarToggleButton = findViewById(R.id.statusbarToggleButton);
			applicationFilteringToggleButton = findViewById(R.id.applicationFilteringToggleButton);

			callSettingButton = findViewById(R.id.callSettingButton);
			callSettingButton.setOnClickListener(mCallSetingsListener);
			
			smsSettingButton  = findViewById(R.id.smsSettingButton);
			smsSettingButton.setOnClickListener(mSMSSetingsListener);

			applicationFilteringSettingButton = findViewById(R.id.applicationFilteringSettingButton);
			applicationFilteringSettingButton.setOnClickListener(applicationFilteringSettingListener);
			aplicationFilteringLinearLayout  = findViewById(R.id.aplicationFilteringLinearLayout);
			aplicationFilteringLinearLayout.setOnClickListener(mApplicationListListener);


			callToggleButton.setOnClickListener(mCallOnClickListener);
			smsToggleButton.setOnClickListener(mSMSOnClickListener);

			statusbarToggleButton.setOnClickListener(mStatusbarOnClickListener);
			applicationFilteringToggleButton.setOnClickListener(mApplicationFilteringOnClickListener);

			
			helpLinearLayout = findViewById(R.id.helpLinearLayout);
			helpLinearLayout.setOnClickListener(mhelpListener);

			isMainToggleButton = settings.getBoolean("isMainToggleButton", false);
			isCallToggleOn = settings.getBoolean("isCallToggleOn", false);
			isSMSToggleOn = settings.getBoolean("isSMSToggleOn", false);
			isStatusbarToggleOn = settings.getBoolean("isStatusbarToggleOn", false);
			isApplicationFilteringToggleOn = settings.getBoolean("isApplicationFilteringToggleOn", false);
			isonServiceConnected = settings.getBoolean("onServiceConnected", false);

			// Only the master flag decides whether the four sub toggles are enabled. With the
			// master off, they still show their own saved checked state but cannot be clicked.
			if(isMainToggleButton){
				mainToggleButton.setChecked(true);
				mainToggleButton.setBackgroundResource(R.drawable.on);
				callToggleButton.setEnabled(true);
				smsToggleButton.setEnabled(true);
				statusbarToggleButton.setEnabled(true);
				applicationFilteringToggleButton.setEnabled(true);
			}

			else
			{
				mainToggleButton.setChecked(false);
				mainToggleButton.setBackgroundResource(R.drawable.off);
				callToggleButton.setEnabled(false);
				smsToggleButton.setEnabled(false);
				statusbarToggleButton.setEnabled(false);
				applicationFilteringToggleButton.setEnabled(false);
			}

			if(isCallToggleOn) {
				callToggleButton.setChecked(true);
				callToggleButton.setBackgroundResource(R.drawable.on);
			}
			else{
				callToggleButton.setChecked(false);
				callToggleButton.setBackgroundResource(R.drawable.off);
			}

			if(isSMSToggleOn) {
				smsToggleButton.setChecked(true);
				smsToggleButton.setBackgroundResource(R.drawable.on);
			}
			else {
				smsToggleButton.setChecked(false);
				smsToggleButton.setBackgroundResource(R.drawable.off);
			}

			if(isStatusbarToggleOn)
			{
				statusbarToggleButton.setChecked(true);
				statusbarToggleButton.setBackgroundResource(R.drawable.on);
			}
			else 
			{
				statusbarToggleButton.setChecked(false);
				statusbarToggleButton.setBackgroundResource(R.drawable.off);
			}

			if(isApplicationFilteringToggleOn)
			{
				applicationFilteringToggleButton.setChecked(true);
				applicationFilteringToggleButton.setBackgroundResource(R.drawable.on);
			}
			else
			{
				applicationFilteringToggleButton.setChecked(false);
				applicationFilteringToggleButton.setBackgroundResource(R.drawable.off);
			}

		}

		@Override

		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back is passed on to super as KEYCODE_1, so super.onKeyDown does not begin its own
			// Back handling for this press; the exit dialog is shown instead.
			if (keyCode == KeyEvent.KEYCODE_BACK) {


				keyCode=KeyEvent.KEYCODE_1;
				Exitdialog_message("Do you want to exit?");



			}
			return super.onKeyDown(keyCode, event);
		}

		/**
		 * Builds a three-button dialog: YES ends the process, No only dismisses, and RateUs opens
		 * the rateus link and finishes.
		 */
		public void Exitdialog_message(String message) {

			final AlertDialog alertDialog = new AlertDialog.Builder(this)
			.create();
			alertDialog.setTitle("");
			alertDialog.setMessage(message);
			// setButton, setButton2 and setButton3 set the positive, negative and neutral buttons.
			alertDialog.setButton("YES",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					System.gc();
					alertDialog.dismiss();
					finish();		

					// After finish() and moveTaskToBack, System.exit(0) ends the whole app
					// process, not just this activity.
					moveTaskToBack(true);


					System.exit(0);
				}
			});

			alertDialog.setButton2("No",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					alertDialog.dismiss();
				}
			});

			alertDialog.setButton3("RateUs",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,
						int which) {
					// Views the URI held in the rateus string resource, then finishes this
					// activity.
					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
					.setData(Uri.parse(getResources().getString(R.string.rateus)));
					startActivity(goToMarket);
					finish();
				}
			});

			alertDialog.show();
		}
		
		

	}
