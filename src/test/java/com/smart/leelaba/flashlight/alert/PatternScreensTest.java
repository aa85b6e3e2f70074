package com.smart.leelaba.flashlight.alert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("flash_alert_pref", 0);

	/** Each screen: its button on the main screen, key prefix, seek bars, labels and Test button. */
	private static final Object[][] SCREENS = {
		{R.id.callSettingButton, "isCall", R.id.onSeekBar, R.id.offSeekBar, R.id.timesSeekBar,
			R.id.onMSTextView, R.id.offMSTextView, R.id.noTimesTextView, R.id.testCallButton},
		{R.id.smsSettingButton, "isSMS", R.id.onSMSSeekBar, R.id.offSMSSeekBar, R.id.timesSMSSeekBar,
			R.id.onMsSMSTextView, R.id.offMsSMSTextView, R.id.noTimesSMSTextView, R.id.testSMSButton},
		{R.id.applicationFilteringSettingButton, "isStatusbar", R.id.onStatusbarSeekBar,
			R.id.offStatusbarSeekBar, R.id.timesStatusbarSeekBar, R.id.onMsStatusbarTextView,
			R.id.offMsStatusbarTextView, R.id.noTimesStatusbarTextView, R.id.testStatusbarButton},
	};

	/** Opens a pattern screen the way the main screen's settings button does. */
	private Activity open(Object[] screen) throws Exception {
		Activity main = MainActivityTest.launch(app);
		main.findViewById((Integer) screen[0]).performClick();
		return MainActivityTest.start(shadowOf(main).getNextStartedActivity());
	}

	/**
	 * The blinks of one alert. Patterns play in turn on AsyncTask's serial executor, held here until
	 * the alert has returned, so a pattern that plays on the caller's thread fails; then it waits
	 * for every queued pattern and runs what they posted to the main thread.
	 */
	static int blinks(Runnable alert) throws Exception {
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				hold.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		ShadowLog.clear();
		alert.run();
		int early = ShadowLog.getLogsForTag("-----").size();
		hold.countDown();
		assertEquals("played before the alert returned", 0, early);
		FutureTask<Void> played = new FutureTask<>(() -> {}, null);
		AsyncTask.SERIAL_EXECUTOR.execute(played);
		played.get(10, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		int on = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("-----")) {
			if (item.msg.endsWith(" flash on")) on++;
		}
		return on;
	}

	private static String text(Activity activity, Object id) {
		return ((TextView) activity.findViewById((Integer) id)).getText().toString();
	}

	@Test
	public void eachScreenShowsStoresItsOwnValuesAndTestBlinksThatManyTimes() throws Exception {
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
		for (Object[] screen : SCREENS) {
			prefs.edit().clear().commit();
			Activity activity = open(screen);
			String key = (String) screen[1];
			assertEquals(100, ((SeekBar) activity.findViewById((Integer) screen[2])).getProgress());
			assertEquals("100 ms", text(activity, screen[6]));
			assertEquals("4 Times", text(activity, screen[7]));

			((SeekBar) activity.findViewById((Integer) screen[2])).setProgress(20);
			((SeekBar) activity.findViewById((Integer) screen[3])).setProgress(10);
			((SeekBar) activity.findViewById((Integer) screen[4])).setProgress(3);
			assertEquals(20, prefs.getInt(key + "OnLength", -1));
			assertEquals(10, prefs.getInt(key + "OffLength", -1));
			assertEquals(3, prefs.getInt(key + "NoTimes", -1));
			assertEquals(1, prefs.getAll().keySet().stream().filter(k -> k.endsWith("NoTimes")).count());
			assertEquals("20 ms", text(activity, screen[5]));
			assertEquals("3 times", text(activity, screen[7]));

			View test = activity.findViewById((Integer) screen[8]);
			assertEquals(key, 3, blinks(test::performClick));
			// A count of 0 plays nothing and leaves the camera free for the next Test.
			((SeekBar) activity.findViewById((Integer) screen[4])).setProgress(0);
			assertEquals(key, 0, blinks(test::performClick));
			((SeekBar) activity.findViewById((Integer) screen[4])).setProgress(3);
			assertEquals(key, 3, blinks(test::performClick));
		}
	}

	@Test
	public void testWithoutFlashFeatureSaysItIsNotSupportedEachTime() throws Exception {
		for (Object[] screen : SCREENS) {
			Activity activity = open(screen);
			ShadowToast.reset();
			for (int press = 1; press <= 2; press++) {
				assertEquals(0, blinks(activity.findViewById((Integer) screen[8])::performClick));
				assertEquals(press, ShadowToast.shownToastCount());
			}
			assertEquals("Flash Light is not supported in your device!", ShadowToast.getTextOfLatestToast());
		}
	}
}
