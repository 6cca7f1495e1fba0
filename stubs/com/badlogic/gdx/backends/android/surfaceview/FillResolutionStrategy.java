/* Stand-in for libgdx 0.9's FillResolutionStrategy: the game's view fills its layout. */
package com.badlogic.gdx.backends.android.surfaceview;

public class FillResolutionStrategy {
}
