/*
 * Shows live proximity readings and, when the alarm checkbox is ticked, vibrates for nVibrateTime
 * milliseconds whenever a reading passes nProximityValue in the direction picked in the spinner.
 * onCreate finds the views, system services and default proximity sensor, and starts with the
 * spinner disabled. onResume registers the listener and onPause unregisters it, so events arrive
 * only while the activity is in the foreground. Ticking the checkbox enables the spinner, and the
 * spinner's position, kept in nSelect, is read by the listener on every event.
 */
package com.elbelix.proximitysensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

	// 변수
	TextView tvProximity;
	Sensor mProximitySensor;
	SensorManager mSensorManager;
	Vibrator mVibrator;
	CheckBox cbAlram;
	Spinner spSelect;

	/**
	 * Threshold for the vibration check: in mode WHEN_PROXIMITY a reading of 0 vibrates (0 < 3)
	 * and 5 does not, while in WHEN_REMOTE 5 vibrates and exactly 3 vibrates in neither mode.
	 */
	int nProximityValue = 3;
	int nVibrateTime = 1000;
	/**
	 * Spinner position, compared with WHEN_PROXIMITY and WHEN_REMOTE; any other position means the
	 * listener never vibrates.
	 */
	int nSelect = 0;
	final int WHEN_PROXIMITY = 0; // 근접시
	final int WHEN_REMOTE = 1; // 원거리시

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// 광고
		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
				.setRequestAgent("android_studio:ad_template").build();
		adView.loadAd(adRequest);

		// 근접 텍스트 출력
		tvProximity = findViewById(R.id.tvProximity);

		// 알람 체크박스
		cbAlram = findViewById(R.id.cbAlram);
		cbAlram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the spinner follows the checkbox; the listener rechecks cbAlram itself on
				// each event.
				setViewEnable(cbAlram.isChecked());
			}
		});

		// 셀렉트 값 선택
		spSelect = findViewById(R.id.spinnerSelect);
		spSelect.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				nSelect = position;
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 근접 센서 등록
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		// Null on devices without a proximity sensor, which onResume and onPause test before using
		// it.
		mProximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

		//초기세팅.
		setViewEnable(false);

	}

	// 근접 센서
	SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			if(event.sensor.getType() == Sensor.TYPE_PROXIMITY)
			{
				float fValue = event.values[0];
				// The label uses its own rule, where any positive reading counts as remote,
				// separate from the vibration threshold below.
				if(fValue > 0)
				{
					tvProximity.setText(getResources().getString(R.string.remote) + "\n" + "value : " + fValue);
				}
				else
				{
					tvProximity.setText(getResources().getString(R.string.proximity) + "\n" + "value : " + fValue);
				}

				// The display is updated even when the alarm is off; only vibration depends on the
				// checkbox.
				if(cbAlram.isChecked())
				{
					if(nSelect == WHEN_PROXIMITY)
					{
						if(fValue < nProximityValue)
						{
							mVibrator.vibrate(nVibrateTime);
						}
					}
					else if(nSelect == WHEN_REMOTE)
					{
						if(fValue > nProximityValue)
						{
							mVibrator.vibrate(nVibrateTime);
						}
					}
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Without a sensor the same toast appears on every resume and pause.
		if (mProximitySensor == null)
			Toast.makeText(this, "Not Support Light Sensor",
					Toast.LENGTH_SHORT).show();
		else
			mSensorManager.registerListener(sensorEventListener,
					mProximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume so the listener does not keep
		// receiving events while paused.
		if (mProximitySensor == null)
			Toast.makeText(this, "Not Support Light Sensor",
					Toast.LENGTH_SHORT).show();
		else
			mSensorManager.unregisterListener(sensorEventListener,
					mProximitySensor);
	}

	//on/off 설정함수.
	public void setViewEnable(boolean a_bEnable)
	{
		spSelect.setEnabled(a_bEnable);
	}

	//키보드 가려주기.
	public void hideKeyBoard(EditText a_editText)
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(a_editText.getWindowToken(), 0);
	}

}
