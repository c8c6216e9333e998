package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user does (README "Start"): the launcher activity from its launcher intent on
 * a phone on the stand-in lights' network, then every screen it reaches, printing what each shows.
 * Run: stubs/with-lights.sh mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Host.phone(true, true);
        Intent launch = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        Activity screen = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        // At most five screens; stops early once Host.next gives none.
        for (int i = 0; screen != null && i < 5; i++) {
            // A final copy for the lambda, since screen is reassigned.
            Activity shown = screen;
            // Waits up to 8 s for the screen to hand on; the result is ignored, so a screen that
            // stays open is printed after the wait.
            Host.await(8000, () -> shown.isFinishing());
            System.out.println("== " + shown.getClass().getSimpleName() + " (" + shown.getTitle() + ")");
            System.out.print(Host.texts(shown.getWindow().getDecorView(), new StringBuilder()));
            screen = Host.next();
        }
    }
}
