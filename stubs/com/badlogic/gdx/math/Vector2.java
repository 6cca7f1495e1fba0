/* Stand-in for libgdx 0.9's Vector2. */
package com.badlogic.gdx.math;

public class Vector2 {
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x; this.y = y;
    }
}
