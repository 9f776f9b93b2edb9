/*
 * Single-method callback that delivers one true or false result.
 */
package app.ad.sdk;

public interface BooleanCallback {

    void onResult(boolean state);

}
