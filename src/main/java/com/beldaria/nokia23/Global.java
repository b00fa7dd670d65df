package com.beldaria.nokia23;

import android.app.Activity;
import android.app.AlertDialog;

public class Global {

    /**
     * Shows the app's privacy policy in a dialog with one OK button.
     */
    public static void showPolicy(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.policy_title)
                .setMessage(R.string.policy_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
