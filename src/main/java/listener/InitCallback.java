/*
 * AdSdkManager.init reports its outcome through it; onError carries a message.
 */
package listener;

public interface InitCallback {
    void onSuccess();

    void onError(String msg);
}
