/* Stand-in for libgdx 0.9's Audio. Sound is a device and is not driven here: music and sounds
 * open their file, so a missing asset still fails, and keep their state. */
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Audio {
    public Music newMusic(FileHandle file) {
        open(file);
        return new Music();
    }

    public Sound newSound(FileHandle file) {
        open(file);
        return new Sound();
    }

    private static void open(FileHandle file) {
        try (InputStream in = file.read()) {
            // Only the first byte is read, so a file that fails to open still fails here; nothing
            // is decoded or played, unlike libgdx, whose music and sounds play through the device.
            in.read();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
