/* Stand-in for libgdx 0.9's ApplicationListener (no registry serves that API): the game's life
 * cycle, called by a backend. */
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
