/*
 * Wraps a private SharedPreferences file named "app_prefs" that holds four boolean flags, each
 * false until its setter runs. Every setter writes true through mark, and none of them resets a
 * flag. The developer name and contact address are not stored. They are read from string resources
 * each time they are asked for, so they follow the current locale.
 */
package com.mivorio.dev540689.app529249.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivorio.dev540689.app529249.R;

/**
 * The app's saved choices, kept in SharedPreferences; the developer's name and support address
 * come from the settings in res.
 */
public final class ApplicationPrefs {
    /**
     * These keys are the stored names of the flags. Renaming one makes existing installs read
     * false for it again.
     */
    private static final String LANGUAGE_SETUP_COMPLETED = "language_setup_completed";
    private static final String NOTIFICATION_CHOICE_COMPLETED = "notification_choice_completed";
    private static final String NOTIFICATION_CHOICE_DEFERRED = "notification_choice_deferred";
    private static final String PLAYER_NOTIFICATIONS_ACCEPTED = "player_notifications_accepted";

    /**
     * Kept only for the two resource lookups below.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public ApplicationPrefs(Context context) {
        this.context = context;
        // Every instance opens the same file, so a flag set through one instance is visible to the
        // others.
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean hasCompletedLanguageSetup() {
        return preferences.getBoolean(LANGUAGE_SETUP_COMPLETED, false);
    }

    public void setLanguageSetupCompleted() {
        mark(LANGUAGE_SETUP_COMPLETED);
    }

    public String getDeveloperName() {
        return context.getString(R.string.developer_name);
    }

    public String getContactEmail() {
        return context.getString(R.string.contact_email);
    }

    public boolean hasCompletedNotificationChoice() {
        return preferences.getBoolean(NOTIFICATION_CHOICE_COMPLETED, false);
    }

    public void setNotificationChoiceCompleted() {
        mark(NOTIFICATION_CHOICE_COMPLETED);
    }

    public boolean isNotificationChoiceDeferred() {
        return preferences.getBoolean(NOTIFICATION_CHOICE_DEFERRED, false);
    }

    public void setNotificationChoiceDeferred() {
        mark(NOTIFICATION_CHOICE_DEFERRED);
    }

    public boolean hasAcceptedPlayerNotifications() {
        return preferences.getBoolean(PLAYER_NOTIFICATIONS_ACCEPTED, false);
    }

    public void setPlayerNotificationsAccepted() {
        mark(PLAYER_NOTIFICATIONS_ACCEPTED);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after a set already sees true.
     */
    private void mark(String key) {
        preferences.edit().putBoolean(key, true).apply();
    }
}
