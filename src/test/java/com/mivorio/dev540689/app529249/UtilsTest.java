/*
 * Robolectric tests that drive the Utils helpers through the fake package manager, clipboard,
 * toasts and main looper: link and share intents, the fallback chains for rating and bug reports,
 * the notification-permission choice shared by PermissionNotification and ApplicationPrefs, the
 * pausable rotation, and small formatting and animation helpers. The app field is shared by two
 * helpers. handler() registers fake activities that make more intents resolve, and started() takes
 * the next recorded launch off the queue. Each test checks launches in the order the calls made
 * them.
 */
package com.mivorio.dev540689.app529249;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.mivorio.dev540689.app529249.Activities.ActivityHome;
import com.mivorio.dev540689.app529249.Activities.PermissionNotification;
import com.mivorio.dev540689.app529249.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app529249.Helper.Utils;
import com.mivorio.dev540689.app529249.Helper.ViewAnimations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * Application context shared by handler() and started().
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Removes and returns the oldest intent started on the application, or null when none is
     * queued, so a second call never sees the same launch.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Installs an app whose only screen handles the action (and scheme, if given). */
    private void handler(String packageName, String action, String scheme) {
        // With "org.browser" this gives the component "org.browser.Main".
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit startActivity only matches filters that carry the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null scheme leaves the filter matching on action alone, as the chooser registration
        // needs.
        if (scheme != null) filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void storeAndShareLinksStartTheirIntents() {
        String store = "https://play.google.com/store/apps/";
        Utils.openMoreApps(app);
        assertEquals(store + "developer?id=Mivorio", started().getDataString());
        Utils.shareApplication(app);
        assertEquals("Try this app : Audio Library\n\nDownload it from Google Play : \n\n" + store
                + "details?id=" + app.getPackageName(), started().getStringExtra(Intent.EXTRA_TEXT));
        Utils.openPrivacyPolicy(app, "https://example.org/privacy");
        assertEquals("https://example.org/privacy", started().getDataString());
        Utils.installApp(app, "org.other");
        Intent market = started();
        assertEquals("market://details?id=org.other", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void rateTriesMarketThenWebThenToasts() {
        // With checking on, a launch that resolves nowhere fails instead of being recorded, so
        // each fallback is reached. With nothing registered yet, no launch is recorded and only
        // the toast remains.
        shadowOf(app).checkActivities(true);
        Utils.rateApplication(app);
        assertNull(started());
        assertEquals("There is no app available", ShadowToast.getTextOfLatestToast());

        // Registrations add up across the test: only the web scheme resolves here, so the market
        // attempt fails and the Play web page opens.
        handler("org.browser", Intent.ACTION_VIEW, "https");
        Utils.rateApplication(app);
        assertTrue(started().getDataString().startsWith("https://play.google.com/"));

        // Once the market scheme resolves, the first attempt succeeds and the web fallback is
        // never reached.
        handler("com.android.vending", Intent.ACTION_VIEW, "market");
        Utils.rateApplication(app);
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
    }

    @Test
    public void bugReportTriesMailThenChooserThenToastsAndCopiesTheAddress() {
        shadowOf(app).checkActivities(true);
        Utils.reportBugs(app);
        assertNull(started());
        assertTrue(ShadowToast.showedToast(
                "No email app found. Please install an email app or contact: support@mivorio.dev"));
        // When no launch works, the support address is also copied to the clipboard.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("support@mivorio.dev", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A chooser-only handler makes the mail intent arrive wrapped in a chooser, with the real
        // message in EXTRA_INTENT.
        handler("org.chooser", Intent.ACTION_CHOOSER, null);
        Utils.reportBugs(app);
        Intent email = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mivorio.dev", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // With a mailto handler present, the direct SENDTO launch wins over the chooser.
        handler("org.mail", Intent.ACTION_SENDTO, "mailto");
        Utils.reportBugs(app);
        String mail = started().getDataString();
        // Subject and body are percent-encoded, so a space becomes %20 and a colon %3A.
        assertTrue(mail, mail.startsWith("mailto:support@mivorio.dev?subject=Bug%20Report%3A%20Audio%20Library&body="));
        assertTrue(mail, mail.contains("Package%3A%20" + app.getPackageName()));
    }

    @Test
    public void notificationChoiceShowsUntilAllowedOrDeferred() {
        // A fresh install has neither the permission nor a recorded choice.
        assertTrue(Utils.shouldShowNotificationChoice(app));
        PermissionNotification screen = Robolectric.setupActivity(PermissionNotification.class);
        // The permission is not granted, so Allow asks the system for it.
        screen.findViewById(R.id.notificationAllow).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // Accepted, but the permission is still missing and the choice not completed.
        assertTrue(Utils.shouldShowNotificationChoice(app));
        // A granted permission alone hides the choice.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertFalse(Utils.shouldShowNotificationChoice(app));
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Code 1 with -1 (denied) as the result. After the screen finishes, the choice stays
        // hidden even though the permission is denied, so the answer itself counts as done.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{-1});
        assertTrue(screen.isFinishing());
        assertFalse(Utils.shouldShowNotificationChoice(app));
        // Clears earlier launches so the next check sees only what the home screen starts: it
        // opens no permission screen.
        shadowOf(app).clearNextStartedActivities();
        assertNull(shadowOf(Robolectric.setupActivity(ActivityHome.class)).getNextStartedActivity());
    }

    @Test
    public void laterDefersAndAllowWithPermissionCompletesAtOnce() {
        PermissionNotification later = Robolectric.setupActivity(PermissionNotification.class);
        later.findViewById(R.id.notificationLater).performClick();
        assertTrue(later.isFinishing());
        // Later stores a deferral flag, and that flag alone hides the choice.
        assertTrue(new ApplicationPrefs(app).isNotificationChoiceDeferred());
        assertFalse(Utils.shouldShowNotificationChoice(app));

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PermissionNotification allow = Robolectric.setupActivity(PermissionNotification.class);
        allow.findViewById(R.id.notificationAllow).performClick();
        // With the permission already granted, Allow skips the request and records completion
        // directly.
        assertNull(shadowOf(allow).getLastRequestedPermission());
        assertTrue(allow.isFinishing());
        assertTrue(new ApplicationPrefs(app).hasCompletedNotificationChoice());
    }

    /**
     * Reads the rotation back out of the transform matrix. For angle θ, MSKEW_Y holds sin θ and
     * MSCALE_X holds cos θ, so atan2 returns θ; for 20° that is atan2(0.342, 0.940).
     */
    private static float angle(Animation animation, long time) {
        Transformation transformation = new Transformation();
        animation.getTransformation(time, transformation);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
    }

    @Test
    public void rotationHoldsItsAngleWhilePausedAndGoesOnFromIt() {
        // Goes from 0 to 100 degrees about an absolute pivot at the origin. Over 1000 ms with
        // linear timing that is 0.1 degree per ms.
        Utils.PausableRotateAnimation rotation = new Utils.PausableRotateAnimation(0, 100,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        rotation.setDuration(1000);
        rotation.setInterpolator(new LinearInterpolator());
        // Pivots are resolved here, and getTransformation needs this first.
        rotation.initialize(10, 10, 10, 10);
        rotation.setStartTime(0);
        assertEquals(20, angle(rotation, 200), 0.01);
        rotation.pause();
        // The first frame after pause() still advances to 30. From then on frames hold that angle
        // whatever the time.
        assertEquals(30, angle(rotation, 300), 0.01);
        assertEquals(30, angle(rotation, 700), 0.01);
        rotation.resume();
        // 100 ms after resuming adds 10 degrees to the held 30, so the 400 ms spent paused is not
        // counted.
        assertEquals(40, angle(rotation, 800), 0.01);
    }

    @Test
    public void smallHelpersDoWhatTheySay() {
        // 3725 s is 1 h 2 min 5 s. 90000 s shows as 25 hours, so hours do not wrap at 24.
        assertEquals("01:02:05", Utils.formatDuration(3725));
        assertEquals("25:00:00", Utils.formatDuration(90000));

        Activity activity = Robolectric.setupActivity(ActivityHome.class);
        View view = new View(activity);
        Utils.animateTapFeedback(view);
        // The press-down scale is applied at once, and running the main looper for 50 ms restores
        // it.
        assertEquals(0.96f, view.getScaleY(), 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(1f, view.getScaleY(), 0f);

        float density = activity.getResources().getDisplayMetrics().density;
        ViewAnimations.bounceInRight(view, 300);
        // Offsets are 48 dp converted to pixels with the screen density.
        assertEquals(48 * density, view.getTranslationX(), 0.01f);
        assertEquals(0f, view.getAlpha(), 0.01f);
        ViewAnimations.bounceInUp(view, 300);
        // The upward bounce resets the horizontal offset left by the previous call.
        assertEquals(0f, view.getTranslationX(), 0.01f);
        assertEquals(48 * density, view.getTranslationY(), 0.01f);
        // 400 ms runs past the 300 ms duration, so the fade and slide reach their end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(0f, view.getTranslationY(), 0.01f);

        Utils.useTransparentStatusBar(activity);
        // A status bar color of 0 means fully transparent.
        assertEquals(0, activity.getWindow().getStatusBarColor());
    }
}
