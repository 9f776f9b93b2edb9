/*
 * A platform's load reports success with its price through onLoadSuccess, and failure through
 * onError.
 */
package core;

/**
 * One platform's load result for a position, handed to the loader that runs the waterfall and
 * bidding; price is the discounted eCPM.
 */
public interface AdLoadCallback {
    void onLoadSuccess(String platform, String posId, int price);

    void onError(String platform, String posId);
}
