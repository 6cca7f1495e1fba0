/* Stand-in for libgdx 0.9's Sprite: a texture's position and size. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite {
    private float x, y, width, height;

    public Sprite() {
    }

    /**
     * Only the texture's size is kept; libgdx's Sprite also keeps the texture in order to draw it.
     */
    public Sprite(Texture texture) {
        setSize(texture.getWidth(), texture.getHeight());
    }

    public void setSize(float width, float height) {
        this.width = width; this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
