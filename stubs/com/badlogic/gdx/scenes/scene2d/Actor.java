/* Stand-in for libgdx 0.9's scene2d Actor: a named rectangle in stage coordinates (x from the
 * left, y upward from the bottom) that the stage draws and hits. */
package com.badlogic.gdx.scenes.scene2d;

import java.awt.Graphics2D;

public abstract class Actor {
    public final String name;
    public float x, y, width, height;
    public boolean touchable = true;

    public Actor(String name) {
        this.name = name;
    }

    /** Draws the actor into g, whose y grows downward from the top of a stage of that height. */
    protected abstract void draw(Graphics2D g, float stageHeight);

    /** This actor if it is touchable and covers the point, given in its parent's coordinates. */
    protected Actor hit(float x, float y) {
        boolean inside = x >= this.x && x < this.x + width && y >= this.y && y < this.y + height;
        return touchable && inside ? this : null;
    }
}
