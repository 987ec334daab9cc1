/*
 * Static helpers used across screens: launching store, share, web and email intents, formatting
 * durations, small view effects, status-bar styling, notification-permission checks, and a
 * rotation animation that can be paused. Every launch goes through tryStartIntent, which adds
 * FLAG_ACTIVITY_NEW_TASK for non-Activity contexts and turns ActivityNotFoundException into false.
 * startIntent shows a toast on that false. Rate and install first try the Play Store app and fall
 * back to a browser URL. Bug reports try a mailto intent, then an email chooser, then a toast plus
 * a clipboard copy of the address. Preferences are read through a new ApplicationPrefs on each
 * call.
 */
package com.mivorio.dev540689.app529249.Helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mivorio.dev540689.app529249.R;

import java.util.Locale;

public final class Utils {
    /**
     * The package name is appended to these store prefixes directly, with no encoding.
     */
    private static final String PLAY_STORE_PACKAGE = "com.android.vending";
    private static final String PLAY_STORE_APP_URI = "market://details?id=";
    private static final String PLAY_STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
    private static final String PLAY_STORE_DEVELOPER_URL =
            "https://play.google.com/store/apps/developer?id=";

    private static final String NOT_AVAILABLE_MESSAGE = "There is no app available";
    /**
     * Delay in milliseconds before animateTapFeedback restores the view's scale.
     */
    private static final int TAP_FEEDBACK_DURATION_MS = 50;

    private Utils() {
    }

    /**
     * Joins three string resources as 'share_text : app_name', a blank line, then 'share_text1 : '
     * and another blank line, so the store URL that shareApplication appends lands on its own
     * line.
     */
    private static String getShareText(Context context) {
        return context.getString(R.string.share_text) + " : " +
                context.getString(R.string.app_name) + "\n\n" +
                context.getString(R.string.share_text1) + " : \n\n";
    }

