/*
 * Checks that SharedPreff's two removal calls are separate: one drops just the day's step count,
 * the other just the step and date lists.
 */
package com.beldaria.nokia23.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedPreffTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void removeDataDropsOnlyTheDayCountAndRemoveListsOnlyTheLists() {
        SharedPreff.setSteps(7, context);
        SharedPreff.setDate("2026-12-18", context);
        SharedPreff.setStepsList(List.of("7", "0"), context);
        SharedPreff.setDateList(List.of("2026-12-18", "2026-12-17"), context);
        SharedPreff.removeData(context);
        // The count reads back as 0 while the stored day and both lists are untouched.
        assertEquals(0, SharedPreff.getSteps(context));
        assertEquals("2026-12-18", SharedPreff.getDate(context));
        assertEquals(List.of("7", "0"), SharedPreff.getStepsList(context));
        assertEquals(List.of("2026-12-18", "2026-12-17"), SharedPreff.getDateList(context));
        // The count is set again so the next block can show that removeLists leaves it alone.
        SharedPreff.setSteps(7, context);
        SharedPreff.removeLists(context);
        // Removed lists read back as null, not empty, which is why readers such as the history
        // screen test for null.
        assertNull(SharedPreff.getStepsList(context));
        assertNull(SharedPreff.getDateList(context));
        assertEquals(7, SharedPreff.getSteps(context));
        assertEquals("2026-12-18", SharedPreff.getDate(context));
    }
}
