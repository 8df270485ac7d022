package de.dravirix.app.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The app's logging over android.util.Log, and the main-thread scheduler that the Rx chains
 * observe on.
 */
public final class Log {

    /**
     * Groups of errors that are tagged in the message, so they can be told apart in the log.
     */
    public enum Type {
        HttpError,
        GoogleWallet
    }

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        android.util.Log.d(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        android.util.Log.w(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        android.util.Log.e(tag, msg, t);
    }

    public static void e(String tag, Type type, String msg) {
        // The type leads the message in brackets, as in "[HttpError] timeout", so the log can be
        // filtered by it.
        android.util.Log.e(tag, "[" + type + "] " + msg);
    }

    public static void e(String tag, Type type, String msg, Throwable t) {
        android.util.Log.e(tag, "[" + type + "] " + msg, t);
    }

    /**
     * Logs the message with the milliseconds passed since startMillis.
     */
    public static void logTime(String tag, String msg, long startMillis) {
        // A start 1,000 ms ago logs "msg (1000 ms)".
        android.util.Log.d(tag, msg + " (" + (System.currentTimeMillis() - startMillis) + " ms)");
    }

    /**
     * RxJava 2 scheduler of the Android main thread.
     */
    public static Scheduler androidMainScheduler() {
        // Work scheduled here runs on the UI thread.
        return AndroidSchedulers.mainThread();
    }
}
