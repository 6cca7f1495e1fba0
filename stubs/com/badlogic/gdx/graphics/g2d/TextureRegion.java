/* Stand-in for libgdx 0.9's TextureRegion: a rectangle of a texture, in its pixels (y down). */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

import java.awt.Graphics2D;

public class TextureRegion {
    private final Texture texture;
    /**
     * Fixed here, whereas libgdx's region can be moved with setRegion.
     */
    private final int x, y, width, height;

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public int getRegionX() {
        return x;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }

    /** Draws the region scaled into the rectangle left, top, width, height of g (y down). */
    public void draw(Graphics2D g, float left, float top, float width, float height) {
        g.drawImage(texture.getImage(), Math.round(left), Math.round(top), Math.round(left + width),
                Math.round(top + height), x, y, x + this.width, y + this.height, null);
    }
}
