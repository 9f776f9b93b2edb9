// Stand-in for the TopOn (AnyThink) SDK's mediation of custom networks (an ad service, not rebuilt).
// TopOn makes a custom network's adapter from the class name in its network config and hands it
// its listeners; the caller then drives it as TopOn would.
package com.anythink.core.api;

import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

public final class ATAdapterHost {
    private ATAdapterHost() {
    }

    public static CustomSplashAdapter splashAdapter(String className, ATCustomLoadListener load,
            CustomSplashEventListener impression) throws ReflectiveOperationException {
        CustomSplashAdapter adapter = create(CustomSplashAdapter.class, className, load);
        adapter.mImpressionListener = impression;
        return adapter;
    }

    public static CustomRewardVideoAdapter rewardAdapter(String className, ATCustomLoadListener load,
            CustomRewardedVideoEventListener impression) throws ReflectiveOperationException {
        CustomRewardVideoAdapter adapter = create(CustomRewardVideoAdapter.class, className, load);
        adapter.mImpressionListener = impression;
        return adapter;
    }

    private static <T extends ATBaseAdAdapter> T create(Class<T> format, String className, ATCustomLoadListener load)
            throws ReflectiveOperationException {
        T adapter = format.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        adapter.mLoadListener = load;
        return adapter;
    }
}
