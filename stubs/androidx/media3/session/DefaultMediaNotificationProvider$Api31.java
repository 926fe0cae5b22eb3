package androidx.media3.session;

import androidx.core.app.NotificationCompat;

/**
 * Stands in for media3-session 1.8.0's own DefaultMediaNotificationProvider.Api31 (same binary
 * name, so this class replaces the AAR's). The AAR's calls NotificationCompat.Builder
 * .setForegroundServiceBehavior, which androidx.core 1.6.0 (the newest core aapt 10 takes) lacks,
 * so every media notification update of a MediaSessionService threw NoSuchMethodError on API 31+.
 * Core 1.6.0 has no way to ask for immediate display of a foreground-service notification, so the
 * notification keeps the platform's default behaviour.
 */
final class DefaultMediaNotificationProvider$Api31 {
    private DefaultMediaNotificationProvider$Api31() {
    }

    public static void setForegroundServiceBehavior(NotificationCompat.Builder builder) {
    }
}
