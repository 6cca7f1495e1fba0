/* Stand-in for libgdx 0.9's FPSLogger. The game only makes one and never logs with it. */
package com.badlogic.gdx.graphics;

public class FPSLogger {
}
