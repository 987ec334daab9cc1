/*
 * Shows a layout with Allow and Later buttons and records the user's answer in ApplicationPrefs.
 * Later marks the choice deferred and closes. Allow marks acceptance first. It asks for
 * POST_NOTIFICATIONS only when Utils says the permission is required and it is not yet granted.
 * Otherwise it completes at once. Completion marks the choice done and finishes.
 */
package com.mivorio.dev540689.app529249.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mivorio.dev540689.app529249.Helper.ApplicationPrefs;
import com.mivorio.dev540689.app529249.Helper.NotificationApiHelper;
import com.mivorio.dev540689.app529249.Helper.Utils;
import com.mivorio.dev540689.app529249.R;

/**
 * Asks once whether the player may show notifications: Allow records the acceptance and, on API
 * 33+, asks for the permission; Later defers the choice.
 */
public class PermissionNotification extends AppCompatActivity {

    /**
     * Created in onCreate before the click listeners are set, and used only from them and from
     * completeChoice.
     */
    private ApplicationPrefs preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_notification);
        preferences = new ApplicationPrefs(this);
        findViewById(R.id.notificationAllow).setOnClickListener(view -> allow());
        findViewById(R.id.notificationLater).setOnClickListener(view -> {
            preferences.setNotificationChoiceDeferred();
            finish();
        });
    }

    private void allow() {
        // Acceptance is stored before the permission prompt, so it holds even if the user then
        // denies the system permission.
        preferences.setPlayerNotificationsAccepted();
        if (Utils.requiresNotificationPermission() && NotificationApiHelper.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The request code 1 is not checked when the result arrives.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        } else {
            completeChoice();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The choice completes whatever the grant results are, so a denial still closes the screen
        // and counts as completed.
        completeChoice();
    }

    /**
     * The flag is written before finishing, so the next check of hasCompletedNotificationChoice
     * sees it.
     */
    private void completeChoice() {
        preferences.setNotificationChoiceCompleted();
        finish();
    }
}
