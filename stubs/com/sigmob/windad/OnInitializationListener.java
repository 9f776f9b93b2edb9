// Stand-in for the Sigmob ad SDK (an ad service, not rebuilt).
package com.sigmob.windad;

public interface OnInitializationListener {
    void onInitializationSuccess();

    void onInitializationFail(String error);
}
