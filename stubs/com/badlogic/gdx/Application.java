/* Stand-in for libgdx 0.9's Application: what a backend (JoglApplication, AndroidApplication)
 * gives the game. */
package com.badlogic.gdx;

public interface Application {
    Input getInput();

    Preferences getPreferences(String name);
}
