/* Stand-in for libgdx 0.9's Input: the polled state of one pointer (mouse or finger), of the keys
 * and of the accelerometer. A backend fills it and hands each event on to the InputProcessor. */
package com.badlogic.gdx;

import java.util.HashSet;
import java.util.Set;

/**
 * Unlike libgdx, where Input is an interface each backend implements, it is one class here, filled
 * by both backends through the methods below.
 */
public class Input {
    /** libgdx's codes for the keys that the game polls. */
    public static class Keys {
        public static final int NUM_0 = 7, NUM_9 = 16;
    }

    public interface TextInputListener {
        void input(String text);

        void cancled();
    }

    private final Set<Integer> keys = new HashSet<>();
    private InputProcessor processor;
    private int x, y;
    private boolean touched, justTouched, accelerometer;
    private float accelerometerX, accelerometerY;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isTouched() {
        return touched;
    }

    /** Whether a touch began since the last frame. */
    public boolean justTouched() {
        return justTouched;
    }

    public boolean isKeyPressed(int key) {
        return keys.contains(key);
    }

    public boolean isAccelerometerAvailable() {
        return accelerometer;
    }

    /** Along the screen's width, in m/s²: negative while the right edge is lower. */
    public float getAccelerometerX() {
        return accelerometerX;
    }

    /** Along the screen's height, in m/s²: positive while the bottom edge is lower. */
    public float getAccelerometerY() {
        return accelerometerY;
    }

    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    public InputProcessor getInputProcessor() {
        return processor;
    }

    /** There is no on-screen keyboard here. */
    public void setOnscreenKeyboardVisible(boolean visible) {
    }

    /** There is no text dialog here, so the input is always cancelled. */
    public void getTextInput(TextInputListener listener, String title, String text) {
        listener.cancled();
    }

    // What the backends call, on the thread that renders.

    public void touchDown(int x, int y, int button) {
        this.x = x; this.y = y;
        touched = true; justTouched = true;
        // Pointer is always 0 here, so only one touch is tracked; libgdx's Android backend passes
        // each finger's own pointer index.
        if (processor != null) {processor.touchDown(x, y, 0, button);}
    }

    public void touchUp(int x, int y, int button) {
        this.x = x; this.y = y;
        touched = false;
        if (processor != null) {processor.touchUp(x, y, 0, button);}
    }

    public void touchDragged(int x, int y) {
        this.x = x; this.y = y;
        if (processor != null) {processor.touchDragged(x, y, 0);}
    }

    public void touchMoved(int x, int y) {
        this.x = x; this.y = y;
        if (processor != null) {processor.touchMoved(x, y);}
    }

    public void key(int keycode, boolean down) {
        if (down) {keys.add(keycode);} else {keys.remove(keycode);}
        if (processor != null) {
            if (down) {processor.keyDown(keycode);} else {processor.keyUp(keycode);}
        }
    }

    public void keyTyped(char character) {
        if (processor != null) {processor.keyTyped(character);}
    }

    public void setAccelerometer(boolean available, float x, float y) {
        accelerometer = available;
        accelerometerX = x; accelerometerY = y;
    }

    public void frameDone() {
        justTouched = false;
    }
}
