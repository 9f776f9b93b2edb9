// Stand-in for the BeiZi ad SDK (an ad service, not rebuilt): ads fill from adnetwork.Inventory.
// The SDK's internal app-id holder, under the SDK's own obfuscated names.
package com.beizi.fusion.d;

public class b_2 {
    public static String a;

    /** Clears the app id the SDK holds. */
    public static void a() {
        a = null;
    }
}
