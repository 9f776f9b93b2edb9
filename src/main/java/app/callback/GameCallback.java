/*
 * Callback contract for a game host: request takes a mode, player info, API name and payload,
 * returns a long and reports back through a RoomCallback, while PlayerCallback instances are
 * registered per scene for updates and messages.
 */
package app.callback;

import request.RequestInfo;
import response.ResponseInfo;

/**
 * 游戏回调
 */

public interface GameCallback {

    /**
     * Empty, so any implementing object can be passed to notify as a tag.
     */
    interface Marker {
    }

    long request(int mode, RequestInfo player, String api, String data, RoomCallback callback);


    void onTimeout(int mode, long timeout);

    void notify(int notify, String encoded, Marker marker);

    void setPlayerCallback(int scene, PlayerCallback callback);


    interface RoomCallback {
        void onEvent(int event, String message, ResponseInfo data);

        void onProgress(long progress, long length);

        void onData(String encoded, ResponseInfo content);

        void onClosed();
    }

    interface PlayerCallback {
        void onUpdate(boolean status, String message, String content);

        void onMessage(String message);
    }
}
