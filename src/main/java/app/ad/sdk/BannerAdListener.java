/*
 * Listener type for banner ads, adding nothing to BaseAdListener.
 */
package app.ad.sdk;

public interface BannerAdListener extends BaseAdListener {
}
