/* Stand-in for libgdx 0.9's Matrix4: a 4 x 4 matrix, column-major. */
package com.badlogic.gdx.math;

import java.util.Arrays;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        val[0] = val[5] = val[10] = val[15] = 1;
    }

    public Matrix4 set(Matrix4 matrix) {
        System.arraycopy(matrix.val, 0, val, 0, 16);
        return this;
    }

    /** An orthographic projection of the rectangle x, y, width, height, near 0 and far 1. */
    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        Arrays.fill(val, 0);
        val[0] = 2/width; val[5] = 2/height; val[10] = -2;
        val[12] = -(2*x + width)/width; val[13] = -(2*y + height)/height; val[14] = -1; val[15] = 1;
        return this;
    }
}
