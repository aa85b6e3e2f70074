package com.smart.leelaba.flashlight.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("flash_alert_pref", 0);

	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	@SuppressWarnings("unchecked")
	static Activity launch(Application app) throws Exception {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main =
				(Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		return Robolectric.buildActivity(main, launcher).setup().get();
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
}
