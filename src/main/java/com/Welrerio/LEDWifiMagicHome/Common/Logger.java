package com.Welrerio.LEDWifiMagicHome.Common;

import android.util.Log;

/**
 * Error and debug messages use the tag "Welrerio", which is the only tag LogCaptureTask captures.
 * Every tagged method here logs at verbose level under the caller's tag.
 */
public class Logger {
	public static void logError(String msg) {
		Log.e("Welrerio", msg);
	}
	
    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logVerboseWithError(String tag,
                                               String msg, Throwable t) {
        Log.v(tag, msg, t);
    }

    public static void logDebug(String msg) {
        Log.d("Welrerio", msg);
    }

    public static void logTagged(String tag, String message) {
        logVerbose(tag, message);
    }

    public static void logTaggedWithError(String tag, String message, Throwable tr) {
        logVerboseWithError(tag, message, tr);
    }

    public static void logTraced(String tag, String message) {
        logVerbose(tag, message);
    }

    public static void logTracedWithError(String tag, String message, Throwable tr) {
        logVerboseWithError(tag, message, tr);
    }

    public static void logDetailed(String tag, String message) {
        logVerbose(tag, message);
    }

    public static void logFine(String tag, String message) {
        logVerbose(tag, message);
    }

    public static void logTrace(String tag, String message) {
        logVerbose(tag, message);
    }
}
