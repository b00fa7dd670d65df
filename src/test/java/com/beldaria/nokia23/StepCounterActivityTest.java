/*
 * Drives the step counter screen through Robolectric with a fake accelerometer, feeding it
 * vertical readings and checking the shown count, the progress bar and the values left in
 * SharedPreff. Robolectric gives each test fresh storage, so what a test seeds decides whether the
 * activity meets a first run, the same day or a new day. The last three tests check where each
 * icon leads.
 */
package com.beldaria.nokia23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.beldaria.nokia23.launcher.SharedPreff;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.SensorBuilder;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StepCounterActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final String today = LocalDate.now().toString();
    private final String yesterday = LocalDate.now().minusDays(1).toString();
    private final Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
    private final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    private ActivityController<StepCounterActivity> controller;

    private StepCounterActivity start() {
        // The sensor is added before setup so that it exists while the activity is created and
        // resumed.
        sensors.addSensor(accelerometer);
        controller = Robolectric.buildActivity(StepCounterActivity.class).setup();
        return controller.get();
    }

    private void accelerate(float z) {
        // Sends one reading, with x and y at zero and z as given, to every listener registered
        // with the sensor manager.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, z}).build());
    }

    private String shownCount(StepCounterActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    @Test
    public void countsRisesOfMoreThanFourButNotRestOrFalls() {
        StepCounterActivity activity = start();
        // Going by the test's name, a rise of more than four counts: 9.81 to 14.5 is 4.69 and 9.81
        // to 16 is 6.19, while 9.81 to 13.5 is only 3.69, so two steps.
        accelerate(9.81f);
        accelerate(14.5f);
        accelerate(9.81f);
        accelerate(13.5f);
        accelerate(9.81f);
        accelerate(16f);
        assertEquals("2", shownCount(activity));
        assertEquals(2f, ((CircularProgressBar) activity.findViewById(R.id.circularProgressBar)).getProgress(), 0);
        assertEquals(2, SharedPreff.getSteps(context));
        // Once destroyed, the activity must not count, so a further qualifying rise leaves the
        // stored count at 2.
        controller.pause().stop().destroy();
        accelerate(9.81f);
        accelerate(16f);
        assertEquals(2, SharedPreff.getSteps(context));
    }

    @Test
    public void firstRunStoresTodayAndStopRemakesMissingLists() {
        start();
        assertEquals(today, SharedPreff.getDate(context));
        assertEquals(List.of("0"), SharedPreff.getStepsList(context));
        assertEquals(List.of(today), SharedPreff.getDateList(context));
        // Deleting only the lists before pausing and stopping checks that stopping writes them
        // again from today and the count.
        SharedPreff.removeLists(context);
        controller.pause().stop();
        assertEquals(List.of("0"), SharedPreff.getStepsList(context));
        assertEquals(List.of(today), SharedPreff.getDateList(context));
    }

    @Test
    public void sameDayRestoresTheCountIntoToday() {
        // The stored day is today, so the saved count of 5 is expected to overwrite the first list
        // entry, 3 becoming 5, while yesterday's 12 stays.
        SharedPreff.setDate(today, context);
        SharedPreff.setSteps(5, context);
        SharedPreff.setStepsList(List.of("3", "12"), context);
        SharedPreff.setDateList(List.of(today, yesterday), context);
        StepCounterActivity activity = start();
        assertEquals("5", shownCount(activity));
        assertEquals(5f, ((CircularProgressBar) activity.findViewById(R.id.circularProgressBar)).getProgress(), 0);
        assertEquals(List.of("5", "12"), SharedPreff.getStepsList(context));
    }

    @Test
    public void newDayPrependsTodayKeepingOrderAndRepeats() {
        String dayBefore = LocalDate.now().minusDays(2).toString();
        // The stored day is yesterday, so start should reset the count to 0, store today and put a
        // new zero entry in front of both lists, moving yesterday's 4 to the second place.
        SharedPreff.setDate(yesterday, context);
        SharedPreff.setSteps(4, context);
        SharedPreff.setStepsList(List.of("4", "0"), context);
        SharedPreff.setDateList(List.of(yesterday, dayBefore), context);
        start();
        assertEquals(today, SharedPreff.getDate(context));
        assertEquals(0, SharedPreff.getSteps(context));
        assertEquals(List.of("0", "4", "0"), SharedPreff.getStepsList(context));
        assertEquals(List.of(today, yesterday, dayBefore), SharedPreff.getDateList(context));
        accelerate(15f);
        // Pausing is enough to write the new count into today's entry only.
        controller.pause();
        assertEquals(List.of("1", "4", "0"), SharedPreff.getStepsList(context));
    }

    @Test
    public void showHistoryOpensTheHistoryScreen() {
        StepCounterActivity activity = start();
        // The shadow records the intent that the click starts instead of launching it, so the test
        // reads its target class.
        activity.findViewById(R.id.showHistory).performClick();
        assertEquals(ShowHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyIconShowsThePolicy() {
        start().findViewById(R.id.policy_icon).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(context.getString(R.string.policy_text), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void homeIconGoesBack() {
        StepCounterActivity activity = start();
        activity.findViewById(R.id.home_icon).performClick();
        assertTrue(activity.isFinishing());
    }
}
