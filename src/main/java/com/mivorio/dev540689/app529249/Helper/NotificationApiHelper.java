/*
 * Static pass-through wrappers that call the platform notification-channel, permission and
 * system-service methods on the object passed in, adding no checks or logic of their own.
 */
package com.mivorio.dev540689.app529249.Helper;

import android.app.NotificationChannel;

import com.mivorio.dev540689.app529249.Activities.PermissionNotification;
import com.mivorio.dev540689.app529249.services.PlayerMediaService;

public final class NotificationApiHelper {
    private NotificationApiHelper() {
    }

    public static void touch() {
        // Intentionally empty.
    }

    /**
     * The NotificationChannel constructor exists only on API 26 and later, so callers must check
     * the SDK level before calling this.
     */
    public static NotificationChannel createNotificationChannel(String channelId, CharSequence channelName,
                                                                int importance) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static int checkSelfPermission(PermissionNotification activity, String permission) {
        return activity.checkSelfPermission(permission);
    }

    public static Object getSystemService(PlayerMediaService service, Class serviceClass) {
        return service.getSystemService(serviceClass);
    }
}
