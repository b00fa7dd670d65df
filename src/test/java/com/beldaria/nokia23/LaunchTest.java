/*
 * Asks the package manager for every activity in this package that answers a main launcher intent,
 * and expects exactly two. It then builds and starts each one through Robolectric and checks that
 * its banner view holds an ad request.
 */
package com.beldaria.nokia23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts each launcher screen of the manifest, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void eachLauncherScreenStartsAndLoadsItsBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> screens = context.getPackageManager().queryIntentActivities(launcher, 0);
        // Adding or removing a launcher entry in the manifest changes this count and fails the
        // test.
        assertEquals(2, screens.size());
        for (ResolveInfo screen : screens) {
            // asSubclass throws a ClassCastException if a launcher entry names a class that is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(screen.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type).setup().get();
            System.out.println("Started " + type.getSimpleName());
            // loadAd keeps its request as the view's tag, so an AdRequest tag shows that the
            // screen asked its banner to load.
            assertTrue(activity.findViewById(R.id.adView).getTag() instanceof AdRequest);
        }
    }
}
