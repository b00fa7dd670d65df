/*
 * Starts the torch screen through Robolectric and clicks its controls. With one fake camera, the
 * toggle should switch that camera's torch on and off and mark itself activated. With no camera it
 * should stay off, and the back button should finish the screen.
 */
package com.beldaria.nokia23.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.view.View;

import com.beldaria.nokia23.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class LedTorchActivityTest {

    private LedTorchActivity start() {
        return Robolectric.buildActivity(LedTorchActivity.class).setup().get();
    }

    @Test
    public void toggleTurnsTheTorchOnThenOff() throws Exception {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Registers camera id 0 with empty characteristics, so the activity finds one camera whose
        // torch mode the shadow records.
        shadowOf(cameras).addCamera("0", Shadow.newInstanceOf(CameraCharacteristics.class));
        View toggle = start().findViewById(R.id.iv_toggle);
        toggle.performClick();
        assertTrue(toggle.isActivated());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        toggle.performClick();
        assertFalse(toggle.isActivated());
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void toggleWithNoCameraLeavesTheButtonOff() {
        // No camera is added here, so turning on has nothing to act on and the toggle's activated
        // state must stay false.
        View toggle = start().findViewById(R.id.iv_toggle);
        toggle.performClick();
        assertFalse(toggle.isActivated());
    }

    @Test
    public void backButtonGoesBack() {
        LedTorchActivity activity = start();
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
