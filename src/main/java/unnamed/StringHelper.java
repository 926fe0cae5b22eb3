package unnamed;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.user.ErrorHandler;

/**
 * R8 outlined string helpers.
 */
public final class StringHelper {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder begin(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static void logFailure(String prefix, Object msg, String tag) {
        Log.e(tag, prefix + msg);
    }

    /** Posts the network error text of t as a Resource.Error. */
    public static void reportFailure(Throwable t, MutableLiveData<Resource<?>> liveData) {
        liveData.postValue(Resource.error(ErrorHandler.getNetworkError(t)));
    }

    public static void postError(Throwable t, MutableLiveData<Resource<?>> liveData) {
        reportFailure(t, liveData);
    }

    public static void reportError(Throwable t, MutableLiveData<Resource<?>> liveData) {
        reportFailure(t, liveData);
    }
}
