/*
 * Listener type for draw ads, adding nothing to BaseAdListener.
 */
package app.ad.sdk;

public interface DrawAdListener extends BaseAdListener {
}
