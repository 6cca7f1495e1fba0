/* Stand-in for libgdx 0.9's scene2d Button: shows its pressed region while pressed, else its
 * unpressed one; the stage clicks it. */
package com.badlogic.gdx.scenes.scene2d.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.awt.Graphics2D;

public class Button extends Actor {
    public interface ClickListener {
        void clicked(Button button);
    }

    public final TextureRegion unpressedRegion, pressedRegion;
    public ClickListener clickListener;
    public boolean pressed;

    public Button(String name, TextureRegion unpressedRegion, TextureRegion pressedRegion) {
        super(name);
        this.unpressedRegion = unpressedRegion; this.pressedRegion = pressedRegion;
        width = unpressedRegion.getRegionWidth(); height = unpressedRegion.getRegionHeight();
    }

    @Override
    protected void draw(Graphics2D g, float stageHeight) {
        (pressed ? pressedRegion : unpressedRegion).draw(g, x, stageHeight - y - height, width, height);
    }
}
