/* Stand-in for libgdx 0.9's Graphics. There is no OpenGL: the stage draws each frame with Java2D
 * into the image that this holds, and the backend shows it. It also keeps the frame's timing. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL10;

import java.awt.image.BufferedImage;

public class Graphics {
    /**
     * This GL10 ignores the mask it is given and draws nothing, unlike libgdx's, which calls
     * OpenGL.
     */
    private final GL10 gl = mask -> { };
    private BufferedImage frame;
    private long lastFrame, second;
    private float deltaTime;
    private int frames, framesPerSecond;

    public void setSize(int width, int height) {
        frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    }

    public BufferedImage getFrame() {
        return frame;
    }

    /** Called by the backend before each render. */
    public void frameStarted() {
        long now = System.nanoTime();
        deltaTime = lastFrame == 0 ? 0 : (now - lastFrame) / 1e9f;
        lastFrame = now;
        frames++;
        if (now - second >= 1_000_000_000L) {
            framesPerSecond = frames; frames = 0; second = now;
        }
    }

    public int getWidth() {
        // Width and height come from the last setSize image, so calling them before setSize throws
        // a NullPointerException; libgdx reports the window's size instead.
        return frame.getWidth();
    }

    public int getHeight() {
        return frame.getHeight();
    }

    public GL10 getGL10() {
        return gl;
    }

    public float getDeltaTime() {
        return deltaTime;
    }

    public int getFramesPerSecond() {
        return framesPerSecond;
    }
}
