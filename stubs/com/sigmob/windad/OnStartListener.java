// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt).
package com.sigmob.windad;

public interface OnStartListener {
    void onStartSuccess();

    void onStartFail(String error);
}
