/*
 * Static entry point that forwards loading and playback settings to the AdEngine singleton and
 * keeps process-wide state. A load call first stores the given AdInfo in the static listener
 * field, then asks the engine to load for the slot and channel, then loads the slot either by the
 * Octopus path or by loadSlot. Readiness is read straight from the engine's ready flag, which
 * setLoaded can overwrite, and test mode is only a flag kept in this class.
 */
package app.ad.sdk;

import android.content.Context;

import androidx.annotation.RequiresPermission;

import device.DeviceInfo;
import engine.AdEngine;

public class AdManager {

    /**
     * Last AdInfo passed to a load call; it is shared by all callers, so a later load replaces an
     * earlier one.
     */
    public static AdInfo listener;
    public static boolean testMode;

    @RequiresPermission("android.permission.INTERNET")
    public static void loadAd(Context context, String slotId, AdInfo listener) {
        AdManager.listener = listener;
        // The engine's load runs before loadSlot; preload makes only this first call, with an
        // empty channel.
        AdEngine.getInstance().load(context, slotId, "");
        AdEngine.getInstance().loadSlot(slotId);
    }

    @RequiresPermission("android.permission.INTERNET")
    public static void loadAdWithChannel(Context context, String slotId, AdInfo listener, String channel) {
        AdManager.listener = listener;
        AdEngine.getInstance().load(context, slotId, channel);
        // The match is exact and case-sensitive; any other value, null included, takes loadSlot.
        if ("OctopusGroup".equals(channel)) {
            AdEngine.getInstance().loadOctopus(slotId);
        } else {
            AdEngine.getInstance().loadSlot(slotId);
        }
    }

    public static AdInfo getListener() {
        return listener;
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getVersion() {
        return "1.6.2.5";
    }

    @RequiresPermission("android.permission.INTERNET")
    public static void preload(Context context, String slotId) {
        AdEngine.getInstance().load(context, slotId, "");
    }

    public static boolean isReady() {
        return AdEngine.getInstance().ready;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setConfig(String key, boolean val) {
        AdEngine.getInstance().setConfig(key, val);
    }

    public static void setAutoPlay(boolean val) {
    AdEngine.getInstance().setAutoPlay(val);
    }

    public static void setVolume(float val) {
    AdEngine.getInstance().setVolume(val);
    }

    public static void setMute(boolean val) {
    AdEngine.getInstance().setMute(val);
    }

    public static void setTestModeEnabled(boolean testMode) {
        AdManager.testMode = testMode;
    }

    public static void setTimeout(int timeout) {
        AdEngine.getInstance().setTimeout(timeout);
    }

    public static void setLoaded(boolean loaded) {
        // Writes the engine's ready flag directly, so isReady returns this value until something
        // writes the flag again.
        AdEngine.getInstance().ready = loaded;
    }

}
