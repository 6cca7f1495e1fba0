/* Stand-in for libgdx 0.9's scene2d Image: a texture region stretched over the actor. */
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.awt.Graphics2D;

public class Image extends Actor {
    private final TextureRegion region;

    public Image(String name, TextureRegion region) {
        super(name);
        this.region = region;
        width = region.getRegionWidth(); height = region.getRegionHeight();
    }

    public Image(String name, Texture texture) {
        this(name, new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight()));
    }

    @Override
    protected void draw(Graphics2D g, float stageHeight) {
        // Draws with no tint, scale or rotation, which libgdx's Image applies from the actor.
        region.draw(g, x, stageHeight - y - height, width, height);
    }
}
