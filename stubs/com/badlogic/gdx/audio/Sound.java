/* Stand-in for libgdx 0.9's Sound: no sound device is driven, so play() is silent. */
package com.badlogic.gdx.audio;

public class Sound {
    public void play() {
    }

    public void dispose() {
    }
}
