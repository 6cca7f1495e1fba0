/* Stand-in for libgdx 0.9's scene2d Stage. It draws its actors with Java2D into the frame that
 * Gdx.graphics holds, and takes touches in screen coordinates (y down): the topmost touchable
 * actor under the point is hit, and a Button pressed there is clicked when the touch is lifted
 * over it. */
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actors.Button;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class Stage {
    private final float width, height;
    private final Group root = new Group("root");
    private Actor lastTouchedChild;
    private Button pressed;

    /**
     * stretch is ignored; in libgdx it decides whether the stage stretches to the screen or keeps
     * its aspect.
     */
    public Stage(float width, float height, boolean stretch) {
        this.width = width; this.height = height;
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void clear() {
        root.clear();
    }

    /** Draws with Java2D only, so no GL resources are held; its actors are dropped. */
    public void dispose() {
        clear();
    }

    /** The game's actors have no actions to run. */
    public void act(float delta) {
    }

    public void draw() {
        Graphics2D g = Gdx.graphics.getFrame().createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.clearRect(0, 0, (int) width, (int) height);
        root.draw(g, height);
        g.dispose();
    }

    public boolean touchDown(int x, int y, int pointer, int button) {
        // Only y is flipped here; libgdx maps screen to stage coordinates through the stage's
        // camera.
        lastTouchedChild = root.hit(x, height - y);
        if (lastTouchedChild instanceof Button) {
            pressed = (Button) lastTouchedChild;
            pressed.pressed = true;
        }
        return lastTouchedChild != null;
    }

    public boolean touchDragged(int x, int y, int pointer) {
        if (pressed != null) {pressed.pressed = root.hit(x, height - y) == pressed;}
        return pressed != null;
    }

    public boolean touchUp(int x, int y, int pointer, int button) {
        Button released = pressed;
        if (released == null) {return false;}
        pressed = null;
        released.pressed = false;
        if (root.hit(x, height - y) == released && released.clickListener != null) {
            released.clickListener.clicked(released);
        }
        return true;
    }

    public boolean touchMoved(int x, int y) {
        return false;
    }

    public Actor getLastTouchedChild() {
        return lastTouchedChild;
    }
}
