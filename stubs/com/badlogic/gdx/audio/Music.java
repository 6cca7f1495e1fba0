/* Stand-in for libgdx 0.9's Music: keeps whether it plays and loops; no sound device is driven. */
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Music {
    private boolean playing, looping;

    public Music(FileHandle file) {
        try (InputStream in = file.read()) {
            in.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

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
