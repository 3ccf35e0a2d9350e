/*
 * Robolectric tests for MainActivity that add a proximity sensor to the shadow SensorManager, feed
 * it readings and check the label text, vibration, listener registration, toast and soft keyboard.
 * Each test calls launch() or controller.setup() before anything else. vibratesAt() and
 * listening() then read the activity's own vibrator, sensor manager and listener.
 */
package com.elbelix.proximitysensor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	MainActivity activity = controller.get();
	Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);

	void launch() {
		// The sensor has to be added before setup() so the activity can find it while starting;
		// noSensorShowsToast skips this step.
		shadowOf(activity.getSystemService(SensorManager.class)).addSensor(sensor);
		controller.setup();
	}

	boolean vibratesAt(float value) {
		// Cancelling first stops a vibration left by an earlier reading from passing the next
		// check.
		activity.mVibrator.cancel();
		shadowOf(activity.mSensorManager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] {value}).build());
		// Counts only a vibration of exactly 1000 ms.
		return shadowOf(activity.mVibrator).isVibrating() && shadowOf(activity.mVibrator).getMilliseconds() == 1000;
	}

	boolean listening() {
		return shadowOf(activity.mSensorManager).hasListener(activity.sensorEventListener);
	}

	@Test
	public void launchPauseResume() {
		launch();
		assertTrue(activity.getSupportActionBar().isShowing());
		assertFalse(activity.cbAlram.isChecked());
		assertFalse(activity.spSelect.isEnabled());
		assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
		assertTrue(listening());
		controller.pause();
		assertFalse(listening());
		controller.resume();
		assertTrue(listening());
	}

	@Test
	public void readingAndAlarm() {
		launch();
		// With the alarm off, this call only sets the label, so its result is ignored.
		vibratesAt(0);
		assertEquals("Proximity\nvalue : 0.0", activity.tvProximity.getText().toString());
		activity.cbAlram.performClick();
		assertTrue(activity.spSelect.isEnabled());
		assertTrue(vibratesAt(0));
		// Under the first spinner choice, 0 vibrates while 3 and 5 do not.
		assertFalse(vibratesAt(3));
		assertFalse(vibratesAt(5));
		assertEquals("Remote\nvalue : 5.0", activity.tvProximity.getText().toString());
		activity.spSelect.setSelection(1);
		// Running the main looper lets the spinner's selection callback fire before the next
		// checks.
		ShadowLooper.idleMainLooper();
		assertEquals("when remote", activity.spSelect.getSelectedItem());
		// "when remote" flips the rule: 5 vibrates while 3 and 0 do not.
		assertTrue(vibratesAt(5));
		assertFalse(vibratesAt(3));
		assertFalse(vibratesAt(0));
		activity.cbAlram.performClick();
		assertFalse(activity.spSelect.isEnabled());
		assertFalse(vibratesAt(5));
	}

	@Test
	public void noSensorShowsToast() {
		controller.setup();
		assertEquals("Not Support Light Sensor", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		controller.pause();
		// After reset(), this toast text can only come from the pause, so pausing without a sensor
		// shows it again.
		assertEquals("Not Support Light Sensor", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hideKeyBoard() {
		launch();
		EditText editText = new EditText(activity);
		InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
		imm.showSoftInput(editText, 0);
		activity.hideKeyBoard(editText);
		// hideKeyBoard must close the input that showSoftInput opened.
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
