/*
 * Callback for progress values and for errors that carry a number, a code and a message.
 */
package app.ad.sdk;

public interface AdEventListener {

    void onProgress(int current);

    void onError(int error, String code, String msg);

}
