package com.akamai.botman;

import android.os.Build;

/**
 * STAND-IN for the bot-sensor SDK (not on Maven Central). The SDK gathers device and touch data
 * for the bot-detection service; this stand-in reports the device model and the time of the call.
 */
public final class CYFMonitor {

    private CYFMonitor() {
    }

    public static String getSensorData() {
        return "model=" + Build.MODEL + ";time=" + System.currentTimeMillis();
    }
}
