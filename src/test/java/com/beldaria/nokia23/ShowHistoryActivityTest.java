/*
 * Seeds the stored lists, opens the history screen and reads the rows its list adapter holds, once
 * with two days and once with nothing stored.
 */
package com.beldaria.nokia23;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beldaria.nokia23.launcher.SharedPreff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowHistoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ListAdapter shownRows() {
        // setup runs create, start and resume, so the adapter is already filled from storage when
        // this returns.
        ShowHistoryActivity activity = Robolectric.buildActivity(ShowHistoryActivity.class).setup().get();
        return ((ListView) activity.findViewById(R.id.historyList)).getAdapter();
    }

    @Test
    public void listsEachDayBesideItsCountNewestFirst() {
        SharedPreff.setStepsList(List.of("12", "30"), context);
        // Both lists are given newest first, so row 0 must pair the first date with the first
        // count.
        SharedPreff.setDateList(List.of("2026-12-18", "2026-12-17"), context);
        ListAdapter rows = shownRows();
        assertEquals(2, rows.getCount());
        assertEquals("2026-12-18    12", rows.getItem(0));
        assertEquals("2026-12-17    30", rows.getItem(1));
    }

    @Test
    public void listsNothingWhenNothingIsStored() {
        assertEquals(0, shownRows().getCount());
    }
}
