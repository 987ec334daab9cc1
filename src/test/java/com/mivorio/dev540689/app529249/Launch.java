/*
 * Runs the app's screen sequence under Robolectric, starting from the splash screen. For each
 * screen it prints the activity's name, its title and every visible text. It then idles the main
 * looper in short sleeps until the screen starts another activity, and builds that one from its
 * intent. The run stops once a screen starts nothing within the waiting window.
 */
package com.mivorio.dev540689.app529249;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorio.dev540689.app529249.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric: not a test. Builds the launcher, lets the loopers run,
 * follows each started activity and prints what its screen shows. Run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.setupActivity(ActivitySplash.class);
        while (activity != null) {
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
            Intent next = null;
            // 100 tries of 50 ms give each screen about 5 seconds. That leaves time for the
            // splash's background load to post its result.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                // Idling runs the runnables that background threads posted to the main looper,
                // such as the splash's load callbacks.
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // The next activity is built from the class named in the intent's component, with the
            // intent itself, so it sees the same extras.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void print(View view) {
        // Walks the tree depth-first and prints only TextViews that are shown, which include
        // buttons because Button extends TextView.
        if (view instanceof TextView && view.isShown()) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
