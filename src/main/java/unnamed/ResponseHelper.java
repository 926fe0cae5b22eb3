package unnamed;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import tech.zallavex.studyplayer.data.server.Resource;

/**
 * R8 outlined response helpers (same jobs as StringHelper's).
 */
public final class ResponseHelper {

    public static void reportFailure(Throwable t, MutableLiveData<Resource<?>> liveData) {
        StringHelper.reportFailure(t, liveData);
    }

    public static void logWithTag(String prefix, Object msg, String tag) {
        Log.e(tag, prefix + msg);
    }
}
