/* Stand-in for libgdx 0.9's GL10. There is no OpenGL here (Graphics): the stage draws each frame
 * anew, so clearing does nothing. */
package com.badlogic.gdx.graphics;

public interface GL10 {
    int GL_COLOR_BUFFER_BIT = 0x4000;

    void glClear(int mask);
}
