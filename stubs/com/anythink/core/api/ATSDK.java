// Stand-in for the TopOn (AnyThink) Android SDK, which no public registry serves. Plain placeholder, no network.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public final class ATSDK {
    private static Map<String, Object> customMap;
    private static boolean networkLogDebug;

    private ATSDK() {
    }

    /**
     * Does nothing here, while TopOn's init sets up its SDK with the app id and key.
     */
    public static void init(Context context, String appId, String appKey) {
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void setDebuggerConfig(Context context, String gaid, Object debuggerConfig) {
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
        callback.deviceInfo("{\"sdk\":\"stand-in\"}");
    }

    public interface DeviceInfoCallback {
        void deviceInfo(String deviceInfo);
    }
}
