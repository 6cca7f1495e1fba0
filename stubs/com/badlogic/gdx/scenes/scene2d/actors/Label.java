/* Stand-in for libgdx 0.9's scene2d Label: one line of text in its font; y is the top of the
 * text. */
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.awt.Graphics2D;

public class Label extends Actor {
    public String text;
    private final BitmapFont font;

    public Label(String name, BitmapFont font, String text) {
        super(name);
        this.font = font; this.text = text;
    }

    @Override
    protected void draw(Graphics2D g, float stageHeight) {
        font.draw(g, text, x, stageHeight - y);
    }
}
