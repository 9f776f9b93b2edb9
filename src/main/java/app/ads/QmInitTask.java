/*
 * Initializes the qm ad SDK when run. It builds the SDK config with a custom control whose answers
 * come from AdConfig flags, then logs the SDK version and how long init took. The control's
 * methods read AdConfig each time they are called, not when the config is built, so later flag
 * changes affect their answers.
 */
package app.ads;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.QMConfig;
import com.hailiang.advlib.core.QMCustomControl;

import java.util.List;

import ad.banner.AdSdkManager;
import core.AdConfig;
import tracking.AdLogger;
import util.LogUtil;

public class QmInitTask implements Runnable {
    public final MultiAdController adSlot;
    public final Context context;

    public QmInitTask(MultiAdController adSlot, Context context) {
        this.adSlot = adSlot;
        this.context = context;
    }

    @Override
    public void run() {
        long initStartTime = System.currentTimeMillis();
        // The personalization setting is applied to the controller before the SDK is initialized.
        adSlot.setPersonalRecommend(AdConfig.personalizedDisabled);
        QMConfig config = new QMConfig.Builder()
                .customControl(new QMCustomControl() {
                    @Override
                    public List<PackageInfo> getAppList() {
                        if (!AdConfig.packageListEnabled) {
                            return AdSdkManager.getInstalledPackages();
                        }
                        return null;
                    }

                    @Override
                    public boolean isCanUseBootId() {
                        // Boot id use is refused whatever the config says.
                        return false;
                    }

                    @Override
                    public String getDevImei() {
                        // A null or empty imei is loaded from storage under the key "imei" and
                        // written back to AdConfig, so later calls reuse it while it stays
                        // non-empty.
                        if (AdConfig.imei == null || AdConfig.imei.equals("")) {
                            AdConfig.imei = AdLogger.loadString(context, "imei");
                        }
                        return AdConfig.imei;
                    }

                    @Override
                    public String getOaid() {
                        return AdConfig.getOaid(context);
                    }

                    @Override
                    public boolean isCanUseAppList() {
                        return AdConfig.packageListEnabled;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        // Phone state access follows the limited flag inversely, so limited mode
                        // refuses it.
                        return !AdConfig.limited;
                    }
                }).build(context);

        AiClkAdManager.getInstance().init(config);
        long endTime = System.currentTimeMillis();
        // The logged duration, in milliseconds, covers both building the config and the init call.
        AdLogger.log("init-qm", LogUtil.newBuilder("version-").append(AiClkAdManager.getSdkVersion()).append(":").append(endTime - initStartTime).toString());
    }
}
