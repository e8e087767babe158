/*
 * Wraps android.util.Log with the fixed tag CTLog and one global switch; while it is off, every
 * method skips logging and returns 0.
 */
package com.dranevex.tracker;

import android.util.Log;

public class Logger {

    /**
     * Static, so setEnabled affects all logging in the process; on by default.
     */
    public static boolean enabled = true;

    public static void setEnabled(boolean logEnabled) {
        enabled = logEnabled;
    }

    public static final int verbose(String msg) {
        return enabled ? Log.v("CTLog", msg) : 0;
    }

    public static final int debug(String msg) {
        return enabled ? Log.d("CTLog", msg) : 0;
    }

    public static final int info(String msg) {
        return enabled ? Log.i("CTLog", msg) : 0;
    }

    public static final int warn(String msg) {
        return enabled ? Log.w("CTLog", msg) : 0;
    }

    public static final int error(String msg) {
        return enabled ? Log.e("CTLog", msg) : 0;
    }
}
