/*
 * Declares one call from the game to its launcher, taking the banner's visibility.
 */
package com.pelviza;

/**
 * What the game asks of its launcher: the Android activity shows or hides its ad banner, the
 * desktop launcher has none.
 */
public interface IActivityRequestHandler {
    void showAds(boolean show);
}
