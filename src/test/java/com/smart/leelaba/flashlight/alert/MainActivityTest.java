package com.smart.leelaba.flashlight.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("flash_alert_pref", 0);

	/** Starts the activity that the intent names, as Android does for startActivity. */
	@SuppressWarnings("unchecked")
	static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type =
				(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	static Activity launch(Application app) throws Exception {
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	@Test
	public void launchRestoresEachSwitchFromItsStoredFlag() throws Exception {
		prefs.edit().putBoolean("isMainToggleButton", true).putBoolean("isCallToggleOn", true)
				.putBoolean("isSMSToggleOn", false).commit();
		Activity main = launch(app);
		assertTrue(main instanceof MainActivity);

		ToggleButton master = main.findViewById(R.id.mainToggleButton);
		ToggleButton call = main.findViewById(R.id.callToggleButton);
		ToggleButton sms = main.findViewById(R.id.smsToggleButton);
		assertTrue(master.isChecked());
		assertTrue(call.isChecked() && call.isEnabled());
		assertFalse(sms.isChecked());
		assertEquals(R.drawable.on, shadowOf(call.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.off, shadowOf(sms.getBackground()).getCreatedFromResId());
	}

	/** The flags that the master switch stores on and clears off. */
	private static final String[] MASTER_FLAGS = {"isMainToggleButton", "isCallToggleOn",
			"isSMSToggleOn", "isStatusbarToggleOn", "isApplicationFilteringToggleOn"};

	private boolean flag(String key) {
		return prefs.getBoolean(key, false);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	@Test
	public void masterSwitchStoresFlagsEnablesSwitchesAndReachesCallReceiver() throws Exception {
		prefs.edit().putBoolean("onServiceConnected", true).commit();
		Activity main = launch(app);
		ShadowLog.clear();

		click(main, R.id.mainToggleButton);
		for (String key : MASTER_FLAGS) {
			assertTrue(key, flag(key));
		}
		assertTrue(main.findViewById(R.id.statusbarToggleButton).isEnabled());
		Intent sent = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.PHONE_STATE", sent.getAction());
		assertEquals(new ComponentName(app, callFlashReceiver.class), sent.getComponent());
		shadowOf(main.getMainLooper()).idle();
		assertFalse(ShadowLog.getLogsForTag("in callFlashReceiver ").isEmpty());

		click(main, R.id.mainToggleButton);
		for (String key : MASTER_FLAGS) {
			assertFalse(key, flag(key));
		}
		assertFalse(main.findViewById(R.id.callToggleButton).isEnabled());
	}

	@Test
	public void callAndSmsSwitchesStoreTheirOwnFlag() throws Exception {
		prefs.edit().putBoolean("isMainToggleButton", true).commit();
		Activity main = launch(app);

		click(main, R.id.callToggleButton);
		assertTrue(flag("isCallToggleOn"));
		assertFalse(flag("isSMSToggleOn"));
		click(main, R.id.smsToggleButton);
		assertTrue(flag("isSMSToggleOn"));
		click(main, R.id.callToggleButton);
		assertFalse(flag("isCallToggleOn"));
		assertTrue(flag("isSMSToggleOn"));

		// The master switch off and on again turns the call switch on, so its next tap turns it off.
		click(main, R.id.mainToggleButton);
		click(main, R.id.mainToggleButton);
		click(main, R.id.callToggleButton);
		assertFalse(flag("isCallToggleOn"));
	}

	@Test
	public void notificationSwitchesWithServiceConnectedStoreBothFlags() throws Exception {
		prefs.edit().putBoolean("isMainToggleButton", true).putBoolean("onServiceConnected", true).commit();
		Activity main = launch(app);

		click(main, R.id.statusbarToggleButton);
		assertTrue(flag("isStatusbarToggleOn") && flag("isApplicationFilteringToggleOn"));
		click(main, R.id.statusbarToggleButton);
		assertFalse(flag("isStatusbarToggleOn") || flag("isApplicationFilteringToggleOn"));
		click(main, R.id.applicationFilteringToggleButton);
		assertTrue(flag("isStatusbarToggleOn") && flag("isApplicationFilteringToggleOn"));
		click(main, R.id.applicationFilteringToggleButton);
		assertFalse(flag("isStatusbarToggleOn") || flag("isApplicationFilteringToggleOn"));
	}

	@Test
	public void notificationSwitchesWithoutServiceAskForItAndStoreNothing() throws Exception {
		prefs.edit().putBoolean("isMainToggleButton", true).commit();
		Activity main = launch(app);

		click(main, R.id.statusbarToggleButton);
		assertEquals("Please Enable Notification Service first !", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS,
				shadowOf(main).getNextStartedActivity().getAction());
		click(main, R.id.applicationFilteringToggleButton);
		assertEquals("Please Enable Notification Service from Settings", ShadowToast.getTextOfLatestToast());
		assertFalse(flag("isStatusbarToggleOn") || flag("isApplicationFilteringToggleOn"));
	}

	@Test
	public void settingsButtonsOpenTheirPatternScreens() throws Exception {
		Activity main = launch(app);
		int[] buttons = {R.id.callSettingButton, R.id.smsSettingButton, R.id.applicationFilteringSettingButton};
		Class<?>[] screens = {CallSettingActivity.class, SMSsettingsActivity.class, StatusbarSettingsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void appFilterListsInstalledAppsAndStoresCheckedPackages() throws Exception {
		for (String pkg : new String[] {"com.example.chat", "com.example.mail"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		Activity main = launch(app);
		click(main, R.id.aplicationFilteringLinearLayout);
		AllAppsActivity apps = (AllAppsActivity) start(shadowOf(main).getNextStartedActivity());

		ListView list = apps.getListView();
		CheckBox chat = null, mail = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			String pkg = ((TextView) row.findViewById(R.id.app_paackage)).getText().toString();
			if (pkg.equals("com.example.chat")) chat = row.findViewById(R.id.cb_app);
			if (pkg.equals("com.example.mail")) mail = row.findViewById(R.id.cb_app);
		}
		chat.performClick();
		mail.performClick();
		assertEquals(2, prefs.getInt("size", 0));
		mail.performClick();
		assertEquals(1, prefs.getInt("size", 0));
		assertEquals("com.example.chat", prefs.getString("valueOfPackageName0", null));
	}

	@Test
	public void helpPopupOpensAndItsCloseButtonDismissesIt() throws Exception {
		Activity main = launch(app);
		click(main, R.id.helpLinearLayout);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		help.findViewById(R.id.btn_close).performClick();
		assertFalse(help.isShowing());
	}

	@Test
	public void backAsksToExitNoDismissesAndRateUsOpensTheLink() throws Exception {
		Activity main = launch(app);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(main.getMainLooper()).idle();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(main.getString(R.string.rateus)), rate.getData());
		assertTrue(main.isFinishing());
	}
}
