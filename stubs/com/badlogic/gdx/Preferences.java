/* Stand-in for libgdx 0.9's Preferences: a missing key reads 0, and a value put is kept only once
 * flush writes it out. */
package com.badlogic.gdx;

/**
 * Only integers here; libgdx's Preferences also holds booleans, floats, longs and strings.
 */
public interface Preferences {
    int getInteger(String key);

    void putInteger(String key, int value);

    void flush();
}