    public static void openMoreApps(Context context) {
        ApplicationPrefs prefs = new ApplicationPrefs(context);

        // Percent-encodes the developer name but leaves '+' unescaped, so a name that already uses
        // '+' for spaces keeps it; literal spaces become %20.
        String url = PLAY_STORE_DEVELOPER_URL + Uri.encode(
                prefs.getDeveloperName(), "+");

        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Tries the Play Store app first. Only when no activity handles that intent does it open the
     * web listing, which shows a toast if nothing can open it.
     */
    public static void rateApplication(Context context) {
        if (tryStartIntent(context, createMarketIntent(context.getPackageName()))) {
            return;
        }

        startIntent(context, createWebStoreIntent(context.getPackageName()));
    }

    public static void shareApplication(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the resource lines followed by the public web store URL for this
        // package.
        intent.putExtra(Intent.EXTRA_TEXT, getShareText(context)
                + PLAY_STORE_APP_URL + context.getPackageName());

        startIntent(context, intent);
    }

    public static void openPrivacyPolicy(Context context, String url) {
        openWebLink(context, url);
    }

    /**
     * Uses the same two-step store lookup as rateApplication, but for any given package name.
     */
    public static void installApp(Context context, String packageName) {
        if (tryStartIntent(context, createMarketIntent(packageName))) {
            return;
        }

        startIntent(context, createWebStoreIntent(packageName));
    }

    public static void openWebLink(Context context, String url) {
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void reportBugs(Context context) {
        ApplicationPrefs prefs = new ApplicationPrefs(context);
        String emailTo = prefs.getContactEmail();

        // If building the name, version or body throws, a plainer subject and body are sent to the
        // fallback. If no app handles the mailto intent, the same fallback receives the full text.
        try {
            String emailSubject = "Bug Report: " + getAppName(context);
            String emailMessage = createBugReportBody(context);

            if (!tryStartIntent(context, createEmailIntent(emailTo,
                    emailSubject, emailMessage))) {
                openEmailFallback(context, emailTo, emailSubject, emailMessage);
            }
        } catch (Exception e) {
            openEmailFallback(context, emailTo, "Bug Report",
                    "Please describe the bug...");
        }
    }

    private static String createBugReportBody(Context context) {
        return "\n\n--- App Info ---\n"
                + "App: " + getAppName(context) + "\n"
                + "Package: " + context.getPackageName() + "\n"
                + "Version: " + getAppVersion(context) + "\n\n"
                + "Please describe the bug below:\n";
    }

    private static Intent createEmailIntent(String to, String subject,
                                            String body) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);

        // The address keeps '@' unescaped, while subject and body are fully percent-encoded
        // because they sit in mailto query parameters; an unencoded '&' in the body would end the
        // body parameter early.
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode(to, "@")
                + "?subject=" + Uri.encode(subject)
                + "&body=" + Uri.encode(body)));

        // setFlags sets NEW_TASK here for every context, not only for the non-Activity contexts
        // that tryStartIntent handles.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return emailIntent;
    }

    private static String getAppName(Context context) {
        try {
            // Prefers the package manager label. If that throws, it reads the manifest label
            // resource; if that also throws, it returns the literal 'App'.
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(
                            context.getPackageName(), 0);

            return context.getPackageManager()
                    .getApplicationLabel(applicationInfo)
                    .toString();
        } catch (Exception ignored) {
            try {
                return context.getString(
                        context.getApplicationInfo().labelRes);
            } catch (Exception fallback) {
                return "App";
            }
        }
    }

    private static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);

            // Gives, for example, '1.2 (7)' for versionName 1.2 and versionCode 7.
            return packageInfo.versionName
                    + " (" + packageInfo.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    private static void openEmailFallback(Context context, String to,
                                          String subject, String body) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the chooser to apps that declare they handle email
            // messages.
            intent.setType("message/rfc822");

            intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent chooser = Intent.createChooser(intent, "Send email via:");

            // The chooser is a separate intent, so the NEW_TASK set on the inner intent does not
            // carry over. It must be added here when there is no Activity to launch from.
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(chooser);
        } catch (Exception e) {
            // Any failure, not only a missing handler, ends in a toast and a clipboard copy of the
            // address.
            showNoEmailAppMessage(context, to);
        }
    }

    private static void showNoEmailAppMessage(Context context, String email) {
        String message = "No email app found. Please install an email app or contact: " + email;
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        // Copying the address lets the user paste it into whatever mail client they open
        // themselves.
        copyEmailToClipboard(context, email);
    }

    private static void copyEmailToClipboard(Context context, String email) {
        try {
            ClipboardManager clipboardManager =
                    (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clipData = ClipData.newPlainText("Support Email", email);

            // Any exception here is only logged, so the 'copied' toast appears only after the clip
            // was actually set.
            clipboardManager.setPrimaryClip(clipData);

            Toast.makeText(context, "Email copied to clipboard", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("Utils", "Error copying to clipboard", e);
        }
    }

    private static Intent createMarketIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(PLAY_STORE_APP_URI + packageName));

        // Pinning the package makes startActivity throw ActivityNotFoundException when the Play
        // Store app is absent. That is what lets callers fall back to the web URL instead of
        // getting a chooser.
        intent.setPackage(PLAY_STORE_PACKAGE);

        return intent;
    }

    private static Intent createWebStoreIntent(String packageName) {
        return new Intent(Intent.ACTION_VIEW,
                Uri.parse(PLAY_STORE_APP_URL + packageName));
    }

    private static void startIntent(Context context, Intent intent) {
        if (!tryStartIntent(context, intent)) {
            Toast.makeText(context, NOT_AVAILABLE_MESSAGE, Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean tryStartIntent(Context context, Intent intent) {
        // Starting an activity from a non-Activity context such as a service or the application
        // requires NEW_TASK. The flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Splits a second count into hours, minutes and seconds: 3725 gives 01:02:05. Hours do not
     * wrap at 24, so 90000 gives 25:00:00. Locale.ROOT keeps ASCII digits whatever the device
     * language.
     */
    public static String formatDuration(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        return String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    public static void animateTapFeedback(View view) {
        if (view == null) {
            return;
        }

        // Shrinks the view to 96% at once and restores full scale 50 ms later on the main thread;
        // nothing animates between the two sizes.
        view.setScaleX(0.96f);
        view.setScaleY(0.96f);

        // Each call posts a new runnable, so rapid taps queue several restores, and every one sets
        // the scale back to 1.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            view.setScaleX(1f);
            view.setScaleY(1f);
        }, TAP_FEEDBACK_DURATION_MS);
    }

    public static void useTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();

        // Clearing the translucent flag and drawing the bar background in the window makes the
        // transparent color below take effect. The layout flag lets content extend under the
        // status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static boolean requiresNotificationPermission() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU); below that, it
        // counts as granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    public static boolean hasNotificationPermission(Activity activity) {
        return !requiresNotificationPermission() || activity.checkSelfPermission(
                android.Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns false once the user has finished or deferred the choice. Otherwise it asks again
     * when player notifications were never accepted, or were accepted but the API 33+ permission
     * is not granted.
     */
    public static boolean shouldShowNotificationChoice(Context context) {
        ApplicationPrefs prefs = new ApplicationPrefs(context);

        if (prefs.hasCompletedNotificationChoice() || prefs.isNotificationChoiceDeferred()) {
            return false;
        }

        return !prefs.hasAcceptedPlayerNotifications()
                || (requiresNotificationPermission() && ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED);
    }

    /**
     * A RotateAnimation that holds its current angle while paused by moving its start time forward
     * on every frame, which keeps the elapsed time constant.
     */
    public static class PausableRotateAnimation extends RotateAnimation {
        /**
         * Elapsed time captured on the first frame after pause(); zero means it has not been
         * captured yet.
         */
        private long elapsedAtPause = 0;
        private boolean paused = false;

        public PausableRotateAnimation(float fromDegrees, float toDegrees,
                                       int pivotXType, float pivotXValue,
                                       int pivotYType, float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue,
                    pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime,
                                         Transformation outTransformation) {
            // Captures on the first paused frame, using the animation's frame clock. Example:
            // started at 1000 and paused on a frame at 1600 gives 600; a later frame at 2000 sets
            // the start to 1400, so progress stays at 600 ms.
            if (paused && elapsedAtPause == 0) {
                elapsedAtPause = currentTime - getStartTime();
            }

            if (paused) {
                setStartTime(currentTime - elapsedAtPause);
            }

            return super.getTransformation(currentTime, outTransformation);
        }

        /**
         * Ignored while already paused, so a second call does not reset the captured elapsed time.
         */
        public void pause() {
            if (!paused) {
                elapsedAtPause = 0;
                paused = true;
            }
        }

        /**
         * Leaves the adjusted start time in place, so rotation continues from the paused angle.
         */
        public void resume() {
            paused = false;
        }
    }
}
