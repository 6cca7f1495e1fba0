/* Stand-in for libgdx 0.9's Music: keeps whether it plays and loops; no sound device is driven. */
package com.badlogic.gdx.audio;

public class Music {
    private boolean playing, looping;

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void dispose() {
        playing = false;
    }
}
