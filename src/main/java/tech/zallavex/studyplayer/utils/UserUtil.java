package tech.zallavex.studyplayer.utils;

import android.content.Context;

import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;

/**
 * Who the app acts for: the signed-in user, or else this device.
 */
public class UserUtil {

    /**
     * The user id when signed in (a stored username), otherwise the device id. Per-identity
     * folders and playlists are named by it.
     */
    public static String getIdentityId(Context context, SessionManager sessionManager) {
        Long userId = getUserId(context, sessionManager);
        return userId != null ? String.valueOf(userId) : new DeviceIdUtil(context).getDeviceId();
    }

    /**
     * The signed-in user's id, or null when no user is signed in.
     */
    public static Long getUserId(Context context, SessionManager sessionManager) {
        User user = sessionManager.getUser();
        return user != null && user.getUsername() != null ? user.getId() : null;
    }
}
