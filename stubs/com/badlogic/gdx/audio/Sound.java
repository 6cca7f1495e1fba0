/* Stand-in for libgdx 0.9's Sound: opens its file; no sound device is driven, so play() is silent. */
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Sound {
    public Sound(FileHandle file) {
        try (InputStream in = file.read()) {
            in.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void play() {
    }

    public void dispose() {
    }
}
