// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt).
package com.hailiang.advlib.core;

import android.content.pm.PackageInfo;

import java.util.List;

public abstract class QMCustomControl {
    public List<PackageInfo> getAppList() {
        return null;
    }

    public boolean isCanUseBootId() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }
}
