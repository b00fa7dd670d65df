/*
 * Counts steps from accelerometer readings and keeps a per-day history in SharedPreff. On create,
 * the stored date decides the path. On the same day it restores today's count and refreshes the
 * head of the history lists; on a new day it clears the count and pushes a fresh head entry; on a
 * first run it stores today's date and builds the lists. A listener then counts spikes in
 * acceleration magnitude and updates the text, the progress bar and the stored count on each
 * reading. Lifecycle callbacks write the count back into the history and reload it on resume, and
 * onDestroy unregisters the listener.
 */
package com.beldaria.nokia23;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.beldaria.nokia23.launcher.SharedPreff;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepCounterActivity extends AppCompatActivity {
    /**
     * Magnitude of the last reading. Starting it at gravity makes the first reading of a resting
     * phone give a delta near zero.
     */
    private double MagnitudePrevious = SensorManager.GRAVITY_EARTH;
    /**
     * Today's count. It is written to SharedPreff on every sensor event and reloaded from there in
     * onResume.
     */
    private int stepCount;
    private TextView textView;
    private CircularProgressBar progress;
    private Button showHistory;
    /**
     * The step and date histories are parallel lists: index i of each belongs to the same day,
     * with the newest day at index 0.
     */
    List<String> list;
    List<String> listDate;
    private static boolean isSameDate = false;
    String currentDate;
    private SensorEventListener sensorListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_counter);
        // Views must be found before stepCounterSettings, which writes to textView and registers a
        // listener that updates textView and progress.
        initializeViews();
        stepCounterSettings();
        clickListeners();
        loadBanner();
    }

    private void loadBanner() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void clickListeners() {
        showHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getBaseContext(), ShowHistoryActivity.class));
            }
        });
        findViewById(R.id.home_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home icon simply goes back, the same as the system back key.
                onBackPressed();
            }
        });
        findViewById(R.id.policy_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Global.showPolicy(StepCounterActivity.this);
            }
        });

    }

    private void initializeViews() {
        progress = findViewById(R.id.circularProgressBar);
        showHistory = findViewById(R.id.showHistory);
        textView = findViewById(R.id.textView);
    }

    private void stepCounterSettings() {
        if (SharedPreff.getDate(getBaseContext()) != null)//check if data exist
        {
            LocalDate date = LocalDate.now();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // The stored date was written with LocalDate.toString(), which gives yyyy-MM-dd,
                // so it parses with the same pattern. compareTo gives 0 only for the same calendar
                // day.
                Date firstDate = sdf.parse(SharedPreff.getDate(getBaseContext()));
                Date secondDate = sdf.parse(date.toString());
                if (firstDate.compareTo(secondDate) == 0) {//check for new day
                    Log.e("TAG", "Both dates are same");
                    if (SharedPreff.getSteps(getBaseContext()) != 0)//check if steps are stored
                    {
                        // getSteps returns 0 when nothing is stored, so both branches give 0 in
                        // that case.
                        stepCount = SharedPreff.getSteps(StepCounterActivity.this);
                    } else {
                        stepCount = 0;
                        Log.e("TAG", "null in step count");
                    }
                    // Only the text is set here; the progress bar gets the count in onResume.
                    textView.setText("" + stepCount);
                    Log.e("TAG", "Steps in memory are: " + stepCount);
                    setDateSteps();
                } else {
                    Log.e("TAG", "New day is here");
                    SharedPreff.setDate(date.toString(), getBaseContext());//set new date
                    // Removing the stored count makes getSteps return 0, so onResume starts the
                    // new day at zero.
                    SharedPreff.removeData(getBaseContext());
                    Log.e("TAG", "set New data is called when dates aren't same ");
                    // stepCount is still its default 0 here, so the new head entries are "0" and
                    // today's date. For example, steps ["5230"] become ["0","5230"].
                    setNewDayData();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            LocalDate date = LocalDate.now();
            SharedPreff.setDate(date.toString(), getBaseContext());      //setting first date
            // On a first run stepCount is 0, so when no lists are stored this creates steps ["0"]
            // and dates [today].
            setDateSteps();
            Log.e("TAG", "first Date is:" + date.toString());
        }
        // Registration follows every branch, including after a ParseException, which is only
        // printed.
        sensorSettings();
    }

    private void sensorSettings() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is kept in a field so onDestroy can unregister the same object.
        sensorManager.registerListener(sensorListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                if (event != null) {
                    float x_acceleration = event.values[0];
                    float y_acceleration = event.values[1];
                    float z_acceleration = event.values[2];

                    // At rest the magnitude is about 9.8 (gravity), where MagnitudePrevious starts,
                    // so a phone at rest adds nothing.
                    double Magnitude = Math.sqrt(
                            x_acceleration * x_acceleration +
                                    y_acceleration * y_acceleration +
                                    z_acceleration * z_acceleration);

                    // The rise between consecutive readings is counted, not the magnitude itself.
                    // With a previous value of 9.8 and a reading of 14.5, the delta is 4.7 and a
                    // step counts. A next reading of 14.6 gives 0.1 and counts none, so one spike
                    // counts once.
                    double MagnitudeDelta = Magnitude - MagnitudePrevious;
                    MagnitudePrevious = Magnitude;

                    if (MagnitudeDelta > 4) {
                        stepCount++;
                    }
                    textView.setText("" + stepCount);
                    progress.setProgress(stepCount);
                    // Saving on every reading keeps the stored count current for onResume and for
                    // the next launch.
                    SharedPreff.setSteps(stepCount, StepCounterActivity.this);

                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int i) {

            }

        }, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    private void setDateSteps() {
        // Both lists must exist. Only their head, today's entry, is then overwritten with the
        // current count and date, so opening the screen again on the same day adds no entries.
        if (SharedPreff.getStepsList(getBaseContext()) != null && SharedPreff.getDateList(getBaseContext()) != null) {
            list = SharedPreff.getStepsList(StepCounterActivity.this);
            Log.e("TAG", "steps before" + list.toString());
            list.set(0, String.valueOf(stepCount));
            Log.e("TAG", "stepcount list" + list.toString());
            SharedPreff.setStepsList(list, getBaseContext());
            listDate = SharedPreff.getDateList(StepCounterActivity.this);
            Log.e("TAG", "Date list old" + listDate.toString());
            listDate.set(0, LocalDate.now().toString());
            Log.e("TAG", "Date list" + listDate.toString());
            SharedPreff.setDateList(listDate, getBaseContext());
        } else {
            Log.e("TAG", "New list is created ");
            // Otherwise each list starts with a single entry for today.
            List list = new ArrayList();
            list.add(0, String.valueOf(stepCount));
            SharedPreff.setStepsList(list, getBaseContext());
            Log.e("TAG", "stepcount new list" + list.toString());
            List listDate = new ArrayList();
            listDate.add(0, LocalDate.now().toString());
            SharedPreff.setDateList(listDate, getBaseContext());
            Log.e("TAG", "Date new list" + listDate.toString());
        }

    }

    private void setNewDayData() {
        Log.e("TAG", "Not same date");
        // Pushes a new head entry for the new day onto both lists, keeping older days behind it.
        list = SharedPreff.getStepsList(StepCounterActivity.this);
        list.add(0, String.valueOf(stepCount));
        Log.e("TAG", "stepcount list" + list.toString());
        SharedPreff.setStepsList(list, getBaseContext());
        listDate = SharedPreff.getDateList(StepCounterActivity.this);
        listDate.add(0, LocalDate.now().toString());
        Log.e("TAG", "Date list" + listDate.toString());
        SharedPreff.setDateList(listDate, getBaseContext());

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Writes the live count into today's head entry so the history shows it; the date list is
        // left unchanged.
        List list = SharedPreff.getStepsList(getBaseContext());
        if (list != null) {
            list.set(0, String.valueOf(stepCount));
            Log.e("TAG", "paused" + list);
            SharedPreff.setStepsList(list, getBaseContext());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("TAG", "StepCount: " + stepCount);
        // Runs only when both lists are missing. Reusing one list object after clear() works
        // because setStepsList joins the items into one string first.
        if (SharedPreff.getStepsList(getBaseContext()) == null && SharedPreff.getDateList(getBaseContext()) == null) {
            List list = new ArrayList();
            list.add(String.valueOf(stepCount));
            SharedPreff.setStepsList(list, getBaseContext());
            list.clear();
            list.add(LocalDate.now().toString());
            SharedPreff.setDateList(list, getBaseContext());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate, so this stored value replaces the count set there. On
        // a new day it is 0 after removeData.
        stepCount = SharedPreff.getSteps(getBaseContext());
        Log.e("TAG", "Step counts in resume" + stepCount);
        progress.setProgress(stepCount);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
