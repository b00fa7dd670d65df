/*
 * Reads the stored step and date lists, pairs them by index into text rows and hands those rows to
 * the screen's list view.
 */
package com.beldaria.nokia23;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.beldaria.nokia23.launcher.SharedPreff;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists each stored day beside its step count, in stored order (newest first).
 */
public class ShowHistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_history);
        List<String> rows = new ArrayList<>();
        // Either list may come back null when nothing is stored; then no rows are built and the
        // view shows an empty list.
        List<String> steps = SharedPreff.getStepsList(getBaseContext());
        List<String> dates = SharedPreff.getDateList(getBaseContext());
        if (steps != null && dates != null) {
            // Stops at the shorter list, so three dates with two counts give two rows instead of
            // an index error.
            for (int i = 0; i < dates.size() && i < steps.size(); i++) {
                rows.add(dates.get(i) + "    " + steps.get(i));
            }
        }
        ListView listView = findViewById(R.id.historyList);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
