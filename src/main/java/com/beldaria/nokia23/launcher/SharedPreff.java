/*
 * Static helpers that keep the step counter's state in SharedPreferences: today's count, the date
 * it belongs to, and parallel step and date histories stored as comma-joined strings. Each value
 * lives in its own preferences file, whose name equals its key. Every method reopens its file into
 * the shared pref field and writes with apply().
 */
package com.beldaria.nokia23.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreff {
    /**
     * Overwritten by each call with the file it opens; no method relies on its value from an
     * earlier call.
     */
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static String usertype = "usertype";
    /**
     * These strings serve as both file names and keys, so changing one hides data already saved
     * under the old name.
     */
    public static String date = "zipcode";
    public static String steps = "work";
    public static String stepsList = "stepsList";
    public static String dateList = "dateList";


    public static int getSteps(Context context) {
        pref = context.getSharedPreferences(steps, Context.MODE_PRIVATE);
        // Returns 0 when no count is stored, including after removeData.
        return pref.getInt(steps, 0);
    }

    public static void setSteps(int steps1, Context context) {
        pref = context.getSharedPreferences(steps, Context.MODE_PRIVATE);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new count.
        pref.edit().putInt(steps, steps1).apply();
    }


    public static String getDate(Context context) {
        pref = context.getSharedPreferences(date, Context.MODE_PRIVATE);
        // null means no date was ever stored, which StepCounterActivity treats as a first run.
        return pref.getString(date, null);
    }

    public static void setDate(String newDate, Context context) {
        pref = context.getSharedPreferences(date, Context.MODE_PRIVATE);
        pref.edit().putString(date, newDate).apply();
    }

    /**
     * Returns a new ArrayList built from the stored string, or null when none is stored. Edits to
     * it persist only through setStepsList. Its order is the stored order.
     */
    public static List getStepsList(Context context) {
        pref = context.getSharedPreferences(stepsList, Context.MODE_PRIVATE);
        if (pref.getString(stepsList, null) != null) {
            // For example, "12,0,340" becomes ["12","0","340"]. An empty stored string gives a
            // one-item list holding "".
            String joined = pref.getString(stepsList, null);
            return new ArrayList<String>(Arrays.asList(joined.split(",")));
        } else {
            return null;
        }
    }

    public static void setStepsList(List list, Context context) {
        pref = context.getSharedPreferences(stepsList, Context.MODE_PRIVATE);
        Log.e("TAG", "item added into memory");
        // Stored as one string joined with ",", which dates and counts never hold, so the order
        // and repeats survive.
        pref.edit().putString(stepsList, TextUtils.join(",", list)).apply();
    }


    /**
     * Same scheme as getStepsList, applied to the date history.
     */
    public static List getDateList(Context context) {
        pref = context.getSharedPreferences(dateList, Context.MODE_PRIVATE);
        if (pref.getString(dateList, null) != null) {
            String joined = pref.getString(dateList, null);
            return new ArrayList<String>(Arrays.asList(joined.split(",")));
        } else {
            return null;
        }
    }

    public static void setDateList(List list, Context context) {
        pref = context.getSharedPreferences(dateList, Context.MODE_PRIVATE);
        Log.e("TAG", "item added into memory");
        pref.edit().putString(dateList, TextUtils.join(",", list)).apply();
    }

    public static void removeData(Context context) {
        pref = context.getSharedPreferences(steps, Context.MODE_PRIVATE);
        // Only the count is removed; the date and both histories stay.
        pref.edit().remove(steps).apply();
    }

    public static void removeLists(Context context) {
        pref = context.getSharedPreferences(stepsList, Context.MODE_PRIVATE);
        // After this, both list getters return null.
        pref.edit().remove(stepsList).apply();
        pref = context.getSharedPreferences(dateList, Context.MODE_PRIVATE);
        pref.edit().remove(dateList).apply();
    }

}
