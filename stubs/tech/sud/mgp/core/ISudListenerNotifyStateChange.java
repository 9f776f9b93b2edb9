// Stand-in for the Sud game SDK (a game engine and server, not rebuilt).
package tech.sud.mgp.core;

public interface ISudListenerNotifyStateChange {
    void onSuccess(String dataJson);

    void onFailure(int code, String msg);
}
