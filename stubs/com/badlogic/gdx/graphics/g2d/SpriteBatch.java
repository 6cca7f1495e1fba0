/* Stand-in for libgdx 0.9's SpriteBatch. The game draws nothing through it (its stage draws every
 * screen), so it only keeps its projection. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch {
    private final Matrix4 projection = new Matrix4();

    public Matrix4 getProjectionMatrix() {
        return projection;
    }

    public void begin() {
    }

    public void end() {
    }

    /**
     * The tint is dropped; libgdx's batch applies it to what it draws next.
     */
    public void setColor(Color tint) {
    }

    /** Holds no GL resources, so nothing is released. */
    public void dispose() {
    }
}
