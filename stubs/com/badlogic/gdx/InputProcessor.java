/* Stand-in for libgdx 0.9's InputProcessor: input events as Input hands them on. Coordinates are
 * the screen's, y growing downward. */
package com.badlogic.gdx;

public interface InputProcessor {
    boolean keyDown(int keycode);

    boolean keyUp(int keycode);

    boolean keyTyped(char character);

    boolean touchDown(int x, int y, int pointer, int button);

    boolean touchUp(int x, int y, int pointer, int button);

    boolean touchDragged(int x, int y, int pointer);

    boolean touchMoved(int x, int y);

    boolean scrolled(int amount);
}
