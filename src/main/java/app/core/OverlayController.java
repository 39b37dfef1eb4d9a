package app.core;

/**
 * What the editor tells its screens about the user's purchases (the billing manager).
 */
public interface OverlayController {
    boolean isOwned(String sku);

    boolean isPurchased();

    boolean hasSubscription();

    boolean restore();
}
