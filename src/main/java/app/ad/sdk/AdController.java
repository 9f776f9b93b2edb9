/*
 * Declares what an ad controller offers: slot id, loading, readiness, eCPM, showing with an
 * activity, pause, resume and teardown.
 */
package app.ad.sdk;

import android.app.Activity;

public interface AdController {

    void setAdSlotId(String adSlotId);

    void destroy();

    String getTagId();

    void pause();

    void resume();

    void show(Activity activity);

    boolean isReady();

    void loadAd();

    int getEcpm();

    String getAdSlotId();

}
