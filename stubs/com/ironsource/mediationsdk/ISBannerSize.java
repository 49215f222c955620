/*
 * Stand-in for the ironSource ad SDK's banner size (see IronSource): only the size the app asks for.
 */
package com.ironsource.mediationsdk;

public final class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(50);

    final int height;

    private ISBannerSize(int height) {
        this.height = height;
    }
}
