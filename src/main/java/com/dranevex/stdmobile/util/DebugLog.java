/*
 * Wraps android.util.Log so that debug, info and error messages are written only while the static
 * debugEnabled switch is on. When it is off, each method skips logging and returns 0 instead of
 * Log's result.
 */
package com.dranevex.stdmobile.util;

import android.util.Log;

public final class DebugLog {
    /**
     * 调试开关，请正式发布时务必确保通过此关闭日志
     */
    static private boolean debugEnabled = false;

    static public int debug(String tag, String msg) {
        return debugEnabled ? Log.d(tag, msg) : 0;
    }

    static public int debugWithThrowable(String tag, String msg, Throwable tr) {
        return debugEnabled ? Log.d(tag, msg, tr) : 0;
    }

    static public int info(String tag, String msg) {
        return debugEnabled ? Log.i(tag, msg) : 0;
    }

    /**
     * logError always uses the tag "std".
     */
    static public int logError(String msg) {
        return logErrorWithTag("std", msg);
    }

    static public int logErrorWithTag(String tag, String msg) {
        return debugEnabled ? Log.e(tag, msg) : 0;
    }
}
