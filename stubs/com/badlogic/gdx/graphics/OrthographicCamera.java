/* Stand-in for libgdx 0.9's OrthographicCamera: a 2D view of the given size around its position. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
    public final Vector3 position = new Vector3();
    public final Matrix4 combined = new Matrix4();
    private final float viewportWidth, viewportHeight;

    public OrthographicCamera(float viewportWidth, float viewportHeight) {
        this.viewportWidth = viewportWidth; this.viewportHeight = viewportHeight;
    }

    /**
     * Unlike libgdx, zoom and direction play no part here, and only combined is set.
     */
    public void update() {
        combined.setToOrtho2D(position.x - viewportWidth/2, position.y - viewportHeight/2,
                viewportWidth, viewportHeight);
    }

    /** There is no OpenGL here (Graphics): nothing to load the matrix into. */
    public void apply(GL10 gl) {
    }
}
