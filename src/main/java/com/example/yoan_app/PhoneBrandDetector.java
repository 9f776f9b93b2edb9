/*
 * Maps the device's Build.BRAND to a PhoneBrand value through the shared INSTANCE, using exact
 * lowercase matches and falling back to UNKNOWN.
 */
package com.example.yoan_app;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class PhoneBrandDetector {
    @NonNull
    public static final PhoneBrandDetector INSTANCE = new PhoneBrandDetector();
    
    @NonNull
    public final PhoneBrand detectBrand(@NonNull Context context) {
        // Lowercasing with Locale.ROOT keeps matching independent of the device language, so
        // "Xiaomi" and "XIAOMI" both hit the xiaomi case.
        String lowerBrand = Build.BRAND.toLowerCase(Locale.ROOT);
        switch (lowerBrand) {
            case "google":
                return PhoneBrand.GOOGLE;
            case "huawei":
                return PhoneBrand.HUAWEI;
            case "xiaomi":
                return PhoneBrand.XIAOMI;
            case "oppo":
                return PhoneBrand.OPPO;
            case "vivo":
                return PhoneBrand.VIVO;
            case "honor":
                return PhoneBrand.HONOR;
            case "meizu":
                return PhoneBrand.MEIZU;
            // Any other brand string falls through to UNKNOWN.
            default:
                break;
        }
        return PhoneBrand.UNKNOWN;
    }
    
    public static enum PhoneBrand {
        XIAOMI,
        HONOR,
        HUAWEI,
        MEIZU,
        VIVO,
        OPPO,
        GOOGLE,
        UNKNOWN;
    }
}
