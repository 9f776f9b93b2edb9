/*
 * Callback that receives an event type string and a message string.
 */
package app.ad.sdk;

public interface StringPairCallback {

    void onEvent(String type, String msg);

}
