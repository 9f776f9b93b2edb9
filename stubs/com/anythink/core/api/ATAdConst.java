// Stand-in for the TopOn (AnyThink) SDK's mediation of custom networks (an ad service, not rebuilt).
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        USD,
        RMB
    }
}
