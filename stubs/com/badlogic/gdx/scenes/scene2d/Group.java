/* Stand-in for libgdx 0.9's scene2d Group: actors drawn in the order they were added, at the
 * group's position; the last added lies on top. */
package com.badlogic.gdx.scenes.scene2d;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
    private final List<Actor> children = new ArrayList<>();

    public Group(String name) {
        super(name);
    }

    public void addActor(Actor actor) {
        children.add(actor);
    }

    public void removeActor(Actor actor) {
        children.remove(actor);
    }

    public void clear() {
        children.clear();
    }

    /** The first actor of that name, here or in a group within. */
    public Actor findActor(String name) {
        for (Actor child : children) {
            if (name.equals(child.name)) {return child;}
            Actor found = child instanceof Group ? ((Group) child).findActor(name) : null;
            if (found != null) {return found;}
        }
        return null;
    }

    @Override
    protected void draw(Graphics2D g, float stageHeight) {
        // Only the position is applied; libgdx's Group also applies its scale and rotation.
        g.translate(x, -y);
        for (Actor child : children) {child.draw(g, stageHeight);}
        g.translate(-x, y);
    }

    @Override
    protected Actor hit(float x, float y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor hit = children.get(i).hit(x - this.x, y - this.y);
            if (hit != null) {return hit;}
        }
        return null;
    }
}
