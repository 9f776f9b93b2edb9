// Stand-in for Tencent's GDT ad SDK (an ad service, not rebuilt). It keeps the privacy settings it is given.
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    public static final Map<String, Boolean> privacyInfo = new HashMap<>();
    public static final Map<String, Boolean> convOptimizeInfo = new HashMap<>();
    public static boolean collectAppInstallStatus = true;
    /** 0: personalized ads on, 1: off. */
    public static int personalizedState;

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        privacyInfo.putAll(info);
    }

    public static void setConvOptimizeInfo(Map<String, Boolean> info) {
        convOptimizeInfo.putAll(info);
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
