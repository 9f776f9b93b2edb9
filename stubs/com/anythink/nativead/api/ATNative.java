// Stand-in for the TopOn (AnyThink) ad SDK (an ad service, not rebuilt).
package com.anythink.nativead.api;

public class ATNative {
}
