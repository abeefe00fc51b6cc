/*
 * Forwards to Log.d, so messages reach logcat at debug level.
 */
package util;

import android.util.Log;

/**
 * Debug logging under the caller's tag.
 */
public class DebugLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
